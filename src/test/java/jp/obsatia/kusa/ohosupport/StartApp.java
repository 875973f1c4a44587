/*
 * A single test that walks the first-run screens, connects the accessibility service by hand and
 * confirms its permission dialogs, calling show() after each step. Before a movie view is
 * captured, its worker looper is advanced by a fixed time so that the frame reached is always the
 * same. show() measures, lays out and draws a view into an ARGB bitmap under native graphics, and
 * collect() gathers the texts of visible views. Each click is followed by idling the main looper,
 * so the next capture sees the new fragment or dialog.
 */
package jp.obsatia.kusa.ohosupport;

import android.accessibilityservice.AccessibilityService;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import jp.obsatia.kusa.ohosupport.free.R;

/**
 * The start: runs the app on Robolectric, the Android stand-in, as a new user meets it. Each window
 * is written as a PNG under target/screens/ and its visible texts are printed. README's start
 * command runs it; the normal test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The system property "screens" overrides the output directory.
     */
    private final File screens = new File(System.getProperty("screens", "target/screens"));

    @Test
    public void start() throws Exception {
        // The result is ignored, because the directory may already exist from an earlier run.
        screens.mkdirs();
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent, so the activity starts as it does from the home screen.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The tutorial movie plays for a few seconds before the first picture.
        MainTutorialMovieView movie = ((MainActivity.TutorialFragment) activity.currentFragment).movieView;
        // idleFor moves the movie's worker looper forward four seconds, running the tasks that
        // fall due; idling the main looper afterwards applies what they posted to the UI.
        Shadows.shadowOf(movie.workerHandler.getLooper()).idleFor(Duration.ofSeconds(4));
        ShadowLooper.idleMainLooper();
        show("1-first-run", activity.getWindow().getDecorView());
        click(activity, R.id.tutorialBtn);
        show("2-navigation-setup", activity.getWindow().getDecorView());
        click(activity, R.id.actionInitBtn);
        show("3-about-ads", activity.getWindow().getDecorView());
        click(activity, R.id.aboutadsBtn);
        show("4-notice", activity.getWindow().getDecorView());
        click(activity, R.id.dl100000Btn);
        show("5-settings", activity.getWindow().getDecorView());

        // The user turns the service on in the accessibility settings, with the overlay allowed:
        // the system creates and connects it, and it opens the permission flow first.
        ShadowSettings.setCanDrawOverlays(true);
        ScreenTouch service = Robolectric.buildService(ScreenTouch.class).create().get();
        // onServiceConnected is protected in AccessibilityService, so it is called through
        // reflection with setAccessible.
        Method connected = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(service);
        // The service starts its activity from a non-activity context, so the intent is recorded
        // on the application's shadow and is used to build PermissionActivity.
        Intent permission = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(PermissionActivity.class, permission).setup();
        ShadowLooper.idleMainLooper();
        // The explainer's movie plays to its switch screen (13 s) before its picture.
        MainPermissionMovieViewV30 explainer = ShadowDialog.getLatestDialog().findViewById(R.id.permissionmovieview);
        Shadows.shadowOf(explainer.workerHandler.getLooper()).idleFor(Duration.ofSeconds(13));
        ShadowLooper.idleMainLooper();
        // Three dialogs follow one another, captured as steps 6 to 8, each confirmed with its
        // positive button before the next appears.
        for (int step = 6; step <= 8; step++) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            show(step + "-permission-dialog", dialog.getWindow().getDecorView());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        // Three seconds of main-looper time pass so the overlay can appear before it is drawn.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        show("9-overlay-icon", service.screenRootView);
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void show(String name, View view) throws Exception {
        // Only a root view with a real size keeps that size; any other view, such as the overlay,
        // is drawn 1080 wide with up to 1920 of height.
        int width = view.getRootView() == view && view.getWidth() > 0 ? view.getWidth() : 1080;
        int height = view.getRootView() == view && view.getHeight() > 0 ? view.getHeight() : 1920;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Math.max keeps both sides at least 1, since createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The grey background shows where the view is transparent.
        canvas.drawColor(Color.LTGRAY);
        view.draw(canvas);
        File file = new File(screens, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        System.out.println("== " + file + "\n" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, and each text goes on its own indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
