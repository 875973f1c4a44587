package jp.obsatia.kusa.ohosupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.SharedPreferences;
import android.graphics.ColorSpace;
import android.hardware.HardwareBuffer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.Executor;

/** The touch icon service, created and connected as Android does for an enabled accessibility service. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ScreenTouchTest.ScreenshotShadow.class)
public class ScreenTouchTest {
    /** Robolectric's own screenshot is a 1x1 buffer that Bitmap cannot wrap; this one is display-sized and GPU-readable, as the system's is. */
    @Implements(AccessibilityService.class)
    public static class ScreenshotShadow extends ShadowAccessibilityService {
        @Implementation
        protected void takeScreenshot(int displayId, Executor executor, AccessibilityService.TakeScreenshotCallback callback) {
            HardwareBuffer buffer = HardwareBuffer.create(320, 480, HardwareBuffer.RGBA_8888, 1, HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
            executor.execute(() -> callback.onSuccess(ReflectionHelpers.callConstructor(AccessibilityService.ScreenshotResult.class,
                    ClassParameter.from(HardwareBuffer.class, buffer), ClassParameter.from(ColorSpace.class, ColorSpace.get(ColorSpace.Named.SRGB)),
                    ClassParameter.from(long.class, 0L))));
        }
    }

    private MyApplication app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("ohosconf", 0);
        prefs.edit().putBoolean("PermDialogBeforeAppRunFlag", true).putBoolean("SingleThreadForce", true).commit();
        ShadowSettings.setCanDrawOverlays(true);
    }

    private ScreenTouch start() {
        ScreenTouch st = Robolectric.buildService(ScreenTouch.class).create().get();
        ReflectionHelpers.callInstanceMethod(st, "onServiceConnected");
        idle();
        return st;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View v, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void quickSwipeProbe() {
        prefs.edit().putInt("IconAction0", 2).commit();
        ScreenTouch st = start();
        assertEquals(st.getString(jp.obsatia.kusa.ohosupport.free.R.string.svcscrn_tst_startservice) + " (S)", ShadowToast.getTextOfLatestToast());
        touch(st.touchWaitView, MotionEvent.ACTION_DOWN, 1000, 500);
        touch(st.touchWaitView, MotionEvent.ACTION_MOVE, 800, 500);
        idle();
        assertEquals(View.VISIBLE, st.screenView.getVisibility());
    }
}
