// Stand-in for an obfuscated library registry of shared components.
package appcomponents;

import sharing.ActivityLauncher;

public class AppComponents {
    public static final AppComponents instance = new AppComponents();
    public final ActivityLauncher launcher = new ActivityLauncher();
}
