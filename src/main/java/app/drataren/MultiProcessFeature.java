/*
 * Reports multi-process WebView support only when the base check passes, the feature is listed and
 * the framework supports it.
 */
package app.drataren;

import util.Failures;

import webfeatures.FeatureLookup;

import webkitsupport.StartupState;

public final class MultiProcessFeature extends WebFeature {
    /**
     * If WebFeatures.multiProcess is unsupported, Failures.unsupported is called before returning
     * false; otherwise the answer comes from the WebView factory statics.
     */
    @Override
    public final boolean isSupported() {
        if (!super.isSupported())
            return false;
        if (!FeatureLookup.isListed("MULTI_PROCESS"))
            return false;
        int startupFlags = StartupState.flags;
        if (!WebFeatures.multiProcess.isSupported()) {
            Failures.unsupported("This method is not supported by the current version of the framework and the current WebView APK");
            return false;
        }
        return WebViewGlue.factory.getStatics().isMultiProcessEnabled();
    }

    public MultiProcessFeature(int counter, String helper, String billing) {
        super(counter,helper,billing);
    }
}
