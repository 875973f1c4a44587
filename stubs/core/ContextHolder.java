// Stand-in for an obfuscated Play services type, the second parameter of the
// h_2(ClientRequest, ContextHolder) constructor.
package core;

public class ContextHolder {
}
