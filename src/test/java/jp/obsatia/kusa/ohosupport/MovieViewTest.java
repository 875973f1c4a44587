/*
 * Plays four animated walkthrough views inside a Robolectric activity and checks how each one
 * steps through its phases. show attaches a view at a fixed 300 x 500 size, and play then advances
 * that view's worker looper in 100 ms steps. Each step must invalidate the view, and play records
 * every change of the phase counter the view exposes. The recorded sequence is compared with
 * loop(14), which counts 0 to 14 and then wraps back to 0. The lambdas passed to play also check
 * where a tap marker sits at chosen phases. Each test stops the view's worker thread at the end.
 */
package jp.obsatia.kusa.ohosupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

/** Each movie, shown in a window, steps through its phases on its worker looper and redraws. */
@RunWith(RobolectricTestRunner.class)
public class MovieViewTest {
    /**
     * The content size given to every view. Expected tap points are derived from it: for example,
     * the Back tap at phase 12 is at x = W / 4 = 75.
     */
    private static final int W = 300, H = 500;

    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so setContentView in show
        // works on a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <V extends View> V show(V view) {
        // The explicit layout params fix the view at 300 x 500. Idling the main looper then runs
        // the measure and layout passes before any stepping starts.
        activity.setContentView(view, new ViewGroup.LayoutParams(W, H));
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * Runs steps of at least 100 ms (frames may move the clock a little further); returns the
     * first 16 distinct phases in the order seen. Each step must redraw.
     */
    private static List<Integer> play(View view, Handler worker, IntSupplier phase, int ticks) {
        List<Integer> seen = new ArrayList<>();
        for (int i = 0; i < ticks; i++) {
            // The flag is cleared first so that the assertion below reflects only this step, not a
            // redraw left over from an earlier one.
            shadowOf(view).clearWasInvalidated();
            // Moves the worker looper's clock forward 100 ms and runs whatever it has due. Idling
            // the main looper next runs anything the worker posted there, so an invalidate
            // requested from the worker counts for this step.
            shadowOf(worker.getLooper()).idleFor(Duration.ofMillis(100));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("redraw on tick " + i, shadowOf(view).wasInvalidated());
            int p = phase.getAsInt();
            // A phase is added only when it differs from the last one added, so repeats collapse.
            // A return to an earlier value still counts: 0,1,...,14,0 yields sixteen entries. Each
            // new phase is also drawn once onto an offscreen bitmap, so every phase's drawing code
            // runs.
            if (seen.isEmpty() || seen.get(seen.size() - 1) != p) {
                seen.add(p);
                view.draw(new Canvas(Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888)));
            }
        }
        // loop(14) has sixteen entries, so cutting to 16 lets a run that starts a second cycle
        // still match.
        return seen.subList(0, Math.min(16, seen.size()));
    }

    /**
     * Builds 0..last and then 0 again; for example, loop(2) is [0, 1, 2, 0].
     */
    private static List<Integer> loop(int last) {
        List<Integer> l = new ArrayList<>();
        for (int i = 0; i <= last; i++) l.add(i);
        l.add(0);
        return l;
    }

    @Test
    public void permissionMovieLoopsAndTapsOkThenBack() {
        MainPermissionMovieView v = show(new MainPermissionMovieView(activity, null));
        // 226 steps give at least 22.6 s of worker time. The lambda runs after every step, so its
        // checks apply whenever the view is in phase 3 or phase 12.
        assertEquals(loop(14), play(v, v._handlerBg, () -> {
            if (v.displayMode == 3) assertEquals(v.posMovieCastMsg2.y, v.storagePush_y); // ring on OK
            if (v.displayMode == 12) assertEquals(new Point(W / 4, v.posButton.y), new Point(v.pushCircleX, v.pushCircleY)); // tap on Back
            return v.displayMode;
        }, 226));
        assertEquals(1, v.frameCount);
        v.stopWorkerThread();
    }

    @Test
    public void permissionMovieV30TapsAppRowThenSwitch() {
        MainPermissionMovieViewV30 v = show(new MainPermissionMovieViewV30(activity, null));
        List<Integer> blink = new ArrayList<>();
        // For this view only the first ten phases (0 through 9) are compared, on both sides.
        assertEquals(loop(14).subList(0, 10), play(v, v.workerHandler, () -> {
            // frameCounter / 3 % 2 flips every three frames: frames 0 to 2 give 0 and frames 3 to
            // 5 give 1. The assertion after the run needs both values seen during stage 3.
            if (v.stage == 3) blink.add(v.frameCounter / 3 % 2); // the pointer highlight's on and off frames
            if (v.stage == 4) assertEquals(v.iconDestRect.centerY(), v.tapY); // tap on the app row
            if (v.stage == 8) assertEquals(v.buttonPos, new Point(v.tapX, v.tapY)); // tap on the switch knob
            return v.stage;
        }, 150).subList(0, 10));
        assertTrue(blink.contains(0) && blink.contains(1));
        v.stopWorker();
    }

    @Test
    public void startupMovieReachesAllowDialog() {
        MainStartupMovieView v = show(new MainStartupMovieView(activity, null));
        assertEquals(loop(14), play(v, v.workerHandler, () -> {
            if (v.state == 12) assertEquals(v.titlePos, new Point(v.targetX, v.targetY)); // tap on Allow
            return v.state;
        }, 226));
        v.stopWorker();
    }

    @Test
    public void tutorialMovieLoopsThroughItsStates() {
        MainTutorialMovieView v = show(new MainTutorialMovieView(activity, null));
        assertNotNull(v.waitIcon);
        // This view gets 301 steps, at least 30.1 s, to reach the wrap back to 0.
        assertEquals(loop(14), play(v, v.workerHandler, () -> v.state, 301));
        v.workerThreadStop();
    }
}
