// Stand-in for an obfuscated AndroidX webkit Callable; kind 4 makes the reply proxy's peer.
package runtime;

import app.drataren.ReplyProxyPeer;

import java.util.concurrent.Callable;

public class KindedCallable implements Callable<Object> {
    public final Object target;

    public KindedCallable(int kind, Object target) {
        this.target = target;
    }

    @Override
    public Object call() {
        return new ReplyProxyPeer(target);
    }
}
