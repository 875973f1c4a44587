// Stand-in for an obfuscated Play services wrapper whose connector h_2 case 10 reaches.
package wrapper;

public class ClientWrapper {
    /** A client.ClientConnector where h_2 case 10 uses it. */
    public Object connector;
}
