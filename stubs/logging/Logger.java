// Stand-in for an obfuscated library helper that ViewUtils.isColorLight calls on a bad argument.
package logging;

public final class Logger {
    /** Throws IllegalArgumentException with the message. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
