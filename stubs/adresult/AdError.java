// Stand-in for the Mobile Ads SDK's AdError / LoadAdError: an error code (its message is not kept).
package adresult;

public class AdError {
    /** 3 is the SDK's "no fill" code. */
    public final int code;

    public AdError(int code, String message) {
        this.code = code;
    }
}
