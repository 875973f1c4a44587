// Stand-in for an obfuscated AndroidX webkit feature table (WebViewFeatureInternal).
package app.drataren;

public final class WebFeatures {
    public static final WebFeature multiProcess = new WebFeature(0, "MULTI_PROCESS", "MULTI_PROCESS_QUERY");
    public static final WebFeature webMessageArrayBuffer = new WebFeature(0, "WEB_MESSAGE_ARRAY_BUFFER", "WEB_MESSAGE_ARRAY_BUFFER");
}
