/*
 * Draws an animated walkthrough on a simulated phone screen. It shows a list of apps with this
 * app's name in the middle row, then a detail screen whose toggle turns from grey to blue, with a
 * blinking red ring marking where to tap and a cyan tap mark. The constructor allocates the
 * paints, geometry objects and bitmaps once, then starts a background HandlerThread whose delayed
 * task drives the animation. onDraw chooses what to paint from the integer stage, computes the bar
 * geometry on its first call, and reads all other positions from public fields it never sets
 * itself. stopWorker and onDetachedFromWindow end the thread, drop pending main-thread messages
 * and recycle both bitmaps.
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

public class MainPermissionMovieViewV30 extends View {

    /**
     * Bound to the main looper, so work posted from the worker thread runs on the UI thread, where
     * a View may be invalidated and drawn.
     */
    public Handler uiHandler = null;
    public HandlerThread workerThread = null;
    public Handler workerHandler = null;
    /**
     * Stays true until the first onDraw computes the bar geometry. The layout block runs again
     * only if this is set back to true, so a size change alone does not refresh it.
     */
    public boolean needsLayout = true;

    public Bitmap iconBitmap = null;
    public Bitmap targetBitmap = null;

    public String selectText = "";
    public String appName = "";
    public String overText = "";

    /**
     * Holds the smaller of width and height, fixed in the layout block; only appTextX reads it.
     */
    public int minSize = 0;

    public Paint bitmapPaint = null;
    public Paint fillPaint = null, strokePaint = null;

    /**
     * Serves both as the corner radius of roundRect and as the radius of the knob circle at
     * buttonPos.
     */
    public int cornerRadius = 0;

    public RectF roundRect = null;

    /**
     * Alpha, from 0 to 255, of the white veil painted over the whole view in stage 1 (fadeInAlpha)
     * and stage 14 (fadeOutAlpha); at 255 the scene is fully hidden.
     */
    public int fadeInAlpha = 0;
    public int fadeOutAlpha = 0;

    public Rect bounds = null;

    public Rect iconSrcRect = null;
    public Rect iconDestRect = null;

    public int pointerX = 0;
    public int pointerY = 0;
    public int pointerRadius = 0;

    public int tapX = 0;
    public int tapY = 0;
    public int tapRadius = 0;

    public Rect targetSrcRect = null;
    public Rect targetDestRect = null;

    public Rect statusBarRect = null;
    public Point timePos = null;
    public int unitSize = 0;
    public Rect bottomBarRect = null;
    public Path arrowPath = null;
    public Rect buttonRect = null;
    public Point centerPoint = null;

    public Point titlePos = null;
    public Point overTextPos = null;
    public Point buttonPos = null;

    public int spareIndex = 0;
    /**
     * stage chooses the scene onDraw paints: 0 is blank white, 1 to 5 the app list, 6 to 9 the
     * detail screen with a grey toggle, and 10 to 14 the same screen with a blue toggle. Of the
     * others, onDraw reads only frameCounter, for blinking.
     */
    public int stage = 0, prevStage = 0, frameLimit = 0, frameCounter = 0;

    public MainPermissionMovieViewV30(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Paints and geometry objects are created once here, so onDraw, which runs every frame,
        // allocates nothing and only updates them.
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle( Paint.Style.FILL );

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);

        bounds = new Rect();

        timePos = new Point();
        statusBarRect = new Rect();
        bottomBarRect = new Rect();
        arrowPath = new Path();
        buttonRect = new Rect();
        centerPoint = new Point();

        targetSrcRect = new Rect();
        targetDestRect = new Rect();

        roundRect = new RectF();

        iconSrcRect = new Rect();
        iconDestRect = new Rect();

        titlePos = new Point();
        overTextPos = new Point();

        buttonPos = new Point();

        // Decoded once and shared by every frame; onDetachedFromWindow recycles them and nulls the
        // fields.
        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_round);
        targetBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.target);

        selectText = getContext().getString(R.string.actperm_dlg_permission_movie_select);
        appName = getContext().getString(R.string.app_name);
        getContext().getString(R.string.actperm_dlg_permission_movie_cast);
        getContext().getString(R.string.actperm_dlg_permission_movie_ok);
        getContext().getString(R.string.actperm_dlg_permission_movie_cancel);
        overText = getContext().getString(R.string.actperm_dlg_permission_movie_over);

        // Starting at stage 0 means the first frames show only a white background until the
        // animation advances.
        stage = 0;
        prevStage = stage;
        frameLimit = 20;

        uiHandler = new Handler(Looper.getMainLooper());
        // During construction workerThread is still null, so this call stops nothing.
        stopWorker();
        workerThread = new HandlerThread(getContext().getString(R.string.app_thread_startup_movie_bg));
        // getLooper waits until the started thread has prepared its looper, so start must come
        // before workerHandler is built.
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        // The h_2 task-21 tick advances the stage every 100 ms and posts each redraw to uiHandler.
        workerHandler.postDelayed(new h_2(21, this), 100);

    }

    /**
     * Draws the tap hint at (pX, pY): a 20 px translucent red halo under a 6 px opaque red ring of
     * the same radius. It leaves strokePaint's colour and width changed, so callers that stroke
     * afterwards set both themselves, as the tap stages do.
     */
    public final void drawHighlight(final Canvas canvas, final int pX, final int pY, final int pRadius){

        int alpha = 128;
        strokePaint.setColor(Color.argb(alpha, 255, 64, 64));
        strokePaint.setStrokeWidth(20);
        canvas.drawCircle(pX, pY, pRadius, strokePaint);

        strokePaint.setColor(Color.argb(255, 255, 64, 64));
        strokePaint.setStrokeWidth(6);
        canvas.drawCircle(pX, pY, pRadius, strokePaint);

    }

    /**
     * quitSafely drops delayed messages that are not yet due, which ends the tick. join
     * waits for the looper thread to exit, so no worker callback runs after this returns. If join
     * is interrupted, both fields keep their values.
     */
    public final void stopWorker()
    {
        try
        {
            if (workerThread != null)
            {
                workerThread.quitSafely();
                workerThread.join();
                workerThread = null;
                // The handler is cleared only after the thread has joined, and only when
                // workerThread was non-null.
                if (workerHandler != null)
                {
                    workerHandler.removeCallbacksAndMessages(null);
                    workerHandler = null;
                }
            }
        }
        catch (final InterruptedException ie)
        {
            ie.toString();
        }
    }


    @Override
    public final void onDetachedFromWindow()
    {
        // The order matters: the worker is stopped first, then pending main-thread messages are
        // removed, and only then are the bitmaps recycled. After a normal stop, neither the tick
        // nor a queued redraw can run against recycled bitmaps.
        super.onDetachedFromWindow();
        stopWorker();

        if (uiHandler != null)
        {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }

        if( iconBitmap != null ){
            iconBitmap.recycle();
            iconBitmap = null;
        }

        if( targetBitmap != null ){
            targetBitmap.recycle();
            targetBitmap = null;
        }

    }

    @Override
    public final void onDraw(final Canvas canvas) {

        // Geometry for the simulated bars is computed in the first onDraw, when the view has been
        // laid out and its size is known.
        if( needsLayout == true ){

            needsLayout = false;

            getWidth();
            getHeight();

            // Example: a 500 x 1000 view gives minSize 500.
            if( getWidth() > getHeight() ){
                minSize = getHeight();
            }
            else{
                minSize = getWidth();
            }

            if( getWidth() > getHeight() ){
                getWidth();
            }
            else{
                getHeight();
            }

            bounds.set( 0, 0, getWidth(), getHeight() );

            int timeX = 10;

            int statusBarTop = 0;
            int statusBarLeft = 0;
            int statusBarRight = getWidth();
            // With height 1000, the status bar spans y 0 to 50, the clock baseline sits at y 47
            // and the bottom bar runs from 900 to 1000.
            int statusBarBottom = getHeight() / 20;
            statusBarRect.set( statusBarLeft, statusBarTop, statusBarRight, statusBarBottom);

            int timeY = getHeight() / 21;

            timePos.set( timeX, timeY );

            int bottomBarTop = (getHeight() * 9) / 10;
            int bottomBarLeft = 0;
            int bottomBarRight = getWidth();
            int bottomBarBottom = getHeight();
            bottomBarRect.set( bottomBarLeft, bottomBarTop, bottomBarRight, bottomBarBottom );

            // The navigation row's centre line sits at 19/20 of the height, halfway through the
            // bottom bar; for 500 x 1000 that is (250, 950), and unitSize is 20.
            centerPoint.set( getWidth() / 2, (getHeight() * 19) / 20 );

            unitSize = getHeight() / 50;

            // The square is centred at three quarters of the width, spanning 355 to 395 by 930 to
            // 970 in the example.
            int buttonLeft = (getWidth() * 3 / 4) - unitSize;
            int buttonTop = centerPoint.y - unitSize;
            int buttonRight = (getWidth() * 3 / 4) + unitSize;
            int buttonBottom = centerPoint.y + unitSize;
            buttonRect.set( buttonLeft, buttonTop, buttonRight, buttonBottom );

            // The Path is reused, so reset is needed; without it a second layout pass would append
            // another triangle. The triangle points left, with its tip at (105, 950) and its base
            // at x 145 in the example.
            arrowPath.reset();
            arrowPath.moveTo( (getWidth() / 4) - unitSize, centerPoint.y);
            arrowPath.lineTo( (getWidth() / 4) + unitSize, centerPoint.y - unitSize );
            arrowPath.lineTo( (getWidth() / 4) + unitSize, centerPoint.y + unitSize );
            arrowPath.close();

        }

        if( stage != 0 ) {
            canvas.drawColor(Color.argb(255, 224, 224, 224));
        }
        else{
            canvas.drawColor(Color.argb(255, 255, 255, 255));
        }

        // Simulated status bar and navigation bar
        if( stage != 0 ) {

            fillPaint.setColor(Color.argb(255, 128, 128, 128));
            canvas.drawRect( statusBarRect, fillPaint );

            fillPaint.setColor(Color.argb(255, 255, 255, 255));
            float fontSize = (float)getHeight() / 22.0f;
            fillPaint.setTextSize(fontSize);
            canvas.drawText("10:00", timePos.x, timePos.y, fillPaint);

            fillPaint.setColor(Color.argb(255, 128, 128, 128));
            canvas.drawRect( bottomBarRect, fillPaint );

            fillPaint.setColor(Color.argb(255, 255, 255, 255));
            canvas.drawPath( arrowPath, fillPaint );

            // The circle sits at the centre point with radius unitSize, between the left triangle
            // and the square.
            canvas.drawCircle(centerPoint.x, centerPoint.y, unitSize, fillPaint);

            canvas.drawRect( buttonRect, fillPaint );

        }

        // The list screen draws a title at titlePos, five text rows with the app name in the
        // middle, six divider lines and the icon.
        if( stage == 1 || stage == 2 || stage == 3 || stage == 4 || stage == 5 ){

            fillPaint.setColor(Color.argb(255, 64, 64, 64));

            float fontSize1 = (float)getHeight() / 24.0f;
            fillPaint.setTextSize(fontSize1);
            canvas.drawText(selectText, titlePos.x, titlePos.y, fillPaint);

            float fontSize = (float)getHeight() / 28.0f;
            fillPaint.setTextSize(fontSize);

            int appTextX = minSize / 5 + 20;

            // i runs from 2 to 6. Each row sits just above divider i, except i 4, which is drawn
            // just below the midline. For height 1000 the rows land at y 259, 402, 527 (appName),
            // 688 and 831, and appTextX is 120 for minSize 500.
            for( int i = 2; i < 7; i++ ){

                if( i == 4 ){
                    canvas.drawText(appName, appTextX, (getHeight() / 2) + (getHeight() / 36), fillPaint);
                }
                else{
                    canvas.drawText("......", appTextX, (getHeight() * i) / 7 - (getHeight() / 38), fillPaint);
                }
            }

            fillPaint.setColor(Color.argb(255, 160, 160, 160));

            for( int i = 1; i < 7; i++ ){

                // getHeight() * i / 7 is computed in integers before the float conversion, so the
                // lines fall on whole pixels: 142, 285, 428, 571, 714 and 857 for height 1000.
                float lineYf = (getHeight() * i) / 7;
                canvas.drawLine( 0.0f, lineYf, getWidth(), lineYf, fillPaint );

            }

            canvas.drawBitmap( iconBitmap, iconSrcRect, iconDestRect, bitmapPaint );

            if( stage == 3 ){

                // The highlight blinks in runs of three frames: frameCounter 0 to 2 hidden, 3 to 5
                // drawn, 6 to 8 hidden, and so on.
                if( (frameCounter / 3)%2 == 1 ){
                    drawHighlight( canvas, pointerX, pointerY, pointerRadius );
                }

            }

            if( stage == 4 ){

                // The tap mark is an opaque cyan disc with a white ring at four fifths of
                // tapRadius and the target bitmap on top. Stage 5 keeps only a translucent disc
                // (alpha 160) at the same spot.
                fillPaint.setColor(Color.argb(255, 0, 192, 240));
                canvas.drawCircle(tapX, tapY, tapRadius, fillPaint);

                strokePaint.setColor(Color.argb(255, 255, 255, 255));
                strokePaint.setStrokeWidth(7);
                canvas.drawCircle(tapX, tapY, tapRadius * 4 / 5, strokePaint);

                canvas.drawBitmap( targetBitmap, targetSrcRect, targetDestRect, bitmapPaint );

            }

            if( stage == 5 ){

                fillPaint.setColor( Color.argb( 160, 0, 192, 240 ) );
                canvas.drawCircle(tapX, tapY, tapRadius, fillPaint);

            }

        }

        // Stages 6 to 9 show the detail screen with the toggle off: a grey track and a white knob.
        // The highlight, tap mark and fading tap follow at 7, 8 and 9, as in stages 3 to 5.
        switch( stage ){

            case 6:
            case 7:
            case 8:
            case 9:

                canvas.drawBitmap( iconBitmap, iconSrcRect, iconDestRect, bitmapPaint );

                fillPaint.setColor(Color.argb(255, 64, 64, 64));

                float fontSize1 = (float)getHeight() / 24.0f;
                fillPaint.setTextSize(fontSize1);

                // fillPaint is shared with every other text draw, so CENTER is set only for the
                // title and LEFT is restored at once. Leaving CENTER would shift overText and, on
                // later frames, the clock and list text.
                fillPaint.setTextAlign(Paint.Align.CENTER);

                canvas.drawText(appName, titlePos.x, titlePos.y, fillPaint);

                fillPaint.setTextAlign(Paint.Align.LEFT);

                canvas.drawText(overText, overTextPos.x, overTextPos.y, fillPaint);

                fillPaint.setColor(Color.argb(255, 192, 192, 192));

                canvas.drawRoundRect( roundRect, (float)cornerRadius, (float)cornerRadius, fillPaint);

                fillPaint.setColor(Color.argb(255, 255, 255, 255));

                canvas.drawCircle(buttonPos.x, buttonPos.y, cornerRadius, fillPaint);

                if( stage == 7 ){

                    if( (frameCounter / 3)%2 == 1 ){
                        drawHighlight( canvas, pointerX, pointerY, pointerRadius );
                    }

                }

                if( stage == 8 ){

                    fillPaint.setColor(Color.argb(255, 0, 192, 240));
                    canvas.drawCircle(tapX, tapY, tapRadius, fillPaint);

                    strokePaint.setColor(Color.argb(255, 255, 255, 255));
                    strokePaint.setStrokeWidth(7);
                    canvas.drawCircle(tapX, tapY, tapRadius * 4 / 5, strokePaint);

                    canvas.drawBitmap( targetBitmap, targetSrcRect, targetDestRect, bitmapPaint );

                }

                if( stage == 9 ){

                    fillPaint.setColor( Color.argb(160, 0, 192, 240) );
                    canvas.drawCircle(tapX, tapY, tapRadius, fillPaint);

                }

                break;

        }

        // Stages 10 to 14 repeat the detail screen with the toggle on: a light blue track and a
        // blue knob. Stages 11, 12 and 13 repeat the highlight, tap and fading tap.
        switch( stage ){

            case 10:
            case 11:
            case 12:
            case 13:
            case 14:

                canvas.drawBitmap( iconBitmap, iconSrcRect, iconDestRect, bitmapPaint );

                fillPaint.setColor(Color.argb(255, 64, 64, 64));

                float fontSize1 = (float)getHeight() / 24.0f;
                fillPaint.setTextSize(fontSize1);

                fillPaint.setTextAlign(Paint.Align.CENTER);

                canvas.drawText(appName, titlePos.x, titlePos.y, fillPaint);

                fillPaint.setTextAlign(Paint.Align.LEFT);

                canvas.drawText(overText, overTextPos.x, overTextPos.y, fillPaint);

                fillPaint.setColor(Color.argb(255, 160, 192, 255));

                canvas.drawRoundRect( roundRect, (float)cornerRadius, (float)cornerRadius, fillPaint);

                fillPaint.setColor(Color.argb(255, 32, 128, 224));

                canvas.drawCircle(buttonPos.x, buttonPos.y, cornerRadius, fillPaint);

                if( stage == 11 ){

                    if( (frameCounter / 3)%2 == 1 ){
                        drawHighlight( canvas, pointerX, pointerY, pointerRadius );
                    }

                }

                if( stage == 12 ){

                    fillPaint.setColor(Color.argb(255, 0, 192, 240));
                    canvas.drawCircle(tapX, tapY, tapRadius, fillPaint);

                    strokePaint.setColor(Color.argb(255, 255, 255, 255));
                    strokePaint.setStrokeWidth(7);
                    canvas.drawCircle(tapX, tapY, tapRadius * 4 / 5, strokePaint);

                    canvas.drawBitmap( targetBitmap, targetSrcRect, targetDestRect, bitmapPaint );

                }

                if( stage == 13 ){

                    fillPaint.setColor( Color.argb(160, 0, 192, 240) );
                    canvas.drawCircle(tapX, tapY, tapRadius, fillPaint);

                }

                break;

        }

        // The veils are painted last so they cover every layer drawn before them. In stage 1,
        // fadeInAlpha 255 shows pure white and 0 leaves the list unchanged.
        if( stage == 1 ) {
            fillPaint.setColor( Color.argb(fadeInAlpha, 255, 255, 255 ) );
            canvas.drawRect( bounds, fillPaint );
        }

        if( stage == 14 ) {
            fillPaint.setColor( Color.argb(fadeOutAlpha, 255, 255, 255 ) );
            canvas.drawRect( bounds, fillPaint );
        }

    }

}
