/*
 * Hosts one activity that swaps full-screen fragments into fragment_container and shows the
 * prompts and dialogs around them. onCreate loads shared settings into the MyApplication object,
 * then picks the first screen (tutorial, ads notice, 100000-download notice or settings) through
 * switchFragment; later screens are swapped by the same method. SettingsFragment inflates one
 * preference XML for the root and again for every nested screen, routes item clicks to
 * onPreferenceClick, and writes each change back into MyApplication fields followed by savePref or
 * saveIndexedPref. Changes that running components must hear about go out through
 * sendConfigChangeBroadcast. Back presses may be intercepted by one of two dialogs gated on
 * install age and push counts.
 */
package jp.obsatia.kusa.ohosupport;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreferenceCompat;

import app.listeners.MainDialogClickListener;
import app.listeners.MemoryPushRecord;

import androidx.core.content.ContextCompat;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.qc0;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Objects;

import jp.obsatia.kusa.ohosupport.free.R;

/**
 * 各Fragmentの表示と各種ダイアログ表示
 */
public class MainActivity extends AppCompatActivity implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback {
    public static final int DEFAULT_MODE;
    /**
     * Utility
     */
    public MyApplication myApplication;
    // 現在のフラグメント
    public Fragment currentFragment = null;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     *  Switch Fragment
     */
    public final void switchFragment(int number) {
        // Removes the previous fragment in its own committed transaction, then adds the new one
        // with replace. currentFragment tracks only fragments placed here: sub-screens opened by
        // onPreferenceStartScreen are never stored in it, and a recreated activity starts with it
        // null. Because replace also clears anything else in fragment_container, a fragment
        // restored after recreation is still swapped out. An unknown number such as 7 falls to
        // default: the old fragment is already removed and currentFragment left null, so the
        // container stays empty.
        FragmentManager fm = getSupportFragmentManager();
        // 前のフラグメントを消去
        if (currentFragment!=null){
            FragmentTransaction transaction=fm.beginTransaction();
            transaction.remove(currentFragment);
            // Fragment transactions run in commit order, so this removal completes before the
            // replace committed below.
            transaction.commit();
            // Cleared at once so a number matching no case leaves no stale reference behind.
            currentFragment = null;
        }
        // 次のフラグメントを作成
        switch (number){
            // The settings screen needs the banner handed to touchGestureHandler and setupBilling
            // called first. onCreate repeats the same two calls on recreation, because this branch
            // is skipped then.
            case 0: // メイン
                // AdMob取得
                AdView adView = findViewById(R.id.adView);
                // touchGestureHandlerに渡す
                myApplication.touchGestureHandler.showBanner(adView);
                // OverlayControllerへ接続
                myApplication.overlayController.setupBilling();
                // 設定画面生成
                currentFragment = new SettingsFragment();
                // フラグメントをマネージャーにトランザクション
                FragmentTransaction transactionS=fm.beginTransaction();
                transactionS.replace(R.id.fragment_container,currentFragment);
                transactionS.commit();
                // Each case returns right after committing, so exactly one fragment is created per
                // call.
                return;
            // The tutorial, ads and download screens skip the banner and billing setup that case 0
            // performs.
            case 1: // チュートリアル画面
                currentFragment = new TutorialFragment();
                // フラグメントをマネージャーにトランザクション
                FragmentTransaction transactionT=fm.beginTransaction();
                transactionT.replace(R.id.fragment_container,currentFragment);
                transactionT.commit();
                return;
            case 2: // 広告について画面
                currentFragment = new AboutAdsFragment();
                // フラグメントをマネージャーにトランザクション
                FragmentTransaction transactionA=fm.beginTransaction();
                transactionA.replace(R.id.fragment_container,currentFragment);
                transactionA.commit();
                return;
            case 3: // ナビゲーションバー設定画面
                currentFragment = new ActionInitFragment();
                // フラグメントをマネージャーにトランザクション
                FragmentTransaction transactionInit=fm.beginTransaction();
                transactionInit.replace(R.id.fragment_container,currentFragment);
                transactionInit.commit();
                return;
            case 4: //100000DL突破画面
                currentFragment = new Download100000Fragment();
                // フラグメントをマネージャーにトランザクション
                FragmentTransaction transactionDl=fm.beginTransaction();
                transactionDl.replace(R.id.fragment_container,currentFragment);
                transactionDl.commit();
                return;
            default:
                return;
        }
    }
    /**
    * Show Sub Preference Screen as fragment
    */
    @Override
    public final boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen preferenceScreen) {
        // The nested screen's key becomes the new SettingsFragment's root. The Bundle key below
        // matches PreferenceFragmentCompat's root-key argument, which the library hands to
        // onCreatePreferences as rootKey. There it selects the sub-screen and is stored as
        // screenKey.
        final String SUBNAME = preferenceScreen.getKey();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction=fm.beginTransaction();
        // 次のフラグメントを作成
        Fragment fragment = new SettingsFragment();
        // フラグメントのBundleを生成
        Bundle bundle=new Bundle();
        bundle.putString("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT",SUBNAME);
        fragment.setArguments(bundle);
        // フラグメントをマネージャーにトランザクション
        transaction.replace(R.id.fragment_container,fragment);
        // バックスタックに追加してコミット
        if(transaction.isAddToBackStackAllowed()){
            // Added to the back stack so that, when onBackPressed falls through to super, the
            // parent preference screen comes back instead of the activity closing.
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        // Returning true tells the preference library the screen change was handled here, so it
        // does no navigation of its own.
        return true;
    }
    /**
     * User changes config.
     */
    public final void sendConfigChangeBroadcast(String key){
        // setPackage limits delivery to receivers inside this package, and the changed setting's
        // name travels in the "key" extra, e.g. "IconIndex" after a waiting-icon pick.
        Intent intent = new Intent("OHOS_FREE_CONFIG_CHANGE");
        intent.setPackage(this.getPackageName());
        intent.putExtra("key",key);
        this.sendBroadcast(intent);
    }
    /**
     * ユーザーの操作待ち用ダイアログフラグメントの
     * 起動用メソッド
     */
    public final void showAccessibilityOrStartDialog() {
        // With startupMovieDialog off, the system accessibility settings open at once; otherwise
        // StartupDialogFragment is shown first under the tag "ohosStartDialog".
        if (!myApplication.startupMovieDialog) {
            //　アクセシビリティ設定を開く
            Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
            startActivity(intent);
        } else {
            // 通常のステップ
            DialogFragment dialogFragment = new StartupDialogFragment();
            // フラグメント表示
            dialogFragment.show(getSupportFragmentManager(), "ohosStartDialog");
        }
    }
    @Override
    public final void onBackPressed() {
        // Each check stores 0 or 1 in an int flag. A failed package lookup leaves the flags set
        // inside that try at 0, so the dialog depending on them cannot show.
        int bOver14Day=0, bPush56=0, bPush240=0,bOver60Day=0,bCurrMills=0;
        // インストールから２週間経過しているかチェック
        long uCurrentMills =System.currentTimeMillis();
        try {
            PackageInfo packageInfo=getPackageManager().getPackageInfo(getPackageName(),PackageManager.GET_META_DATA);
            // 1_209_600_000 ms is 14 days (14 × 24 × 3600 × 1000); firstInstallTime and
            // currentTimeMillis are both wall-clock milliseconds, so the difference is the install
            // age.
            if ((uCurrentMills - packageInfo.firstInstallTime) > 1_209_600_000L)
                bOver14Day = 1;
        }catch (Exception e){
            // 取得できない場合は条件を満たさない扱い
        }
        // プッシュカウントが56回超えたかチェック
        if (myApplication.pushCounter > 56)
            bPush56 = 1;
        // プッシュカウントが240回超えたかチェック
        if (myApplication.pushCounter > 240)
            bPush240 = 1;
        // インストールから６０日経過しているかチェック
        long uCurrentMills2 =System.currentTimeMillis();
        try {
            PackageInfo packageInfo=getPackageManager().getPackageInfo(getPackageName(),PackageManager.GET_META_DATA);
            // 5_184_000_000 ms is 60 days (60 × 86_400_000). The next test passes only for a clock
            // value ending in 0 ms, roughly one back press in ten; e.g. a clock ending in …120
            // passes and one ending in …121 does not. bCurrMills is set only when this second
            // lookup succeeds.
            if ((uCurrentMills2 - packageInfo.firstInstallTime) > 5_184_000_000L)
                bOver60Day = 1;
            // 表示タイミングチェック
            if (uCurrentMills2 % 10 == 0)
                bCurrMills = 1;
        }catch (Exception e){
            // 取得できない場合は条件を満たさない扱い
        }
        // レビューに誘導するダイアログの表示
        if (myApplication.reView
                && bOver14Day == 1 && bPush56 == 1) {
            // カウントをリセット
            myApplication.pushCounter = 0;
            // Checked first, so when both dialogs qualify only this one appears. pushCounter > 56
            // needs at least 57 pushes, and the counter is zeroed before showing, so the next
            // chance needs 57 more. Worked case: 20 days after install, pushCounter 100, reView
            // true → this dialog. The back press then never reaches super, so the activity stays
            // open.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.icon_round);
            builder.setMessage(this.getString(R.string.actmain_dlg_review));
            builder.setTitle(this.getString(R.string.actmain_dlg_review_title));
            // Each button gets its own MainDialogClickListener carrying a distinct number: 5 for
            // positive, 4 for negative, 3 for neutral.
            builder.setPositiveButton(this.getString(R.string.actmain_dlg_review_btn), new MainDialogClickListener(this, 5));
            builder.setNegativeButton(this.getString(R.string.actmain_dlg_review_btn2), new MainDialogClickListener(this, 4));
            builder.setNeutralButton(this.getString(R.string.actmain_dlg_review_btn3),
                    new MainDialogClickListener(this, 3));
            builder.show();
            // 開発支援ダイアログの表示
        } else if (myApplication.devSupDlg
                && bOver60Day == 1 && bPush240 == 1 && bCurrMills == 1) {
            // カウントをリセット
            myApplication.pushCounter = 0;
            // Needs devSupDlg, more than 60 days since install, pushCounter above 240 and the
            // millisecond test. With reView true, any state passing these also passes the first
            // branch's tests when both lookups succeed, so this dialog in practice follows reView
            // being false. E.g. 70 days, 300 pushes, reView false and a clock ending in 0 shows
            // it, with listeners numbered 8, 7 and 6.
            AlertDialog.Builder Builder = new AlertDialog.Builder(this);
            Builder.setIcon(R.drawable.icon_round);
            Builder.setMessage(this.getString(R.string.actmain_dlg_devsup));
            Builder.setTitle(this.getString(R.string.actmain_dlg_devsup_title));
            Builder.setPositiveButton(this.getString(R.string.actmain_dlg_devsup_btn), new MainDialogClickListener(this, 8));
            Builder.setNegativeButton(this.getString(R.string.actmain_dlg_devsup_btn2), new MainDialogClickListener(this, 7));
            Builder.setNeutralButton(this.getString(R.string.actmain_dlg_devsup_btn3),
                    new MainDialogClickListener(this, 6));
            Builder.show();
        } else {
            // その他はいつも通り終了
            super.onBackPressed();
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // setContentView must come first, because switchFragment and the recreation branch look up
        // R.id.adView and R.id.fragment_container in this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Init DEF_PREF
        myApplication = (MyApplication)getApplication();
        // initPrefs runs before loadSettings, and the flags read next (tutorial1, aboutAdsFlag,
        // openedInfoFlags) come from that load. On first creation the screen is picked in priority
        // order: tutorial, then ads notice, then the download screen while bit 0 of
        // openedInfoFlags is clear, then settings. E.g. both flags false and openedInfoFlags 2 →
        // bit 0 clear → screen 4; openedInfoFlags 3 → screen 0. On recreation the fragment manager
        // restores the fragment itself, so only the banner and billing hookup are redone.
        myApplication.initPrefs();
        // load Settings
        myApplication.loadSettings();
        //　フラグメントに表示画面切り替え
        if (savedInstanceState == null) {
            // 過去のタブのデータが無い場合初回起動として処理
            // Show Tutorial
            if (myApplication.tutorial1)
                switchFragment(1);
            else if (myApplication.aboutAdsFlag)
                switchFragment(2);
            else if ((myApplication.openedInfoFlags & 1)==0)
                switchFragment(4);
            else
                switchFragment(0);
        } else {
            // 既に一度起動されている場合、AdMob取得、オーバーレイへ接続
            // AdMob取得
            AdView adView = findViewById(R.id.adView);
            // Init TouchGestureHandler
            myApplication.touchGestureHandler.showBanner(adView);
            // ContactServiceToOverlay
            myApplication.overlayController.setupBilling();
        }
    }
    @Override
    public final void onDestroy() {
        // Leak Prevention
        qc0 adSettings = myApplication.adSettings;
        m2.a_2 dialog = (m2.a_2) adSettings.d;
        if(dialog != null && dialog.s())
            ((m2.a_2) adSettings.d).c();
        super.onDestroy();
    }
    /**
     * Tutorial Movie
     */
    public static class TutorialFragment  extends Fragment  {
        /**
         * Public and null here; this class never assigns it, and TutorialMovieLayoutListener
         * receives the fragment itself.
         */
        public MainTutorialMovieView movieView = null;
        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflater
            return inflater.inflate(R.layout.fragment_tutorial, container,false);
        }
        /**
         * Registered on the root view's tree observer, so the listener first runs after
         * measurement and receives both this fragment and its view.
         */
        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            // レイアウト確定後に動画を開始
            view.getViewTreeObserver().addOnGlobalLayoutListener(new TutorialMovieLayoutListener(this, view));
        }
        @Override
        public final void onDestroy() {
            super.onDestroy();
        }
        @Override
        public final void onStart(){
            // The button is looked up through the activity rather than the fragment's view. By
            // onStart the fragment's view is attached, so the id resolves, and a fresh listener is
            // bound on every start.
            super.onStart();
            // チュートリアルを消す
            Button tutorialButton =  requireActivity().findViewById(R.id.tutorialBtn);
            tutorialButton.setOnClickListener(new MainMenuClickListener(this));
        }
    }
    /**
     * About Ads
     */
    public static class AboutAdsFragment  extends Fragment {
        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflater
            return inflater.inflate(R.layout.fragment_aboutads, container,false);
        }
        @Override
        public final void onStart(){
            // Both buttons live in fragment_aboutads and are found through the activity once the
            // view is attached. The download screen reuses the id prereleaseLink with a different
            // listener class.
            super.onStart();
            // URL
            Button gurubetsuButton =  requireActivity().findViewById(R.id.prereleaseLink);
            gurubetsuButton.setOnClickListener(new PrereleaseLinkMenuListener(this));
            // Reset Info & Tutorial
            Button resetInfoButton =  requireActivity().findViewById(R.id.aboutadsBtn);
            resetInfoButton.setOnClickListener(new ResetTutorialClickListener(this));
        }
    }
    /**
     * ナビゲーション操作の初期設定画面
     */
    public static class ActionInitFragment extends Fragment  {
        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflater
            return inflater.inflate(R.layout.fragment_actioninit, container,false);
        }
        @Override
        public final void onStart(){
            super.onStart();
            // Defaults to the non-gesture layout; it turns true only when the platform resource
            // exists and holds 2.
            boolean flagNDNavi = false;
            // Set by Proper Navi Mode
            // Check 3 or 2 ButtonNavi
            int resourceId = requireContext().getResources().getIdentifier("config_navBarInteractionMode", "integer", "android");
            // getIdentifier returns 0 when the framework has no such resource, so those systems
            // skip the read and keep false. Values 0 and 1 (three- and two-button bars) also give
            // false.
            if (resourceId > 0) {
                // 2: ジェスチャーナビゲーション
                flagNDNavi = requireContext().getResources().getInteger(resourceId) == 2;
            }
            // Set Description
            applyNavigationMode(flagNDNavi);
            // Set Radio Button
            RadioButton radioInit = requireActivity().findViewById(R.id.actionInitDefault);
            RadioButton radioNdGesture = requireActivity().findViewById(R.id.actionInitGestureNavi);
            // The radio states mirror the detected mode, and applyNavigationMode has already
            // written and saved the matching defaults before the user touches anything.
            radioInit.setChecked(!flagNDNavi);
            radioNdGesture.setChecked(flagNDNavi);
            // The flags above are only the initial state; a tap on either radio button is handled
            // by a listener built on this fragment.
            radioInit.setOnClickListener(new DisableOptionListener(this));
            radioNdGesture.setOnClickListener(new EnableOptionListener(this));
            // Go on to the about-ads screen
            Button button =  requireActivity().findViewById(R.id.actionInitBtn);
            button.setOnClickListener(new OpenAboutAdsListener(this));
        }
        /**
         * Writes default actions into app.iconActions by slot, using the layout that
         * updateAllIconActionSummaries shows: 0 swipe, 1 up, 2 down, 3 out, 4 single tap, 14 long
         * tap. Gesture mode sets 0, 12, 12, 3, 2 and 15 for those slots. The other mode sets 2,
         * 12, 12, 3 and 15 for slots 0–4 and leaves slot 14 as it was. Only the slots written are
         * saved, one saveIndexedPref call per slot.
         */
        public final void  applyNavigationMode(boolean flagNDNavi){
            MyApplication app=(MyApplication) requireActivity().getApplication();
            if (flagNDNavi) {
                ((TextView) requireActivity().findViewById(R.id.actionInitLeft)).setText(getString(R.string.actmain_action_init_nothing));
                ((TextView) requireActivity().findViewById(R.id.actionInitRight)).setText(getString(R.string.actmain_action_init_hide));
                ((TextView) requireActivity().findViewById(R.id.actionInitUp)).setText(getString(R.string.actmain_action_init_move));
                ((TextView) requireActivity().findViewById(R.id.actionInitDown)).setText(getString(R.string.actmain_action_init_move));
                ((TextView) requireActivity().findViewById(R.id.actionInitSgnTap)).setText(
                        getString(R.string.actmain_action_init_tap) + getString(R.string.actmain_action_init_qswipe) + getString(R.string.actmain_action_init_longtap) + getString(R.string.actmain_action_init_memtap));
                // Gesture navigation: the swipe slot gets 0 and the single-tap slot 2, while the
                // long-tap slot takes 15.
                app.iconActions[0] = 0;
                app.iconActions[3] = 3;
                app.iconActions[1] = 12;
                app.iconActions[2] = 12;
                app.iconActions[4] = 2;
                app.iconActions[14] = 15;
            } else {
                ((TextView) requireActivity().findViewById(R.id.actionInitLeft)).setText(getString(R.string.actmain_action_init_qswipe));
                ((TextView) requireActivity().findViewById(R.id.actionInitRight)).setText(getString(R.string.actmain_action_init_hide));
                ((TextView) requireActivity().findViewById(R.id.actionInitUp)).setText(getString(R.string.actmain_action_init_move));
                ((TextView) requireActivity().findViewById(R.id.actionInitDown)).setText(getString(R.string.actmain_action_init_move));
                ((TextView) requireActivity().findViewById(R.id.actionInitSgnTap)).setText(
                        getString(R.string.actmain_action_init_tap) + getString(R.string.actmain_action_init_memtap));
                // Button navigation: swipe gets 2 and single tap takes 15 instead, while the
                // long-tap slot keeps its stored value.
                app.iconActions[0] = 2;
                app.iconActions[3] = 3;
                app.iconActions[1] = 12;
                app.iconActions[2] = 12;
                app.iconActions[4] = 15;
            }
            // 変更したアイコン動作を保存
            app.saveIndexedPref("IconAction", 0);
            app.saveIndexedPref("IconAction", 3);
            app.saveIndexedPref("IconAction", 1);
            app.saveIndexedPref("IconAction", 2);
            app.saveIndexedPref("IconAction", 4);
            // Slot 14 is saved only when the gesture branch changed it, so the button mode never
            // rewrites the stored long-tap action.
            if (flagNDNavi) {
                app.saveIndexedPref("IconAction", 14);
            }
        }
    }
    /**
     * 100000DL
     */
    public static class Download100000Fragment extends Fragment    {
        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflater
            return inflater.inflate(R.layout.fragment_100000dl, container,false);
        }
        @Override
        public final void onStart(){
            super.onStart();
            // Same prereleaseLink id as on the ads screen, but bound to
            // PrereleaseLinkClickListener. onCreate keeps choosing this screen while bit 0 of
            // openedInfoFlags is clear.
            Button gurubetsuButton =  requireActivity().findViewById(R.id.prereleaseLink);
            gurubetsuButton.setOnClickListener(new PrereleaseLinkClickListener(this));
            //
            Button infoButton=requireActivity().findViewById(R.id.dl100000Btn);
            infoButton.setOnClickListener(new OpenInfoClickListener(this));
        }
    }
    /**
     * Start Dialog
     */
    public static class StartupDialogFragment extends DialogFragment {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState){
            // Inflated with a null parent because the AlertDialog supplies the container once
            // setView runs.
            View dialogView = requireActivity().getLayoutInflater().
                    inflate(R.layout.dialog_start, null);
            View movieView = (MainStartupMovieView) dialogView.findViewById(R.id.startupmovieview);
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The movie area is half the screen in each direction; e.g. a 1080 × 2400 display
            // gives 540 × 1200 pixels.
            int x = metrics.widthPixels / 2;
            int y = metrics.heightPixels / 2;
            movieView.setLayoutParams(new LinearLayout.LayoutParams(x,y));
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            builder.setView(dialogView);
            builder.setTitle(getString(R.string.actmain_dlg_acsstart_title));
            builder.setIcon(R.drawable.icon_round);
            // アクセシビリティ設定に飛ぶ
            builder.setPositiveButton(getString(R.string.actmain_dlg_acsstart_btn), new AccessibilitySettingsClickListener(this));
            builder.setNegativeButton(getString(R.string.actperm_dlg_acsstart_btn2), new StartupMovieDialogClickListener(this));
            // create() rather than show() is returned because DialogFragment shows the returned
            // dialog itself. Both buttons get listeners built on this fragment.
            return builder.create();
        }
    }
    /**
    * Preference
    */
    public static class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {
        // Stores app variable
        public MyApplication app;
        /**
         * Starts as "" and is overwritten in onCreatePreferences with rootKey. After creation,
         * null means the root screen and any other value names the nested PreferenceScreen;
         * onStart switches on it.
         */
        public String screenKey = "";
        // It needs only for List Preference
        public String pendingPrefKey;
        /**
         * Together with pendingPrefKey, set by applyIconActionSelection just before the shortcut
         * picker opens. onActivityResult reads them back, since it has no other way to know which
         * slot and list key a result belongs to, e.g. slot 9 with key
         * preference_list_iconact_dbltap.
         */
        public int pendingIconIndex;
        // 設定変更の監視用
        public final PreferenceChangeListener prefChangeListener = new PreferenceChangeListener(this);
        // for Execute ACTION_PICK_ACTIVITY
        @Override
        public final void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Two-step shortcut flow: request 1 returns the activity chosen in the
            // ACTION_PICK_ACTIVITY list, and request 2 returns the shortcut that activity built.
            // Any cancel redraws the list from iconActions, which has not changed yet, so the old
            // choice shows again. Other request codes are ignored.
            switch(requestCode){
                case 1:
                    if(resultCode == Activity.RESULT_OK){
                        // 選択されたショートカット作成画面を起動
                        data.toUri(0);
                        // The returned data is the chosen ACTION_CREATE_SHORTCUT intent, launched
                        // as-is as request 2.
                        startActivityForResult(data, 2);
                    }else{
                        // キャンセル
                        setListPreferenceValue(pendingPrefKey, pendingIconIndex);
                    }
                    break;
                case 2:
                    if(resultCode == Activity.RESULT_OK){
                        // リスト更新
                        data.toUri(0);
                        try{
                            // A result without EXTRA_SHORTCUT_INTENT gives a null parcelable, and
                            // the toUri call on it throws, landing in the catch.
                            app.shortcutTitles[pendingIconIndex]
                                    = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
                            app.shortcutUris[pendingIconIndex]
                                    = ((Intent)data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).toUri(0);
                        }catch (NullPointerException n){
                            // ショートカットを返さない場合。リストはキャンセル状態を設定しておく。
                            setListPreferenceValue(pendingPrefKey, pendingIconIndex);
                            // The error toast follows the restored list. Returning skips the
                            // saving below, so iconActions keeps its previous value.
                            Toast.makeText(requireContext(),
                                    getString(R.string.actmain_conficonact_dlg2_tst_err),
                                    Toast.LENGTH_LONG).show();
                            // 変更点無いので return
                            return;
                        }
                        // Save
                        String title=app.shortcutTitles[pendingIconIndex];
                        String uri=app.shortcutUris[pendingIconIndex];
                        // Action 5 marks the slot as a shortcut. Saving all three indexed prefs
                        // keeps the action, title and URI in step under the same slot index.
                        app.iconActions[pendingIconIndex] = 5;
                        app.saveIndexedPref("IconAction", pendingIconIndex);
                        app.saveIndexedPref("ShortcutTitle", pendingIconIndex);
                        app.saveIndexedPref("ShortcutUri", pendingIconIndex);
                        // サマリーの更新
                        updateIconActionSummary(pendingPrefKey, pendingIconIndex);
                    }else{
                        // キャンセル
                        setListPreferenceValue(pendingPrefKey, pendingIconIndex);
                    }
                    break;
            }
        }
        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Set after super.onCreate, which is where the library calls onCreatePreferences; that
            // method does not touch app, while every later callback here reads it.
            app = (MyApplication)requireActivity().getApplication();
        }
        /**
         * 設定画面をリソースから作成し、クリックイベントの受け取りを登録する
         */
        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            String tagstr="Fragment-";
            if(rootKey == null){
                tagstr += "Root";
            }else{
                tagstr += rootKey;
            }

            //　設定画面を作成
            // Load the main_preferences from an XML resource
            PreferenceManager preferenceManager=getPreferenceManager();
            // The whole preference_main XML is inflated for every screen, root or nested; a nested
            // screen is then picked out of that tree by key.
            if(preferenceManager!=null){
                PreferenceScreen preferenceScreen =
                        preferenceManager.inflateFromResource(requireContext(), R.xml.preference_main, null);

                Preference temp = preferenceScreen;
                // rootKey is null for the root; otherwise it is the key put in the Bundle by
                // onPreferenceStartScreen, e.g. "preference_iconact".
                if(rootKey != null){
                    // If rootKey names anything other than a PreferenceScreen, the method throws
                    // IllegalArgumentException before screenKey is stored.
                    temp = preferenceScreen.findPreference(rootKey);
                    if(!(temp instanceof PreferenceScreen)){
                        throw new IllegalArgumentException(
                                "Preference object with key " + rootKey + " is not a PreferenceScreen");
                    }
                }
                setPreferenceScreen((PreferenceScreen) temp);
                //　保存
                screenKey = rootKey;
                // The root screen registers this fragment as click listener on its five action
                // items and returns. Objects.requireNonNull turns a key missing from the XML into
                // a NullPointerException at creation rather than at click time.
                if(screenKey == null){
                    Preference prefBilling = findPreference("preference_dev_billing_activity");
                    Objects.requireNonNull(prefBilling).setOnPreferenceClickListener(this);
                    Preference prefRewardAd = findPreference("preference_dev_rewardad");
                    Objects.requireNonNull(prefRewardAd).setOnPreferenceClickListener(this);
                    Preference prefExport = findPreference("preference_export");
                    Objects.requireNonNull(prefExport).setOnPreferenceClickListener(this);
                    Preference prefImport = findPreference("preference_import");
                    Objects.requireNonNull(prefImport).setOnPreferenceClickListener(this);
                    Preference prefStart = findPreference("preference_start");
                    Objects.requireNonNull(prefStart).setOnPreferenceClickListener(this);
                    return;
                }
                // 各項目のクリックイベントを登録
                switch(screenKey){
                    case "preference_waiticon":
                        // Eleven icons with keys stepping by 10: the multiplication runs before
                        // the string join, so index 0 gives "preference_waiticon10" and index 10
                        // gives "preference_waiticon110", matching the cases in onPreferenceClick.
                        for(int index = 0 ; index < 11 ; index ++) {
                            Preference prefWaitIcon = findPreference("preference_waiticon" + (index + 1) * 10);
                            Objects.requireNonNull(prefWaitIcon).setOnPreferenceClickListener(this);
                        }
                        break;
                    case "preference_appsupport":
                        // Support links and the other-app entries all route their clicks through
                        // onPreferenceClick.
                        Preference prefDebugMail = findPreference("preference_debugmail");
                        Objects.requireNonNull(prefDebugMail).setOnPreferenceClickListener(this);
                        Preference prefMail = findPreference("preference_mail");
                        Objects.requireNonNull(prefMail).setOnPreferenceClickListener(this);
                        Preference prefPrivacyPolicy = findPreference("preference_privacypolicy");
                        Objects.requireNonNull(prefPrivacyPolicy).setOnPreferenceClickListener(this);
                        Preference prefHomepage = findPreference("preference_homepage");
                        Objects.requireNonNull(prefHomepage).setOnPreferenceClickListener(this);
                        Preference prefTwitter = findPreference("preference_twitter");
                        Objects.requireNonNull(prefTwitter).setOnPreferenceClickListener(this);

                        //
                        Preference prefAppAClock = findPreference("preference_app_aclock");
                        Objects.requireNonNull(prefAppAClock).setOnPreferenceClickListener(this);
                        Preference prefAppYonDene = findPreference("preference_app_yondene");
                        Objects.requireNonNull(prefAppYonDene).setOnPreferenceClickListener(this);
                        Preference prefAppOhosPlus = findPreference("preference_app_ohosplus");
                        Objects.requireNonNull(prefAppOhosPlus).setOnPreferenceClickListener(this);
                        Preference prefAppAmabie = findPreference("preference_app_amabie");
                        Objects.requireNonNull(prefAppAmabie).setOnPreferenceClickListener(this);
                        break;
                    case "preference_advanced":
                        Preference prefAdPerm = findPreference("preference_advanced_perm_kick");
                        Objects.requireNonNull(prefAdPerm).setOnPreferenceClickListener(this);
                        break;
                    case "preference_picmovesw_icon":
                        Preference prefMovSw1= findPreference("preference_picmovesw_icon1");
                        Objects.requireNonNull(prefMovSw1).setOnPreferenceClickListener(this);
                        Preference prefMovSw2= findPreference("preference_picmovesw_icon2");
                        Objects.requireNonNull(prefMovSw2).setOnPreferenceClickListener(this);
                        break;
                    case "preference_iconact":
                        Preference prefIconActDef= findPreference("preference_iconact_default");
                        Objects.requireNonNull(prefIconActDef).setOnPreferenceClickListener(this);
                        Preference prefMemPush = findPreference("preference_iconact_memorypush");
                        Objects.requireNonNull(prefMemPush).setOnPreferenceClickListener(this);
                        break;
                    case "preference_iconact_memorypush":
                        Preference prefMemPushDel= findPreference("preference_iconact_memorypush_del");
                        Objects.requireNonNull(prefMemPushDel).setOnPreferenceClickListener(this);
                        Preference prefMemPushAll = findPreference("preference_iconact_memorypush_allselect");
                        Objects.requireNonNull(prefMemPushAll).setOnPreferenceClickListener(this);
                        break;
                    // Other sub-screens register no click listeners here. Their widget values are
                    // set in onStart, and their changes reach prefChangeListener while it is
                    // registered between onResume and onPause.
                    default:
                        break;
                }
            }else{
                throw new RuntimeException("This should be called after super.onCreate.");
            }
        }
        /**
         * 設定値とログを添えて不具合報告メールを作成する
         */
        public final void sendDebugMail(boolean withLog) {
            // withLog true builds a one-line dump of MyApplication fields, then appends the label,
            // the last package and the event log; false sends just "No Data". The mail goes out
            // through ACTION_SENDTO with an empty mailto: URI, so only mail handlers match, and
            // the address comes from EXTRA_EMAIL.
            String body;
            if (withLog) {
                StringBuilder builder = new StringBuilder();
                ArrayList pushList = app.memoryPushes;
                // summary is the same StringBuilder as builder. The short tags (ic, qs, dbl, sw …)
                // label groups of values, and pushList.toString() prints each memory-push record
                // through its own toString.
                StringBuilder summary = builder.append("( PermissionResult=" + app.captureState
                        + ", PermissionLog=" + app.captureMode
                        + ", PermissionManual=" + app.permDialogBeforeAppRunFlag
                        + ", DisplaySizeX=" + app.screenWidth + ", DisplaySizeY=" + app.screenHeight
                        + ", DisplayDpi=" + app.screenDensityDpi
                        + ", HwSizeX=" + app.displayWidth + ", HwSizeY=" + app.displayHeight
                        + ", NaviSizeX=" + app.displayWidthDiff + ", NaviSizeY=" + app.displayHeightDiff
                        + ", NaviPortrait=" + app.portrait + ", Service=" + app.projectionStarted
                        + " --- , Pair=" + app.pairMode + ", Left=" + app.leftMode
                        + ", ic=" + app.iconIndex + "," + app.iconSquareRGB + "," + app.iconSquareRGBGradientEnd
                        + "," + app.iconSquareRGBGradientFlag + "," + app.iconRateIndexX + "," + app.iconRateIndexY
                        + "," + app.iconAlphaIndex + "," + app.iconTempHideAnim + "," + app.iconHideTime
                        + "," + app.iconHide + "," + app.iconPaddingSave
                        + ", Y-Pad=" + app.iconPaddingY + ", Y-PadPair=" + app.iconPaddingYPair
                        + ", qs=" + app.swipeSizeModeIndex + "," + app.swipeHeightIndex + "," + app.swipeWidthIndex
                        + "," + app.swipeSaveY + "," + app.swipeSaveX
                        + ", fs=" + app.followSwipeCenter
                        + ", dbl=" + app.iconActDblTapTimeIndex + "," + app.iconActLongTapTimeIndex
                        + "," + app.iconSensitiveIndex + "," + app.iconActVibration + "," + app.iconActVibrationTimeIndex
                        + ", dlg-hi=" + app.hideDlg
                        + ", sw=" + app.ohomPicMove + "," + app.ohomPicMoveSwRelativeX + "," + app.ohomPicMoveSwRelativeY
                        + "," + app.ohomPicMoveSwSizeIndex + "," + app.ohomPicMoveSwBeginModeIndex + "," + app.ohomPicMoveSwIconIndex
                        + ", fl=" + app.ohomFlickSensitiveIndex + ", scT=" + app.scrshotIconHideTimeIndex
                        + ", notP=" + app.notPortraitDisable + ", notM=" + app.notMoveIcon
                        + ", dlg=" + app.useAccessibilityServiceApi + "," + app.permFirstDialog
                        + "," + app.toAndroidQDialog + "," + app.conflictWithRecorderDialog
                        + ", ad-fg=" + app.foregroundServiceForce + ", ad-st=" + app.singleThreadForce
                        + ", ad-sw=" + app.ohomPicMoveInVisible
                        + ", ad-stap=" + app.singleTapTimeIndex + "," + app.singleTapShiftIndex
                        + ", ad-de=" + app.addDebugEvent
                        + ", dlg-stm=" + app.startupMovieDialog + ", dlg-r=" + app.reView + ", dlg-ds=" + app.devSupDlg
                        + ", mt=" + pushList.size() + ", mpd=" + pushList.toString()
                        + ", rh/sh/dh=" + app.rhData + ", " + app.shData + ", " + app.dhData
                        + ", " + app.openedInfoFlags + " )")
                        .append(app.label).append(app.lastPackage)
                        .append(app.addDebugEvent ? "\nevent" : "\nevent off");
                // Event lines are appended after a "\n###\n" separator. Any exception in the loop,
                // such as a non-String element failing the cast, leaves the text as "error", and
                // the mail is still sent.
                LinkedList eventLog = app.debugEvents;
                String eventText = "error";
                try {
                    StringBuilder logBuilder = new StringBuilder();
                    logBuilder.append("\n###\n");
                    for (int index = 0; index < eventLog.size(); index++) {
                        logBuilder.append((String) eventLog.get(index));
                        logBuilder.append("\n");
                    }
                    eventText = logBuilder.toString();
                } catch (Exception e) {
                    // 取得に失敗した場合は "error" のまま
                }
                body = summary.append(eventText).toString();
            } else {
                body = "No Data";
            }
            Intent i = new Intent(Intent.ACTION_SENDTO);
            i.setData(Uri.parse("mailto:"));
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.app_mail)});
            i.putExtra(Intent.EXTRA_SUBJECT,
                    getString(R.string.actmain_confappname) + " " + getString(R.string.actmain_confver) + " :problem");
            // The body is framed by two fixed strings, and the subject gets " :problem" appended,
            // so these mails differ from the plain contact mail under preference_mail.
            i.putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.actmain_confdebugmail_text) + body + getString(R.string.actmain_confdebugmail_text_end));
            startActivity(i);
        }
        /**
         * アイコン動作のリストで選択された値を反映する
         */
        public final void applyIconActionSelection(SharedPreferences preferences, String key, int index) {
            // The list stores its value as a string, so it is parsed, and a missing key gives "0".
            // Worked case: "15" with the benefit active and no memory pushes shows the dlg5 notice
            // yet still saves 15. "15" without the benefit shows the dlg4 offer and returns with
            // iconActions untouched.
            int selected = Integer.parseInt(preferences.getString(key, "0"));
            // Any value except 5 is applied directly. 5 means a shortcut and needs the two-step
            // picker below before anything is saved.
            if (selected != 5) {
                if (selected == 15) {
                    if (!app.isBenefitActive()) {
                        // 特典が無効なのでリワード広告の案内を表示
                        showConfirmDialog(
                                R.string.actmain_conficonact_dlg4,
                                R.string.actmain_conficonact_dlg4_title,
                                R.string.actmain_rewardad_common_dlg_show,
                                new ConfirmResetListener(this),
                                R.string.actmain_conficonact_dlg_btn2);
                        return;
                    }
                    // An empty memoryPushes list only triggers a notice without a cancel button
                    // (-1); the selection is still stored.
                    if (app.memoryPushes.size() == 0) {
                        showConfirmDialog(
                                R.string.actmain_conficonact_dlg5,
                                R.string.actmain_conficonact_dlg5_title,
                                R.string.actmain_conficonact_dlg_btn1,
                                null,
                                -1);
                    }
                }
                app.iconActions[index] = selected;
                app.saveIndexedPref("IconAction", index);
                // Values 1 and 6 get an extra notice after saving.
                if (selected == 1 || selected == 6) {
                    showConfirmDialog(
                            R.string.actmain_conficonact_dlg1,
                            R.string.actmain_conficonact_dlg1_title,
                            R.string.actmain_conficonact_dlg_btn1,
                            null,
                            -1);
                }
                // Re-setting the list from iconActions through the gesture maps keeps the list
                // position and the stored action code in line, and the summary then reads the
                // updated entry.
                setListPreferenceValue(key, index);
                updateIconActionSummary(key, index);
                return;
            }
            // ショートカットの選択画面を起動
            pendingIconIndex = index;
            pendingPrefKey = key;
            Intent i = new Intent(Intent.ACTION_PICK_ACTIVITY);
            i.putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT));
            i.putExtra(Intent.EXTRA_TITLE, getString(R.string.actmain_conficonact_dlg2_title));
            startActivityForResult(i, 1);
        }
        /**
         * グラデーション終端色を更新して保存
         */
        public final void updateGradientEndColor() {
            // With iconSquareRGBGradientFlag off, the end color is the start color unchanged; with
            // it on, a masked copy is stored. savePref then writes the result under
            // "IconSquareRGBGradientEnd".
            app.iconSquareRGBGradientEnd = app.iconSquareRGBGradientFlag ? app.iconSquareRGB & 0x8ffffff : app.iconSquareRGB;
            app.savePref("IconSquareRGBGradientEnd");
        }
        public final void updateIconActionSummary(String key, int index) {
            // Non-shortcut slots show the list's current entry; shortcut slots (action 5) append
            // the saved title, e.g. entry "X" and title "Y" give "X : Y". getEntry reads the
            // list's current value, so setListPreferenceValue runs first in
            // applyIconActionSelection and onStart.
            if (app.iconActions[index] != 5) {
                Objects.requireNonNull((Preference) findPreference(key)).setSummary(
                        ((ListPreference)Objects.requireNonNull(findPreference(key))).getEntry()
                );
            } else {
                Objects.requireNonNull((Preference) findPreference(key)).setSummary(
                        ((ListPreference)Objects.requireNonNull(findPreference(key))).getEntry() + " : " + app.shortcutTitles[index]
                );
            }
        }
        /**
         * 全てのアイコン動作リストのサマリーを描画
         */
        public final void updateAllIconActionSummaries() {
            // Slots 0 to 14 are swipe, up, down, out and single tap, then the same five for double
            // and long taps. These indices address iconActions and shortcutTitles.
            updateIconActionSummary("preference_list_iconact_swipe", 0);
            updateIconActionSummary("preference_list_iconact_up", 1);
            updateIconActionSummary("preference_list_iconact_down", 2);
            updateIconActionSummary("preference_list_iconact_out", 3);
            updateIconActionSummary("preference_list_iconact_sgltap", 4);
            updateIconActionSummary("preference_list_iconact_dbl_swipe", 5);
            updateIconActionSummary("preference_list_iconact_dbl_up", 6);
            updateIconActionSummary("preference_list_iconact_dbl_down", 7);
            updateIconActionSummary("preference_list_iconact_dbl_out", 8);
            updateIconActionSummary("preference_list_iconact_dbltap", 9);
            updateIconActionSummary("preference_list_iconact_long_swipe", 10);
            updateIconActionSummary("preference_list_iconact_long_up", 11);
            updateIconActionSummary("preference_list_iconact_long_down", 12);
            updateIconActionSummary("preference_list_iconact_long_out", 13);
            updateIconActionSummary("preference_list_iconact_longtap", 14);
        }
        public final void updateAllIconActionLists() {
            // Same key-to-slot table as updateAllIconActionSummaries. It pushes each stored action
            // into its list before the summaries read getEntry.
            setListPreferenceValue("preference_list_iconact_swipe", 0);
            setListPreferenceValue("preference_list_iconact_up", 1);
            setListPreferenceValue("preference_list_iconact_down", 2);
            setListPreferenceValue("preference_list_iconact_out", 3);
            setListPreferenceValue("preference_list_iconact_sgltap", 4);
            setListPreferenceValue("preference_list_iconact_dbl_swipe", 5);
            setListPreferenceValue("preference_list_iconact_dbl_up", 6);
            setListPreferenceValue("preference_list_iconact_dbl_down", 7);
            setListPreferenceValue("preference_list_iconact_dbl_out", 8);
            setListPreferenceValue("preference_list_iconact_dbltap", 9);
            setListPreferenceValue("preference_list_iconact_long_swipe", 10);
            setListPreferenceValue("preference_list_iconact_long_up", 11);
            setListPreferenceValue("preference_list_iconact_long_down", 12);
            setListPreferenceValue("preference_list_iconact_long_out", 13);
            setListPreferenceValue("preference_list_iconact_longtap", 14);

        }
        public final void setListPreferenceValue(String key, int index) {
            // Gesture-type lists and tap-type lists have different entry sets, so the action code
            // is translated through gestureMapA or gestureMapB into a list position. E.g. slot 4
            // with action 2 moves the single-tap list to gestureMapB[2]. A key matching neither
            // group is ignored.
            switch(key){
                case "preference_list_iconact_swipe":
                case "preference_list_iconact_up":
                case "preference_list_iconact_down":
                case "preference_list_iconact_dbl_swipe":
                case "preference_list_iconact_dbl_down":
                case "preference_list_iconact_dbl_out":
                case "preference_list_iconact_dbl_up":
                case "preference_list_iconact_long_down":
                case "preference_list_iconact_long_swipe":
                case "preference_list_iconact_long_up":
                case "preference_list_iconact_out":
                case "preference_list_iconact_long_out":
                    //ジェスチャーリスト
                    ((ListPreference) Objects.requireNonNull(findPreference(key)))
                            .setValueIndex(app.gestureMapA[app.iconActions[index]]);
                    break;
                case "preference_list_iconact_sgltap":
                case "preference_list_iconact_dbltap":
                case "preference_list_iconact_longtap":
                    //タップリスト
                    ((ListPreference) Objects.requireNonNull(findPreference(key)))
                            .setValueIndex(app.gestureMapB[app.iconActions[index]]);
                    break;
            }
        }
        @Override
        public final boolean onPreferenceClick(Preference preference) {
            Intent i;
            // Returning false at the end lets the library continue its normal click handling,
            // which includes opening a nested screen when the item is one.
            String prefKey = preference.getKey();
            switch(prefKey){
                default:
                    // NONE
                    break;
                // Waiting-icon keys map to iconIndex (n / 10) − 1, e.g. preference_waiticon70 → 6.
                // Each pick is saved and then broadcast as "IconIndex" so other parts of the app
                // can reload it.
                case "preference_waiticon10":
                    app.iconIndex = 0;
                    app.savePref("IconIndex");
                    ((MainActivity) requireActivity()).sendConfigChangeBroadcast("IconIndex");
                    break;
                case "preference_waiticon20":
                    app.iconIndex = 1;
                    app.savePref("IconIndex");
                    ((MainActivity) requireActivity()).sendConfigChangeBroadcast("IconIndex");
                    break;
                case "preference_waiticon30":
                    app.iconIndex = 2;
                    app.savePref("IconIndex");
                    ((MainActivity) requireActivity()).sendConfigChangeBroadcast("IconIndex");
                    break;
                case "preference_waiticon40":
                    app.iconIndex = 3;
                    app.savePref("IconIndex");
                    ((MainActivity) requireActivity()).sendConfigChangeBroadcast("IconIndex");
                    break;
                case "preference_waiticon50":
                    app.iconIndex = 4;
                    app.savePref("IconIndex");
                    ((MainActivity) requireActivity()).sendConfigChangeBroadcast("IconIndex");
                    break;
                case "preference_waiticon60":
                    app.iconIndex = 5;
                    app.savePref("IconIndex");
                    ((MainActivity) requireActivity()).sendConfigChangeBroadcast("IconIndex");
                    break;
                case "preference_waiticon70":
                    app.iconIndex = 6;
                    app.savePref("IconIndex");
                    ((MainActivity) requireActivity()).sendConfigChangeBroadcast("IconIndex");
                    break;
                case "preference_waiticon80":
                    app.iconIndex = 7;
                    app.savePref("IconIndex");
                    ((MainActivity) requireActivity()).sendConfigChangeBroadcast("IconIndex");
                    break;
                // Icon 8 is the only waiting icon gated by isBenefitActive. Without the benefit,
                // the dialog offers the reward ad and iconIndex stays unchanged.
                case "preference_waiticon90":
                    // Check Reward Ad
                    if(!app.isBenefitActive()){
                        // 特典が無効なのでリワード広告の案内を表示
                        showConfirmDialog(
                                R.string.actmain_conficonact_dlg4,
                                R.string.actmain_conficonact_dlg4_title,
                                R.string.actmain_rewardad_common_dlg_show,
                                new ActionDialogOkClickListener(this),
                                R.string.actmain_conficonact_dlg_btn2);
                        break;
                    }
                    app.iconIndex = 8;
                    app.savePref("IconIndex");
                    ((MainActivity) requireActivity()).sendConfigChangeBroadcast("IconIndex");
                    break;
                case "preference_waiticon100":
                    app.iconIndex = 9;
                    app.savePref("IconIndex");
                    ((MainActivity) requireActivity()).sendConfigChangeBroadcast("IconIndex");
                    break;
                case "preference_waiticon110":
                    app.iconIndex = 10;
                    app.savePref("IconIndex");
                    ((MainActivity) requireActivity()).sendConfigChangeBroadcast("IconIndex");
                    break;
                case "preference_debugmail":
                    ((MainActivity) requireActivity()).sendConfigChangeBroadcast("DebugLogCollection");
                    // 情報収集の同意を確認するダイアログを表示
                    AlertDialog.Builder dlgmail = new AlertDialog.Builder(requireActivity());
                    // The "DebugLogCollection" broadcast has already gone out before this consent
                    // dialog appears, whichever button is then chosen.
                    dlgmail.setMessage(getString(R.string.actmain_confdebugmail_dlg_text));
                    dlgmail.setTitle(getString(R.string.actmain_confdebugmail_dlg_title));
                    dlgmail.setIcon(R.drawable.icon_round);
                    dlgmail.setPositiveButton(
                            getString(R.string.actmain_confdebugmail_dlg_ok),
                            new EnableOptionClickListener(this)
                    );
                    dlgmail.setNegativeButton(
                            getString(R.string.actmain_confdebugmail_dlg_ng),
                            new DisableOptionClickListener(this)
                    );
                    dlgmail.show();
                    break;
                case "preference_picmovesw_icon1":
                    // アイコンアニメーション設定
                    app.ohomPicMoveSwIconIndex = 0;
                    // The animation icon choice is saved with no config-change broadcast, unlike
                    // the waiting-icon picks.
                    app.savePref("OhomPicMoveSwIconIndex");
                    break;
                case "preference_picmovesw_icon2":
                    // アイコンアニメーション設定
                    app.ohomPicMoveSwIconIndex = 1;
                    app.savePref("OhomPicMoveSwIconIndex");
                    break;
                // Removal is confirmed first; RemoveMemoryPushListener receives this fragment.
                case "preference_iconact_memorypush_del":
                    // 長押し削除選択
                    showConfirmDialog(
                            R.string.actmain_conficonact_dlg6,
                            R.string.actmain_conficonact_dlg6_title,
                            R.string.actmain_conficonact_dlg_btn1,
                            new RemoveMemoryPushListener(this),
                            R.string.actmain_conficonact_dlg_btn2);
                    break;
                case "preference_iconact_memorypush_allselect":
                    // すべて選択
                    rebuildMemoryPushList();
                    for (int j = 0; j < app.memoryPushes.size(); j++) {
                        CheckBoxPreference tempChk = findPreference("preference_iconact_memorypush_" + String.format(Locale.US, "%02d", j));
                        if (tempChk != null)
                            tempChk.setChecked(true);
                    }
                    break;
                case "preference_app_aclock":
                    // アラームクロックに飛ばす
                    i  = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(getString(R.string.actmain_confotherapps_aclock_url)));
                    startActivity(i);
                    break;
                case "preference_app_yondene":
                    // ヨンデネに飛ばす
                    i  = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(getString(R.string.actmain_confotherapps_yondene_url)));
                    startActivity(i);
                    break;
                case "preference_app_ohosplus":
                    // おホスプラスに飛ばす
                    i  = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(getString(R.string.actmain_confotherapps_ohosplus_url)));
                    startActivity(i);
                    break;
                case "preference_app_amabie":
                    // アマビエに飛ばす
                    i  = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(getString(R.string.actmain_confotherapps_amabie_url)));
                    startActivity(i);
                    break;
                case "preference_start":
                    // With useAccessibilityServiceApi on, a multi-part explanation is shown first,
                    // its three buttons carrying MainDialogClickListener numbers 2, 1 and 0.
                    // Otherwise the activity goes straight to showAccessibilityOrStartDialog.
                    MainActivity act=(MainActivity)requireActivity();
                    if(act.myApplication.useAccessibilityServiceApi) {
                        // アクセシビリティAPIの実装確認ダイアログを表示する
                        AlertDialog.Builder dlgAsStart = new AlertDialog.Builder(act);
                        dlgAsStart.setMessage(act.getString(R.string.actperm_dlg_use_asapi_text0_1) +
                                act.getString(R.string.actperm_dlg_use_asapi_text0_2) +
                                act.getString(R.string.actperm_dlg_use_asapi_text0_3) +
                                act.getString(R.string.actperm_dlg_use_asapi_text1_1) +
                                act.getString(R.string.actperm_dlg_use_asapi_text1_2) +
                                act.getString(R.string.actperm_dlg_use_asapi_text2_1) +
                                act.getString(R.string.actperm_dlg_use_asapi_text2_2) +
                                act.getString(R.string.actperm_dlg_use_asapi_text2_3) +
                                act.getString(R.string.actperm_dlg_use_asapi_text3_1) +
                                act.getString(R.string.actperm_dlg_use_asapi_text3_2));
                        dlgAsStart.setTitle(act.getString(R.string.actperm_dlg_use_asapi_title));
                        dlgAsStart.setIcon(R.drawable.icon_round);
                        dlgAsStart.setPositiveButton(act.getString(R.string.actperm_dlg_use_asapi_btn), new MainDialogClickListener(act, 2));
                        dlgAsStart.setNegativeButton(act.getString(R.string.actperm_dlg_use_asapi_btn2), new MainDialogClickListener(act, 1));
                        // キャンセル
                        dlgAsStart.setNeutralButton(act.getString(R.string.actperm_dlg_use_asapi_cancel),
                                new MainDialogClickListener(act, 0));
                        dlgAsStart.show();

                    }else {
                        act.showAccessibilityOrStartDialog();
                    }
                    break;
                case "preference_export":
                    // Export Config
                    showConfirmDialog(
                            R.string.actmain_confexport_dlg_message,
                            R.string.actmain_confexport,
                            R.string.actmain_confexport_dlg_ok,
                            new ExportConfigListener(this),
                            R.string.actmain_confexport_dlg_cancel);
                    break;
                case "preference_import":
                    // The EditText is created in code and passed to ImportConfigListener together
                    // with this fragment. Cancel has a null listener, so it only closes the
                    // dialog.
                    final EditText importEdt = new EditText(requireActivity());
                    importEdt.setMinLines(6);
                    importEdt.setMaxLines(10);
                    importEdt.setHint(getString(R.string.actmain_confimport_dlg_hint));
                    // 16 dp of side padding converted with the screen density; e.g. density 2.625
                    // gives (int) 42.0 = 42 pixels.
                    int padding = (int) ((requireActivity().getResources().getDisplayMetrics().density) * 16);
                    LinearLayout parent = new LinearLayout(requireActivity());
                    parent.setOrientation(LinearLayout.VERTICAL);
                    parent.setPadding(padding, 0, padding, 0);
                    parent.addView(importEdt);
                    AlertDialog.Builder dlg = new AlertDialog.Builder(requireActivity());
                    dlg.setMessage(getString(R.string.actmain_confimport_dlg_message));
                    dlg.setTitle(getString(R.string.actmain_confimport));
                    dlg.setIcon(R.drawable.icon_round);
                    dlg.setView(parent);
                    dlg.setPositiveButton(
                            getString(R.string.actmain_confimport_dlg_ok),
                            new ImportConfigListener(this,importEdt)
                    );
                    dlg.setNegativeButton(
                            getString(R.string.actmain_confimport_dlg_cancel),
                            null
                    );
                    dlg.show();
                    break;
                case "preference_homepage":
                    // HomePage
                    i=new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.actmain_dlg_version_homepage)));
                    startActivity(i);
                    break;
                case "preference_privacypolicy":
                    // Privacy Policy
                    i=new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.actmain_dlg_version_privacypolicy)));
                    startActivity(i);
                    break;
                case "preference_twitter":
                    // Twitter
                    i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.actmain_dlg_version_twitter)));
                    startActivity(i);
                    break;
                case "preference_mail":
                    // Send Mail
                    i  =new Intent(Intent.ACTION_SENDTO);
                    i.setData(Uri.parse("mailto:"));
                    i.putExtra(Intent.EXTRA_EMAIL,new String[]{getString(R.string.app_mail)});
                    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.actmain_confappname) + " " + getString(R.string.actmain_confver));
                    startActivity(i);
                    break;
                case "preference_iconact_default":
                    // アイコン動作を初期設定に戻す
                    AlertDialog.Builder defDailog = new AlertDialog.Builder(requireActivity());
                    defDailog.setMessage(getString(R.string.actmain_conficonact_dlg3));
                    defDailog.setTitle(getString(R.string.actmain_conficonact_dlg3_title));
                    defDailog.setIcon(R.drawable.icon_round);
                    defDailog.setPositiveButton(
                            getString(R.string.actmain_conficonact_dlg_btn1),
                            new RevertIconActionsClickListener(this)
                    );
                    defDailog.setNegativeButton(
                            getString(R.string.actmain_conficonact_dlg_btn2),
                            null
                    );
                    defDailog.show();
                    break;
                case "preference_advanced_perm_kick":
                    // immediately start
                    Intent intent = new Intent(requireActivity().getApplication(), PermissionActivity.class);
                    // Add the FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TOP
                    int flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP;
                    // CLEAR_TOP clears anything above an existing PermissionActivity in its task
                    // rather than piling a second copy on top. "PermActIntent" 4 marks this launch
                    // apart from the 8 used in onStart.
                    intent.addFlags(flags);
                    intent.putExtra("PermActIntent", 4);
                    startActivity(intent);
                    break;
                case "preference_dev_billing_activity":
                    startActivity(new Intent(requireContext(), BillingActivity.class));
                    break;
                case "preference_dev_rewardad":
                    // Menu for Reward Ad
                    app.touchGestureHandler.showRewardAdStartDialog((AppCompatActivity) requireActivity());
                    break;
            }

            return false;
        }
        /**
         * Rebuild MEM PUSH LIST
         */
        public final void rebuildMemoryPushList() {
            // Clears and repopulates the checkbox list from app.memoryPushes. Removal probes the
            // fixed keys _00 to _19, and the category title then shows the current count against
            // 20 through the datalist format string.
            PreferenceCategory category = findPreference("preference_iconact_memorypush_cat");
            Objects.requireNonNull(category);

            // 既存のチェックボックスを全て削除
            for (int index = 0; index < 20; index++) {
                // %02d with Locale.US keeps keys as two ASCII digits on every locale, e.g. 7 →
                // "_07".
                CheckBoxPreference checkBox = findPreference("preference_iconact_memorypush_" + String.format(Locale.US, "%02d", index));
                if (checkBox != null) category.removePreference(checkBox);
            }

            PackageManager manager= requireActivity().getPackageManager();
            // 現存においてループ実行
            for(int ps = 0; ps < app.memoryPushes.size(); ps++) {
                // 新しく作成
                CheckBoxPreference newcb = new CheckBoxPreference(requireActivity(), null);
                // 表示名
                String title = ((MemoryPushRecord) app.memoryPushes.get(ps)).packageName;
                if (!TextUtils.equals(title, newcb.getTitle())) {
                    newcb.setTitle(title);
                }
                // キー
                newcb.setKey("preference_iconact_memorypush_" + String.format(Locale.US, "%02d", ps));
                // アイコン
                try {
                    // A package that cannot be found raises NameNotFoundException, and the row is
                    // simply left without an icon.
                    Drawable icon = manager.getApplicationIcon(((MemoryPushRecord) app.memoryPushes.get(ps)).packageName);
                    if (newcb.getIcon() != icon) {
                        newcb.setIcon(icon);
                    }
                }catch (PackageManager.NameNotFoundException pna){
                    pna.toString();
                }
                // Once attached, a checkbox may load a persisted value under its key. Setting
                // false afterwards makes every rebuilt row start unchecked, including after
                // "select all".
                category.addPreference(newcb);
                // Not Checked.
                newcb.setChecked(false);
            }
            String dataList = getResources().getString(R.string.actmain_conficonact_memorypush_datalist,
                    app.memoryPushes.size(), 20);
            // The title is set only when the formatted text differs from the current one.
            if (!TextUtils.equals(dataList, category.getTitle())) {
                category.setTitle(dataList);
            }
        }
        /**
        * 確認ダイアログを表示する。cancelCaptionが-1ならキャンセルボタンなし
        */
        public final void showConfirmDialog(int message, int title, int okCaption,
                                           DialogInterface.OnClickListener onOk, int cancelCaption){
            // Builds a dialog from string resource ids. onOk may be null, in which case OK just
            // closes the dialog, and cancelCaption −1 omits the negative button, as in the
            // memory-push notice called with (…, null, −1).
            AlertDialog.Builder dialog = new AlertDialog.Builder(requireActivity());
            dialog.setMessage(getString(message));
            dialog.setTitle(getString(title));
            dialog.setIcon(R.drawable.icon_round);
            dialog.setPositiveButton(getString(okCaption), onOk);
            if (cancelCaption != -1)
                dialog.setNegativeButton(getString(cancelCaption), null);
            dialog.show();
        }

        @Override
        public final void onPause(){
            // Unregistering here and registering in onResume means preference changes are heard
            // only while this screen is in front. SharedPreferences keeps listeners weakly, so the
            // final field is what keeps the listener alive for the fragment's lifetime.
            super.onPause();
            // for Prevent Resource Leak
            PreferenceManager manager=getPreferenceScreen().getPreferenceManager();
            (manager != null ? manager.getSharedPreferences() : null).unregisterOnSharedPreferenceChangeListener(prefChangeListener);
        }

        @Override
        public final void onResume(){
            super.onResume();
            // PreferenceChangeListenerに渡す
            PreferenceManager manager=getPreferenceScreen().getPreferenceManager();
            (manager != null ? manager.getSharedPreferences() : null).registerOnSharedPreferenceChangeListener(prefChangeListener);
        }
        /**
         * 各種Preferenceの表示値とサマリーを設定に合わせて更新する
         */
        @Override
        public final void onStart(){
            // The root screen colors the action bar, may launch PermissionActivity, sets item
            // visibility and returns. A nested screen instead reloads its widgets from
            // MyApplication fields, so changes made elsewhere show up when it comes back.
            super.onStart();
            if (screenKey == null) {
                //　ActionBarの背景色
                ActionBar mainActionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
                Objects.requireNonNull(mainActionBar);
                mainActionBar.setBackgroundDrawable(
                        new ColorDrawable(ContextCompat.getColor(requireContext(), R.color.colorPrimary)));
                // 手動許可でない場合は許可画面を起動
                if (app.capturing && app.captureMode == 1) {
                    // PermissionActivity starts from here only when capturing is on, captureMode
                    // is 1 and permDialogBeforeAppRunFlag is false. Extra 8 distinguishes this
                    // launch from the manual one with 4.
                    if (!app.permDialogBeforeAppRunFlag) {
                        Intent intent = new Intent(requireActivity().getApplication(), PermissionActivity.class);
                        // Add the FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TOP
                        int flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP;
                        intent.addFlags(flags);
                        intent.putExtra("PermActIntent", 8);
                        startActivity(intent);
                    }
                }
                Objects.requireNonNull((Preference) findPreference("preference_dev_rewardad")).setVisible(true);
                Objects.requireNonNull((Preference) findPreference("preference_dev_rewardad")).setVisible(true);
                Objects.requireNonNull((Preference) findPreference("preference_dev_billing_activity")).setVisible(true);
                Objects.requireNonNull((Preference) findPreference("preference_export")).setVisible(true);
                Objects.requireNonNull((Preference) findPreference("preference_import")).setVisible(false);
                return;
            }
            // 画面再開のタイミングで全ての設定項目を再設定しておく
            switch (screenKey) {
                case "preference_waiticon":
                    // 待機アイコンメニュー
                    Objects.requireNonNull((Preference) findPreference("preference_waiticon30")).setEnabled(false);
                    Objects.requireNonNull((Preference) findPreference("preference_waiticon40")).setEnabled(false);
                    Objects.requireNonNull((Preference) findPreference("preference_waiticon50")).setEnabled(false);
                    Objects.requireNonNull((Preference) findPreference("preference_waiticon80")).setEnabled(false);
                    Objects.requireNonNull((Preference) findPreference("preference_waiticon110")).setEnabled(false);
                    break;
                // Every seek bar on these screens gets setMax before setValue, because
                // SeekBarPreference clamps a value to its current max and the reverse order could
                // cut a stored index down. E.g. iconHideTime 45 survives only once max is 60.
                case "preference_picmoveswdetail":
                    // アイコンアニメーション設定
                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_seek_picmovesw_size"))).setMax(8);
                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_seek_picmovesw_size"))).setValue(app.ohomPicMoveSwSizeIndex);

                    ((ListPreference) Objects.requireNonNull(findPreference("preference_list_picmovesw_begin"))).setValueIndex(app.ohomPicMoveSwBeginModeIndex);
                    break;
                case "preference_iconact_memorypush":
                    // Rebuilt on every start so additions or removals made elsewhere show, with
                    // every row back to unchecked.
                    rebuildMemoryPushList();
                    break;
                case "preference_iconact":
                    // アイコン動作
                    // ジェスチャーリストの再構成
                    updateAllIconActionLists();
                    // Summaries come after the lists because they read getEntry from each list's
                    // current value.
                    updateAllIconActionSummaries();
                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_seek_iconsensitive"))).setMax(4);
                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_seek_iconsensitive"))).setValue(app.iconSensitiveIndex);

                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_iconact_dbltaptime"))).setMax(9);
                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_iconact_dbltaptime"))).setValue(app.iconActDblTapTimeIndex);

                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_iconact_longtaptime"))).setMax(7);
                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_iconact_longtaptime"))).setValue(app.iconActLongTapTimeIndex);

                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_seek_iconact_vibration_time"))).setMax(19);
                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_seek_iconact_vibration_time"))).setValue(app.iconActVibrationTimeIndex);

                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_seek_iconact_iconhide_time"))).setMax(60);
                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_seek_iconact_iconhide_time"))).setValue(app.iconHideTime);

                    ((SwitchPreferenceCompat) Objects.requireNonNull(findPreference("preference_iconact_vibration"))).setChecked(app.iconActVibration);
                    ((SwitchPreferenceCompat) Objects.requireNonNull(findPreference("preference_hidedlg"))).setChecked(app.hideDlg);
                    ((SwitchPreferenceCompat) Objects.requireNonNull(findPreference("preference_actmain_iconact_temphideanim"))).setChecked(app.iconTempHideAnim);
                    ((SwitchPreferenceCompat) Objects.requireNonNull(findPreference("preference_notmoveicon"))).setChecked(app.notMoveIcon);
                    break;
                case "preference_picmovesw_icon":
                    // アイコンアニメーション設定
                    Objects.requireNonNull((Preference) findPreference("preference_picmovesw_icon2")).setEnabled(false);
                    break;
                case "preference_appaction":
                    // アプリケーションの動作メニュー
                    ((SwitchPreferenceCompat) Objects.requireNonNull(findPreference("preference_pairchange"))).setChecked(app.pairMode);
                    ((SwitchPreferenceCompat) Objects.requireNonNull(findPreference("preference_lrchange"))).setChecked(app.leftMode);
                    ((SwitchPreferenceCompat) Objects.requireNonNull(findPreference("preference_notportrait"))).setChecked(app.notPortraitDisable);
                    ((SwitchPreferenceCompat) Objects.requireNonNull(findPreference("preference_iconpadding"))).setChecked(app.iconPaddingSave);
                    // 色指定関係
                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_seek_iconalpha"))).setMax(7);
                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_seek_iconalpha"))).setValue(app.iconAlphaIndex);

                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_seek_iconwidth"))).setMax(8);
                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_seek_iconwidth"))).setValue(app.iconRateIndexX);

                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_seek_iconheight"))).setMax(8);
                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_seek_iconheight"))).setValue(app.iconRateIndexY);

                    // フリックサイズ
                    Objects.requireNonNull((Preference) findPreference("preference_followswipedetail")).setEnabled(false);
                    // The follow-swipe sub-screen is always disabled here with the _v29 summary
                    // text, and left/right swap is greyed out whenever pairMode is on.
                    Objects.requireNonNull((Preference) findPreference("preference_followswipedetail")).setSummary(
                            getString(R.string.actmain_conffollowswipe_detail_summary_v29));
                    // ペアモードが有効なら左右切替は無効
                    Objects.requireNonNull((Preference) findPreference("preference_lrchange")).setEnabled(!app.pairMode);
                    break;
                case "preference_qswipedetail":
                    // スワイプの設定メニュー
                    Objects.requireNonNull(((ListPreference) findPreference("preference_list_qswipesizemode"))).setValueIndex(app.swipeSizeModeIndex);
                    Objects.requireNonNull(((ListPreference) findPreference("preference_list_qswipeheight"))).setValueIndex(app.swipeHeightIndex);
                    Objects.requireNonNull(((ListPreference) findPreference("preference_list_qswipewidth"))).setValueIndex(app.swipeWidthIndex);
                    // Size mode 0 allows free height and width. Any other mode disables both
                    // lists, which still show their stored positions.
                    if (app.swipeSizeModeIndex == 0) {
                        //　大きさを変えることができる
                        Objects.requireNonNull((ListPreference) findPreference("preference_list_qswipeheight")).setEnabled(true);
                        Objects.requireNonNull((ListPreference) findPreference("preference_list_qswipewidth")).setEnabled(true);
                    } else {
                        Objects.requireNonNull((ListPreference) findPreference("preference_list_qswipeheight")).setEnabled(false);
                        Objects.requireNonNull((ListPreference) findPreference("preference_list_qswipewidth")).setEnabled(false);
                    }
                    break;
                case "preference_followswipedetail":
                    ((SwitchPreferenceCompat) Objects.requireNonNull(findPreference("preference_followswipecenter"))).setChecked(app.followSwipeCenter);
                    break;
                // The packed iconSquareRGB is split across three bars. Shift binds tighter than &,
                // so 0x3366CC gives red 0x33 = 51, green 0x66 = 102 and blue 0xCC = 204.
                case "preference_waiticon90":
                    // RGB指定アイコンの色
                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_seek_icon90_r"))).setMax(255);
                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_seek_icon90_r"))).setValue(app.iconSquareRGB >> 16 & 0xff);
                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_seek_icon90_g"))).setMax(255);
                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_seek_icon90_g"))).setValue(app.iconSquareRGB >> 8 & 0xff);
                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_seek_icon90_b"))).setMax(255);
                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_seek_icon90_b"))).setValue(app.iconSquareRGB & 0xff);
                    ((SwitchPreferenceCompat) Objects.requireNonNull(findPreference("preference_icon90_gradient_on"))).setChecked(app.iconSquareRGBGradientFlag);
                    break;
                case "preference_advanced":
                    // 上級者設定
                    ((SwitchPreferenceCompat) Objects.requireNonNull(findPreference("preference_advanced_force"))).setChecked(app.foregroundServiceForce);
                    ((SwitchPreferenceCompat) Objects.requireNonNull(findPreference("preference_advanced_iconhide"))).setChecked(app.iconHide);
                    ((SwitchPreferenceCompat) Objects.requireNonNull(findPreference("preference_advanced_singlethread"))).setChecked(app.singleThreadForce);
                    ((SwitchPreferenceCompat) Objects.requireNonNull(findPreference("preference_advanced_ohomswinvisible"))).setChecked(app.ohomPicMoveInVisible);
                    ((SwitchPreferenceCompat) Objects.requireNonNull(findPreference("preference_advanced_adddebugevent"))).setChecked(app.addDebugEvent);
                    ((SwitchPreferenceCompat) Objects.requireNonNull(findPreference("preference_advanced_perm_manual"))).setChecked(app.permDialogBeforeAppRunFlag);
                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_seek_flick_sensitive"))).setMax(8);
                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_seek_flick_sensitive"))).setValue(app.ohomFlickSensitiveIndex);

                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_advanced_seek_scrshot_iconhide"))).setMax(6);
                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_advanced_seek_scrshot_iconhide"))).setValue(app.scrshotIconHideTimeIndex);

                    // シングル・ダブルタップ
                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_seek_singletap_time"))).setMax(7);
                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_seek_singletap_time"))).setValue(app.singleTapTimeIndex);

                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_seek_singletap_shift"))).setMax(10);
                    ((SeekBarPreference) Objects.requireNonNull(findPreference("preference_seek_singletap_shift"))).setValue(app.singleTapShiftIndex);

                    // OS CHECK
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                        Objects.requireNonNull((Preference) findPreference("preference_advanced_perm_manual")).setEnabled(false);
                    // Below API 30 (R) the manual-permission switch is disabled, and from API 34
                    // the foreground-service switch is disabled. Both still show their stored
                    // values.
                    if (Build.VERSION.SDK_INT >= 34)
                        Objects.requireNonNull((Preference) findPreference("preference_advanced_force")).setEnabled(false);
                    break;
                default:
                    break;
            }
        }

        @Override
        public final void onDestroy() {
            super.onDestroy();
        }
    }
}
