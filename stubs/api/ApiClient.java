// Stand-in for an obfuscated Play services API client that h_2 case 10 disconnects.
package api;

public interface ApiClient {
    void disconnect(String reason);
}
