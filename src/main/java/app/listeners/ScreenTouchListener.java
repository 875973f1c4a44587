package app.listeners;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.LinkedList;

import jp.obsatia.kusa.ohosupport.MyApplication;
import jp.obsatia.kusa.ohosupport.ScreenTouch;

/**
 * Touch listener for the ScreenTouch service's views.
 */
public final class ScreenTouchListener implements View.OnTouchListener {

    // 0=pair touch view, 1=touch wait view, 2=screen view drag/fling, other=move switch view
    public final int kind;

    // Reference to ScreenTouch service managing the overlay and dialogs.
    public final ScreenTouch touch;

    /**
     * kind selects the branch in onTouch; it is fixed at construction.
     */
    public ScreenTouchListener(ScreenTouch touch, int kind) {
        this.kind = kind;
        this.touch = touch;
    }

    /**
     * Handles touch events with drag and fling detection.
     * @param view View that received the touch (unused).
     * @param mv MotionEvent containing touch coordinates and type.
     * @return false for the screen view, true otherwise.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent mv) {
        int idx = this.kind;
        if (idx == 0) {
            // The pair view passes the inverse of leftMode, so it uses the side opposite to the
            // touch wait view.
            this.touch.handleTouchEvent(mv, this.touch.pairTouchView, !this.touch.app.leftMode, this.touch.pairParams);
            return true;
        }
        if (idx == 1) {
            this.touch.handleTouchEvent(mv, this.touch.touchWaitView, this.touch.app.leftMode, this.touch.screenParams);
            return true;
        }
        if (idx == 2) {
            ScreenTouch touch = this.touch;
            LinkedList list = touch.recentPoints;
            int touchX = (int) mv.getRawX();
            int touchY = (int) mv.getRawY();
            // getAction is compared unmasked: 0 is DOWN, 1 UP, 2 MOVE; other actions, including
            // pointer events with index bits, change nothing.
            int action = mv.getAction();
            boolean fling = true;
            if (action == 0) {
                // dragState 0 means pressed but not yet dragging; release sets -1.
                touch.dragState = 0;
                // A new press cancels any fling still posted on swipeHandler.
                touch.swipeHandler.removeCallbacksAndMessages(null);
                list.clear();
                touch.touchDownX = touchX;
                touch.touchDownY = touchY;
                touch.pressStartTime = System.currentTimeMillis();
                touch.gestureBusy = false;
                MyApplication app = touch.app;
                int count = app.pushCounter;
                // pushCounter stops growing at 1000.
                if (count < 1000) {
                    app.pushCounter = count + 1;
                }
            } else if (action == 1) {
                int state = touch.dragState;
                if (state == 0) {
                    touch.handleTouchEnd(touchX, touchY, 1);
                } else if (state == 1) {
                    // Fling only if the last moves exceed the configured distance (cm converted to pixels)
                    MyApplication app = touch.app;
                    // Example: a distance of 2.54 cm is 1 inch, so at screenXdpi 420 a fling needs
                    // more than 420 px on X.
                    float inches = app.flickRates[app.ohomFlickSensitiveIndex] / 2.54F;
                    float minX = app.screenXdpi * inches;
                    float minY = inches * app.screenYdpi;
                    // With fewer than two points no velocity can be measured, so the position is
                    // saved at once.
                    if (list.size() < 2) {
                        fling = false;
                    } else {
                        // flingVelocityX holds the X span here and flingVelocityY the Y span, from
                        // the oldest to the newest kept point.
                        touch.flingVelocityX = ((Point) list.getLast()).x - ((Point) list.getFirst()).x;
                        touch.flingVelocityY = ((Point) list.getLast()).y - ((Point) list.getFirst()).y;
                        // A fling needs either axis to exceed its threshold; the thresholds are
                        // truncated to int.
                        if (Math.abs(touch.flingVelocityX) <= (int) minX && Math.abs(touch.flingVelocityY) <= (int) minY) {
                            fling = false;
                        } else {
                            touch.flingX = touchX;
                            touch.flingY = touchY;
                            // The span is doubled as the first step; TouchTask kind 6 then decays
                            // it, e.g. 100 becomes 200, then 160, 128 and so on.
                            touch.flingVelocityX *= 2;
                            touch.flingVelocityY *= 2;
                        }
                        if (fling) {
                            touch.swipeHandler.postDelayed(new TouchTask(touch, 6), 25L);
                        }
                    }
                    if (!fling) {
                        // Only the non-fling path saves here; a fling saves when TouchTask kind 6
                        // stops.
                        touch.saveQSwipePosition();
                    }
                } else if (state == 4) {
                    touch.handleTouchEnd(touchX, touchY, 2);
                } else if (state == 5) {
                    touch.handleTouchEnd(touchX, touchY, 3);
                }
                // -1 marks no active gesture; MOVE events then only add to the point list.
                touch.dragState = -1;
            } else if (action == 2) {
                int state = touch.dragState;
                if (state == 0) {
                    // A drag starts once either axis moves more than 50 px from the press point.
                    if (Math.abs(touch.touchDownX - touchX) > 50 || Math.abs(touch.touchDownY - touchY) > 50) {
                        if (touch.app.ohomPicMove) {
                            // State 1 moves the screen view from the position recorded here; state
                            // 5 is released as handleTouchEnd state 3.
                            touch.dragState = 1;
                            touch.logDebug("rs-vsp", false);
                            touch.offsetX = touch.screenView.getX();
                            touch.offsetY = touch.screenView.getY();
                        } else {
                            touch.dragState = 5;
                        }
                    }
                } else if (state == 1) {
                    touch.moveScreenView(touchX, touchY, 1.0F, false);
                }
                // Keep the last three points for the fling velocity
                list.add(new Point(touchX, touchY));
                // At most three points are kept, so the fling span covers only the last moves.
                if (list.size() > 3) {
                    list.removeFirst();
                }
            }
            // Returning false lets the view's own onTouchEvent handle the event as well.
            return false;
        }
        {
            // Move switch view: tap toggles the move mode, drag moves and saves its position
            int touchX = (int) mv.getRawX();
            int touchY = (int) mv.getRawY();
            int action = mv.getAction();
            ScreenTouch touch = this.touch;
            if (action == 0) {
                // notifyFlag -1 means a tap so far; 2 means the switch is being dragged.
                touch.notifyFlag = -1;
                touch.touchDownX = touchX;
                touch.touchDownY = touchY;
                touch.dragStartX = touch.picMoveSwView.getX();
                touch.dragStartY = touch.picMoveSwView.getY();
            } else if (action != 1) {
                if (action == 2) {
                    int flag = touch.notifyFlag;
                    if (flag == -1) {
                        // The switch uses a 25 px drag threshold, half that of the screen view.
                        if (Math.abs(touch.touchDownX - touchX) > 25
                                || Math.abs(touch.touchDownY - touchY) > 25) {
                            touch.notifyFlag = 2;
                        }
                    } else if (flag == 2) {
                        // The view follows the finger relative to where it was at the press.
                        touch.picMoveSwView.setX(touch.dragStartX + (touchX - touch.touchDownX));
                        touch.picMoveSwView.setY(touch.dragStartY + (touchY - touch.touchDownY));
                    }
                }
            } else {
                int flag = touch.notifyFlag;
                if (flag == -1) {
                    // Toggle the move mode; persist it only in begin mode 0
                    MyApplication app = touch.app;
                    // Only the flag flips here; FadeAnimationListener swaps the image when the
                    // fade-out ends.
                    app.ohomPicMove ^= true;
                    // Only begin mode 0 persists the toggle; TouchTask kind 4 forces the mode on
                    // for begin mode 1 and off for begin mode 2.
                    if (app.ohomPicMoveSwBeginModeIndex == 0) app.savePref("OhomPicMove");
                    Animation fadeOut = new AlphaAnimation(0.7f, 0.0f);
                    fadeOut.setDuration(200L);
                    fadeOut.setAnimationListener(new FadeAnimationListener(touch));
                    touch.picMoveSwView.startAnimation(fadeOut);
                } else if (flag == 2) {
                    // Convert the dragged screen position to the relative position of the view's center.
                    MyApplication app = touch.app;

                    int calX;
                    float swImgRa = app.iconRates[app.ohomPicMoveSwSizeIndex];
                    int[] swipeSizes = app.swipeSizes;
                    int typeIndex = app.ohomPicMoveSwIconIndex;
                    // Example: a swipe size of 100 at rate 1.5 gives 150 px.
                    int swImgW = (int) (swipeSizes[typeIndex] * swImgRa);
                    int swImgH = (int) (swImgRa * app.swipeSizesPair[typeIndex]);
                    if (app.leftMode) {
                        int calRx = (int) touch.picMoveSwView.getX();
                        // In left mode X is stored as the center's distance from the left edge.
                        calX = swImgW / 2 + calRx;
                    } else {
                        // Otherwise it is the center's distance from the right edge: width 1080, X
                        // 900, size 150 gives 180 - 75 = 105.
                        calX = Math.abs(app.screenWidth - (int) touch.picMoveSwView.getX()) - swImgW / 2;
                    }
                    app.ohomPicMoveSwRelativeX = calX;
                    MyApplication app2 = touch.app;
                    // Y is the center's distance from the bottom edge: height 1920, Y 1500, size
                    // 150 gives 420 - 75 = 345.
                    app2.ohomPicMoveSwRelativeY = Math.abs(app2.screenHeight - (int) touch.picMoveSwView.getY()) - swImgH / 2;
                    touch.app.savePref("OhomPicMoveSwRelativeX");
                    touch.app.savePref("OhomPicMoveSwRelativeY");
                }
                // Reset on every release so the next press starts as a tap.
                touch.notifyFlag = -1;
            }
            // Always consumes the event, unlike the screen view branch.
            return true;
        }
    }
}
