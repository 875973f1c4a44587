// Stand-in for the Mobile Ads SDK's AdError / LoadAdError: an error code and its message.
package adresult;

public class AdError {
    /** 3 is the SDK's "no fill" code. */
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
