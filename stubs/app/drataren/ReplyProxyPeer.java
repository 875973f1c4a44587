// Stand-in for AndroidX webkit's obfuscated JavaScriptReplyProxy implementation.
package app.drataren;

public class ReplyProxyPeer {
    public ReplyProxyPeer(Object boundary) {
    }
}
