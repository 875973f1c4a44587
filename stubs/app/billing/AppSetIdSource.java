// Stand-in for Play services' obfuscated app-set-ID client: provider fetches the ID again.
package app.billing;

public class AppSetIdSource {
    public Object provider;
}
