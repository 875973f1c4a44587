/*
 * Draws a simulated phone screen that walks the user through granting a permission: a gray header
 * and footer, then a confirmation dialog, then an app row with its switch off, then the same
 * switch turned on, chosen by displayMode. The constructor decodes the bitmaps, loads the strings
 * and starts a background HandlerThread with a delayed task that is handed this view. The public
 * fields are the state such a task can change; onDraw only reads them. Header and footer layout is
 * computed once on the first onDraw, and onDetachedFromWindow stops the thread and recycles both
 * bitmaps.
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

/**
 * 権限取得のためのガイダンス動画を描画するビュー
 */
public class MainPermissionMovieView extends View {

    /**
     * Bound to the main looper; onDetachedFromWindow drops its pending messages and clears it.
     */
    public Handler _handler = null;                // 画面描画用ハンドラ
    public HandlerThread _handlerThread = null;    // 別スレッド
    /**
     * Posts to _handlerThread's looper; stopWorkerThread clears its queue and nulls it.
     */
    public Handler _handlerBg = null;              // 別スレッド用のハンドラ

    /**
     * Makes the first onDraw compute the view-size layout; it is never set back to true, so a
     * later size change keeps the first layout.
     */
    public boolean firstDisplay = true;

    public Bitmap bmpIcon = null;                  // アプリのアイコン・ビットマップ
    public Bitmap bmpTarget = null;                // 「ターゲット」ビットマップ

    /**
     * Set on the first onDraw to the smaller of width and height, e.g. 1080 for a 1080x2000 view.
     */
    public int minSize = 0;        // 画面の短辺のサイズ
    /**
     * Alpha of the white layer laid over everything in mode 1: 255 hides the scene and 0 shows it
     * fully.
     */
    public int startbgAlpha = 0;   // 表示モード1で重ねる白の透明度
    public int endbgAlpha = 0;     // 表示モード14で重ねる白の透明度

    /**
     * Covers the whole view so the mode 1 and mode 14 white layers fill it.
     */
    public Rect rectImgSrc  = null;    // 画面全体の矩形
    public Rect rectIconSrc = null;    // アイコン・ビットマップの転送元矩形
    public Rect rectIcon    = null;    // アイコン・ビットマップの転送先矩形

    // 点滅するハイライト円の位置と半径
    public int storagePush_x = 0;
    public int storagePush_y = 0;
    /**
     * Also the radius passed to drawHighlightCircle in modes 3, 7 and 11.
     */
    public int storagePush_r = 0;

    // 押下状態の円の位置と半径
    public int pushCircleX = 0;
    public int pushCircleY = 0;
    /**
     * Used for the filled circle in modes 4, 8 and 12 (with a white ring at 4/5 of it) and at
     * partial alpha in modes 5, 9 and 13.
     */
    public int pushCircleRadius = 0;

    public Rect rectTargetSrc = null;   // 「ターゲット」ビットマップの転送元矩形
    public Rect rectTarget = null;      // 「ターゲット」ビットマップの転送先矩形

    // ヘッダーの描画のためのエリア設定
    public Rect rectHeaderBg = null;
    public Point posHeaderTime = null;

    // フッターの描画のためのエリア設定
    public int btn_size = 0;
    /**
     * Gray bar over the bottom tenth of the view, drawn in every mode except 0.
     */
    public Rect rectFooterBg = null;
    /**
     * Left-pointing triangle glyph drawn in the footer at a quarter of the width.
     */
    public Path triangle = null;
    /**
     * Square glyph at three quarters of the width, btn_size from the button center on each side.
     */
    public Rect rectButton = null;
    public Point posButton = null;

    // 許可ダイアログの描画のためのエリア設定
    public String appName = "";             // アプリ名
    public String guideMsg = "";            // ガイダンスメッセージ
    public String overMsg = "";             // 注釈メッセージ
    public String okMsg = "";               // OKボタン
    /**
     * Corner radius for rectMovieCast in all modes, and also the radius of the switch knob in
     * modes 6 to 14.
     */
    public int cornerRadius = 0;            // 角丸の半径
    /**
     * Filtering smooths the bitmaps when the source rectangle is scaled into a differently sized
     * target.
     */
    public Paint _memoryPaint = null;       // ビットマップ描画用の描画設定
    /**
     * Shared by every filled shape and all text, so each draw sets its own color, size and
     * alignment first.
     */
    public Paint _fillPaint = null;         // 塗りつぶし用の描画設定
    public Paint _strokePaint = null;       // 輪郭描画用の描画設定
    /**
     * Only allocated in this class; onDraw draws whatever bounds it holds, as the dialog in modes
     * 1 to 5 and as the switch track in modes 6 to 14.
     */
    public RectF rectMovieCast = null;      // ダイアログ・スイッチの矩形領域
    public Point posMovieCastMsg = null;    // 1行目のテキスト位置
    public Point posMovieCastMsg2 = null;   // 2行目のテキスト位置
    public Point posMovieCastMsg3 = null;   // スイッチの円の中心
    /**
     * Not read or written in this class.
     */
    public int frameCount = 0;

    // 表示状態を判定するモード（デフォルト：0）
    // 1～5     ：ダイアログ表示、3：点滅, 4：Tap, 5：Tapped
    // 6～9     ：スイッチ（オフ）表示、7：点滅, 8：Tap, 9：Tapped
    // 10～14   ：スイッチ（オン）表示、11：点滅, 12：Tap, 13：Tapped
    public int displayMode = 0;
    public int pushCircleAlpha = 0;
    public int pushCircleBaseRadius = 0;
    /**
     * The highlight is visible while (highlightAnim / 3) % 2 == 1: values 0 to 2 hide it, 3 to 5
     * show it, 6 to 8 hide it, so it blinks with three frames on and three off.
     */
    public int highlightAnim = 0;           // ハイライトの点滅用に使用

    /**
     * 動画再生View
     * @param context
     * @param attrs
     */
    public MainPermissionMovieView(Context context, AttributeSet attrs) {
        // All paints, rectangles and paths are allocated here once, so onDraw allocates nothing
        // per frame.
        super(context, attrs);

        // 描画に必要なオブジェクトを事前に確保する
        _memoryPaint = new Paint();
        _memoryPaint.setAntiAlias(true);
        _memoryPaint.setFilterBitmap(true);

        _fillPaint = new Paint();
        _fillPaint.setAntiAlias(true);
        _fillPaint.setStyle(Paint.Style.FILL);

        _strokePaint = new Paint();
        _strokePaint.setAntiAlias(true);
        _strokePaint.setStyle(Paint.Style.STROKE);

        rectImgSrc = new Rect();
        posHeaderTime = new Point();
        rectHeaderBg = new Rect();
        rectFooterBg = new Rect();
        triangle = new Path();
        rectButton = new Rect();
        posButton = new Point();

        rectTargetSrc = new Rect();
        rectTarget = new Rect();

        rectMovieCast = new RectF();
        rectIconSrc = new Rect();
        rectIcon = new Rect();
        posMovieCastMsg = new Point();
        posMovieCastMsg2 = new Point();
        posMovieCastMsg3 = new Point();

        // Decoded once and recycled in onDetachedFromWindow; onDraw uses them in modes 4, 6 to 14,
        // so it must not run after detach.
        bmpIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_round);
        bmpTarget = BitmapFactory.decodeResource(getResources(), R.drawable.target);

        appName = getContext().getString(R.string.app_name);
        guideMsg = getContext().getString(R.string.actperm_dlg_permission_movie_cast);
        okMsg = getContext().getString(R.string.actperm_dlg_permission_movie_ok);
        String cancelMsg = getContext().getString(R.string.actperm_dlg_permission_movie_cancel);
        // These strings are drawn as given; guideMsg and okMsg appear in the dialog, appName and
        // overMsg in the switch modes.
        overMsg = getContext().getString(R.string.actperm_dlg_permission_movie_over);

        // Mode 0 draws only a white background until the state is changed.
        displayMode = 0;
        pushCircleAlpha = 0;

        // Only stored here; no drawing in this class reads it.
        pushCircleBaseRadius = 20;

        // On a new instance _handlerThread is still null, so this stop call returns without doing
        // anything.
        _handler = new Handler(Looper.getMainLooper());

        // 既に別スレッドが起動中なら一旦停止する
        stopWorkerThread();

        // 別スレッドを開始する
        _handlerThread = new HandlerThread(getContext().getString(R.string.app_thread_startup_movie_bg));
        _handlerThread.start();
        // The looper exists once start() has returned, which is why the handler is created after
        // the thread starts.
        _handlerBg = new Handler(_handlerThread.getLooper());

        // 100ms後に別スレッドで処理を実行する (the h_2 task-19 tick, which reposts itself)
        _handlerBg.postDelayed(new h_2(19, this),100);


    }

    /**
     * ハイライト表示
     * @param canvas
     * @param x
     * @param y
     * @param radius
     */
    public final void drawHighlightCircle(Canvas canvas, int x, int y, int radius) {
        // 線の設定
        int color = Color.argb(128, 255, 64, 64);
        // The wide translucent ring is drawn first and the narrow opaque ring on top, giving a red
        // circle with a soft 20-pixel halo.
        _strokePaint.setColor(color);
        _strokePaint.setStrokeWidth(20f);
        canvas.drawCircle(x, y, radius, _strokePaint);
        // 線の設定
        int color2 = Color.argb(255, 255, 64, 64);
        _strokePaint.setColor(color2);
        _strokePaint.setStrokeWidth(6f);
        canvas.drawCircle(x, y, radius, _strokePaint);
    }

    /**
     * 別スレッド終了
     */
    public final void stopWorkerThread() {
        // Quits the looper, waits for the thread to end, then drops the handlers so no queued task
        // keeps this view alive.
        try {
            if(_handlerThread != null) {
                // NOTE) HandlerThreadをjoin()して待機する
                _handlerThread.quitSafely();
                // quitSafely lets messages already due run and then ends the looper; join blocks
                // the caller until that has finished.
                _handlerThread.join();
                _handlerThread = null;

                if(_handlerBg != null) {
                    _handlerBg.removeCallbacksAndMessages(null);
                    _handlerBg = null;
                }

            }
        } catch(InterruptedException e) {
            // If join is interrupted the fields keep their values, so a later call quits and joins
            // again.
            e.toString();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops the thread before recycling the bitmaps so background work has ended when they go
        // away.
        super.onDetachedFromWindow();

        // 別スレッド停止
        stopWorkerThread();

        // 画面描画用ハンドラ解放
        if (_handler != null) {
            _handler.removeCallbacksAndMessages(null);
            _handler = null;
        }

        // リソースを解放する
        if(bmpIcon != null) {
            // After recycle the bitmaps cannot be drawn; nulling them marks them as released.
            bmpIcon.recycle();
            bmpIcon = null;
        }

        if(bmpTarget != null) {
            bmpTarget.recycle();
            bmpTarget = null;
        }

    }


    @Override
    public final void onDraw(Canvas canvas) {
        // Layout needs the real view size, which is known by the first draw and not in the
        // constructor.
        if(firstDisplay) {
            firstDisplay = false;

            int cw = getWidth();
            int ch = getHeight();

            minSize = cw > ch ? ch : cw;

            rectImgSrc.set(0, 0, cw, ch);

            // Worked example for a 1080x2000 view: header 0 to 100, time text baseline y 95,
            // footer from y 1800, button row center (540, 1900), btn_size 40, square from (770,
            // 1860) to (850, 1940), triangle spanning x 230 to 310.
            rectHeaderBg.set(0,0,getWidth(), getHeight() / 20);
            posHeaderTime.set(10, getHeight() / 21);

            int footer_height = getHeight() * 9 / 10;
            rectFooterBg.set(0,footer_height,getWidth(),getHeight());
            posButton.set(getWidth() / 2, getHeight() * 19 / 20 );
            btn_size = getHeight() / 50;
            // Square glyph centered at three quarters of the width on the button row.
            rectButton.set(getWidth() * 3 / 4 - btn_size, posButton.y - btn_size, getWidth() * 3 / 4 + btn_size, posButton.y + btn_size);
            triangle.reset();
            // Triangle tip on the left at a quarter of the width, base btn_size to the right.
            triangle.moveTo(getWidth() / 4 - btn_size, posButton.y);
            triangle.lineTo(getWidth() / 4 + btn_size, posButton.y - btn_size);
            triangle.lineTo(getWidth() / 4 + btn_size, posButton.y + btn_size);
            triangle.close();
        }

        // 背景を描画
        if(displayMode != 0) {
            // Mode 0 shows a plain white view; every other mode uses a light gray screen behind
            // the header and footer.
            canvas.drawColor(Color.argb(255, 224, 224, 224));
        } else {
            canvas.drawColor(Color.argb(255, 255, 255, 255));
        }

        if(displayMode != 0) {
            // ヘッダーを描画
            _fillPaint.setColor(Color.argb(255,128,128,128));
            canvas.drawRect(rectHeaderBg,_fillPaint);
            // The header clock is fixed text drawn left-aligned at x 10, which is why text
            // alignment is reset to LEFT after every centered string.
            _fillPaint.setColor(Color.argb(255,255,255,255));
            // テキストサイズを設定
            _fillPaint.setTextSize((float)(getHeight()/22f));
            // テキストを描画
            canvas.drawText("10:00", posHeaderTime.x, posHeaderTime.y, _fillPaint);

            // フッターを描画
            _fillPaint.setColor(Color.argb(255,128,128,128));
            canvas.drawRect(rectFooterBg,_fillPaint);
            _fillPaint.setColor(Color.argb(255,255,255,255));
            canvas.drawPath(triangle, _fillPaint);
            // A circle, the triangle and the square make up the footer's three button glyphs.
            canvas.drawCircle(posButton.x, posButton.y, btn_size, _fillPaint);
            canvas.drawRect(rectButton, _fillPaint);

        }

        // 許可ダイアログ背景を描画
        if(displayMode == 1 || displayMode == 2 || displayMode == 3
                || displayMode == 4 || displayMode == 5
        ) {
            // Dialog modes 1 to 5: rounded light box with a gray outline, guide text and OK label,
            // then the mode's overlay on top.
            int color = Color.argb(255, 240, 240, 240);
            _fillPaint.setColor(color);
            canvas.drawRoundRect(rectMovieCast, cornerRadius, cornerRadius, _fillPaint);

            color = Color.argb(255, 160, 160, 160);
            // 輪郭を表示する
            _strokePaint.setColor(color);
            _strokePaint.setStrokeWidth(4f);
            // Outline drawn over the fill so the 4-pixel border stays visible along the box edges.
            canvas.drawRoundRect(rectMovieCast, cornerRadius, cornerRadius, _strokePaint);

            // 文字列の修飾
            // テキストカラーを設定
            _fillPaint.setColor(Color.argb(255,64,64,64));
            // テキストサイズを設定
            _fillPaint.setTextSize((float)(getHeight()/28f));
            // Centered alignment makes posMovieCastMsg and posMovieCastMsg2 the horizontal centers
            // of their lines.
            _fillPaint.setTextAlign(Paint.Align.CENTER);
            // テキストを描画
            canvas.drawText(guideMsg, posMovieCastMsg.x, posMovieCastMsg.y, _fillPaint);
            // テキストサイズを設定
            _fillPaint.setTextSize((float)(getHeight()/24f));
            // OKボタンのテキストを描画
            canvas.drawText(okMsg, posMovieCastMsg2.x, posMovieCastMsg2.y, _fillPaint);
            // テキストの修飾を元に戻す
            _fillPaint.setTextAlign(Paint.Align.LEFT);

            // 点滅するハイライト表示（赤色）の円表示
            if(displayMode == 3) {
                // 3フレームごとに点滅させる
                if((highlightAnim/3) % 2 == 1)
                    drawHighlightCircle(canvas, storagePush_x, storagePush_y, storagePush_r);
            }

            // Tap frame: solid circle, white ring at 4/5 of the radius, then the target bitmap
            // scaled into rectTarget on top.
            if (displayMode == 4) {
                // 描画色を設定
                _fillPaint.setColor(Color.argb(255, 0, 192, 240));
                // 押下状態の円表示
                canvas.drawCircle(pushCircleX, pushCircleY, pushCircleRadius, _fillPaint);

                // 線の設定
                _strokePaint.setColor(Color.argb(255, 255, 255, 255));
                _strokePaint.setStrokeWidth(7f);
                canvas.drawCircle(pushCircleX, pushCircleY, pushCircleRadius*4/5, _strokePaint);
                canvas.drawBitmap(bmpTarget, rectTargetSrc, rectTarget, _memoryPaint);
            }

            // Released frame: the same circle at alpha 160 with no ring or target.
            if (displayMode == 5) {
                // 描画色を設定
                _fillPaint.setColor(Color.argb(160, 0, 192, 240));

                // 押下状態の円表示
                canvas.drawCircle(pushCircleX, pushCircleY, pushCircleRadius, _fillPaint);
            }

        }

        // スイッチ（オフ）を描画
        if(displayMode == 6 || displayMode == 7 || displayMode == 8
                || displayMode == 9
        ) {
            // アプリアイコンを表示する
            canvas.drawBitmap(bmpIcon, rectIconSrc, rectIcon, _memoryPaint);

            // 文字列の修飾
            // アプリ名を表示
            _fillPaint.setColor(Color.argb(255,64,64,64));
            // テキストサイズを設定
            _fillPaint.setTextSize((float)(getHeight()/24f));
            // Only the app name is centered; overMsg below it is drawn left-aligned from
            // posMovieCastMsg2.
            _fillPaint.setTextAlign(Paint.Align.CENTER);
            // テキストを描画
            canvas.drawText(appName, posMovieCastMsg.x, posMovieCastMsg.y,_fillPaint);
            // テキストの修飾を元に戻す
            _fillPaint.setTextAlign(Paint.Align.LEFT);
            // テキストを描画（注意点）
            canvas.drawText(overMsg, posMovieCastMsg2.x, posMovieCastMsg2.y, _fillPaint);

            // Gray track with a white knob of radius cornerRadius at posMovieCastMsg3 shows the
            // switch in its off state.
            int color = Color.argb(255, 192, 192, 192);
            _fillPaint.setColor(color);
            canvas.drawRoundRect(rectMovieCast, cornerRadius, cornerRadius, _fillPaint);

            color = Color.argb(255, 255, 255, 255);
            _fillPaint.setColor(color);
            canvas.drawCircle(posMovieCastMsg3.x, posMovieCastMsg3.y, cornerRadius, _fillPaint);
            // Modes 7, 8 and 9 repeat the dialog's blink, tap and released overlays on the off
            // switch.
            if(displayMode == 7) {
                // 点滅するマーク
                if ((highlightAnim / 3) % 2 == 1)
                    drawHighlightCircle(canvas, storagePush_x, storagePush_y, storagePush_r);
            }

            if(displayMode == 8) {
                // 描画色を設定
                _fillPaint.setColor(Color.argb(255, 0, 192, 240));
                // 押下状態の円表示
                canvas.drawCircle(pushCircleX, pushCircleY, pushCircleRadius, _fillPaint);
                // 線の設定
                _strokePaint.setColor(Color.argb(255, 255, 255, 255));
                _strokePaint.setStrokeWidth(7f);
                canvas.drawCircle(pushCircleX, pushCircleY, pushCircleRadius*4/5, _strokePaint);
                canvas.drawBitmap(bmpTarget, rectTargetSrc, rectTarget, _memoryPaint);
            }

            if (displayMode == 9) {
                // 描画色を設定
                _fillPaint.setColor(Color.argb(160, 0, 192, 240));

                // 押下状態の円表示
                canvas.drawCircle(pushCircleX, pushCircleY, pushCircleRadius, _fillPaint);
            }

        }

        // スイッチ（オン）を描画
        if(displayMode == 10 || displayMode == 11 || displayMode == 12
                || displayMode == 13 || displayMode == 14
        ) {
            // アプリアイコンを表示する
            canvas.drawBitmap(bmpIcon, rectIconSrc, rectIcon, _memoryPaint);

            // 文字列の修飾
            // アプリ名を表示
            _fillPaint.setColor(Color.argb(255,64,64,64));
            // テキストサイズを設定
            _fillPaint.setTextSize((float)(getHeight()/24f));
            // Same app row as the off switch; only the track and knob colors differ.
            _fillPaint.setTextAlign(Paint.Align.CENTER);
            // テキストを描画
            canvas.drawText(appName, posMovieCastMsg.x, posMovieCastMsg.y,_fillPaint);
            // テキストの修飾を元に戻す
            _fillPaint.setTextAlign(Paint.Align.LEFT);
            // テキストを描画（注意点）
            canvas.drawText(overMsg, posMovieCastMsg2.x, posMovieCastMsg2.y, _fillPaint);
            // Pale blue track with a darker blue knob shows the switch turned on.
            int color = Color.argb(255, 160, 192, 255);
            _fillPaint.setColor(color);
            canvas.drawRoundRect(rectMovieCast, cornerRadius, cornerRadius, _fillPaint);

            color = Color.argb(255, 32, 128, 224);
            _fillPaint.setColor(color);
            canvas.drawCircle(posMovieCastMsg3.x, posMovieCastMsg3.y, cornerRadius, _fillPaint);
            // Modes 11, 12 and 13 repeat the blink, tap and released overlays on the on switch.
            if(displayMode == 11) {
                // 点滅するマーク
                if ((highlightAnim / 3) % 2 == 1)
                    drawHighlightCircle(canvas, storagePush_x, storagePush_y, storagePush_r);
            }

            if(displayMode == 12) {
                // 描画色を設定
                _fillPaint.setColor(Color.argb(255, 0, 192, 240));
                // 押下状態の円表示
                canvas.drawCircle(pushCircleX, pushCircleY, pushCircleRadius, _fillPaint);
                // 線の設定
                _strokePaint.setColor(Color.argb(255, 255, 255, 255));
                _strokePaint.setStrokeWidth(7f);
                canvas.drawCircle(pushCircleX, pushCircleY, pushCircleRadius*4/5, _strokePaint);
                canvas.drawBitmap(bmpTarget, rectTargetSrc, rectTarget, _memoryPaint);
            }

            if (displayMode == 13) {
                // 描画色を設定
                _fillPaint.setColor(Color.argb(160, 0, 192, 240));

                // 押下状態の円表示
                canvas.drawCircle(pushCircleX, pushCircleY, pushCircleRadius, _fillPaint);
            }

        }

        // Drawn last so the white layer covers everything: mode 1 lays it over the dialog using
        // startbgAlpha, and mode 14 over the on switch using endbgAlpha.
        if (displayMode == 1) {
            // alpha値変更
            _fillPaint.setColor(Color.argb(startbgAlpha,255,255,255));
            // 画面全体に矩形を描画
            canvas.drawRect(rectImgSrc,_fillPaint);

        } else if (displayMode == 14) {
            // alpha値変更
            _fillPaint.setColor(Color.argb(endbgAlpha,255,255,255));
            // 画面全体に矩形を描画
            canvas.drawRect(rectImgSrc,_fillPaint);
        }

    }
}
