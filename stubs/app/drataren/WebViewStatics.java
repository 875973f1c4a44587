// Stand-in for the WebView support library's statics interface (MultiProcessFeature).
package app.drataren;

public interface WebViewStatics {
    boolean isMultiProcessEnabled();
}
