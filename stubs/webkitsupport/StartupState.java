// Stand-in for an obfuscated AndroidX webkit startup flag field (MultiProcessFeature reads it).
package webkitsupport;

public final class StartupState {
    public static int flags;
}
