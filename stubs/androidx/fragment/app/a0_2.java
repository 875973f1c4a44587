// Stand-in for an obfuscated AndroidX holder of a menu provider.
package androidx.fragment.app;

import menu.MenuProvider;

public class a0_2 {
    public MenuProvider a;
}
