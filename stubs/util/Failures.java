// Stand-in for an obfuscated library helper that throws the exceptions of AndroidX webkit.
package util;

public final class Failures {
    /** Throws UnsupportedOperationException with the message. */
    public static void unsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    /** Throws the cause, unchecked, or wrapped with the message when it is checked. */
    public static void failWith(String message, Throwable cause) {
        if (cause instanceof RuntimeException) {
            throw (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        throw new RuntimeException(message, cause);
    }
}
