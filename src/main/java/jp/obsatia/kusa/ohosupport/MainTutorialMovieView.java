/*
 * Plays a looping, canvas-drawn tutorial animation showing an icon row, a quick-settings shade, a
 * progress panel and a waiting icon. A background HandlerThread ticks every 100 ms. On each tick
 * it counts frames in blinkCounter, advances state every frameStep ticks, and sets positions and
 * alpha values in shared fields. onDraw runs on the UI thread, reads state and those fields, and
 * layers the scene through the draw helpers. The helpers share the same Paint and Rect fields, so
 * each one sets its own colour and bounds before drawing.
 */
package jp.obsatia.kusa.ohosupport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import jp.obsatia.kusa.ohosupport.free.R;

public class MainTutorialMovieView extends View {
	public Handler mainHandler; // メインスレッド用Handler
	public HandlerThread workerThread; // アニメーション用Thread
	public Handler workerHandler; // アニメーション用Handler

	public Paint bitmapPaint; // Bitmap描画用Paint
	public Paint fillPaint; // 塗り描画用Paint
	public Paint strokePaint; // 線描画用Paint

	public Bitmap waitIcon; // 待機アイコン20
	public Bitmap mailIcon; // めーるアイコン
	public Bitmap homeIcon; // ほーむアイコン
	public Bitmap twitterIcon; // Twitterアイコン
	public Bitmap targetIcon; // ターゲットアイコン

	/**
	 * Alpha of the white overlay that fades out during STATE_INIT2; it is set to 0xff on the tick
	 * that enters that state.
	 */
	public int fadeAlpha;
	/**
	 * Centre of the highlight circle, set on entering STATE_CIRCLE1 to (w/6, h/5), which is the
	 * centre of the first icon that drawIconRow draws at offset 0.
	 */
	public int circleX;
	public int circleY;
	public int circleRadius;
	/**
	 * Centre and radius of the press marker on the lower icon row, set on entering
	 * STATE_NOTIFY_CIRCLE1.
	 */
	public int pressX;
	public int pressY;
	public int pressRadius;

	/**
	 * The target bitmap is drawn in a box targetSize wide and 5/4 of targetSize high, with its
	 * top-left corner at the circle centre.
	 */
	public int targetSize;

	/**
	 * panelAlpha fades the progress panel in from STATE_NOTIFY_EXPAND2 on; overlayAlpha fades the
	 * white overlay in during STATE_MEMPUSH_NOTIFY2.
	 */
	public int panelAlpha;
	public int overlayAlpha;

	/**
	 * Spans from the left edge of the first icon circle to the right edge of the third (centre
	 * 5w/6), one radius above and below the row.
	 */
	public RectF roundRect; // 四角ツールチップ枠
	public Rect panelRect; // パネル描画枠
	public Rect srcRect; // Bitmap描画用矩形
	public Rect dstRect; // Bitmap描画用矩形

	public int reserved;

	// ステータス
	private static final int STATE_INIT1 = 0;
	private static final int STATE_INIT2 = 1;
	private static final int STATE_CHECK = 2;
	private static final int STATE_CIRCLE1 = 3;
	private static final int STATE_CIRCLE2 = 4;
	private static final int STATE_ROUND1 = 5;
	private static final int STATE_ROUND2 = 6;
	private static final int STATE_QUICKSETTINGS = 7;
	private static final int STATE_QUICKSETTINGS_CHECK = 8;
	private static final int STATE_NOTIFY_CIRCLE1 = 9;
	private static final int STATE_NOTIFY_CIRCLE2 = 10;
	private static final int STATE_NOTIFY_EXPAND1 = 11;
	private static final int STATE_NOTIFY_EXPAND2 = 12;
	private static final int STATE_MEMPUSH_NOTIFY1 = 13;
	private static final int STATE_MEMPUSH_NOTIFY2 = 14;

	public int state;
	public int lastState;

	/**
	 * Number of ticks each state lasts; 20 ticks of 100 ms show a state for about two seconds, so
	 * the 15-state loop takes about 30 seconds.
	 */
	public int frameStep; // アニメーション用フレームカウンタ
	/**
	 * Counts the ticks spent in the current state and is reset to 0 on each state change; the
	 * blinking rings in onDraw read it as well.
	 */
	public int blinkCounter; // アニメーション用フレームカウンタ

	public MainTutorialMovieView(Context context, AttributeSet attrs) {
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

		roundRect = new RectF();
		panelRect = new Rect();
		srcRect = new Rect();
		dstRect = new Rect();

		waitIcon = BitmapFactory.decodeResource(getResources(), R.drawable.waiticon20);
		mailIcon = BitmapFactory.decodeResource(getResources(), R.drawable.conf_mail);
		homeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.conf_home);
		twitterIcon = BitmapFactory.decodeResource(getResources(), R.drawable.conf_twitter);
		targetIcon = BitmapFactory.decodeResource(getResources(), R.drawable.target);

		state = STATE_INIT1;
		lastState = 0;

		// Also the divisor for every fade: 0xff / 20 gives an alpha step of 12 per tick.
		frameStep = 20;

		mainHandler = new Handler(Looper.getMainLooper());

		// workerThread is still null at this point, so this call does nothing.
		workerThreadStop();

		workerThread = new HandlerThread(getContext().getString(R.string.app_thread_tutorial_movie_bg));
		workerThread.start();
		workerHandler = new Handler(workerThread.getLooper());
		final MainTutorialMovieView selfView = this;
		// Each tick runs on workerThread and writes the fields that onDraw reads; a new state's
		// geometry is fixed once, on the tick that enters it, from the view size at that moment.
		workerHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 点滅用
				blinkCounter++;
				if (blinkCounter >= frameStep) {
					// 次の状態へ
					blinkCounter = 0;
					lastState = state;
					state++;
					if (state > STATE_MEMPUSH_NOTIFY2) {
						// ループ動画なので最初に戻す
						state = STATE_INIT1;
					}
					// A tenth of the shorter side, the same formula drawIconRow uses, so the
					// markers match the icon circles; a 1080x1920 view gives 108.
					final int radius = (getWidth() > getHeight() ? getHeight() : getWidth()) / 10;
					if (state == STATE_INIT2) {
						fadeAlpha = 0xff;
					} else if (state == STATE_CIRCLE1) {
						circleX = getWidth() / 6;
						circleY = getHeight() / 5 * 1;
						circleRadius = radius;
						targetSize = radius;
					} else if (state == STATE_ROUND1) {
						// 四角ツールチップ枠の設定
						roundRect.set(
								circleX - circleRadius,
								circleY - circleRadius,
								getWidth() / 6 * 5 + circleRadius,
								circleY + circleRadius
						);
					} else if (state == STATE_NOTIFY_CIRCLE1) {
						pressX = getWidth() / 6;
						// h/2 + h/5 matches drawIconRow with topOffset h/2, so the marker lands on
						// the first icon of the lower row drawn in the quick-settings states.
						pressY = getHeight() / 2 + getHeight() / 5;
						pressRadius = radius;
					} else if (state == STATE_NOTIFY_EXPAND2) {
						panelAlpha = 0;
						// On a 1080x1920 view this gives (108, 576, 972, 1728); the rect stays set
						// through the two following states, which also draw the panel.
						panelRect.set(
								getWidth() / 10 * 1,
								getHeight() / 10 * 3,
								getWidth() / 10 * 9,
								getHeight() / 10 * 9);
					} else if (state == STATE_MEMPUSH_NOTIFY2) {
						overlayAlpha = 0;
					}
				}
				// フェード用アルファ値の更新
				if (state == STATE_INIT2 && fadeAlpha > 0) {
					// Entering STATE_INIT2 sets 255, and this same tick lowers it to 243; after
					// the state's 20 ticks it stands at 15, and the next state no longer draws the
					// overlay.
					fadeAlpha = Math.max(0, fadeAlpha - 0xff / frameStep);
				}
				// The >= keeps panelAlpha rising through the last three states: starting from 0,
				// 21 steps of 12 give 252 and the 22nd step is capped at 255.
				if (state >= STATE_NOTIFY_EXPAND2 && panelAlpha < 0xff) {
					panelAlpha = Math.min(0xff, panelAlpha + 0xff / frameStep);
				}
				if (state == STATE_MEMPUSH_NOTIFY2 && overlayAlpha < 0xff) {
					// Within the state's 20 ticks this reaches 240, and then the loop wraps to the
					// plain white STATE_INIT1 frame.
					overlayAlpha = Math.min(0xff, overlayAlpha + 0xff / frameStep);
				}
				// This invalidate variant can be called from the worker thread; it schedules
				// onDraw on the UI thread for the next frame.
				selfView.postInvalidateOnAnimation();
				// 次のアニメーションへ
				if (workerHandler != null) {
					workerHandler.postDelayed(this, 100);
				}
			}
		}, 100);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// The panel below leaves its fading alpha on bitmapPaint; each frame starts opaque again.
		bitmapPaint.setAlpha(0xff);
		// STATE_INIT1 shows a plain white frame, because no later block in onDraw matches state 0.
		if (state != MainTutorialMovieView.STATE_INIT1) {
			canvas.drawColor(Color.argb(0xff, 0xa0, 0xa0, 0xa0));
		} else {
			canvas.drawColor(Color.argb(0xff, 0xff, 0xff, 0xff));
		}

		// ステータスバーの描画
		if (state != MainTutorialMovieView.STATE_INIT1) {
			drawStatusBar(canvas, 0);
		}

		// アイコンの描画
		switch (state) {
		case STATE_INIT2:
		case STATE_CHECK:
		case STATE_CIRCLE1:
		case STATE_CIRCLE2:
		case STATE_ROUND1:
		case STATE_ROUND2:
		case STATE_QUICKSETTINGS:
		case STATE_QUICKSETTINGS_CHECK:
		case STATE_NOTIFY_CIRCLE1:
		case STATE_NOTIFY_CIRCLE2:
		case STATE_NOTIFY_EXPAND1:
		case STATE_NOTIFY_EXPAND2:
			drawIconRow(canvas, 0);
			break;
		default:
			break;
		}

		// クイック設定の描画
		switch (state) {
		case STATE_QUICKSETTINGS:
		case STATE_QUICKSETTINGS_CHECK:
		case STATE_NOTIFY_CIRCLE1:
		case STATE_NOTIFY_CIRCLE2:
		case STATE_NOTIFY_EXPAND1:
		case STATE_NOTIFY_EXPAND2:
			// A translucent dark sheet over the top half, followed by a second status bar and icon
			// row at h/2, imitates the pulled-down quick-settings shade.
			fillPaint.setColor(Color.argb(0xc0, 0, 0, 0));
			canvas.drawRect(0, 0, getWidth(), getHeight()/2, fillPaint);

			// ステータスバーの描画
			drawStatusBar(canvas, getHeight() / 2);
			drawIconRow(canvas, getHeight() / 2);
			if (state == STATE_QUICKSETTINGS_CHECK) {
				final int BLINK_PERIOD = 3;
				// With a period of 3, the ring shows for blinkCounter values 3–5, 9–11 and 15–17
				// and is hidden on the other ticks of the state.
				if ((blinkCounter / BLINK_PERIOD) % 2 == 1) {
					final int radius = (getWidth() > getHeight() ? getHeight() : getWidth()) / 10;
					drawPressRing(canvas, getWidth() / 6, getHeight() / 5 + getHeight()/2, radius);
				}
			}
			break;
		default:
			break;
		}

		// 進捗のパネルの描画
		switch (state) {
		case STATE_NOTIFY_EXPAND2:
		case STATE_MEMPUSH_NOTIFY1:
		case STATE_MEMPUSH_NOTIFY2:
			fillPaint.setColor(Color.argb(panelAlpha, 0xe0, 0xe0, 0xe0));
			canvas.drawRect(panelRect, fillPaint);
			// This alpha stays on bitmapPaint for the rest of the frame, so in the MEMPUSH states
			// the waiting icon below is drawn at panelAlpha too.
			bitmapPaint.setAlpha(panelAlpha);
			final int panelIconW = mailIcon.getWidth();
			final int panelIconH = mailIcon.getHeight();
			srcRect.set(0, 0, panelIconW, panelIconH);
			// dstRect runs from (L+R)/4 to 3(L+R)/4 in x and from (T+B)/4 to 3(T+B)/4 in y. For
			// panelRect (108, 576, 972, 1728) the quarters are 27, 243, 144 and 432, giving (270,
			// 576, 810, 1728): the middle half of the panel's width and its full height.
			final int left = panelRect.left / 4;
			final int right = panelRect.right / 4;
			final int top = panelRect.top / 4;
			final int bottom = panelRect.bottom / 4;
			dstRect.set(
					right * 1 + left * 1,
					bottom * 1 + top * 1,
					right * 3 + left * 3,
					bottom * 3 + top * 3
			);
			canvas.drawBitmap(mailIcon, srcRect, dstRect, bitmapPaint);
			break;
		default:
			break;
		}

		// 待機アイコンの描画
		switch (state) {
		case STATE_INIT2:
		case STATE_CHECK:
		case STATE_CIRCLE1:
		case STATE_CIRCLE2:
		case STATE_ROUND1:
		case STATE_ROUND2:
		case STATE_MEMPUSH_NOTIFY1:
		case STATE_MEMPUSH_NOTIFY2:
			int icon_w;
			int icon_h;
			// The icon box keeps a 10:16 width-to-height ratio and is sized from the shorter side;
			// a portrait view 1080 wide gives 180 x 288.
			if (getWidth() > getHeight()) {
				icon_h = getHeight() / 6;
				icon_w = icon_h * 10 / 16;
			} else {
				icon_w = getWidth() / 6;
				icon_h = icon_w * 16 / 10;
			}
			// The box is centred vertically and sits flush with the right edge.
			final int centerX = getWidth() - icon_w / 2;
			final int centerY = getHeight() / 2;
			final int targetW = waitIcon.getWidth();
			final int targetH = waitIcon.getHeight();
			srcRect.set(0, 0, targetW, targetH);
			dstRect.set(
					centerX - icon_w / 2,
					centerY - icon_h / 2,
					centerX + icon_w / 2,
					centerY + icon_h / 2
			);
			canvas.drawBitmap(waitIcon, srcRect, dstRect, bitmapPaint);
			if (state == STATE_CHECK) {
				final int BLINK_PERIOD = 3;
				if ((blinkCounter / BLINK_PERIOD) % 2 == 1) {
					// The ring radius is icon_w, larger than the box's half-height of 0.8 icon_w,
					// so the ring encloses the whole icon.
					drawPressRing(canvas, centerX, centerY, icon_w);
				}
			}
			break;
		default:
			break;
		}

		// 四角ツールチップ枠の描画
		if (state == MainTutorialMovieView.STATE_ROUND1 ||
				state == MainTutorialMovieView.STATE_ROUND2) {
			// The translucent tooltip is drawn before the circle block below, so the opaque circle
			// covers its left end.
			fillPaint.setColor(Color.argb(0xa0, 0, 0xc0, 0xf0));
			final float r = circleRadius;
			canvas.drawRoundRect(roundRect, r, r, fillPaint);
		}

		// 円枠の描画
		if (state == MainTutorialMovieView.STATE_CIRCLE1 ||
				state == MainTutorialMovieView.STATE_CIRCLE2||
				state == MainTutorialMovieView.STATE_ROUND1 ||
				state == MainTutorialMovieView.STATE_ROUND2) {
			fillPaint.setColor(Color.argb(0xff, 0, 0xc0, 0xf0));
			// A filled circle, then a white ring at 4/5 of the radius, then the target bitmap
			// hanging down and right from the circle centre.
			canvas.drawCircle(circleX, circleY, circleRadius, fillPaint);
			strokePaint.setColor(Color.argb(0xff, 0xff, 0xff, 0xff));
			strokePaint.setStrokeWidth(7);
			canvas.drawCircle(circleX, circleY, circleRadius * 4 / 5, strokePaint);
			final int targetW = targetIcon.getWidth();
			final int targetH = targetIcon.getHeight();
			srcRect.set(0, 0, targetW, targetH);
			dstRect.set(
					circleX,
					circleY,
					circleX + targetSize,
					circleY + targetSize * 5 / 4
			);
			canvas.drawBitmap(targetIcon, srcRect, dstRect, bitmapPaint);
		}

		// 選択円の描画
		switch (state) {
		case STATE_NOTIFY_CIRCLE1:
		case STATE_NOTIFY_CIRCLE2:
			// The first of the two states shows the opaque marker with the target bitmap; the
			// second shows only a translucent circle.
			if (state == STATE_NOTIFY_CIRCLE1) {
				fillPaint.setColor(Color.argb(0xff, 0, 0xc0, 0xf0));
				canvas.drawCircle(pressX, pressY, pressRadius, fillPaint);
				strokePaint.setColor(Color.argb(0xff, 0xff, 0xff, 0xff));
				strokePaint.setStrokeWidth(7);
				canvas.drawCircle(pressX, pressY, pressRadius * 4 / 5, strokePaint);
				final int targetW = targetIcon.getWidth();
				final int targetH = targetIcon.getHeight();
				srcRect.set(0, 0, targetW, targetH);
				dstRect.set(
						pressX,
						pressY,
						pressX + targetSize,
						pressY + targetSize * 5 / 4
				);
				canvas.drawBitmap(targetIcon, srcRect, dstRect, bitmapPaint);
			} else {
				fillPaint.setColor(Color.argb(0xa0, 0, 0xc0, 0xf0));
				canvas.drawCircle(pressX, pressY, pressRadius, fillPaint);
			}
			break;
		default:
			break;
		}

		// 開始アニメーションでのフェードアウト
		if (state == STATE_INIT2) {
			if (fadeAlpha > 0) {
				drawFadeOverlay(canvas, fadeAlpha);
			}
		}

		// 画面全体を白くフェードする
		switch (state) {
		case STATE_MEMPUSH_NOTIFY2:
			// The last layer, so the full frame fades to white before the loop restarts on the
			// white STATE_INIT1.
			drawFadeOverlay(canvas, overlayAlpha);
			break;
		default:
			break;
		}
	}

	/**
	 * Covers the whole view in white at the given alpha (0 is clear, 0xff is opaque), overwriting
	 * fillPaint's colour and dstRect.
	 */
	public final void drawFadeOverlay (Canvas canvas, int alpha) {
		final int color = Color.argb(alpha, 0xff, 0xff, 0xff);
		fillPaint.setColor(color);
		int w = getWidth();
		int h = getHeight();
		dstRect.set(0, 0, w, h);
		canvas.drawRect(dstRect, fillPaint);
	}

	/**
	 * Draws three light-grey circles at x = w/6, 3w/6 and 5w/6 and y = topOffset + h/5, each with
	 * its icon scaled into a square two radii wide; on 1080x1920 the centres are 180, 540 and 900
	 * with a radius of 108.
	 */
	public final void drawIconRow(Canvas canvas, int topOffset) {
		final int color = Color.argb(0xff, 0xe0, 0xe0, 0xe0);
		fillPaint.setColor(color);
		final int icon_num = 3;
		final int distance[] = new int[icon_num];
		distance[0] = getWidth() / (icon_num * 2);
		distance[1] = getWidth() / (icon_num * 2) * 3;
		distance[2] = getWidth() / (icon_num * 2) * 5;
		final int centerY = topOffset + getHeight() / 5;
		final int radius = (getWidth() > getHeight() ? getHeight() : getWidth()) / 10;
		canvas.drawCircle(distance[0], centerY, radius, fillPaint);
		canvas.drawCircle(distance[1], centerY, radius, fillPaint);
		canvas.drawCircle(distance[2], centerY, radius, fillPaint);
		int targetW = mailIcon.getWidth();
		int targetH = mailIcon.getHeight();
		srcRect.set(0, 0, targetW, targetH);
		dstRect.set(
				distance[0] - radius,
				centerY - radius * 1,
				distance[0] + radius,
				centerY + radius * 1
		);
		canvas.drawBitmap(mailIcon, srcRect, dstRect, bitmapPaint);
		targetW = homeIcon.getWidth();
		targetH = homeIcon.getHeight();
		srcRect.set(0, 0, targetW, targetH);
		dstRect.set(
				distance[1] - radius,
				centerY - radius * 1,
				distance[1] + radius,
				centerY + radius * 1
		);
		canvas.drawBitmap(homeIcon, srcRect, dstRect, bitmapPaint);
		targetW = twitterIcon.getWidth();
		targetH = twitterIcon.getHeight();
		srcRect.set(0, 0, targetW, targetH);
		dstRect.set(
				distance[2] - radius,
				centerY - radius * 1,
				distance[2] + radius,
				centerY + radius * 1
		);
		canvas.drawBitmap(twitterIcon, srcRect, dstRect, bitmapPaint);
	}

	/**
	 * Draws a grey bar h/20 tall at topOffset with a fixed clock text. On a 1920-high view the bar
	 * is 96 px, the text size is about 87 and the baseline sits at topOffset + 91, inside the bar.
	 * The text size stays set on fillPaint.
	 */
	public final void drawStatusBar(Canvas canvas, int topOffset) {
		final int color = Color.argb(0xff, 0x80, 0x80, 0x80);
		fillPaint.setColor(color);
		int w = getWidth();
		int h = getHeight() / 20;
		dstRect.set(0, topOffset, w, topOffset + h);
		canvas.drawRect(dstRect, fillPaint);
		// 時刻の描画
		fillPaint.setColor(Color.argb(0xff, 0xff, 0xff, 0xff));
		final float fontSize = getHeight() / 22.0f;
		fillPaint.setTextSize(fontSize);
		final int x = 10;
		final int y = (getHeight() / 21);
		final String text = "10:00";
		canvas.drawText(text, x, topOffset + y, fillPaint);
	}

	/**
	 * Two strokes on the same circle: a wide translucent red one as a halo, then a thin opaque red
	 * one on top.
	 */
	public final void drawPressRing(Canvas canvas, int x, int y, int radius) {
		strokePaint.setColor(Color.argb(0x80, 0xff, 0x40, 0x40));
		strokePaint.setStrokeWidth(20);
		canvas.drawCircle(x, y, radius, strokePaint);
		strokePaint.setColor(Color.argb(0xff, 0xff, 0x40, 0x40));
		strokePaint.setStrokeWidth(6);
		canvas.drawCircle(x, y, radius, strokePaint);
	}

	/**
	 * quitSafely lets messages that are already due finish, and join waits for the thread to end.
	 * Only then are the fields cleared and anything still queued dropped. An interrupt during join
	 * leaves both fields set.
	 */
	public final void workerThreadStop() {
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
		// The ticking thread is stopped first, so no further redraws are requested once the
		// bitmaps below are recycled.
		workerThreadStop();
		if (mainHandler != null) {
			mainHandler.removeCallbacksAndMessages(null);
			mainHandler = null;
		}

		if (waitIcon != null) {
			waitIcon.recycle();
			waitIcon = null;
		}
		if (mailIcon != null) {
			mailIcon.recycle();
			mailIcon = null;
		}
		if (homeIcon != null) {
			homeIcon.recycle();
			homeIcon = null;
		}
		if (twitterIcon != null) {
			twitterIcon.recycle();
			twitterIcon = null;
		}
		if (targetIcon != null) {
			targetIcon.recycle();
			targetIcon = null;
		}
	}
}
