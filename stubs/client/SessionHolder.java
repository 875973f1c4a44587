// Stand-in for an obfuscated Play services holder whose callbacks h_2 case 11 tells the result.
package client;

public class SessionHolder {
    public SessionCallbacks callbacks;
}
