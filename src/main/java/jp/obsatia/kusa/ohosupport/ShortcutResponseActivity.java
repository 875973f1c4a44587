/*
 * Returns a shortcut to the caller that started this activity for a result. The activity only
 * hosts a preference list; picking an entry calls createShortcut with an action number from 1 to
 * 5, which builds an intent for ShortcutKickActivity carrying that number as the ShortcutAction
 * extra. Below API 33 the result carries the legacy EXTRA_SHORTCUT_* extras; from 33 on it is the
 * intent ShortcutManager makes from a ShortcutInfo, with the same legacy extras added. Unless the
 * label check throws, each call sets a result and finishes the activity.
 */
package jp.obsatia.kusa.ohosupport;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.IconCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import util.KeyUtil;

import jp.obsatia.kusa.ohosupport.free.R;

public class ShortcutResponseActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortcut_response);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the one already there, and adding again would stack a second list.
        if(savedInstanceState == null) {
            FragmentManager fragMan = getSupportFragmentManager();
            FragmentTransaction fragTran = fragMan.beginTransaction();
            ShortcutResponseFragment shortcutFrag = new ShortcutResponseFragment();
            fragTran.add(R.id.shortcut_response_fragment_container, shortcutFrag);
            fragTran.commit();
        }
    }

    /**
     * The result code depends only on shortcutAction: 1 to 5 give RESULT_OK with an intent, any
     * other value gives RESULT_CANCELED.
     */
    public final void createShortcut(int shortcutAction)
    {
        Intent shortcutIntent;
        switch(shortcutAction)
        {
            // The five cases differ only in the extra's value; ShortcutInfo requires each intent
            // to have an action, hence ACTION_VIEW, and setPackage limits the intent to this app.
            case 1:
                shortcutIntent = new Intent(getApplicationContext(), ShortcutKickActivity.class);
                shortcutIntent.putExtra("ShortcutAction", 1);
                shortcutIntent.setPackage(getPackageName());
                shortcutIntent.setAction(Intent.ACTION_VIEW);
                break;
            case 2:
                shortcutIntent = new Intent(getApplicationContext(), ShortcutKickActivity.class);
                shortcutIntent.putExtra("ShortcutAction", 2);
                shortcutIntent.setPackage(getPackageName());
                shortcutIntent.setAction(Intent.ACTION_VIEW);
                break;
            case 3:
                shortcutIntent = new Intent(getApplicationContext(), ShortcutKickActivity.class);
                shortcutIntent.putExtra("ShortcutAction", 3);
                shortcutIntent.setPackage(getPackageName());
                shortcutIntent.setAction(Intent.ACTION_VIEW);
                break;
            case 4:
                shortcutIntent = new Intent(getApplicationContext(), ShortcutKickActivity.class);
                shortcutIntent.putExtra("ShortcutAction", 4);
                shortcutIntent.setPackage(getPackageName());
                shortcutIntent.setAction(Intent.ACTION_VIEW);
                break;
            case 5:
                shortcutIntent = new Intent(getApplicationContext(), ShortcutKickActivity.class);
                shortcutIntent.putExtra("ShortcutAction", 5);
                shortcutIntent.setPackage(getPackageName());
                shortcutIntent.setAction(Intent.ACTION_VIEW);
                break;
            default:
                shortcutIntent = null;
                break;
        }
        if(shortcutIntent != null) {
            // OS Version Check
            if (Build.VERSION.SDK_INT < 33) //android 13未満
            {
                // The deprecated legacy extras: target intent, an icon resource and the app name
                // as label; SuppressWarnings hides the deprecation warnings.
                @SuppressWarnings("all")
                Intent intent = new Intent();
                intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        Intent.ShortcutIconResource.fromContext( getApplicationContext(), R.drawable.icon_round));
                intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
                setResult(RESULT_OK, intent);
            } else //android 13以上 IconCompat使用
            {
                final String id = KeyUtil.withIndex("ShortcutAction", shortcutAction);
                // Both labels are the app name, so the shortcuts of all five actions show the same
                // text.
                final CharSequence shortLabel = getString(R.string.app_name);
                final CharSequence longLabel = getString(R.string.app_name);
                final IconCompat icon = IconCompat.createWithResource(getResources(), getPackageName(), R.drawable.icon_round);
                final Intent[] intents = new Intent[]{shortcutIntent};

                // An empty app name string stops here with IllegalArgumentException, before any
                // shortcut is built and before setResult or finish.
                if (TextUtils.isEmpty(shortLabel)) {
                    throw new IllegalArgumentException("Shortcut must have a non-empty label");
                }
                if (intents.length == 0) {
                    throw new IllegalArgumentException("Shortcut must have an intent");
                }

                final ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
                ShortcutInfo.Builder builder = new ShortcutInfo.Builder(this, id)
                        .setShortLabel(shortLabel)
                        .setIntents(intents);

                // Icon処理
                builder.setIcon(icon.toIcon());

                // LongLabelプロパティ設定
                if (!TextUtils.isEmpty(longLabel)) {
                    builder.setLongLabel(longLabel);
                }

                // DisabledMessageプロパティ設定
                if (!TextUtils.isEmpty(null)) {
                    builder.setDisabledMessage(null);
                }

                // rank, longLived プロパティ設定
                builder.setRank(0);
                // setLongLived needs API 30 and setExcludedFromSurfaces API 33; this branch runs
                // only on 33 or later.
                builder.setLongLived(false);

                // android 13拡張処理
                if (Build.VERSION.SDK_INT >= 33) { //android 13
                    // A mask of 0 excludes the shortcut from no surface.
                    builder.setExcludedFromSurfaces(0);
                }

                //-----------
                Intent intent = shortcutManager.createShortcutResultIntent(builder.build());
                // A null from createShortcutResultIntent still ends in RESULT_OK, with only the
                // extras added below.
                if (intent == null) intent = new Intent();
                // The legacy extras are added on top; intents[length - 1] is the single
                // ShortcutKickActivity intent.
                intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intents[intents.length - 1]);
                intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortLabel.toString());

                // アイコンの種類に応じてIntentに設定 (IconCompat refreshes a resource icon's id
                // from its name first)
                icon.addToShortcutIntent(intent, null, this);
                // On this and the legacy path the caller receives RESULT_OK together with the
                // built intent.
                setResult(RESULT_OK, intent);
                //-----------
            }
        }
        else
        {
            // An action outside 1 to 5 returns RESULT_CANCELED with no data intent.
            setResult(RESULT_CANCELED);
        }
        // finish() runs after setResult on both paths, so the chosen result reaches the caller.
        finish();
    }

    /**
     * Preference list whose click handler casts getActivity() to ShortcutResponseActivity, so it
     * works only when hosted there. Entry keys and action numbers are not in the same order:
     * memorypush gives 3, lr gives 2.
     */
    public static class ShortcutResponseFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {
        @Override
        public void onStart()
        {
            super.onStart();
        }

        @Override
        public void onResume()
        {
            super.onResume();
        }

        /**
         * Loads the list from XML and registers this fragment on five keys; a key missing from the
         * XML makes findPreference return null and setOnPreferenceClickListener throw
         * NullPointerException.
         */
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
        {
            // preference initialize
            addPreferencesFromResource(R.xml.preference_shortcut_response);

            // set listener
            Preference preference = findPreference("preference_shortcutresponse_qswipe");
            //noinspection DataFlowIssue
            preference.setOnPreferenceClickListener(this);

            preference = findPreference("preference_shortcutresponse_memorypush");
            //noinspection DataFlowIssue
            preference.setOnPreferenceClickListener(this);

            preference = findPreference("preference_shortcutresponse_lr");
            //noinspection DataFlowIssue
            preference.setOnPreferenceClickListener(this);

            preference = findPreference("preference_shortcutresponse_pair");
            //noinspection DataFlowIssue
            preference.setOnPreferenceClickListener(this);

            preference = findPreference("preference_shortcutresponse_iconhide");
            //noinspection DataFlowIssue
            preference.setOnPreferenceClickListener(this);
        }

        // shortcut
        @Override
        public boolean onPreferenceClick(@NonNull Preference item)
        {
            //noinspection DataFlowIssue
            String key = item.getKey();
            // A key other than the five creates no shortcut and leaves the activity open.
            switch (key) {
                case "preference_shortcutresponse_qswipe":
                    //noinspection DataFlowIssue
                    ((ShortcutResponseActivity)getActivity()).createShortcut(1);
                    break;
                case "preference_shortcutresponse_memorypush":
                    //noinspection DataFlowIssue
                    ((ShortcutResponseActivity)getActivity()).createShortcut(3);
                    break;
                case "preference_shortcutresponse_lr":
                    //noinspection DataFlowIssue
                    ((ShortcutResponseActivity)getActivity()).createShortcut(2);
                    break;
                case "preference_shortcutresponse_pair":
                    //noinspection DataFlowIssue
                    ((ShortcutResponseActivity)getActivity()).createShortcut(4);
                    break;
                case "preference_shortcutresponse_iconhide":
                    //noinspection DataFlowIssue
                    ((ShortcutResponseActivity)getActivity()).createShortcut(5);
                    break;
            }
            // false leaves the click unhandled; for the five keys, createShortcut has already
            // called finish() by now.
            return false;
        }
    }
}
