// Stand-in for AndroidX core's obfuscated MenuProvider (o: item selected, s: menu closed).
package menu;

public interface MenuProvider {
    boolean o();

    void s();
}
