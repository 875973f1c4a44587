// Stand-in for an obfuscated Mobile Ads SDK type holding an ad loader, itself a holder of the
// listener (h_2 case 13).
package ads;

public class AdLoaderHolder {
    public AdListenerHolder loader;
}
