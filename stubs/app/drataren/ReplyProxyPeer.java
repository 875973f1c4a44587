// Stand-in for AndroidX webkit's obfuscated JavaScriptReplyProxy implementation.
package app.drataren;

public class ReplyProxyPeer {
    public final Object boundary;

    public ReplyProxyPeer(Object boundary) {
        this.boundary = boundary;
    }
}
