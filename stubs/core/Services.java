// Stand-in for a library service registry (library-internal).
package core;

import helpers.Toolbox;

public class Services {
    public static final Services instance = new Services();

    public final Toolbox toolbox = new Toolbox();
}
