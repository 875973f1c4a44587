// Stand-in for the WebView support library's provider factory interface (MultiProcessFeature).
package app.drataren;

public interface WebViewProviderFactory {
    WebViewStatics getStatics();
}
