// Stand-in for an obfuscated Play services request type, the first parameter of the
// h_2(ClientRequest, ContextHolder) constructor.
package client;

public class ClientRequest {
}
