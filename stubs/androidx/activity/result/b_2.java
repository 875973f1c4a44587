// Stand-in for AndroidX activity's obfuscated ActivityResultCallback.
package androidx.activity.result;

public interface b_2 {
    void h(Object result);
}
