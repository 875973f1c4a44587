// Stand-in for Kotlin's CollectionsKt.toList.
package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtil {
    /**
     * Always a mutable copy; Kotlin's toList returns immutable lists for zero or one values.
     */
    public static List toList(Collection values) {
        return new ArrayList(values);
    }
}
