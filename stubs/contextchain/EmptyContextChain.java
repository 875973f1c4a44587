// Stand-in for an obfuscated empty coroutine context (ViewUtils.combine): a chain without
// elements.
package contextchain;

import java.util.function.BiFunction;

public final class EmptyContextChain implements ContextChain {
    public static final EmptyContextChain INSTANCE = new EmptyContextChain();

    private EmptyContextChain() {
    }

    /** No elements: the result is initial. */
    @Override
    public Object fold(Object initial, BiFunction<Object, Object, Object> operation) {
        return initial;
    }
}
