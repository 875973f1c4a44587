// Stand-in for an obfuscated Play services result carrying a status code (h_2 case 11).
package result;

public class StatusResult {
    public StatusResult(int statusCode) {
    }
}
