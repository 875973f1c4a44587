// Stand-in for the obfuscated field PreferenceGroup.b0 that h_2 case 7 clears: the real
// package-private id recycle cache of androidx.preference.PreferenceGroup, reached from its own
// package.
package androidx.preference;

import androidx.collection.SimpleArrayMap;

public final class PreferenceGroupIds {
    /** The group's cache of ids kept for preferences removed and added again, by key. */
    public static SimpleArrayMap<String, Long> idRecycleCache(PreferenceGroup group) {
        return group.mIdRecycleCache;
    }
}
