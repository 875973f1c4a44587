// Stand-in for an obfuscated Mobile Ads SDK type holding an ad listener (h_2 cases 13 and 14).
package ads;

public class AdListenerHolder {
    public AdFailureListener listener;
}
