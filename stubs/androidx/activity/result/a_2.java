// Stand-in for AndroidX activity's obfuscated ActivityResult: p the data, o the result code.
package androidx.activity.result;

import android.content.Intent;

public class a_2 {
    public final int o;
    public final Intent p;

    public a_2(int o, Intent p) {
        this.o = o;
        this.p = p;
    }
}
