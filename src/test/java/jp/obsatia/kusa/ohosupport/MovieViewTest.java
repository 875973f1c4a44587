package jp.obsatia.kusa.ohosupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

/** Each movie, shown in a window, steps through its phases on its worker looper and redraws. */
@RunWith(RobolectricTestRunner.class)
public class MovieViewTest {
    private static final int W = 300, H = 500;

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // frames come only when a movie tick moves the clock
        ShadowChoreographer.setPaused(true);
    }

    private <V extends View> V show(V view) {
        activity.setContentView(view, new ViewGroup.LayoutParams(W, H));
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** Runs ticks of 100 ms; returns the distinct phases in the order seen. Each tick must redraw. */
    private static List<Integer> play(View view, Handler worker, IntSupplier phase, int ticks) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888));
        List<Integer> seen = new ArrayList<>();
        for (int i = 0; i < ticks; i++) {
            shadowOf(view).clearWasInvalidated();
            shadowOf(worker.getLooper()).idleFor(Duration.ofMillis(100));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("redraw on tick " + i, i == 0 || shadowOf(view).wasInvalidated());
            view.draw(canvas);
            int p = phase.getAsInt();
            if (seen.isEmpty() || seen.get(seen.size() - 1) != p) seen.add(p);
        }
        return seen;
    }

    private static List<Integer> loop(int last) {
        List<Integer> l = new ArrayList<>();
        for (int i = 0; i <= last; i++) l.add(i);
        l.add(0);
        return l;
    }

    @Test
    public void permissionMovieLoopsAndTapsOkThenBack() {
        MainPermissionMovieView v = show(new MainPermissionMovieView(activity, null));
        List<Integer> ringOnOk = new ArrayList<>();
        assertEquals(loop(14), play(v, v._handlerBg, () -> {
            if (v.displayMode == 3) ringOnOk.add(v.storagePush_y - v.posMovieCastMsg2.y);
            return v.displayMode;
        }, 226));
        // the blinking ring of phase 3 sits on the OK text of the cast dialog
        assertEquals(20, ringOnOk.size());
        assertTrue(ringOnOk.stream().allMatch(d -> d == 0));
        assertEquals(1, v.frameCount);
        // the last tap of the loop lands on the Back triangle of the nav bar
        assertEquals(W / 4, v.pushCircleX);
        assertEquals(v.posButton.y, v.pushCircleY);
        v.stopWorkerThread();
    }

    @Test
    public void permissionMovieV30TapsAppRowThenSwitch() {
        MainPermissionMovieViewV30 v = show(new MainPermissionMovieViewV30(activity, null));
        List<Integer> seen = play(v, v.workerHandler, () -> v.stage, 100);
        assertEquals(loop(6).subList(0, 7), seen);
        // phase 6: the tap mark sits on the switch knob
        assertEquals(v.buttonPos.x, v.tapX);
        assertEquals(v.buttonPos.y, v.tapY);
        assertEquals(v.minSize, Math.min(W, H));
        v.stopWorker();
    }

    @Test
    public void startupMovieReachesAllowDialog() {
        MainStartupMovieView v = show(new MainStartupMovieView(activity, null));
        List<Integer> seen = play(v, v.workerHandler, () -> v.state, 226);
        assertEquals(loop(14), seen);
        // the Allow tap of phases 10-13 is on the Allow label
        assertEquals(v.titlePos.x, v.targetX);
        assertEquals(v.titlePos.y, v.targetY);
        v.stopWorker();
    }

    @Test
    public void tutorialMovieLoopsThroughItsStates() {
        MainTutorialMovieView v = show(new MainTutorialMovieView(activity, null));
        assertNotNull(v.waitIcon);
        assertEquals(loop(14), play(v, v.workerHandler, () -> v.state, 301));
        v.workerThreadStop();
    }
}
