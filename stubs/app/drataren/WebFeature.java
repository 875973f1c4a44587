// Stand-in for an obfuscated AndroidX webkit feature (ApiFeature): a feature is supported only
// when a support-library WebView provider is installed (WebViewGlue.factory).
package app.drataren;

import webfeatures.FeatureLookup;

public class WebFeature {
    /**
     * kind is the merged class's discriminator and internalName the WebView's own feature name;
     * publicName is registered with FeatureLookup.
     */
    public WebFeature(int kind, String publicName, String internalName) {
        FeatureLookup.register(publicName);
    }

    /**
     * AndroidX also counts framework support, and checks that the provider lists internalName.
     */
    public boolean isSupported() {
        return WebViewGlue.factory != null;
    }
}
