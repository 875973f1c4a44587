// Stand-in for an obfuscated AndroidX webkit glue (WebViewGlueCommunicator): the provider factory
// of the installed WebView. None is installed here, so it stays null.
package app.drataren;

public final class WebViewGlue {
    public static WebViewProviderFactory factory;
}
