/*
 * Runs the ScreenTouch accessibility service in Robolectric. start creates it, calls
 * onServiceConnected, and drains the main looper. Helpers send touches to the icon view
 * (touchWaitView) and the screenshot view (screenView), read back the last dispatched gesture as a
 * short string, and send OHOS_FREE_CONFIG_CHANGE commands. Settings go in through the "ohosconf"
 * preferences before start, or through MyApplication fields followed by a command. Time-based
 * behaviour is driven by advancing the main looper's clock with idle: the tap window, long
 * presses, flings, the hide time and delayed gestures. The Bitmap shadow lets the screenshot path
 * produce a bitmap from Robolectric's buffer.
 */
package jp.obsatia.kusa.ohosupport;

import static android.accessibilityservice.AccessibilityService.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.GestureDescription;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.hardware.HardwareBuffer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowLegacyPath;
import org.robolectric.shadows.ShadowPath;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.billing.DateUtil;
import app.listeners.MemoryPushRecord;
import jp.obsatia.kusa.ohosupport.free.R;

/** The touch icon service, created and connected as Android does for an enabled accessibility service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenTouchTest.HardwareBitmapShadow.class)
public class ScreenTouchTest {
    /** Robolectric's screenshot buffer is not GPU-readable and its Bitmap cannot wrap one; a device's is and can. */
    @Implements(Bitmap.class)
    public static class HardwareBitmapShadow extends ShadowLegacyBitmap {
        /**
         * Returns a blank ARGB_8888 bitmap the size of the buffer. The buffer's pixels are
         * ignored, so the tests check only what the screenshot leads to.
         */
        @Implementation
        protected static Bitmap wrapHardwareBuffer(HardwareBuffer buffer, ColorSpace space) {
            return Bitmap.createBitmap(buffer.getWidth(), buffer.getHeight(), Bitmap.Config.ARGB_8888);
        }
    }

    private MyApplication app;
    private SharedPreferences prefs;
    private ServiceController<ScreenTouch> controller;
    private ScreenTouch st;
    private ShadowAccessibilityService shadow;

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("ohosconf", 0);
        // Setting PermDialogBeforeAppRunFlag to true skips the permission flow at start; the
        // first-start test clears it. commit() writes synchronously, so the values are in place
        // before the service is created.
        prefs.edit().putBoolean("PermDialogBeforeAppRunFlag", true).putBoolean("SingleThreadForce", true).commit();
        // Overlay permission is granted so the icon windows can be added.
        ShadowSettings.setCanDrawOverlays(true);
    }

    private void start() {
        controller = Robolectric.buildService(ScreenTouch.class).create();
        st = controller.get();
        shadow = Shadow.extract(st);
        // ServiceController.create runs only onCreate. The accessibility connect callback is
        // therefore called directly, through reflection because it is not public.
        ReflectionHelpers.callInstanceMethod(st, "onServiceConnected");
        idle(0);
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs every task due by then. idle(0)
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(View v, int action, int x, int y) {
        // Down time and event time both come from the current clock, which stays still between
        // calls. Events in one gesture therefore share a timestamp unless the test sleeps, as the
        // swipe-replay test does.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A finger put on the icon at (300, 200), moved by (dx, dy) and lifted. */
    private void swipe(int dx, int dy) {
        // Every finger starts at the same point; only the move offset decides which gesture is
        // recognised.
        touch(st.touchWaitView, MotionEvent.ACTION_DOWN, 300, 200);
        touch(st.touchWaitView, MotionEvent.ACTION_MOVE, 300 + dx, 200 + dy);
        touch(st.touchWaitView, MotionEvent.ACTION_UP, 300 + dx, 200 + dy);
    }

    /** Quick swipe (gesture 0, inward, is action 2 by default): the screenshot is shown at (0, H/2). */
    private void screenshot() {
        // -61 is one pixel past the 60 px horizontal threshold. The threshold test shows that -60
        // alone does nothing.
        swipe(-61, 0);
        idle(0);
        assertEquals(View.VISIBLE, st.screenView.getVisibility());
    }

    private void tapScreenshot(int x, int y, long holdMs) {
        touch(st.screenView, MotionEvent.ACTION_DOWN, x, y);
        idle(holdMs);
        touch(st.screenView, MotionEvent.ACTION_UP, x, y);
    }

    /** The last dispatched gesture as "x1,y1>x2,y2/duration". */
    private String gesture() {
        // Takes the last dispatch and its first stroke. Its path shadow recorded the start point
        // and the end point of the stroke.
        List<ShadowAccessibilityService.GestureDispatch> all = shadow.getGesturesDispatched();
        GestureDescription.StrokeDescription s = all.get(all.size() - 1).description().getStroke(0);
        List<ShadowPath.Point> p = ((ShadowLegacyPath) Shadow.extract(s.getPath())).getPoints();
        // For example, a tap at (100, 300) on the screenshot replays as "100,65>100,66/50": a 1 px
        // stroke lasting 50 ms, 235 px higher. 235 is the same y as the screenshot position saved
        // in the drag test.
        return (int) p.get(0).getX() + "," + (int) p.get(0).getY() + ">" + (int) p.get(1).getX() + "," + (int) p.get(1).getY() + "/" + s.getDuration();
    }

    private View view(int id) {
        return st.screenRootView.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private int drawable(View v) {
        // Works only for ImageView, giving the resource id its drawable was loaded from, so the
        // icon images can be compared by id.
        return shadowOf(((android.widget.ImageView) v).getDrawable()).getCreatedFromResId();
    }

    private void command(String key) {
        // Uses the same action and package restriction the service listens for. Idling delivers
        // the broadcast.
        app.sendBroadcast(new Intent("OHOS_FREE_CONFIG_CHANGE").setPackage(app.getPackageName()).putExtra("key", key));
        idle(0);
    }

    @Test
    public void startShowsIconWindowAndStopRemovesIt() {
        start();
        ShadowWindowManagerImpl wm = Shadow.extract(app.windowManager);
        // After start the only window is the icon's root view.
        assertEquals(Arrays.asList(st.screenRootView), wm.getViews());
        assertEquals(100, st.screenParams.width);
        assertEquals(160, st.screenParams.height);
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, st.screenParams.gravity);
        assertEquals(R.drawable.waiticon20, drawable(st.touchWaitView));
        assertEquals(app.getString(R.string.svcscrn_tst_startservice) + " (S)", ShadowToast.getTextOfLatestToast());
        assertTrue(app.adSettings.d != null);

        // Destroying the service removes its windows and clears projectionStarted.
        controller.destroy();
        assertTrue(wm.getViews().isEmpty());
        assertFalse(app.projectionStarted);
        assertEquals(app.getString(R.string.svcscrn_tst_endservice), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstStartOpensPermissionFlowAndWaitsForIt() {
        // With the flag false, start opens PermissionActivity in mode 2 instead of adding windows.
        prefs.edit().putBoolean("PermDialogBeforeAppRunFlag", false).commit();
        start();
        Intent perm = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), perm.getComponent().getClassName());
        assertEquals(2, perm.getIntExtra("PermActIntent", 0));
        // Three seconds later there is still no window manager, so the service is still waiting.
        idle(3000);
        assertNull(app.windowManager);
        // 3 is the captureState that a successful permission flow ends in; the icon appears within
        // the next second.
        app.captureState = 3;
        idle(1000);
        assertEquals(View.VISIBLE, st.touchWaitView.getVisibility());
    }

    /** Moves past the threshold run gestures 0-3; vertical moves need twice the horizontal threshold (60 px here). */
    @Test
    public void iconMovesRunTheirActionsPastTheThreshold() {
        // The action numbers map to the global actions asserted below: 7 is back, 8 is home, 10 is
        // recents and 6 is quick settings.
        prefs.edit().putInt("IconAction0", 7).putInt("IconAction1", 8).putInt("IconAction2", 10).putInt("IconAction3", 6).commit();
        start();
        // -60 across and -120 up sit exactly on the thresholds and trigger nothing. One more
        // pixel, -61 and -121, does trigger.
        swipe(-60, 0);
        idle(100);
        swipe(0, -120);
        idle(100);
        assertTrue(shadow.getGlobalActionsPerformed().isEmpty());
        // Gestures 0 (inward), 1 (up), 2 (down) and 3 (outward) run in that order, matching the
        // action list.
        swipe(-61, 0);
        swipe(0, -121);
        swipe(0, 121);
        swipe(61, 0);
        assertEquals(Arrays.asList(GLOBAL_ACTION_BACK, GLOBAL_ACTION_HOME, GLOBAL_ACTION_RECENTS, GLOBAL_ACTION_QUICK_SETTINGS),
                shadow.getGlobalActionsPerformed());
    }

    /** A tap waits out the double-tap window when a tap-then gesture is set; a second tap makes gesture 9, a held press gesture 14. */
    @Test
    public void tapDoubleTapAndLongPress() {
        // Action 8 on a tap, action 7 on a double tap and action 14 on a long press give home,
        // back and lock screen.
        prefs.edit().putInt("IconAction4", 8).putInt("IconAction9", 7).putInt("IconAction14", 14).commit();
        start();
        swipe(0, 0);
        // 499 ms after the tap nothing has run yet: the single tap is held back while a second tap
        // could still come.
        idle(499);
        assertTrue(shadow.getGlobalActionsPerformed().isEmpty());
        idle(1000);
        swipe(0, 0);
        idle(100);
        // A second tap 100 ms after the first makes the double tap, gesture 9.
        swipe(0, 0);
        idle(40);
        // Holding for 600 ms makes the long press, gesture 14.
        touch(st.touchWaitView, MotionEvent.ACTION_DOWN, 300, 200);
        idle(600);
        touch(st.touchWaitView, MotionEvent.ACTION_UP, 300, 200);
        idle(40);
        assertEquals(Arrays.asList(GLOBAL_ACTION_HOME, GLOBAL_ACTION_BACK, GLOBAL_ACTION_LOCK_SCREEN), shadow.getGlobalActionsPerformed());
        assertEquals(0, shadowOf(st.vibrator).getMilliseconds()); // vibration is off by default
    }

    /** A gesture with no action on a character icon plays one of its two animations, then puts the icon back. */
    @Test
    public void noActionPlaysCharacterAnimation() {
        start();
        // With default settings a tap has no action. The service shows the double-tap hint toast
        // and swaps the icon for an animation, and the still icon returns within a second.
        swipe(0, 0);
        idle(140);
        assertEquals(app.getString(R.string.svcscrn_tst_2tap), ShadowToast.getTextOfLatestToast());
        assertTrue(st.touchWaitView.getDrawable() instanceof android.graphics.drawable.AnimationDrawable);
        idle(1000);
        assertEquals(R.drawable.waiticon20, drawable(st.touchWaitView));
        assertFalse(st.animating);
    }

    @Test
    public void quickSwipeShowsScreenshotAndReplaysTapOnScreen() {
        // AddDebugEvent turns on the debug event list checked at the end of the test.
        prefs.edit().putBoolean("AddDebugEvent", true).commit();
        start();
        screenshot();
        assertEquals(View.VISIBLE, st.bgView.getVisibility());
        assertEquals(R.drawable.btn_move1, drawable(st.picMoveSwView));
        // While the screenshot is shown, the window spans the display width and FLAG_NOT_FOCUSABLE
        // is cleared. That lets the view receive the BACK key in the cancel test.
        assertEquals(app.displayWidth, st.screenParams.width);
        assertEquals(0, st.screenParams.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // A press held for 0 ms is a tap. The screenshot closes at once, and the tap is dispatched
        // about 25 ms later.
        tapScreenshot(100, 300, 0);
        assertEquals(View.GONE, st.screenView.getVisibility());
        assertEquals(View.VISIBLE, st.touchWaitView.getVisibility());
        idle(25);
        assertEquals("100,65>100,66/50", gesture());
        // The debug event list records the replayed tap as its last entry, ending in " tab-pg".
        assertTrue(app.debugEvents.getLast().toString().endsWith(" tab-pg"));
    }

    /** The move switch turns move mode off; then a drag is a swipe and a held press a long press on the screen. */
    @Test
    public void switchOffThenSwipeAndLongPressAreReplayed() {
        start();
        screenshot();
        // Tapping the switch stores OhomPicMove as false; its image changes to the swipe image
        // after a delay within 300 ms.
        touch(st.picMoveSwView, MotionEvent.ACTION_DOWN, 240, 350);
        touch(st.picMoveSwView, MotionEvent.ACTION_UP, 240, 350);
        assertFalse(prefs.getBoolean("OhomPicMove", true));
        idle(300);
        assertEquals(R.drawable.btn_swipe1, drawable(st.picMoveSwView));

        // The finger goes from (100, 400) to (150, 300), 51 px up on the first move. The 30 ms
        // sleep gives the release a later timestamp, so the stroke's duration depends on elapsed
        // time and only its start and end points are checked.
        touch(st.screenView, MotionEvent.ACTION_DOWN, 100, 400);
        touch(st.screenView, MotionEvent.ACTION_MOVE, 100, 349);
        SystemClock.sleep(30);
        touch(st.screenView, MotionEvent.ACTION_UP, 150, 300);
        idle(25);
        assertTrue(gesture().startsWith("100,165>150,65/"));

        screenshot();
        // Held for 1000 ms, the press becomes a long press. It replays with a duration of 1.5
        // times the long-press timeout: with 500 ms that is 750.
        tapScreenshot(100, 300, 1000);
        idle(25);
        int hold = ViewConfiguration.getLongPressTimeout();
        assertEquals("100,65>100,66/" + (hold + hold / 2), gesture());
    }

    /** With move mode on the screenshot follows the finger; a fast release flings it on, a slow one leaves it (position saved in mode 1). */
    @Test
    public void dragAndFlingMoveTheScreenshot() {
        // QSwipeSizeModeIndex 1 is the mode in which the screenshot position is saved.
        prefs.edit().putInt("QSwipeSizeModeIndex", 1).commit();
        start();
        screenshot();
        touch(st.screenView, MotionEvent.ACTION_DOWN, 100, 100);
        // The last moves are 1 px each, so the release is slow and the screenshot stays where the
        // finger left it. Saved x is 72, which is 172 - 100.
        for (int x : new int[]{160, 170, 171, 172}) touch(st.screenView, MotionEvent.ACTION_MOVE, x, 100);
        touch(st.screenView, MotionEvent.ACTION_UP, 172, 100);
        assertEquals(72, prefs.getInt("QSwipeSaveX", -1));
        assertEquals(235, prefs.getInt("QSwipeSaveY", -1));

        touch(st.screenView, MotionEvent.ACTION_DOWN, 100, 100);
        // The last move is 30 px, so the release flings. The saved x is unchanged at first, and
        // after 2 s it has moved on to 280.
        for (int x : new int[]{160, 170, 200}) touch(st.screenView, MotionEvent.ACTION_MOVE, x, 100);
        touch(st.screenView, MotionEvent.ACTION_UP, 200, 100);
        assertEquals(72, prefs.getInt("QSwipeSaveX", -1));
        idle(2000);
        assertEquals(280, prefs.getInt("QSwipeSaveX", -1));
        assertEquals(View.VISIBLE, st.screenView.getVisibility());
    }

    /** The background tap, the BACK key, a system dialog and a rotation each put the icon back. */
    @Test
    public void screenshotIsCancelledByBackgroundBackKeyAndSystemDialogs() {
        start();
        screenshot();
        // Tapping the dimmed background closes the screenshot.
        st.bgView.performClick();
        assertEquals(View.GONE, st.screenView.getVisibility());
        screenshot();
        // BACK acts on key-up: after the down event the screenshot is still visible.
        st.screenView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, st.screenView.getVisibility());
        st.screenView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, st.screenView.getVisibility());
        screenshot();
        app.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        idle(0);
        assertEquals(View.GONE, st.screenView.getVisibility());
        screenshot();
        // A configuration change, such as a rotation, also closes it and puts the icon window back
        // to 100 px wide.
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        idle(0);
        assertEquals(View.GONE, st.screenView.getVisibility());
        assertEquals(View.VISIBLE, st.touchWaitView.getVisibility());
        assertEquals(100, st.screenParams.width);
    }

    /** Without the benefit the square icon falls back to icon 0 and the expiry dialog offers the reward ad. */
    @Test
    public void squareIconWithoutBenefitRevertsAndOffersAd() {
        // IconIndex 8 is the square icon, which needs the benefit. Closing the screenshot resets
        // the index to 0 and shows the expiry dialog. OK there starts AdInstantActivity as a new
        // task.
        prefs.edit().putInt("IconIndex", 8).commit();
        start();
        screenshot();
        st.bgView.performClick();
        assertEquals(0, prefs.getInt("IconIndex", 8));
        assertEquals(app.getString(R.string.svcscrn_dlg_benefits_timeover_text), text(R.id.dialog_text));
        view(R.id.dialog_ok).performClick();
        assertEquals(View.GONE, view(R.id.layout_dialog).getVisibility());
        Intent ad = shadowOf(app).getNextStartedActivity();
        assertEquals(AdInstantActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, ad.getFlags());
    }

    /** Memory push: no record for the app in front, so a touch is recorded on a screenshot, saved, then replayed. */
    @Test
    public void memoryPushRecordsThenReplays() {
        // A BenefitsClass1LastDate five months ahead gives the benefit. Action 15 on an outward
        // swipe starts memory push.
        prefs.edit().putString("BenefitsClass1LastDate", DateUtil.monthsAhead(5)).putInt("IconAction3", 15).commit();
        start();
        // The active window reports the package com.example.game, and the record is keyed by this
        // package name.
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        root.setPackageName("com.example.game");
        shadow.setRootInActiveWindow(root);
        swipe(61, 0);
        assertEquals(app.getString(R.string.svcscrn_dlg_memorypush_before_text, "com.example.game"), text(R.id.dialog_text));
        view(R.id.dialog_ok).performClick();
        // The 800 ms give the screenshot time to appear after OK.
        idle(800);
        tapScreenshot(100, 300, 0);
        // The recorded tap is replayed at once. The save dialog follows within 1025 ms, and the
        // record goes into slot 000.
        idle(1025);
        assertEquals(app.getString(R.string.svcscrn_dlg_memorypush_after_text, "com.example.game"), text(R.id.dialog_text));
        view(R.id.dialog_ok).performClick();
        assertEquals("com.example.game", prefs.getString("MemoryPushPackageName000", ""));
        assertEquals(1, prefs.getInt("MemoryPushGestureMode000", -1));

        swipe(61, 0);
        // Recording already dispatched one gesture. The second swipe finds the saved record and
        // replays the same stroke without showing a dialog.
        assertEquals(2, shadow.getGesturesDispatched().size());
        assertEquals("100,65>100,66/50", gesture());
        assertEquals(View.GONE, view(R.id.layout_dialog).getVisibility());
    }

    /** At most 20 records: the 21st app gets the limit notice, with OK only. */
    @Test
    public void memoryPushLimitIsTwenty() {
        prefs.edit().putString("BenefitsClass1LastDate", DateUtil.monthsAhead(5)).commit();
        start();
        shadow.setRootInActiveWindow(AccessibilityNodeInfo.obtain());
        // With 19 records the 20th is still allowed, and the dialog offers Cancel. After a 20th
        // record is added, the next request gets the limit notice with OK only and dispatches
        // nothing.
        for (int i = 0; i < 19; i++) app.memoryPushes.add(new MemoryPushRecord(1, 1, 1, 1, 50, 1, "p" + i));
        command("ShortcutMemoryPush");
        assertEquals(View.VISIBLE, view(R.id.dialog_cancel).getVisibility());
        view(R.id.dialog_cancel).performClick();
        app.memoryPushes.add(new MemoryPushRecord(1, 1, 1, 1, 50, 1, "p19"));
        command("ShortcutMemoryPush");
        assertEquals(app.getString(R.string.svcscrn_dlg_memorypush_overbuff_text), text(R.id.dialog_text));
        assertEquals(View.GONE, view(R.id.dialog_cancel).getVisibility());
        view(R.id.dialog_ok).performClick();
        assertEquals(View.GONE, view(R.id.layout_dialog).getVisibility());
        assertTrue(shadow.getGesturesDispatched().isEmpty());
    }

    /** Hide (gesture 3, outward, is action 3 by default): the icon slides out, the window shrinks, and both come back after the hide time. */
    @Test
    public void hideSlidesIconOutAndBack() {
        start();
        // Outward is the hide action: the icon switches to a slide-out animation and the toast
        // gives 15 seconds. After 1 s the window is 1 px wide, after 15 s more it is back to 100
        // px, and 1 s later the animation is gone and hideHandler is cleared.
        swipe(61, 0);
        assertEquals(View.GONE, st.touchWaitView.getVisibility());
        assertEquals(View.VISIBLE, st.animationView.getVisibility());
        assertEquals(app.getString(R.string.svcscrn_tst_beginhide_meow, 15), ShadowToast.getTextOfLatestToast());
        idle(1000);
        assertEquals(1, st.screenParams.width);
        idle(15000);
        assertEquals(100, st.screenParams.width);
        idle(1000);
        assertEquals(View.GONE, st.animationView.getVisibility());
        assertEquals(View.VISIBLE, st.touchWaitView.getVisibility());
        assertNull(st.hideHandler);

        // With iconTempHideAnim off, the window shrinks at once and comes back after the 15 s.
        app.iconTempHideAnim = false;
        swipe(61, 0);
        assertEquals(1, st.screenParams.width);
        idle(15000);
        assertEquals(View.VISIBLE, st.touchWaitView.getVisibility());
        assertEquals(100, st.screenParams.width);
        assertNull(st.hideHandler);
    }

    @Test
    public void sideSwapThenShortcutLaunch() {
        // Action 4 on gesture 3 swaps the side; action 5 on gesture 0 launches shortcut 0, stored
        // as an intent URI.
        String uri = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/")).toUri(0);
        prefs.edit().putInt("IconAction3", 4).putInt("IconAction0", 5).putString("ShortcutUri0", uri).commit();
        start();
        // The first +61 swipe moves the icon to the left. With the icon on the left, the same +61
        // move is inward, gesture 0, so the second swipe launches the shortcut as a new task.
        swipe(61, 0);
        assertTrue(prefs.getBoolean("LeftMode", false));
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, st.screenParams.gravity);
        assertEquals(R.drawable.waiticon20left, drawable(st.touchWaitView));
        swipe(61, 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("https://example.com/", started.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
    }

    /** Gesture 1 (up) is action 12 by default: the icon follows the finger and its place is saved. */
    @Test
    public void moveIconSavesItsPlace() {
        start();
        touch(st.touchWaitView, MotionEvent.ACTION_DOWN, 300, 200);
        // Moving 121 px up is past the vertical threshold, so gesture 1 starts icon moving. The
        // next move drags the window, giving y = -150 (50 - 200), which is saved as IconPaddingY.
        touch(st.touchWaitView, MotionEvent.ACTION_MOVE, 300, 79);
        touch(st.touchWaitView, MotionEvent.ACTION_MOVE, 300, 50);
        touch(st.touchWaitView, MotionEvent.ACTION_UP, 300, 50);
        assertEquals(-150, st.screenParams.y);
        assertEquals(-150, prefs.getInt("IconPaddingY", 0));
    }

    /** Tap then inward (gesture 5) as action 13: system screenshot with the icon windows shrunk meanwhile. */
    @Test
    public void systemScreenshotWithoutIcons() {
        prefs.edit().putInt("IconAction5", 13).commit();
        start();
        // A tap followed within 100 ms by an inward swipe makes gesture 5. The icon windows shrink
        // to 1 px at once, the system screenshot runs within 200 ms, and the width is restored
        // within a further 1100 ms.
        swipe(0, 0);
        idle(100);
        swipe(-61, 0);
        assertEquals(1, st.screenParams.width);
        idle(200);
        assertEquals(Arrays.asList(GLOBAL_ACTION_TAKE_SCREENSHOT), shadow.getGlobalActionsPerformed());
        idle(1100);
        assertEquals(100, st.screenParams.width);
    }

    /** Settings and shortcuts reach the service as OHOS_FREE_CONFIG_CHANGE broadcasts. */
    @Test
    public void configCommandsRestyleTheIcons() {
        start();
        ShadowWindowManagerImpl wm = Shadow.extract(app.windowManager);
        // The field is changed on the application first. The command then tells the service which
        // key to read again.
        app.pairMode = true;
        command("PairMode");
        assertEquals(2, wm.getViews().size());
        // In pair mode a second window appears on the left, using the left-side icon.
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, st.pairParams.gravity);
        assertEquals(R.drawable.waiticon20left, drawable(st.pairTouchView));
        app.iconAlphaIndex = 5;
        command("IconAlphaIndex");
        // IconAlphaIndex 5 gives an alpha of 0.75 on the pair icon.
        assertEquals(0.75f, st.pairTouchView.getAlpha(), 0f);
        app.iconHide = true;
        command("IconHide");
        // iconHide shrinks the pair window to 1 px wide.
        assertEquals(1, st.pairParams.width);
        app.pairMode = false;
        command("PairMode");
        assertEquals(Arrays.asList(st.screenRootView), wm.getViews());
        command("DebugLogCollection");
        // The DebugLogCollection command writes a text into app.label that includes the window
        // layout params.
        assertTrue(app.label.contains("lp=0,0/1,1/"));
        controller.destroy();
    }
}
