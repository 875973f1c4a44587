// Stand-in for AndroidX webkit's obfuscated WebMessageCompat: kind 0 a String, 1 an ArrayBuffer.
package billingkit;

public class ContextHolder {
    public final int kind;
    public final Object payload;

    public ContextHolder(String data) {
        this.kind = 0;
        this.payload = data;
    }

    public ContextHolder(byte[] data) {
        this.kind = 1;
        this.payload = data;
    }
}
