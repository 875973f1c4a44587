/*
 * String concatenation helpers; no separator is inserted, so callers supply any "=" themselves.
 */
package util;

/**
 * Builds preference keys and "name=value" texts.
 */
public final class KeyUtil {
    private KeyUtil() {
    }

    /** The key of one slot of an indexed setting, for example "IconAction3". */
    public static String withIndex(String key, int index) {
        return key + index;
    }

    /**
     * join("A", "=", "1") gives "A=1".
     */
    public static String join(String first, String second, String third) {
        return first + second + third;
    }
}
