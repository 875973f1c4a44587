// Stand-in for an obfuscated AndroidX webkit helper: whether a public feature name belongs to a
// known feature (one created as an app.drataren.WebFeature).
package webfeatures;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class FeatureLookup {
    private static final Set<String> names = ConcurrentHashMap.newKeySet();

    public static void register(String name) {
        names.add(name);
    }

    public static boolean isListed(String name) {
        return names.contains(name);
    }
}
