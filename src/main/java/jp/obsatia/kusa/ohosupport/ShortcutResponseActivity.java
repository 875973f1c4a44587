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

/**
 * Lists the shortcut kinds as preferences. Picking one hands a shortcut definition back to the
 * caller through setResult and closes the screen.
 */
public class ShortcutResponseActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortcut_response);
        // Adds the fragment only on first creation. On recreation the FragmentManager restores it
        // itself, and adding it again would stack a second copy in the container.
        if(savedInstanceState == null) {
            FragmentManager fragMan = getSupportFragmentManager();
            FragmentTransaction fragTran = fragMan.beginTransaction();
            ShortcutResponseFragment shortcutFrag = new ShortcutResponseFragment();
            fragTran.add(R.id.shortcut_response_fragment_container, shortcutFrag);
            fragTran.commit();
        }
    }

    /**
     * Builds the shortcut result for action numbers 1 to 5. Any other number returns
     * RESULT_CANCELED. The result must be set before finish() so the caller receives it.
     */
    public final void createShortcut(int shortcutAction)
    {
        Intent shortcutIntent;
        // Every case builds the same explicit intent to ShortcutKickActivity. Only the
        // "ShortcutAction" extra differs, and it tells the launched activity which action to run.
        switch(shortcutAction)
        {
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
        // A null intent means an unknown action number, which cancels instead of returning a
        // shortcut.
        if(shortcutIntent != null) {
            // OS Version Check
            if (Build.VERSION.SDK_INT < 33) //android 13未満
            {
                // Legacy result format, in which the caller reads the target intent, icon resource
                // and name from these extras.
                @SuppressWarnings("all")
                Intent intent = new Intent();
                intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        Intent.ShortcutIconResource.fromContext( getApplicationContext(), R.drawable.icon_round));
                intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
                setResult(RESULT_OK, intent);
            } else //android 13以上 IconCompat使用
            {
                // The shortcut id is keyed by the action number, so each action gets its own id.
                final String id = KeyUtil.indexedKey("ShortcutAction", shortcutAction);
                final CharSequence shortLabel = getString(R.string.app_name);
                final CharSequence longLabel = getString(R.string.app_name);
                final IconCompat icon = IconCompat.createWithResource(getResources(), getPackageName(), R.drawable.icon_round);
                final Intent[] intents = new Intent[]{shortcutIntent};

                // Rejects an empty label or intent list before the builder is used, with
                // IllegalArgumentException.
                if (TextUtils.isEmpty(shortLabel)) {
                    throw new IllegalArgumentException("Shortcut must have a non-empty label");
                }
                if (intents.length == 0) {
                    throw new IllegalArgumentException("Shortcut must have an intent");
                }
                if (getSystemService(b0.b_2.class) != null) {
                    a6.a_2.k();
                    return;
                }

                final ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
                ShortcutInfo.Builder builder = new ShortcutInfo.Builder(this, id)
                        .setShortLabel(shortLabel)
                        .setIntents(intents);

                // Icon処理
                builder.setIcon(icon.toIcon(this));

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
                builder.setLongLived(false);

                // android 13拡張処理
                if (Build.VERSION.SDK_INT >= 33) { //android 13
                    b0.a_2.a(builder);
                }

                //-----------
                Intent intent = shortcutManager.createShortcutResultIntent(builder.build());
                // createShortcutResultIntent may return null. An empty intent still carries the
                // legacy extras added below.
                if (intent == null) intent = new Intent();
                // The legacy extras are added on top of the ShortcutInfo result, so callers that
                // read only these still get the target and name. With one intent, the last is the
                // shortcut intent itself.
                intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intents[intents.length - 1]);
                intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortLabel.toString());

                // リソースアイコンのIDを現在のリソース名から引き直す
                if (icon.mType == 2) {
                    // In this resource icon mObj1 holds "package:type/name". For example
                    // "pkg:drawable/icon_round" splits into package "pkg", type "drawable" and
                    // name "icon_round".
                    Object resObj = icon.mObj1;
                    if (resObj != null) {
                        String fullName = (String) resObj;
                        if (fullName.contains(":")) {
                            String typeAndName = fullName.split(":", -1)[1];
                            String resType = typeAndName.split("/", -1)[0];
                            String resName = typeAndName.split("/", -1)[1];
                            String resPackage = fullName.split(":", -1)[0];
                            if ("0_resource_name_obfuscated".equals(resName)) {
                                Log.i("IconCompat", "Found obfuscated resource, not trying to update resource id for it");
                            } else {
                                // The id is looked up again by name in the icon package's current
                                // resources, because a numeric id is only valid against the
                                // resources it came from.
                                String iconPackage = icon.getResPackage();
                                Resources resources = null;
                                // The "android" package resolves against the system resources
                                // instead of going through the package manager.
                                if ("android".equals(iconPackage)) {
                                    resources = Resources.getSystem();
                                } else {
                                    PackageManager packageManager = getPackageManager();
                                    try {
                                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(iconPackage, 8192);
                                        if (applicationInfo != null) {
                                            resources = packageManager.getResourcesForApplication(applicationInfo);
                                        }
                                    } catch (PackageManager.NameNotFoundException e) {
                                        Log.e("IconCompat", "Unable to find pkg=" + iconPackage + " for icon", e);
                                    }
                                }
                                int identifier = resources.getIdentifier(resName, resType, resPackage);
                                // The stored id is overwritten and logged only when the lookup
                                // gives a different value.
                                if (icon.mInt1 != identifier) {
                                    Log.i("IconCompat", "Id has changed for " + iconPackage + " " + fullName);
                                    icon.mInt1 = identifier;
                                }
                            }
                        }
                    }
                }

                // アイコンの種類に応じてIntentに設定
                int iconType = icon.mType;
                // Types 1 and 5 carry a Bitmap in mObj1 and are sent as EXTRA_SHORTCUT_ICON. Type
                // 2 is sent as a resource reference in the icon package's context. Any other type
                // throws before setResult, so no result is set.
                Bitmap bitmap;
                if (iconType == 1) {
                    bitmap = (Bitmap) icon.mObj1;
                    intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
                } else if (iconType == 2) {
                    try {
                        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                                Intent.ShortcutIconResource.fromContext(createPackageContext(icon.getResPackage(), 0),
                                        icon.mInt1));
                    } catch (PackageManager.NameNotFoundException e) {
                        throw new IllegalArgumentException("Can't find package " + icon.mObj1, e);
                    }
                } else if (iconType == 5) {
                    bitmap = IconCompat.a((Bitmap) icon.mObj1);
                    intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
                } else {
                    throw new IllegalArgumentException("Icon type not supported for intent shortcuts");
                }
                setResult(RESULT_OK, intent);
                //-----------
            }
        }
        else
        {
            // An unknown action still finishes the activity, with a cancelled result.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Preference screen whose items each request one shortcut kind from the hosting
     * ShortcutResponseActivity.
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
         * Every key looked up here must exist in preference_shortcut_response. findPreference
         * would return null, and setting the listener would then throw.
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
            // The mapping does not follow listing order: qswipe 1, lr 2, memorypush 3, pair 4,
            // iconhide 5. Unknown keys do nothing.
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
            // Returning false leaves the click unconsumed. createShortcut has already finished the
            // activity.
            return false;
        }
    }
}
