// Stand-in for an obfuscated coroutine-context helper (ViewUtils.combine): the operation that
// adds one element to a chain. Nothing in the project builds chains, so none is set.
package contextchain;

import java.util.function.BiFunction;

public final class ContextFolds {
    public static BiFunction<Object, Object, Object> combine;
}
