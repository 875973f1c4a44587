// Stand-in for an obfuscated library type: an activity that h_2's default case finishes when
// shouldFinish is set.
package control;

import android.app.Activity;

public class FinishHolder {
    public Activity activity;
    public boolean shouldFinish;
}
