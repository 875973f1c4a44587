// Stand-in for an obfuscated Mobile Ads SDK type holding a completion callback (h_2 case 15).
package ads;

public class CompletionHolder {
    public CompletionCallback callback;
}
