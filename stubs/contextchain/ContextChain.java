// Stand-in for an obfuscated coroutine-context type (ViewUtils.combine): a chain of elements
// folded from the left.
package contextchain;

import java.util.function.BiFunction;

public interface ContextChain {
    /** Applies operation to initial and each element in turn. */
    Object fold(Object initial, BiFunction<Object, Object, Object> operation);
}
