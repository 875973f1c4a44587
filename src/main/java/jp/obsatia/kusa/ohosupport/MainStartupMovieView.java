/*
 * Paints a scripted animation frame by frame, and the integer state alone decides the picture.
 * State 0 is a blank white screen, while 1 to 5, 6 to 9 and 10 to 14 each draw a different mock
 * screen under a grey status bar and a navigation bar. Within each group one state blinks a red
 * ring, the next shows a solid blue target with a bitmap and the next a translucent blue circle.
 * onDraw only reads the fields, so positions such as titlePos, targetX and panelRect are used as
 * they stand. onDraw itself derives only the bar, clock and indicator geometry, on its first call,
 * and detaching stops the worker thread, clears both handlers and recycles the bitmaps.
 */
package jp.obsatia.kusa.ohosupport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.activity.h_2;
import jp.obsatia.kusa.ohosupport.free.R;

public class MainStartupMovieView extends View {
    /**
     * Bound to the main looper so that work posted here runs on the UI thread; it is set to null
     * on detach.
     */
    public Handler mainHandler = null;
    /**
     * Created in the constructor and stopped by stopWorker; its looper backs workerHandler.
     */
    public HandlerThread workerThread = null;
    public Handler workerHandler = null;

    public Paint bitmapPaint = null;
    public Paint fillPaint = null;
    public Paint strokePaint = null;

    /**
     * Cleared on the first onDraw so the layout there is computed once; nothing in onDraw sets it
     * back, so later size changes keep the old geometry.
     */
    public boolean needsLayout = true;
    public Bitmap iconBitmap = null;
    public Bitmap targetBitmap = null;
    /**
     * Shorter side of the view, e.g. 720 for a 1080x720 view; it sets the indent of the list text
     * in states 1 to 5.
     */
    public int minDimension = 0;
    /**
     * Alpha from 0 to 255 of the white veil laid over the whole frame in state 1; fadeOutAlpha
     * plays the same part in state 14.
     */
    public int fadeInAlpha = 0;
    public int fadeOutAlpha = 0;
    public Rect screenRect = null;
    public Rect iconSrcRect = null;
    public Rect iconDstRect = null;

    public int pulseX = 0, pulseY = 0;
    public int pulseRadius = 0;
    public int targetX = 0, targetY = 0;
    public int targetRadius = 0;
    public Rect targetSrcRect = null;
    public Rect targetDstRect = null;
    public Rect statusBarRect = null;
    public Point clockTextPos = null;
    public int indicatorRadius = 0;
    public Rect bottomBarRect = null;
    public Path arrowPath = null;
    public Rect buttonRect = null;
    public Point indicatorCenter = null;

    public String introText = "";
    public String appNameText = "";
    public String serverText = "";
    public String allowText = "";
    public String denyText = "";

    public int cornerRadius = 0;
    public Rect panelRect = null;
    public RectF panelRoundRect = null;
    public Point titlePos = null;
    public Point subtitlePos = null;
    public Point firstButtonPos = null;
    public Point secondButtonPos = null;
    public Point dividerStart = null;
    public Point dividerEnd = null;

    public int prevState = 0;
    /**
     * Selects what onDraw paints: 0 to 14 have drawings, and any other non-zero value shows only
     * the grey backdrop and the bars.
     */
    public int state = 0;
    public int pendingState = 0;
    public int frameInterval = 0;
    /**
     * Drives the ring blink through (blinkFrame / 3) % 2, which shows the ring for frames 3 to 5,
     * hides it for 0 to 2 and 6 to 8 and shows it again for 9 to 11, so it flashes every six
     * frames.
     */
    public int blinkFrame = 0;

    public MainStartupMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);

        screenRect = new Rect();

        clockTextPos = new Point();
        statusBarRect = new Rect();
        bottomBarRect = new Rect();
        arrowPath = new Path();
        buttonRect = new Rect();
        indicatorCenter = new Point();

        targetSrcRect = new Rect();
        targetDstRect = new Rect();

        panelRect = new Rect();
        panelRoundRect = new RectF();

        iconSrcRect = new Rect();
        iconDstRect = new Rect();

        titlePos = new Point();
        subtitlePos = new Point();
        firstButtonPos = new Point();
        secondButtonPos = new Point();
        dividerStart = new Point();
        dividerEnd = new Point();

        // Decoded once here, scaled by onDraw through the src/dst rectangles, and recycled on
        // detach.
        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_round);
        targetBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.target);

        introText = getContext().getString(R.string.actmain_dlg_acsstart_movie_acs);
        appNameText = getContext().getString(R.string.app_name);
        serverText = getContext().getString(R.string.actmain_dlg_acsstart_movie_srv);
        allowText = getContext().getString(R.string.actmain_dlg_acsstart_movie_allow);
        denyText = getContext().getString(R.string.actmain_dlg_acsstart_movie_deny);

        state = 0;
        pendingState = 0;
        frameInterval = 20;

        mainHandler = new Handler(Looper.getMainLooper());

        // Runs before a new thread is made so no earlier worker is left running; on a freshly
        // built view workerThread is null and this does nothing.
        stopWorker();

        workerThread = new HandlerThread(
                getContext().getString(R.string.app_thread_startup_movie_bg)
        );
        workerThread.start();
        // The handler is built after start(), because getLooper() only has a looper to return once
        // the thread is running.
        workerHandler = new Handler(workerThread.getLooper());
        // The h_2 task-23 tick starts 100 ms after construction, advances the state every 100 ms
        // and posts each redraw to mainHandler.
        workerHandler.postDelayed(new h_2(23, this), 100);
    }

    /**
     * Draws the red attention ring as two strokes on one circle: first a 20 px half-transparent
     * halo, then a 6 px opaque line on top, so the halo shows 7 px on each side. It leaves
     * strokePaint red with width 6, which is why every later stroke user sets its own colour and
     * width.
     */
    public final void drawPulseCircle(Canvas canvas, int x, int y, int radius) {
        int col = Color.argb(128, 255, 64, 64);
        strokePaint.setColor(col);
        strokePaint.setStrokeWidth(20.0f);
        canvas.drawCircle((float)x, (float)y, (float)radius, strokePaint);
        col = Color.argb(255, 255, 64, 64);
        strokePaint.setColor(col);
        strokePaint.setStrokeWidth(6.0f);
        canvas.drawCircle((float)x, (float)y, (float)radius, strokePaint);
    }

    /**
     * quitSafely lets messages already due finish but drops delayed ones such as the next tick.
     * join then waits for the thread to end, so no tick runs after this returns. The fields are
     * nulled so a second call does nothing; if join is interrupted, workerThread stays set and the
     * handler is not cleared.
     */
    public final void stopWorker() {
        try {
            if (workerThread != null) {
                workerThread.quitSafely();
                workerThread.join();
                workerThread = null;
                if (workerHandler != null) {
                    workerHandler.removeCallbacksAndMessages(null);
                    workerHandler = null;
                }
            }
        } catch (InterruptedException e) {
            e.toString();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stopWorker();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

        if (iconBitmap != null) {
            iconBitmap.recycle();
            iconBitmap = null;
        }
        if (targetBitmap != null) {
            targetBitmap.recycle();
            targetBitmap = null;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (needsLayout) {
            // 初回描画時にビューのサイズからレイアウトを計算する
            needsLayout = false;

            // Shorter side, e.g. 1080 for a 1080x1920 portrait view.
            minDimension = (
                    getWidth() > getHeight()
                            ? getHeight() : getWidth()
            );

            screenRect.set(0, 0, getWidth(), getHeight());

            // Bars are fractions of the height: at 1080x1920 the status bar is 96 px tall, the
            // clock baseline sits at y 91 and the bottom bar starts at 1728.
            statusBarRect.set(0, 0, getWidth(), getHeight() / 20);
            clockTextPos.set(10, getHeight() /  21);
            bottomBarRect.set(0, getHeight() * 9 / 10, getWidth(), getHeight());
            // At 1080x1920 the indicator sits at (540, 1824) with radius 38, and the button is a
            // 76 px square centred on x 810, the three-quarter point, spanning 772 to 848.
            indicatorCenter.set(getWidth() / 2, getHeight() * 19 / 20);
            indicatorRadius = getHeight() / 50;
            buttonRect.set(
                    (getWidth() * 3 / 4) - indicatorRadius,
                    indicatorCenter.y - indicatorRadius,
                    (getWidth() * 3 / 4) + indicatorRadius,
                    indicatorCenter.y + indicatorRadius
            );
            // reset() keeps the triangle from being appended to an old path. The triangle points
            // left with its tip at width/4 - radius and its base at width/4 + radius, e.g. x 232
            // to 308 at width 1080.
            arrowPath.reset();
            arrowPath.moveTo(
                    (float)(getWidth() / 4 - indicatorRadius),
                    (float)indicatorCenter.y
            );
            arrowPath.lineTo(
                    (float)(getWidth() / 4 + indicatorRadius),
                    (float)(indicatorCenter.y - indicatorRadius)
            );
            arrowPath.lineTo(
                    (float)(getWidth() / 4 + indicatorRadius),
                    (float)(indicatorCenter.y + indicatorRadius)
            );
            arrowPath.close();
        }

        // Every non-zero state uses the light grey backdrop; only state 0 is pure white.
        if (state != 0) {
            canvas.drawColor(Color.argb(255, 224, 224, 224));
        } else {
            canvas.drawColor(Color.argb(255, 255, 255, 255));
        }

        // States 1 to 5 share one mock list screen, and 3, 4 and 5 add their overlays on top of
        // it.
        if (state == 1 ||
                state == 2 ||
                state == 3 ||
                state == 4 ||
                state == 5
        ) {
            fillPaint.setColor(Color.argb(255, 64, 64, 64));

            fillPaint.setTextSize(
                    (float)getHeight() / 24.0f
            );
            canvas.drawText(
                    introText,
                    titlePos.x,
                    titlePos.y,
                    fillPaint
            );

            fillPaint.setTextSize(
                    (float)getHeight() / 28.0f
            );
            // Row text is indented by a fifth of the short side plus 20, e.g. 236 px when
            // minDimension is 1080.
            int draw_left = 20 + (minDimension / 5);
            // Rows 2, 3, 5 and 6 get placeholder dots just above their divider at H*i/7 - H/38,
            // e.g. 498 for i = 2 at H = 1920. Row 4 gets the app name instead, set lower at H/2 +
            // H/36, which is 1013.
            for (int i = 2; i < 7; i++) {
                if (i != 4) {
                    canvas.drawText(
                            "......",
                            draw_left,
                            (getHeight() * i / 7) - (getHeight() / 38),
                            fillPaint
                    );
                } else {
                    canvas.drawText(
                            appNameText,
                            draw_left,
                            (getHeight() / 2) + (getHeight() / 36),
                            fillPaint
                    );
                }
            }

            fillPaint.setColor(Color.argb(255, 160, 160, 160));
            // Six dividers cut the height into sevenths, at y 274, 548, 822, 1097, 1371 and 1645
            // when H is 1920.
            for (int i = 1; i < 7; i++) {
                canvas.drawLine(
                        0,
                        (float) (getHeight() * i / 7),
                        getWidth(),
                        (float) (getHeight() * i / 7),
                        fillPaint
                );
            }

            // Drawn after the dividers so the icon covers them, and before the overlays so the
            // ring and targets sit over the icon.
            canvas.drawBitmap(iconBitmap, iconSrcRect, iconDstRect, bitmapPaint);
            if (state == 3) {
                if ((blinkFrame / 3) % 2 == 1) {
                    drawPulseCircle(canvas, pulseX, pulseY, pulseRadius);
                }
            }

            // A solid blue disc with a white ring at four fifths of its radius, then the target
            // bitmap on top; for targetRadius 50 the ring has radius 40.
            if (state == 4) {
                fillPaint.setColor(Color.argb(255, 0, 192, 240));
                canvas.drawCircle(
                        (float)targetX, (float)targetY,
                        (float)targetRadius,
                        fillPaint
                );
                strokePaint.setColor(Color.argb(255, 255, 255, 255));
                strokePaint.setStrokeWidth(7.0f);
                canvas.drawCircle(
                        (float)targetX, (float)targetY,
                        (float)(targetRadius * 4 / 5),
                        strokePaint
                );
                canvas.drawBitmap(targetBitmap, targetSrcRect, targetDstRect, bitmapPaint);
            }

            // The same disc at alpha 160 with no ring or bitmap, so the screen below shows
            // through.
            if (state == 5) {
                fillPaint.setColor(Color.argb(160, 0, 192, 240));
                canvas.drawCircle(
                        (float)targetX, (float)targetY,
                        (float)targetRadius,
                        fillPaint
                );
            }
        }

        switch (state) {
            case 6:
            case 7:
            case 8:
            case 9:
                fillPaint.setColor(Color.argb(255, 64, 64, 64));
                fillPaint.setTextSize(
                        (float)getHeight() / 24.0f
                );
                // fillPaint is shared, so the centred title is followed at once by a switch back
                // to LEFT; the later text, including the status clock, relies on LEFT.
                fillPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(
                        appNameText,
                        titlePos.x,
                        titlePos.y,
                        fillPaint
                );
                fillPaint.setTextSize(
                        (float)getHeight() / 20.0f
                );
                fillPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(
                        ".........",
                        subtitlePos.x,
                        subtitlePos.y,
                        fillPaint
                );
                fillPaint.setColor(Color.argb(255, 160, 160, 160));
                // The panel goes down before the white server text so the text lands on grey.
                canvas.drawRect(panelRect, fillPaint);
                fillPaint.setColor(Color.argb(255, 255, 255, 255));
                fillPaint.setTextSize(
                        (float)getHeight() / 24.0f
                );
                canvas.drawText(
                        serverText,
                        firstButtonPos.x,
                        firstButtonPos.y,
                        fillPaint
                );
                fillPaint.setColor(Color.argb(255, 192, 192, 192));
                // cornerRadius serves as both the corner radius of this shape and the radius of
                // the white circle that follows.
                canvas.drawRoundRect(panelRoundRect, cornerRadius, cornerRadius, fillPaint);
                fillPaint.setColor(Color.argb(255, 255, 255, 255));

                canvas.drawCircle((float) secondButtonPos.x, (float) secondButtonPos.y, cornerRadius, fillPaint);

                if (state == 7) {
                    if ((blinkFrame / 3) % 2 == 1) {
                        drawPulseCircle(canvas, pulseX, pulseY, pulseRadius);
                    }
                }
                if (state == 8) {
                    fillPaint.setColor(Color.argb(255, 0, 192, 240));
                    canvas.drawCircle(
                            (float)targetX, (float)targetY,
                            (float)targetRadius,
                            fillPaint
                    );
                    strokePaint.setColor(Color.argb(255, 255, 255, 255));
                    strokePaint.setStrokeWidth(7.0f);
                    canvas.drawCircle(
                            (float)targetX, (float)targetY,
                            (float)(targetRadius * 4 / 5),
                            strokePaint
                    );
                    canvas.drawBitmap(targetBitmap, targetSrcRect, targetDstRect, bitmapPaint);
                }
                if (state == 9) {
                    fillPaint.setColor(Color.argb(160, 0, 192, 240));
                    canvas.drawCircle(
                            (float)targetX, (float)targetY,
                            (float)targetRadius,
                            fillPaint
                    );
                }
                break;
            default:
        }

        // States 10 to 14 draw a dialog-like panel: a grey backdrop rectangle, a light rounded
        // body with a 4 px grey outline, the icon, two centred lines of text and two divider
        // lines.
        switch (state) {
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                fillPaint.setColor(Color.argb(255, 160, 160, 160));
                canvas.drawRect(panelRect, fillPaint);
                fillPaint.setColor(Color.argb(255, 240, 240, 240));
                canvas.drawRoundRect(panelRoundRect, cornerRadius, cornerRadius, fillPaint);
                strokePaint.setColor(Color.argb(255, 160, 160, 160));
                // Set each frame, as the ring and the pressed target leave other widths behind.
                strokePaint.setStrokeWidth(4.0f);
                canvas.drawRoundRect(panelRoundRect, cornerRadius, cornerRadius, strokePaint);
                canvas.drawBitmap(iconBitmap, iconSrcRect, iconDstRect, bitmapPaint);
                fillPaint.setColor(Color.argb(255, 64, 64, 64));
                fillPaint.setTextSize(
                        (float)getHeight() / 24.0f
                );
                fillPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(
                        allowText,
                        titlePos.x,
                        titlePos.y,
                        fillPaint
                );
                canvas.drawText(
                        denyText,
                        subtitlePos.x,
                        subtitlePos.y,
                        fillPaint
                );
                // LEFT is restored before the dividers and the status bar; left on CENTER, the
                // clock would be centred on x = 10, half off the left edge.
                fillPaint.setTextAlign(Paint.Align.LEFT);
                fillPaint.setColor(Color.argb(255, 192, 192, 192));
                // fillPaint never gets a stroke width, so these lines are drawn one pixel wide at
                // any scale.
                canvas.drawLine(
                        (float)firstButtonPos.x, (float)firstButtonPos.y,
                        (float)secondButtonPos.x, (float)secondButtonPos.y,
                        fillPaint
                );
                canvas.drawLine(
                        (float)dividerStart.x, (float)dividerStart.y,
                        (float)dividerEnd.x, (float)dividerEnd.y,
                        fillPaint
                );

                if (state == 11) {
                    if ((blinkFrame / 3) % 2 == 1) {
                        drawPulseCircle(canvas, pulseX, pulseY, pulseRadius);
                    }
                }
                if (state == 12) {
                    fillPaint.setColor(Color.argb(255, 0, 192, 240));
                    canvas.drawCircle(
                            (float)targetX, (float)targetY,
                            (float)targetRadius,
                            fillPaint
                    );
                    strokePaint.setColor(Color.argb(255, 255, 255, 255));
                    strokePaint.setStrokeWidth(7.0f);
                    canvas.drawCircle(
                            (float)targetX, (float)targetY,
                            (float)(targetRadius * 4 / 5),
                            strokePaint
                    );
                    canvas.drawBitmap(targetBitmap, targetSrcRect, targetDstRect, bitmapPaint);
                }
                if (state == 13) {
                    fillPaint.setColor(Color.argb(160, 0, 192, 240));
                    canvas.drawCircle(
                            (float)targetX, (float)targetY,
                            (float)targetRadius,
                            fillPaint
                    );
                }
                break;
            default:
        }

        // The bars are painted after the screen contents so they cover anything that reaches into
        // the top twentieth or the bottom tenth.
        if (state != 0) {
            fillPaint.setColor(Color.argb(255, 128, 128, 128));
            canvas.drawRect(statusBarRect, fillPaint);
            fillPaint.setColor(Color.argb(255, 255, 255, 255));
            fillPaint.setTextSize((float)getHeight() / 22.0f);
            // The clock text is fixed and does not follow the real time.
            canvas.drawText("10:00", clockTextPos.x, clockTextPos.y, fillPaint);
            fillPaint.setColor(Color.argb(255, 128, 128, 128));
            canvas.drawRect(bottomBarRect, fillPaint);
            fillPaint.setColor(Color.argb(255, 255, 255, 255));
            canvas.drawPath(arrowPath, fillPaint);
            canvas.drawCircle((float)indicatorCenter.x, (float)indicatorCenter.y, indicatorRadius, fillPaint);
            canvas.drawRect(buttonRect, fillPaint);
        }

        // Drawn last so the veil covers the bars as well; fadeInAlpha 0 leaves the frame
        // unchanged, and 255 turns it pure white.
        if (state == 1) {
            // 白を重ねてフェードイン
            fillPaint.setColor(Color.argb(fadeInAlpha, 255, 255, 255));
            canvas.drawRect(screenRect, fillPaint);
        }

        // The same full-screen veil for state 14, driven by fadeOutAlpha instead.
        if (state == 14) {
            // 白を重ねてフェードアウト
            fillPaint.setColor(Color.argb(fadeOutAlpha, 255, 255, 255));
            canvas.drawRect(screenRect, fillPaint);
        }
    }
}
