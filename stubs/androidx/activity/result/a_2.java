// Stand-in for AndroidX activity's obfuscated ActivityResult: p the data, o the result code.
package androidx.activity.result;

import android.content.Intent;

public class a_2 {
    public int o;
    public Intent p;
}
