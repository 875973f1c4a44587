/*
 * Runs one of several ScreenTouch jobs posted on its handlers, chosen by the kind fixed at
 * construction: long-press detection, commands, showing the captured screen, fling deceleration,
 * polling the capture state, a random animation pick and a two-step touch wait animation. The
 * fling, the capture poll and the animation repost this same task on their handler, so each run
 * reads and updates ScreenTouch fields rather than its own state. Removing the handler's callbacks
 * is what ends these loops.
 */
package app.listeners;

import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.VibrationEffect;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Random;

import jp.obsatia.kusa.ohosupport.MyApplication;
import jp.obsatia.kusa.ohosupport.ScreenTouch;
import jp.obsatia.kusa.ohosupport.free.R;

public final class TouchTask implements Runnable {
    public final ScreenTouch touch;

    // Discriminant 0..9 selecting the task; other values run the animation task.
    public final int kind;

    /**
     * Creates the "CCTempHideBegin" task (kind 8).
     */
    public TouchTask(ScreenTouch touch, boolean z) {
        this.kind = 8;
        this.touch = touch;
    }

    /**
     * Runs the task selected by kind.
     */
    @Override
    public final void run() {
        int idx = this.kind;
        if (idx == 0) {
            // Long press: vibrate if nothing was pressed or tapped meanwhile
            ScreenTouch touch = this.touch;
            // A long press counts only if the touch state is still 0 and no tap was registered
            // after this task was posted.
            if (touch.touchState == 0 && touch.tapCount == 0) {
                touch.longPressFlag = true;
                MyApplication app = touch.app;
                boolean vibration = app.iconActVibration;
                // The vibration length is the percentOptions entry at the configured index, and -1
                // asks for the default amplitude.
                if (vibration) touch.vibrator.vibrate(VibrationEffect.createOneShot(MyApplication.percentOptions[app.iconActVibrationTimeIndex], -1));
            }
            // The tap handler is cleared whether or not the long press was accepted.
            touch.tapHandler.removeCallbacksAndMessages(null);
            return;
        }
        if (idx == 1) {
            // Global action 9
            this.touch.performGlobalAction(9);
            return;
        }
        if (idx == 2) {
            this.touch.handleCommand("CCTempHideEnd");
            return;
        }
        if (idx == 3) {
            // Pending dialog handler tasks, such as the kind 7 capture poll, are dropped before
            // the service disables itself.
            this.touch.dialogHandler.removeCallbacksAndMessages(null);
            this.touch.disableSelf();
            return;
        }
        if (idx == 4) {
            // Show the captured screen and the move switch view
            ScreenTouch touch = this.touch;
            touch.releaseProjection();
            WindowManager.LayoutParams params = touch.screenParams;
            // The screen root window is moved to the top and sized to the whole display before the
            // bitmap is shown.
            params.y = 0;
            int flags = params.flags;
            MyApplication app = touch.app;
            params.width = app.displayWidth;
            params.height = app.displayHeight;
            // Clear flag 8 (not focusable) so the screen view can take focus
            params.flags = flags - (flags & 8);
            app.windowManager.updateViewLayout(touch.screenRootView, params);
            int updatedFlags = touch.screenParams.flags;
            touch.screenView.setImageBitmap(touch.screenBitmap);
            Matrix matrix = new Matrix();
            // clampedY starts at 0 so that a negative centerY is clamped to the top edge further
            // down.
            float clampedY = 0.0F;
            // An identity matrix draws the bitmap unscaled from the view's top-left corner.
            matrix.setTranslate(0.0F, 0.0F);
            matrix.preScale(1.0F, 1.0F);
            touch.screenView.setImageMatrix(matrix);
            // Begin mode 1 turns the move mode on, begin mode 2 turns it off
            MyApplication app1 = touch.app;
            int beginMode = app1.ohomPicMoveSwBeginModeIndex;
            // Begin mode 0 keeps the saved ohomPicMove value; ScreenTouchListener persists toggles
            // only in that mode.
            if (beginMode != 1) {
                if (beginMode == 2 && app1.ohomPicMove) {
                    app1.ohomPicMove = false;
                }
            } else if (!app1.ohomPicMove) {
                app1.ohomPicMove = true;
            }
            // The switch is placed and shown only when ohomPicMoveInVisible is off.
            if (!app1.ohomPicMoveInVisible) {
                boolean move = app1.ohomPicMove;
                ImageView switchView = touch.picMoveSwView;
                if (move) {
                    switchView.setImageResource(app1.moveButtonDrawables[app1.ohomPicMoveSwIconIndex]);
                } else {
                    switchView.setImageResource(app1.swipeButtonDrawables[app1.ohomPicMoveSwIconIndex]);
                }
                MyApplication app2 = touch.app;
                float rate = app2.iconRates[app2.ohomPicMoveSwSizeIndex];
                int[] swipeSizes = app2.swipeSizes;
                int typeIndex = app2.ohomPicMoveSwIconIndex;
                // The switch size is the icon's base size times the size rate; a base of 100 at
                // rate 1.5 gives 150 px.
                int width = (int) (swipeSizes[typeIndex] * rate);
                int height = (int) (rate * app2.swipeSizesPair[typeIndex]);
                // A negative saved position falls back to a quarter of the screen
                int relativeX = app2.ohomPicMoveSwRelativeX;
                if (relativeX < 0) {
                    relativeX = app2.screenWidth / 4;
                }
                int relativeY = app2.ohomPicMoveSwRelativeY;
                if (relativeY < 0) {
                    relativeY = app2.screenHeight / 4;
                }
                float centerX;
                // The saved center is measured from the right edge unless leftMode is set, and
                // always from the bottom, which matches how ScreenTouchListener stores it. For
                // example, screenWidth 1080 and relativeX 200 give centerX 880, and with width 150
                // the left edge is 805.
                if (app2.leftMode) {
                    centerX = relativeX;
                } else {
                    centerX = app2.screenWidth - relativeX;
                }
                int screenHeight = app2.screenHeight;
                float centerY = screenHeight - relativeY;
                // The center is clamped to the range 0 to screen size before half the size is
                // subtracted, so the view can still stick out by half its size past an edge.
                if (centerX < 0.0F) {
                    centerX = 0.0F;
                }
                if (!(centerY < 0.0F)) {
                    clampedY = centerY;
                }
                float maxX = app2.screenWidth;
                float maxY = screenHeight;
                float left = (centerX > maxX ? maxX : centerX) - width / 2.0F;
                float top = (clampedY > maxY ? maxY : clampedY) - height / 2.0F;
                touch.picMoveSwView.setX(left);
                touch.picMoveSwView.setY(top);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                touch.picMoveSwView.setLayoutParams(layoutParams);
                touch.picMoveSwView.setAlpha(0.7F);
                touch.picMoveSwView.setVisibility(View.VISIBLE);
            }
            touch.bgView.setVisibility(View.VISIBLE);
            touch.screenView.setVisibility(View.VISIBLE);
            MyApplication app3 = touch.app;
            // A density that differs from the one recorded at start shows a notice on the overlay.
            if (app3.initialDensity != app3.screenDensityDpi) {
                touch.noticeTextView.setText(R.string.svcscrn_tst_changed_dpi);
                touch.noticeTextView.setVisibility(View.VISIBLE);
            }
            // The flag keeps the close receiver from being registered again when the screen is
            // shown more than once.
            if (!touch.closeReceiverRegistered) {
                touch.closeReceiverRegistered = true;
                int sdk = Build.VERSION.SDK_INT;
                ScreenTouchReceiver receiver = touch.closeDialogReceiver;
                // From SDK 34 the registerReceiver overload that takes a flags argument is used.
                if (sdk >= 34) {
                    touch.registerReceiver(receiver, touch.closeFilter, 4);
                } else {
                    touch.registerReceiver(receiver, touch.closeFilter);
                }
            }
            // Focus goes to the screen view after the not-focusable flag has been cleared above.
            touch.screenView.requestFocus();
            return;
        }
        if (idx == 5) {
            // Screenshot failed: reset overlay and show fail toast
            this.touch.resetOverlay();
            Toast.makeText(this.touch, this.touch.getString(R.string.svcscrn_tst_screenshotfail), 1).show();
            return;
        }
        if (idx == 6) {
            // Fling step: slow the velocity down by 20% every 25 ms
            ScreenTouch touch = this.touch;
            // Each step keeps 80% of the velocity, truncated toward zero, so 10 becomes 8, 6, 4,
            // 3, 2, 1 and then 0. This means the loop always ends, for negative velocities as
            // well.
            int velocityX = (int) (touch.flingVelocityX * 0.8F);
            touch.flingVelocityX = velocityX;
            int velocityY = (int) (touch.flingVelocityY * 0.8F);
            touch.flingVelocityY = velocityY;
            // The position starts from the release point that ScreenTouchListener set and advances
            // by the reduced velocity.
            int x = touch.flingX += velocityX;
            int y = touch.flingY += velocityY;
            // Save only when movement truly stops.
            if (velocityX == 0 && velocityY == 0) {
                touch.saveQSwipePosition();
                touch.swipeHandler.removeCallbacksAndMessages(null);
            } else {
                touch.moveScreenView(x, y, 1.0F, false);
                // Reposting this same task every 25 ms continues the fling until both velocities
                // reach zero.
                touch.swipeHandler.postDelayed(this, 25L);
            }
            return;
        }
        if (idx == 7) {
            // Wait for capture state 3 once a second, at most 150 times
            ScreenTouch touch = this.touch;
            // The wait ends with the overlay at state 3, or gives up at state -1 or once the
            // counter, continuing from the current pendingCount, passes 150. Giving up marks the
            // state -1 and disables the service.
            int count = touch.pendingCount;
            MyApplication app = touch.app;
            int state = app.captureState;
            if (state == 3) {
                app.capturing = false;
                touch.createOverlay();
                touch.dialogHandler.removeCallbacksAndMessages(null);
                return;
            }
            count++;
            touch.pendingCount = count;
            if (count <= 150 && state != -1) {
                touch.dialogHandler.postDelayed(this, 1000L);
                return;
            }
            app.capturing = false;
            touch.dialogHandler.removeCallbacksAndMessages(null);
            touch.app.captureState = -1;
            touch.disableSelf();
            return;
        }
        if (idx == 8) {
            this.touch.handleCommand("CCTempHideBegin");
            return;
        }
        if (idx == 9) {
            // Play animation 2 or 3 at random
            this.touch.randomHandler.removeCallbacksAndMessages(null);

            // A Random seeded with the current time picks 0 or 1, so each animation has an even
            // chance; nextInt(2) returns no other value.
            Random random = new Random(System.currentTimeMillis());
            int choice = random.nextInt(2);
            if (choice == 0) {
                this.touch.playAnimation(2);
            } else if (choice == 1) {
                this.touch.playAnimation(3);
            }
            return;
        }
        {
            // Animation: frame 0 starts it, frame 1 restores the saved drawable
            ScreenTouch touch = this.touch;
            // animationFrame must be 0 when the task is first posted. It moves to 1 after the
            // start and to 2 after the restore, and any later run does nothing.
            int frame = touch.animationFrame;
            if (frame == 0) {
                touch.savedDrawable = touch.touchWaitView.getDrawable();
                touch.touchWaitView.setImageResource(touch.animationResId);
                ((AnimationDrawable) touch.touchWaitView.getDrawable()).start();
                int nextFrame = ++touch.animationFrame;
                // The restore step is delayed by the frameDelays entry at the new frame index, 1.
                touch.animHandler.postDelayed(this, touch.frameDelays[nextFrame]);
                return;
            }
            if (frame != 1) {
                return;
            }
            // Frame 1 puts back the drawable saved at frame 0 and drops any further posts on the
            // animation handler.
            touch.touchWaitView.setImageDrawable(touch.savedDrawable);
            touch.animationFrame++;
            touch.animHandler.removeCallbacksAndMessages(null);
            touch.animating = false;
            return;
        }
    }

    /**
     * Any kind outside 0..9 runs the animation branch in run.
     */
    public TouchTask(ScreenTouch touch, int kind) {
        this.kind = kind;
        this.touch = touch;
    }
}
