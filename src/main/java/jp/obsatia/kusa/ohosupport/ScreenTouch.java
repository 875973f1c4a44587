/*
 * Runs a floating icon overlay as an accessibility service and turns touches on that icon into
 * configured actions: system global actions, app shortcuts, temporary hiding, icon moves, or a
 * screenshot that the user drags and then taps or swipes through. On each touch, handleTouchEvent
 * sorts the movement by direction, earlier taps and long-press state into a gesture type, and
 * runConfiguredAction looks up the action assigned to that type. For the screenshot path,
 * startScreenCapture fills screenBitmap, captureScreen checks the frame, handleTouchEnd converts
 * the release point into display coordinates, and dispatchSwipeGesture injects the stroke. Most
 * state lives in public fields and in the shared MyApplication object, which the listener and task
 * classes built with this also read and write. onCreate must set app and the handlers before
 * createOverlay runs, and createOverlay must finish before any touch, dialog or handleCommand
 * call.
 */
package jp.obsatia.kusa.ohosupport;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.Display;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import input.ScreenKeyListener;

import com.google.android.gms.internal.ads.fb1;
import com.google.android.gms.internal.ads.qc0;

import app.billing.DateUtil;

import app.listeners.ActionClickListener;
import app.listeners.BillingListener;
import app.listeners.ImageAvailableListener;
import app.listeners.MemoryPushRecord;
import app.listeners.NoOpClickListener;
import app.listeners.PicAddClickListener;
import app.listeners.ScreenLongClickListener;
import app.listeners.ScreenTouchListener;
import app.listeners.ScreenTouchReceiver;
import app.listeners.ScreenshotCallback;
import app.listeners.TouchHolder;
import app.listeners.TouchTask;

import jp.obsatia.kusa.ohosupport.free.R;
import logging.LogTask;
import pending.PendingParams;
import purchase.PurchaseClient;
import touch.TapTask;
import updates.UpdateListener;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The listener, receiver and task classes are built with this and work directly on the public
 * fields below, so a field's meaning holds across all of those classes, not only this one.
 */
public class ScreenTouch extends AccessibilityService {

    public static final int DEFAULT_MODE = 0;

    /**
     * Holds shared settings, setting arrays and projection objects. It is set first in onCreate
     * because every other method, including logDebug, reads it.
     */
    public MyApplication app;
    /**
     * Layout params of the main overlay window. The same object is changed in place and passed
     * back to updateViewLayout: it is sized from the icon settings, shrunk to 1x1, or grown to the
     * full display while a dialog shows.
     */
    public WindowManager.LayoutParams screenParams;
    public View screenRootView;
    /**
     * Exists only after createPairOverlay has run in pair mode, so it is null whenever pair mode
     * has never been on.
     */
    public WindowManager.LayoutParams pairParams;
    public View pairView;
    public ImageView touchWaitView;
    public ImageView bgView;
    public ImageView screenView;
    public ImageView animationView;
    public TextView noticeTextView;
    public ImageView picMoveSwView;
    public ImageView pairTouchView;
    public ImageView pairAnimationView;
    public ScreenTouchReceiver screenOnReceiver = null;
    public ScreenTouchReceiver configReceiver = null;
    public ScreenTouchReceiver closeDialogReceiver = null;
    public IntentFilter closeFilter = null;
    /**
     * True only while closeDialogReceiver is registered. resetOverlay and onDestroy check it
     * before unregistering, because unregisterReceiver throws for a receiver that is not
     * registered.
     */
    public boolean closeReceiverRegistered = false;

    /**
     * Set by findAppConfig when a stored record matches the active window's package.
     * dispatchSwipeGesture reads it to decide whether to offer the add-after dialog.
     */
    public boolean packageMatched;
    /**
     * Set when a capture starts and cleared once captureScreen accepts a frame. While it is false,
     * captureScreen returns at once.
     */
    public boolean screenshotTaken;
    /**
     * Counts rejected frames since the capture started. After more than five, with the capture
     * still pending, captureScreen posts TouchTask 5.
     */
    public int actionCounter;
    /**
     * Package name of the active window, found by findAppConfig and shown in the add-before and
     * add-after dialog texts.
     */
    public String currentPackage;
    public int pendingCount;
    // ハンドラ
    public Handler mainHandler = null;
    /**
     * Main-looper handler created in onCreate only when the permission flow or the permission
     * toast needs a delayed TouchTask.
     */
    public Handler dialogHandler = null;
    public Handler longPressHandler = null;
    public Handler tapHandler = null;
    public Handler swipeHandler = null;
    public Handler hideHandler = null;
    public Handler animHandler = null;
    public Handler randomHandler = null;
    // 操作状態（長押し・スワイプ・ショートカット）
    public int touchDownX, touchDownY;
    /**
     * Touch phase: 0 while a gesture is being classified, 1 while dragging the screenshot, 2 while
     * moving the icon vertically, -1 once an action has been chosen, and 101 after a cancel. Any
     * value other than 0 makes the next ACTION_DOWN reset the tap tracking.
     */
    public int touchState = 100;
    /**
     * Taps seen in the current sequence. Zero selects the single-gesture types 0–3 and a nonzero
     * count selects 5–8.
     */
    public int tapCount = 0;
    /**
     * Action id chosen by runConfiguredAction. The value 15 marks the memory-push flow, which
     * handleCommand sets directly.
     */
    public int pendingAction = 0;
    /**
     * When set, a swipe maps to types 10–13 instead of the tap-based types.
     */
    public boolean longPressFlag = false;
    /**
     * Base position of the screenshot view, in pixels, before the scaled finger movement is added
     * in moveScreenView.
     */
    public float offsetX, offsetY;
    // アニメーションリソースID
    public int animationResId = 0;
    // スクリーンショット保持
    public Bitmap screenBitmap = null;
    // ジェスチャー座標
    public int swipeStartX = 0;
    /**
     * Stroke endpoints in display pixels. handleTouchEnd or a memory-push record fills them, and
     * dispatchSwipeGesture reads them.
     */
    public int gestureStartX, gestureStartY, gestureEndX, gestureEndY;
    public int spareStep;
    public float dragStartX, dragStartY;
    // アニメーションフレーム・処理中フラグ
    public int animationFrame = 0;
    /**
     * Only indexes 0 and 1 are written, by playAnimation. animationFrame picks which delay is
     * used.
     */
    public final int[] frameDelays = new int[3];
    public int gestureStep = 0;
    public int gestureStepEnd = 0;
    /**
     * gestureDuration is the stroke time in milliseconds handed to StrokeDescription. For a swipe
     * it is measured from pressStartTime.
     */
    public long pressStartTime = 0, gestureDuration = 0;
    /**
     * Set on entry to handleTouchEnd. While it stays true, later calls to handleTouchEnd return
     * without doing anything.
     */
    public boolean gestureBusy;
    /**
     * Guards playAnimation and hideIconSequence, so a new animation or hide does not start while
     * one is running.
     */
    public boolean animating = false;
    public Drawable savedDrawable = null;
    // 振動
    public Vibrator vibrator = null;
    // 背景処理用
    public HandlerThread workerThread = null;
    /**
     * Null when singleThreadForce is set. Callers then fall back to mainHandler or the main
     * executor.
     */
    public Handler workerHandler = null;
    public ExecutorService executor = null;
    public int startParamY;

    public int spareCount = 0, spareIndex = 0, notifyFlag = 0, dragState = -1;
    public int flingVelocityX, flingVelocityY, flingX, flingY;
    public final LinkedList<Point> recentPoints = new LinkedList<>();

    public final LinkedList<Integer> pendingQueue = new LinkedList<>();

    public ScreenTouch() {
        new ArrayList<>();
    }

    /**
     * Drops the message unless debug events are enabled or force is true. Otherwise it posts a
     * LogTask to the main looper, so callers on the worker thread or executor can log too.
     */
    public final void logDebug(String message, boolean force) {
        if (!app.addDebugEvent && !force) {
            return;
        }
        // There is no handler when onCreate disabled the service at once, nor after onDestroy.
        if (mainHandler == null) return;
        mainHandler.post(new LogTask(this, message, 16, false));
    }

    /**
     * The order of steps matters. app is resolved and its capture fields are cleared, settings are
     * loaded, and the service may stop itself before any handler or thread exists.
     */
    @Override
    public final void onCreate(){
        super.onCreate();
        app = ((MyApplication) getApplication());
        // The Application object outlives each service instance, so capture state left by an
        // earlier run is cleared before this run uses it.
        app.windowManager = null;
        app.projectionManager = null;
        app.mediaProjection = null;
        app.imageReader = null;
        app.virtualDisplay = null;
        app.captureState = 0;
        app.captureMode = 0;
        app.projectionStarted = false;
        app.debugEvents.clear();
        app.initPrefs();
        app.loadSettings();
        // Disabling here returns before mainHandler is created. logDebug checks for that null.
        if (app.exit) {
            disableSelf();
            return;
        }
        mainHandler = new Handler(Looper.getMainLooper());
        // Drops any thread or executor still held before fresh ones are created.
        stopWorkerThreads();
        // In single-thread mode no worker thread or executor is created. The ImageReader listener,
        // takeScreenshot and the gesture task then run through the main looper or main executor.
        if(!app.singleThreadForce){
            workerThread = new HandlerThread(getString(R.string.app_thread_service_bg));
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
            executor  = Executors.newSingleThreadExecutor();
        }
        
        // Below API 34, the service runs in the foreground with an ongoing notification on a
        // minimum-importance channel that shows no badge. From API 34 on, this step is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            String channelName = getString(R.string.notification_channel_name);
            String channelDescription = getString(R.string.notification_channel_description);
            NotificationChannel channel = new NotificationChannel("ohos_channel_01", channelName, NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(channelDescription);
            channel.setShowBadge(false);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
            
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "ohos_channel_01");
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setContentTitle(getString(R.string.notification_channel_title));
            builder.setOngoing(true);
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            startForeground(1, builder.build());
        }
        // A billing client is built and connected only when none is stored or the stored one is
        // not ready. The new client replaces billing.d, billing.c is reset to 0, and the
        // connection reports back to a BillingListener that wraps the same holder.
        qc0 billing = app.adSettings;
        Context applicationContext = getApplicationContext();
        PurchaseClient client = (PurchaseClient) billing.d;
        if (client == null || !client.isReady()) {
            androidx.emoji2.text.e_2 clientBuilder = new androidx.emoji2.text.e_2(applicationContext);
            clientBuilder.c = new UpdateListener(14);
            clientBuilder.a = new PendingParams(21);
            PurchaseClient newClient = clientBuilder.a();
            billing.d = newClient;
            billing.c = 0;
            newClient.startConnection(new BillingListener(billing));
        }
        // With the flag set, the overlay is created right away if overlay permission is granted.
        // Without the permission, a toast shows and TouchTask 3 runs 1.5 s later.
        if (app.permDialogBeforeAppRunFlag) {
            if (Settings.canDrawOverlays(this)) {
                createOverlay();
            } else {
                Toast.makeText(this, getString(R.string.actperm_tst_permdenied), Toast.LENGTH_LONG).show();
                dialogHandler = new Handler(Looper.getMainLooper());
                dialogHandler.postDelayed(new TouchTask(this, 3), 1500L);
            }
        } else {
            // Otherwise the low bit of captureMode is set and PermissionActivity opens in a new
            // task with extra value 2. TouchTask 7 then follows up after one second.
            app.captureMode |= 1;
            Intent permIntent = new Intent(getApplication(), PermissionActivity.class);
            permIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            permIntent.putExtra("PermActIntent", 2);
            startActivity(permIntent);
            app.capturing = true;
            pendingCount = 0;
            dialogHandler = new Handler(Looper.getMainLooper());
            dialogHandler.postDelayed(new TouchTask(this, 7), 1000L);
        }
    }
    
    @Override
    public final void onInterrupt(){

    }
    
    /**
     * No events are handled here. The service uses its accessibility connection only for
     * dispatchGesture, performGlobalAction, takeScreenshot and getRootInActiveWindow.
     */
    @Override
    public final void onAccessibilityEvent(AccessibilityEvent event) {
        
    }

    /**
     * Not sticky: if the process is killed, the system does not restart the service through this
     * path.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    /**
     * Builds the main overlay window and its views, the optional pair overlay, the ImageReader for
     * the legacy capture path, the receivers, and the main-looper handlers that touch handling
     * uses later.
     */
    public final void createOverlay() {
        app.windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Metrics are refreshed before sizing. The window is moveSpeeds[iconIndex] × iconScales[X]
        // wide and tapDurations[iconIndex] × iconScalesY[Y] high, multiplied by 0 when iconHide is
        // set. For example, 40 × 1.5 gives 60 px. The flags keep the window unfocusable and let
        // touches outside it reach the apps below.
        app.updateDisplayMetrics();

        // 待受画面
            screenParams =
                    new WindowManager.LayoutParams(
                            (int) (app.moveSpeeds[app.iconIndex] * (float) app.iconScales[app.iconRateIndexX] *
                                    ((!app.iconHide) ? 1 : 0)),
                            (int) (app.tapDurations[app.iconIndex] * app.iconScalesY[app.iconRateIndexY] *
                                    ((!app.iconHide) ? 1 : 0)),
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR,
                            PixelFormat.TRANSLUCENT);
        // アイコン位置（左右・上下）を反映
        if (app.leftMode)
            screenParams.gravity= Gravity.LEFT | Gravity.CENTER_VERTICAL;
        else
            screenParams.gravity= Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // When padding is not being saved, the icon starts at the vertical centre given by
        // CENTER_VERTICAL.
        if (!app.iconPaddingSave) app.iconPaddingY = 0;
        screenParams.y = app.iconPaddingY;
        screenParams.toString();

        // レイアウト定義
        LayoutInflater inflater = LayoutInflater.from(this);
        screenRootView = inflater.inflate(R.layout.screen_touch, null);

        touchWaitView =screenRootView.findViewById(R.id.touchWaitView);
        // Each overlay view gets its own ScreenTouchListener mode number: 1 here, 0 on the pair
        // icon, 2 on the screenshot and 3 on picMoveSwView.
        touchWaitView.setOnTouchListener(new ScreenTouchListener(this, 1));

        // Must run before updateIconBackgrounds and the alpha setup, because both use
        // pairTouchView, which stays null outside pair mode.
        createPairOverlay();

        updateIconBackgrounds();
        if (touchWaitView != pairTouchView || app.pairMode)
            touchWaitView.setAlpha(app.alphaSteps[app.iconAlphaIndex]);
        if (app.pairMode)
            pairTouchView.setAlpha(app.alphaSteps[app.iconAlphaIndex]);
        // The background, screenshot, notice, move-switch and animation views all start hidden.
        // The capture and dialog paths show them later.
        bgView = screenRootView.findViewById(R.id.bgView);
        bgView.setVisibility(View.GONE);
        bgView.setOnClickListener(new ActionClickListener(this, 6));
        screenView = screenRootView.findViewById(R.id.screenView);
        screenView.setVisibility(View.GONE);
        screenView.setOnTouchListener(new ScreenTouchListener(this, 2));
        screenView.setOnLongClickListener(new ScreenLongClickListener(this));
        screenView.setOnKeyListener(new ScreenKeyListener(1, this));
        noticeTextView=screenRootView.findViewById(R.id.noticeTextView);
        noticeTextView.setVisibility(View.GONE);
        picMoveSwView =screenRootView.findViewById(R.id.picMoveSwView);
        picMoveSwView.setVisibility(View.GONE);
        picMoveSwView.setOnTouchListener(new ScreenTouchListener(this, 3));
        animationView=screenRootView.findViewById(R.id.animationView);
        animationView.setVisibility(View.GONE);


        // Views are attached to the window from here on. onDestroy uses a non-null
        // app.windowManager as the sign that this view must be removed.
        app.windowManager.addView(screenRootView, screenParams); // オーバーレイ追加
        // 非公開フィールド privateFlags に 0x40 を追加
        try {
            // Reads the non-public privateFlags field by reflection and ORs in bit 0x40 on the
            // same params object that later updateViewLayout calls pass. Any exception, such as a
            // missing field, is swallowed, and the overlay keeps working without the bit.
            int privateFlags = (Integer) screenParams.getClass().getField("privateFlags").get(screenParams);
            screenParams.getClass().getField("privateFlags").set(screenParams,
                    privateFlags | 0x00000040);
        } catch (Exception e) {e.toString();}
        // On API 30 and above with app.ready set, captures go through takeScreenshot, so no reader
        // is needed.
        if (Build.VERSION.SDK_INT >= 30 && app.ready) {
            app.imageReader = null;
        } else {
            // Otherwise a square RGBA_8888 reader holding one image is sized by the longer display
            // side, so it fits either orientation. A 1080×2400 display gives a 2400×2400 reader.
            app.imageReader = ImageReader.newInstance(((app.displayWidth >  app.displayHeight) ? app.displayWidth :  app.displayHeight) , ((app.displayWidth >  app.displayHeight) ? app.displayWidth :  app.displayHeight), PixelFormat.RGBA_8888, 1);
            // Frames are delivered on the worker thread when it is alive. With a null handler, the
            // reader uses the calling thread's looper, here the main one.
            app.imageReader.setOnImageAvailableListener(new ImageAvailableListener(this), (app.singleThreadForce || (workerThread == null) || !workerThread.isAlive()) ? null : workerHandler);
        }
        // 画面構成変更・設定変更・システムダイアログのレシーバ
        IntentFilter screenFilter = new IntentFilter("android.intent.action.CONFIGURATION_CHANGED");
        // Configuration changes come from the system, so from API 34 this receiver is registered
        // as exported. The app's own config broadcast below is registered not-exported from API
        // 33.
        screenOnReceiver = new ScreenTouchReceiver(this, 2);

        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(screenOnReceiver, screenFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(screenOnReceiver, screenFilter);
        }

        IntentFilter configFilter = new IntentFilter("OHOS_FREE_CONFIG_CHANGE");
        configReceiver = new ScreenTouchReceiver(this, 0);
        
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(configReceiver, configFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(configReceiver, configFilter);
        }

        // The close-dialogs filter and receiver are only prepared here. Registration is tracked
        // through closeReceiverRegistered.
        closeFilter = new IntentFilter();
        closeFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        closeDialogReceiver = new ScreenTouchReceiver(this, 1);

        // 振動・各ハンドラ初期化
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // These handlers all run on the main looper. onDestroy clears their pending callbacks one
        // by one.
        longPressHandler = new Handler(Looper.getMainLooper());
        tapHandler = new Handler(Looper.getMainLooper());
        swipeHandler = new Handler(Looper.getMainLooper());
        randomHandler = new Handler(Looper.getMainLooper());
        animHandler = new Handler(Looper.getMainLooper());
        
        app.projectionStarted = true;

        // The " (S)" suffix tells the user the service is running single-threaded, either by
        // setting or because the worker thread is not alive.
        Toast.makeText(this, getString(R.string.svcscrn_tst_startservice) + ((app.singleThreadForce || (workerThread == null) || !workerThread.isAlive()) ? " (S)" : ""), Toast.LENGTH_LONG).show();
    }


    /**
     * Does nothing outside pair mode. Each call inflates a fresh pair view and params, and
     * handleCommand calls it again every time pair mode is switched on.
     */
    public final void createPairOverlay() {
        if (!app.pairMode) return;
        // Uses the same size formula as the main icon, but gravity is mirrored so the pair icon
        // sits on the opposite edge, and its vertical offset comes from iconPaddingYPair.
        pairParams =
            new WindowManager.LayoutParams(
                (int) (app.moveSpeeds[app.iconIndex] * (float) app.iconScales[app.iconRateIndexX] *
                    ((!app.iconHide) ? 1 : 0)),
                (int) (app.tapDurations[app.iconIndex] * app.iconScalesY[app.iconRateIndexY] *
                    ((!app.iconHide) ? 1 : 0)),
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR,
                PixelFormat.TRANSLUCENT);
        // ペアアイコンは通常アイコンと反対側に置く
        if (!app.leftMode)
            pairParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        else
            pairParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        if (!app.iconPaddingSave) app.iconPaddingYPair = 0;
        pairParams.y = app.iconPaddingYPair;
        pairParams.toString();
        pairView = LayoutInflater.from(this).inflate(R.layout.screen_touch_pair, null);
        pairTouchView = pairView.findViewById(R.id.touchWaitViewPair);
        pairTouchView.setOnTouchListener(new ScreenTouchListener(this, 0));
        pairAnimationView = pairView.findViewById(R.id.animationViewPair);
        pairAnimationView.setVisibility(View.GONE);

        app.windowManager.addView(pairView, pairParams); // オーバーレイ追加
        // 非公開フィールド privateFlags に 0x40 を追加
        try {
            int privateFlags = (Integer) pairParams.getClass().getField("privateFlags").get(pairParams);
            pairParams.getClass().getField("privateFlags").set(pairParams,
                privateFlags | 0x00000040);
        } catch (Exception e) {e.toString();}
    }

    /**
     * タッチ移動に応じた画面を表示する
     *
     * @param curX 現在のX座標
     * @param curY 現在のY座標
     * @param shookRate 待ち受け画面の移動距離に掛ける係数
     * @param flickflag true のとき保存位置またはフリック設定から表示位置を決める
     */
    public final void moveScreenView(int curX, int curY, float shookRate, boolean flickflag) {
        // Gives the screenshot view's x/y in pixels, either from the finger position or from the
        // flick settings, then clamps them.
        float x, y;
        if (!flickflag) {
            // The finger movement is scaled by shookRate and added to the base offset. With
            // offsetX 500, a press at x 300, a current x of 350 and a rate of 2, x becomes 600.
            x = offsetX + (curX - touchDownX) * shookRate;
            y = offsetY + (curY - touchDownY) * shookRate;
        }
        else {
            // In mode 1, the position saved by saveQSwipePosition is used. When both saved values
            // are still -1, it falls back to x 0 and half the screen height.
            if (app.swipeSizeModeIndex == 1) {
                if (app.swipeSaveY == -1 && app.swipeSaveX == -1) {
                    x = 0;
                    y = app.screenHeight / 2;
                } else {
                    x = app.swipeSaveX;
                    y = app.swipeSaveY;
                }
            }
            else {
                // Otherwise the position comes from percentage settings, using integer arithmetic.
                // With width 1080 and flickPercents 50, x is 540 on the right side and -540 in
                // left mode. With height 2400 and sensitivityPercents 40, y is 2400 - 960 = 1440.
                int sign = app.leftMode ? -1 : 1;
                x = sign*app.screenWidth - app.screenWidth*app.flickPercents[app.swipeWidthIndex]/100*sign;
                y = app.screenHeight - app.sensitivityPercents[app.swipeHeightIndex]*app.screenHeight/100;
            }
        }

        // The limits keep x within ±(width − width/8) and y within ±(height − height/8). For a
        // width of 1080, x stays between -945 and 945.
        int marginHorizontal = app.screenWidth / 8;
        int marginVertical = app.screenHeight / 8;

        int minX = -app.screenWidth + marginHorizontal;
        int maxX = app.screenWidth - marginHorizontal;
        if (x < minX) x = minX;
        if (x > maxX) x = maxX;

        int minY = -app.screenHeight + marginVertical;
        int maxY = app.screenHeight - marginVertical;
        if (y < minY) y = minY;
        if (y > maxY) y = maxY;

        screenView.setX(x);
        screenView.setY(y);
    }



    /**
     * Tears down in this order: capture objects, pending handler callbacks, receivers, worker
     * threads, the ImageReader, then the overlay windows.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        releaseProjection();
        
        // Pending callbacks are removed before the handlers are nulled, so no delayed task runs
        // against the torn-down views.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (dialogHandler != null) {
            dialogHandler.removeCallbacksAndMessages(null);
            dialogHandler = null;
        }
        if (longPressHandler != null) {
            longPressHandler.removeCallbacksAndMessages(null);
            longPressHandler = null;
        }
        if (tapHandler != null) {
            tapHandler.removeCallbacksAndMessages(null);
            tapHandler = null;
        }
        if (swipeHandler != null) {
            swipeHandler.removeCallbacksAndMessages(null);
            swipeHandler = null;
        }
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
            hideHandler = null;
        }
        if (animHandler != null) {
            animHandler.removeCallbacksAndMessages(null);
            animHandler = null;
        }
        if (randomHandler != null) {
            randomHandler.removeCallbacksAndMessages(null);
            randomHandler = null;
        }

        // Both receivers created in createOverlay are registered there, so a non-null field means
        // they can be unregistered. The close receiver also needs its flag.
        if (screenOnReceiver != null) {
            unregisterReceiver(screenOnReceiver);
            screenOnReceiver = null;
        }
        if (configReceiver != null) {
            unregisterReceiver(configReceiver);
            configReceiver = null;
        }
        if (closeDialogReceiver != null) {
            if (closeReceiverRegistered) {
                closeReceiverRegistered = false;
                unregisterReceiver(closeDialogReceiver);
            }
            closeDialogReceiver = null;
        }

        app.projectionManager = null;

        
        stopWorkerThreads();
        // Closed once no worker thread can acquire from it any more.
        if (app.imageReader != null) {
            app.imageReader.close();
            app.imageReader = null;
        }
        
        // Removes the pair view only in pair mode, because switching pair mode off has already
        // removed it from the window manager.
        if (app.windowManager != null) {
            app.windowManager.removeView(screenRootView);
            if (pairView != null && app.pairMode) app.windowManager.removeView(pairView);
            app.windowManager = null;
        }
        // Clears the density and started flag so a later onCreate/createOverlay starts from
        // scratch.
        app.initialDensity = 0;
        app.projectionStarted = false;
        Toast.makeText(this, getString(R.string.svcscrn_tst_endservice), Toast.LENGTH_LONG).show();
    }
    
    /**
     * 背景処理スレッド・スレッドプールを停止・破棄
     */
    public final void stopWorkerThreads() {
        // quitSafely lets the looper finish messages already due, and join waits for the thread to
        // end. The executor is interrupted with shutdownNow. If join is interrupted, the catch
        // swallows it and the remaining fields keep their values.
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
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }
        } catch (InterruptedException e) {
            e.toString();
        }
    }

    /**
     * Re-anchors a window to the left or right edge. Calls for the pair view outside pair mode are
     * skipped, since that view may not be attached.
     */
    public final void updateGravity(View view, WindowManager.LayoutParams params, boolean left) {
        if (view == pairView && !app.pairMode) return;
        params.gravity = (left ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL;
        app.windowManager.updateViewLayout(view, params);
    }

    /**
     * Recomputes the icon window size with the same formula as createOverlay. A hidden icon is
     * forced to 1x1 instead of the 0 the formula gives.
     */
    public final void updateLayoutSize(View view, WindowManager.LayoutParams params) {
        if (view == pairView && !app.pairMode) return;
        params.width = (int) (app.moveSpeeds[app.iconIndex] * app.iconScales[app.iconRateIndexX] * ((!app.iconHide) ? 1 : 0));
        params.height = (int) (app.tapDurations[app.iconIndex] * app.iconScalesY[app.iconRateIndexY] * ((!app.iconHide) ? 1 : 0));
        if (app.iconHide) {
            params.width = 1;
            params.height = 1;
        }
        app.windowManager.updateViewLayout(view, params);
    }

    /**
     * Shrinks the window to 1x1 without removing it, so updateLayoutSize can restore it later.
     */
    public final void collapseLayoutSize(View view, WindowManager.LayoutParams params) {
        if (view == pairView && !app.pairMode) return;
        params.width = 1;
        params.height = 1;
        app.windowManager.updateViewLayout(view, params);
    }

    /**
     * The pair icon always takes the side opposite the main icon, so it gets the mirrored drawable
     * or gradient.
     */
    public final void updateIconBackgrounds() {
        applyIconStyle(touchWaitView, app.leftMode);
        applyIconStyle(pairTouchView, !app.leftMode);
    }

    /**
     * Clears the image and background first, so switching between a drawable icon and the square
     * style leaves nothing behind.
     */
    public final void applyIconStyle(ImageView view, boolean left) {
        if (view == pairTouchView && !app.pairMode) return;
        view.setImageDrawable(null);
        view.setBackground(null);
        view.setBackgroundColor(Color.TRANSPARENT);
        // アイコン番号 8 は単色（またはグラデーション）の四角アイコン
        if (app.iconIndex != 8) {
            // iconIndex 8 is the square style. Every other index picks a drawable from the
            // left-side or right-side array.
            view.setImageResource(left ? app.iconDrawablesLeft[app.iconIndex] : app.iconDrawables[app.iconIndex]);
        } else if (app.iconSquareRGBGradientFlag) {
            GradientDrawable.Orientation orientation = left ?
                GradientDrawable.Orientation.LEFT_RIGHT : GradientDrawable.Orientation.RIGHT_LEFT;
            view.setBackground(new GradientDrawable(orientation,
                new int[]{app.iconSquareRGB, app.iconSquareRGBGradientEnd}));
        } else {
            view.setBackgroundColor(app.iconSquareRGB);
        }
    }

    /**
     * Applies a changed setting or shortcut by name. The names match the keys passed to savePref,
     * so callers save the value first and then call this.
     */
    public final void handleCommand(String name) {
        switch (name) {
		case "ShortcutQSwipe":
		case "MemoryPushFirstBefore":
            // Acts only while the idle icon is showing. It starts a capture, then places the
            // screenshot view from the saved or flick position instead of a finger point.
            if (touchWaitView.isShown()) {
                startScreenCapture(0, 0);
                moveScreenView(0, 0, 1.0f, true);
            }
            break;
        // Marks the memory-push flow so dispatchSwipeGesture and the ACTION_UP handling know to
        // offer the add dialogs.
        case "ShortcutMemoryPush":
            pendingAction = 15;
            findAppConfig();
            break;
		case "ShortcutLRchange":
        case "LeftMode":
            updateIconBackgrounds();
            updateGravity(screenRootView, screenParams, app.leftMode);
            updateGravity(pairView, pairParams, !app.leftMode);
            break;
        case "PairMode":
        case "ShortcutPairChange":
            // Turning pair mode on builds a new pair window. Turning it off removes the view but
            // keeps pairView and pairParams, which is why onDestroy also checks pairMode.
            if (app.pairMode) {
                createPairOverlay();
                applyIconStyle(pairTouchView, !app.leftMode);
                if (touchWaitView != pairTouchView || app.pairMode)
                    touchWaitView.setAlpha(app.alphaSteps[app.iconAlphaIndex]);
                if (app.pairMode) {
                    pairTouchView.setAlpha(app.alphaSteps[app.iconAlphaIndex]);
                }
            } else {
                if (app.windowManager != null) app.windowManager.removeView(pairView);
            }
            break;
        case "IconIndex":
            updateIconBackgrounds();
            updateLayoutSize(screenRootView, screenParams);
            updateLayoutSize(pairView, pairParams);
            break;
        case "IconSquareRGB":
        case "IconSquareRGBGradientEnd":
        case "IconSquareRGBGradientFlag":
            updateIconBackgrounds();
            break;
        case "IconRateIndexX":
        case "IconRateIndexY":
            updateLayoutSize(screenRootView, screenParams);
            updateLayoutSize(pairView, pairParams);
            break;
        case "IconHide":
        // Ending a temporary hide restores the computed sizes. Beginning one only collapses both
        // windows to 1x1.
        case "CCTempHideEnd":
        case "ShortcutHideIcon":
            updateLayoutSize(screenRootView, screenParams);
            updateLayoutSize(pairView, pairParams);
            break;
        case "CCTempHideBegin":
            collapseLayoutSize(screenRootView, screenParams);
            collapseLayoutSize(pairView, pairParams);
            break;
        case "IconAlphaIndex":
            if (touchWaitView != pairTouchView || app.pairMode)
                touchWaitView.setAlpha(app.alphaSteps[app.iconAlphaIndex]);
            if (app.pairMode) {
                pairTouchView.setAlpha(app.alphaSteps[app.iconAlphaIndex]);
            }
            break;
        case "DebugLogCollection":
            // Builds a one-line dump of each view's visibility, position, size and alpha plus the
            // window params into app.label.
            app.label = "\n{"
            + "  bg=" + bgView.getVisibility() + "/" + bgView.getX() + "," + bgView.getY() + "/" + bgView.getWidth() + "," + bgView.getHeight()
            + ", tw=" + touchWaitView.getVisibility() + "/" + touchWaitView.getX() + "," + touchWaitView.getY() + "/" + touchWaitView.getWidth() + "," + touchWaitView.getHeight()
            + ", twA=" + touchWaitView.getAlpha()
            + ", sp=" + screenView.getVisibility() + "/" + screenView.getX() + "," + screenView.getY() + "/" + screenView.getWidth() + "," + screenView.getHeight() + ", sp=" + DateUtil.pointOf(screenView)
            + ", lp=" + screenParams.x + "," + screenParams.y + "/" + screenParams.width + "," + screenParams.height + "/" + screenParams.gravity + "/" + screenParams.type + "/" + screenParams.flags
             + ", other=" + actionCounter + "," + screenshotTaken + "," + ((workerThread == null) ? "null" : workerThread.isAlive())
            + ((pairParams == null || pairTouchView == null) ? ", noPair. " : (", p:tw=" + pairTouchView.getVisibility() + "/" + pairTouchView.getX() + "," + pairTouchView.getY() + "/" + pairTouchView.getWidth() + "," + pairTouchView.getHeight() + ", p:twA=" + pairTouchView.getAlpha() + ", p:lp=" + pairParams.x + "," + pairParams.y + "/" + pairParams.width + "," + pairParams.height + "/" + pairParams.gravity + "/" + pairParams.type + "/" + pairParams.flags))
            + "} ";
            break;
        default:
            break;
        }
    }

    /**
     * MediaProjection/VirtualDisplayを解放する
     */
    public final void releaseProjection() {
        // The virtual display is released before the projection that owns it is stopped. Both
        // fields are nulled, so repeated calls do nothing.
        logDebug("e-cast", false);
        if (app.virtualDisplay != null) {
            app.virtualDisplay.release();
            app.virtualDisplay = null;
        }
        if (app.mediaProjection != null) {
            app.mediaProjection.stop();
            app.mediaProjection = null;
        }
    }

    /**
     * Brings the overlay back to its idle icon state after a capture or gesture, keeping a state
     * dump in app.lastPackage first. It then either reverts a paid-only setting and shows the
     * expired dialog, or schedules the next random action.
     */
    public final void resetOverlay() {
        logDebug("e-sp", false);
        app.lastPackage = "\n[  bg=" + bgView.getVisibility() + "/" + bgView.getX() + "," + bgView.getY() + "/" + bgView.getWidth() + "," + bgView.getHeight()
        + ", tw=" + touchWaitView.getVisibility() + "/" + touchWaitView.getX() + "," + touchWaitView.getY() + "/" + touchWaitView.getWidth() + "," + touchWaitView.getHeight()
        + ", twA=" + touchWaitView.getAlpha()
        + ", sp=" + screenView.getVisibility() + "/" + screenView.getX() + "," + screenView.getY() + "/" + screenView.getWidth() + "," + screenView.getHeight() + ", sp=" + DateUtil.pointOf(screenView)
        + ", lp=" + screenParams.x + "," + screenParams.y + "/" + screenParams.width + "," + screenParams.height + "/" + screenParams.gravity + "/" + screenParams.type + "/" + screenParams.flags
        + ", other=" + actionCounter + "," + screenshotTaken
        + ((pairParams == null || pairTouchView == null) ? ", noPair. " : (", p:tw=" + pairTouchView.getVisibility() + "/" + pairTouchView.getX() + "," + pairTouchView.getY() + "/" + pairTouchView.getWidth() + "," + pairTouchView.getHeight() + ", p:twA=" + pairTouchView.getAlpha() + ", p:lp=" + pairParams.x + "," + pairParams.y + "/" + pairParams.width + "," + pairParams.height + "/" + pairParams.gravity + "/" + pairParams.type + "/" + pairParams.flags))
        + " ] ";
        releaseProjection();
        // Restores the icon-sized window at its saved vertical offset. This replaces any
        // full-screen size used by the screenshot or dialog. Hidden icons become 1x1.
        screenParams.y = app.iconPaddingY;
        screenParams.width = (int) (app.moveSpeeds[app.iconIndex] * (float) app.iconScales[app.iconRateIndexX]
            * ((!app.iconHide) ? 1 : 0));
        screenParams.height = (int) (app.tapDurations[app.iconIndex] * app.iconScalesY[app.iconRateIndexY]
            * ((!app.iconHide) ? 1 : 0));
        if (app.iconHide) {
            screenParams.width = 1;
            screenParams.height = 1;
        }
        // Sets the unfocusable flag again, so the restored window does not take key focus.
        screenParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        app.windowManager.updateViewLayout(screenRootView, screenParams);
        touchWaitView.setVisibility(View.VISIBLE);
        touchWaitView.setAlpha(app.alphaSteps[app.iconAlphaIndex]);
        bgView.setVisibility(View.GONE);
        screenView.setVisibility(View.GONE);
        picMoveSwView.setVisibility(View.GONE);
        noticeTextView.setVisibility(View.GONE);
        updateLayoutSize(pairView, pairParams);
        if (closeReceiverRegistered) {
            closeReceiverRegistered = false;
            unregisterReceiver(closeDialogReceiver);
        }
        // The image view is cleared before the bitmap is recycled, so it never draws a recycled
        // bitmap.
        screenView.setImageBitmap(null);
        recycleBitmap();
        // Without an active benefit, the square icon (index 8) reverts to icon 0 first. Pair mode
        // is checked only when the icon did not need reverting, so at most one setting changes per
        // call.
        if (!app.isBenefitActive() && app.iconIndex == 8) {
            app.iconIndex = 0;
            app.savePref("IconIndex");
            handleCommand("IconIndex");
            showDialog(DIALOG_EXPIRED, 0);
        } else if (!app.isBenefitActive() && app.pairMode) {
            app.pairMode = false;
            app.savePref("PairMode");
            handleCommand("PairMode");
            showDialog(DIALOG_EXPIRED, 0);
        } else scheduleNextAction();
    }
    
    public final void recycleBitmap(){
        if (screenBitmap != null) {
            screenBitmap.recycle();
            screenBitmap = null;
        }
    }

    /**
     * Dialog type codes. Each *_CLOSE code is the matching open code plus one and hides that
     * dialog.
     */
    private static final int NONE = 0;
    static final int DIALOG_ADD_BEFORE = 10, DIALOG_ADD_AFTER = 20, DIALOG_ADD_UNTAPPABLE = 30, DIALOG_EXPIRED = 40;
    static final int DIALOG_ADD_BEFORE_CLOSE = 11, DIALOG_ADD_AFTER_CLOSE = 21, DIALOG_ADD_UNTAPPABLE_CLOSE = 31, DIALOG_EXPIRED_CLOSE = 41;

    /**
     * ダイアログの表示・非表示と、種類ごとのテキスト・ボタンリスナーの設定を行う
     *
     * @param type ダイアログ種別（DIALOG_ADD_BEFORE など。*_CLOSE で閉じる）
     * @param index 登録確認ダイアログの OK ボタンに渡す値
     */
    public final void showDialog(int type, final int index) {
        // The first switch sets the window layout for opening or closing, and the second sets the
        // text and listeners. A close code matches only the first switch.
        View dialog = screenRootView.findViewById(R.id.layout_dialog);
        TextView dialogText = screenRootView.findViewById(R.id.dialog_text);
        TextView dialogOk = screenRootView.findViewById(R.id.dialog_ok);
        TextView dialogCancel = screenRootView.findViewById(R.id.dialog_cancel);
        // ダイアログ背景（クリックを吸収するだけのリスナー）
        screenRootView.findViewById(R.id.dialog_bg).setOnClickListener(new NoOpClickListener());

        // Closing hides the dialog, removes its listeners, and puts both icon windows back to
        // their computed sizes.
        switch (type) {
            case DIALOG_ADD_BEFORE_CLOSE:
            case DIALOG_ADD_AFTER_CLOSE:
            case DIALOG_ADD_UNTAPPABLE_CLOSE:
            case DIALOG_EXPIRED_CLOSE:
                dialog.setVisibility(View.GONE);
                dialog.setOnClickListener(null);
                dialogOk.setOnClickListener(null);
                dialogCancel.setOnClickListener(null);
                screenParams.y = app.iconPaddingY;
                updateLayoutSize(screenRootView, screenParams);
                updateLayoutSize(pairView, pairParams);
                touchWaitView.setVisibility(View.VISIBLE);
                break;
            case DIALOG_ADD_BEFORE:
            case DIALOG_ADD_AFTER:
            case DIALOG_ADD_UNTAPPABLE:
            case DIALOG_EXPIRED:
                // Opening hides the icon, collapses the pair window and grows the main window to
                // the full display, so the dialog inside the root view can be seen.
                touchWaitView.setVisibility(View.GONE);
                collapseLayoutSize(pairView, pairParams);
                screenParams.y = 0;
                screenParams.width = app.displayWidth;
                screenParams.height = app.displayHeight;
                app.windowManager.updateViewLayout(screenRootView, screenParams);
                dialog.setVisibility(View.VISIBLE);
                dialogOk.setVisibility(View.VISIBLE);
                dialogCancel.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // ダイアログ種別ごとのテキスト・リスナー設定
        switch (type) {
            // A click on the dialog layout runs the same listener as Cancel. The OK and Cancel
            // buttons get different ActionClickListener codes.
            case DIALOG_ADD_BEFORE:
                dialogText.setText(getString(R.string.svcscrn_dlg_memorypush_before_text, currentPackage));
                dialogOk.setText(R.string.svcscrn_dlg_memorypush_ok);
                dialogCancel.setText(R.string.svcscrn_dlg_memorypush_cancel);
                ActionClickListener strOk = new ActionClickListener(this, 0);
                ActionClickListener strCancel = new ActionClickListener(this, 1);
                dialog.setOnClickListener(strCancel);
                dialogOk.setOnClickListener(strOk);
                dialogCancel.setOnClickListener(strCancel);
                break;
            case DIALOG_ADD_AFTER:
                dialogText.setText(getString(R.string.svcscrn_dlg_memorypush_after_text, currentPackage));
                dialogOk.setText(R.string.svcscrn_dlg_memorypush_ok);
                dialogCancel.setText(R.string.svcscrn_dlg_memorypush_cancel);
                // Only this dialog passes the caller's index on, to PicAddClickListener for the OK
                // button.
                PicAddClickListener addOk = new PicAddClickListener(this, index);
                ActionClickListener addCancel = new ActionClickListener(this, 2);
                dialog.setOnClickListener(addCancel);
                dialogOk.setOnClickListener(addOk);
                dialogCancel.setOnClickListener(addCancel);
                break;
            case DIALOG_ADD_UNTAPPABLE:
                // With the record limit reached, only OK is offered. It and the layout share one
                // listener.
                dialogCancel.setVisibility(View.GONE);
                dialogText.setText(R.string.svcscrn_dlg_memorypush_overbuff_text);
                dialogOk.setText(R.string.svcscrn_dlg_memorypush_ok);
                ActionClickListener errDup = new ActionClickListener(this, 3);
                dialog.setOnClickListener(errDup);
                dialogOk.setOnClickListener(errDup);
                break;
            case DIALOG_EXPIRED:
                dialogText.setText(getString(R.string.svcscrn_dlg_benefits_timeover_text));
                dialogOk.setText(R.string.svcscrn_dlg_benefits_timeover_ok);
                dialogCancel.setText(R.string.svcscrn_dlg_benefits_timeover_cancel);
                ActionClickListener errOk = new ActionClickListener(this, 4);
                ActionClickListener errCancel = new ActionClickListener(this, 5);
                dialog.setOnClickListener(errCancel);
                dialogOk.setOnClickListener(errOk);
                dialogCancel.setOnClickListener(errCancel);
                break;
			default:
                break;
        }
    }

    /**
     * Only in mode 1, stores the screenshot view's current x/y so moveScreenView can restore them
     * on the next flick.
     */
    public final void saveQSwipePosition(){
        if(app.swipeSizeModeIndex == 1) {
            app.swipeSaveY = (int)screenView.getY();
            app.swipeSaveX = (int)screenView.getX();
            app.savePref("QSwipeSaveY");
            app.savePref("QSwipeSaveX");
        }
    }

    /**
     * 画面キャプチャを開始する（API30以上かつ準備済みなら takeScreenshot、それ以外は VirtualDisplay）
     *
     * @param x 指タッチX座標
     * @param y 指タッチY座標
     */
    public final void startScreenCapture(int x, int y) {
        // Sets the base offset, hides the icons, marks a capture as pending, then starts either a
        // system screenshot or a mirrored virtual display.
        logDebug("s-vsp", false);
        // With followSwipeCenter, the base is the display centre, for example 540 for a width of
        // 1080. In left mode, the display width is subtracted, giving -540.
        if (app.followSwipeCenter) {
            offsetX = app.displayWidth / 2;
            offsetY = app.displayHeight / 2;
        } else {
            offsetX = x;
            offsetY = y;
        }
        if (app.leftMode)
            offsetX -= app.displayWidth;
        // The icon is hidden and the pair window collapsed before capturing, so neither appears in
        // the captured frame.
        touchWaitView.setVisibility(View.GONE);
        collapseLayoutSize(pairView, pairParams);
        screenshotTaken = true;
        actionCounter = 0;
        logDebug("s-cast", false);
        // The screenshot callback runs on the main executor in single-thread mode, otherwise on
        // the executor from onCreate.
        if(Build.VERSION.SDK_INT >= 30 && app.ready){
            takeScreenshot(Display.DEFAULT_DISPLAY, app.singleThreadForce
                    ? getApplication().getMainExecutor()
                    : executor, new ScreenshotCallback(this));
        } else {
            // The reader holds only one image, so a stale frame is acquired and closed first,
            // freeing the slot for the mirrored output.
            Image image = app.imageReader.acquireLatestImage();
            if (image != null) image.close();
            // app.projectionResultCode is passed as the result code of getMediaProjection, together
            // with app.projectionIntent.
            app.mediaProjection = app.projectionManager.getMediaProjection(app.projectionResultCode, app.projectionIntent);
            // The virtual display mirrors the screen at display size and density into the reader's
            // surface, and the reader's listener picks up each new frame.
            app.virtualDisplay = app.mediaProjection.createVirtualDisplay(
                    getString(R.string.app_virtual_display),
                    app.displayWidth, app.displayHeight, app.screenDensityDpi,
                    android.hardware.display.DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    app.imageReader.getSurface(), null, null);
        }
    }

    /**
     * 取得した画像を確認し、結果に応じて TouchTask を投げる
     */
    public final void captureScreen() {
        // Decides whether a usable frame exists. On success it posts TouchTask 4. On failure it
        // posts TouchTask 5, either at once on the screenshot path or after repeated failures on
        // the reader path.
        logDebug("s-vspoia", false);
        logDebug("s-vspoia_p", false);
        if (!screenshotTaken) return;
        app.updateDisplayMetrics();
        int sdk = Build.VERSION.SDK_INT;
        boolean captured;
        // On the screenshot path, success just means the callback has stored screenBitmap.
        if (sdk >= 30 && app.ready) {
            captured = screenBitmap != null;
        } else {
                captured = false;
                recycleBitmap();
                // On the reader path, any previous bitmap is freed and the latest frame is copied
                // into a new one.
                Image image = app.imageReader.acquireLatestImage();
                if (image != null) {
                    final Image.Plane plane = image.getPlanes()[0];
                    int ps = plane.getPixelStride();
                    int rs = plane.getRowStride();
                    // Row padding is rowStride minus pixelStride × width. The bitmap width is
                    // widened by that padding in pixels, so copyPixelsFromBuffer matches the
                    // buffer layout. With width 1080, 4 bytes per pixel and a rowStride of 9600,
                    // rp is 5280 and the bitmap is 2400 wide.
                    int rp = rs - ps * app.displayWidth;
                    screenBitmap = Bitmap.createBitmap(rp / ps + app.displayWidth, app.displayHeight, Bitmap.Config.ARGB_8888);
                    screenBitmap.copyPixelsFromBuffer(plane.getBuffer());
                    image.close();
                    // A frame counts only if the pixel at x 0, y 9 has nonzero alpha and the
                    // bitmap and reader sizes are nonzero. A fully transparent frame is treated as
                    // not yet captured.
                    if (screenBitmap != null && (screenBitmap.getPixel(0, 9) >>> 24) != 0 &&
                            screenBitmap.getWidth() != 0 && screenBitmap.getHeight() != 0 &&
                            app.imageReader.getWidth() != 0 && app.imageReader.getHeight() != 0) {
                        captured = true;
                    } else {
                        // Rejected frames are logged with force, so the details appear even when
                        // debug events are off, and the bitmap is then freed.
                        if (screenBitmap == null) {
                            logDebug("gs-err= screenshot is null. / " + ps + "," + rs + "," + rp, true);
                        } else {
                            logDebug("gs-err=" + screenBitmap.getWidth() + "," + screenBitmap.getHeight() + "/" + (screenBitmap.getPixel(0, 0) & 0x00ffffff) + " a=" + (screenBitmap.getPixel(0, 9) >>> 24) + "/" + ps + "," + rs + "," + rp, true);
                        }
                        recycleBitmap();
                    }
                }
        }
        // Clearing screenshotTaken first makes later frame callbacks return early in
        // captureScreen.
        if (captured) {
            logDebug("notnshot", false);
            screenshotTaken = false;
            mainHandler.post(new TouchTask(this, 4));
            return;
        }
        logDebug("nshot=" + actionCounter, true);
        // On the reader path, the sixth failure (the counter goes above 5) posts TouchTask 5. On
        // the screenshot path, a single failure is enough. A null image from the reader also
        // counts as a failure.
        if ((++actionCounter > 5 && screenshotTaken) || (sdk >= 30 && app.ready)) {
            mainHandler.post(new TouchTask(this, 5));
        }
    }

    /**
     * Turns a release on the screenshot into a stroke in display coordinates, restores the
     * overlay, and posts the stroke 25 ms later. state 3 is a swipe, 2 a long press and 1 a tap.
     */
    public final void handleTouchEnd(int x, int y, int state) {
        logDebug("tab", false);
        if (gestureBusy) return;
        gestureBusy = true;
        // Subtracting the screenshot view's point maps screen touch positions onto the captured
        // image, which is where the real target lies.
        Point offset = DateUtil.pointOf(screenView);

        switch (state) {
            case 3:
                gestureStartX = touchDownX - offset.x;
                gestureStartY = touchDownY - offset.y;
                gestureEndX = x - offset.x;
                gestureEndY = y - offset.y;
                gestureDuration = System.currentTimeMillis() - pressStartTime;
                // Only the swipe case clamps to the display, keeping both ends inside 0..width-1
                // and 0..height-1.
                if (gestureStartX < 0) gestureStartX = 0;
                if (gestureStartY < 0) gestureStartY = 0;
                if (gestureStartX >= app.displayWidth) gestureStartX = app.displayWidth - 1;
                if (gestureStartY >= app.displayHeight) gestureStartY = app.displayHeight - 1;
                if (gestureEndX < 0) gestureEndX = 0;
                if (gestureEndY < 0) gestureEndY = 0;
                if (gestureEndX >= app.displayWidth) gestureEndX = app.displayWidth - 1;
                if (gestureEndY >= app.displayHeight) gestureEndY = app.displayHeight - 1;
                // A press held longer than one second still becomes a 1000 ms stroke.
                if (gestureDuration > 1000L)
                    gestureDuration = 1000L;
                break;
            case 2:
                gestureStartX = touchDownX - offset.x;
                gestureStartY = touchDownY - offset.y;
                gestureEndX = gestureStartX;
                gestureEndY = gestureStartY + 1;
                // A long press becomes a 1-pixel move lasting 1.5 times the system long-press
                // timeout. A 500 ms timeout gives 750 ms.
                gestureDuration = (ViewConfiguration.getLongPressTimeout() +
                                   ViewConfiguration.getLongPressTimeout() / 2);
                break;
            case 1:
                gestureStartX = touchDownX - offset.x;
                gestureStartY = touchDownY - offset.y;
                gestureEndX = gestureStartX;
                // A tap is a short stroke moved down by singleTapShiftIndex pixels, lasting 30 +
                // 10 × singleTapTimeIndex ms. Index 2 gives 50 ms.
                gestureEndY = gestureStartY + app.singleTapShiftIndex;
                gestureDuration = 30 + app.singleTapTimeIndex * 10L;
                break;
			default:
                break;
        }
        // resetOverlay runs before the stroke is posted, so the screenshot is hidden and the
        // window is back to icon size when the gesture is injected.
        resetOverlay();
        gestureStep = 0;
        gestureStepEnd = 0;
        // The gesture task goes to the worker handler when its thread is alive, otherwise to the
        // main handler.
        Handler targetHandler = app.singleThreadForce || (workerThread == null) || !workerThread.isAlive() ?
                                mainHandler : workerHandler;
        targetHandler.postDelayed(new androidx.activity.SwipeGestureTask(this, state), 25L);
    }

    /**
     * 保持している座標と時間でジェスチャーを発行
     *
     * @param state 登録確認ダイアログに引き継ぐ値
     */
    public final void dispatchSwipeGesture(int state) {
        // Builds one straight stroke from the stored start to end over gestureDuration and
        // dispatches it without a result callback.
        logDebug("tab-pg", false);
        GestureDescription.Builder builder = new GestureDescription.Builder();
        Path path = new Path();
        path.moveTo(gestureStartX, gestureStartY);
        path.lineTo(gestureEndX, gestureEndY);
        // StrokeDescription rejects a non-positive duration or a path with negative coordinates by
        // throwing IllegalArgumentException. The exception is swallowed, and then no gesture is
        // sent.
        try {
            builder.addStroke(new GestureDescription.StrokeDescription(path, 0, gestureDuration));
            GestureDescription gesture = builder.build();
            dispatchGesture(gesture, null, null);
        } catch (IllegalArgumentException e) {
            e.toString();
        }

        // In the memory-push flow with no stored record for this app, the add-after dialog task is
        // posted one second later with the same state value.
        if ((pendingAction == 15) && !packageMatched) {
            mainHandler.postDelayed(new androidx.emoji2.text.AddAfterDialogTask(this, state), 1000L);
        }
    }

    /**
     * アイコンへのタッチイベントを処理する
     *
     * @param event タッチイベント
     * @param viewType タッチされたアイコン
     * @param moveFlag true のとき横方向の移動量を反転する
     * @param paramsType アイコンのWindowLayoutParams
     */
    public final void handleTouchEvent(MotionEvent event, ImageView viewType, boolean moveFlag, WindowManager.LayoutParams paramsType) {
        // Raw coordinates are screen-absolute, so they stay valid while the overlay window itself
        // is moved.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                switch (touchState) {
                    case 0:
                        // deltaX is positive when the finger moves left. moveFlag flips the sign,
                        // so the pair icon on the other edge reads the mirrored direction.
                        // Vertical movement must exceed twice the threshold.
                        int deltaX = (touchDownX - x) * (moveFlag ? -1 : 1);
                        int deltaY = touchDownY - y;
                        int threshold = app.moveDistancePercents[app.iconSensitiveIndex];
                        int gestureType = -1;
                        // Checked in order: horizontal positive, up, down, horizontal negative.
                        // With a threshold of 30, no taps and no long press, a 40 px left move
                        // gives type 0.
                        if (deltaX > threshold) {
                            gestureType = longPressFlag ? 10 : tapCount == 0 ? 0 : 5;
                        } else if (deltaY > threshold * 2) {
                            gestureType = longPressFlag ? 11 : tapCount == 0 ? 1 : 6;
                        } else if (deltaY < -threshold * 2) {
                            gestureType = longPressFlag ? 12 : tapCount == 0 ? 2 : 7;
                        } else if (deltaX < -threshold) {
                            gestureType = longPressFlag ? 13 : tapCount == 0 ? 3 : 8;
                        }
                        if (gestureType != -1) {
                            runConfiguredAction(gestureType, x, y, viewType, paramsType);
                        }
                        break;
                    case 1:
                        moveScreenView(x, y, 2, false);
                        break;
                    case 2:
                        if (viewType == pairTouchView) {
                            // The new offset is the start offset plus vertical travel. Starting at
                            // 100, pressed at y 800 and now at 850, the offset becomes 150.
                            app.iconPaddingYPair = startParamY + y - touchDownY;
                            pairParams.y = app.iconPaddingYPair;
                            app.windowManager.updateViewLayout(pairView, pairParams);
                        } else {
                            app.iconPaddingY = startParamY + y - touchDownY;
                            screenParams.y = app.iconPaddingY;
                            app.windowManager.updateViewLayout(screenRootView, screenParams);
                        }
                        break;
						default:
                        break;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Pending tap tasks are cancelled on each new press, so a second press inside the
                // double-tap window stops the first TapTask.
                touchDownX = x;
                touchDownY = y;
                longPressHandler.removeCallbacksAndMessages(null);
                // A press while touchState is still 0 keeps tapCount, so it counts as a follow-up
                // tap. Otherwise the tap tracking is reset.
                if (touchState != 0) {
                    touchState = 0;
                    tapCount = 0;
                    pendingAction = 0;
                    longPressFlag = false;
                    tapHandler.removeCallbacksAndMessages(null);
                    // The long-press timer is armed only when one of the long-press actions 10–14
                    // is assigned.
                    if (app.iconActions[10] != 0 || app.iconActions[11] != 0 ||
                        app.iconActions[12] != 0 || app.iconActions[13] != 0 || app.iconActions[14] != 0) {
                        tapHandler.postDelayed(new TouchTask(this, 0), MyApplication.iconSizes[app.iconActLongTapTimeIndex]);
                    }
                }
                if (app.iconActVibration) vibrator.vibrate(VibrationEffect.createOneShot(MyApplication.percentOptions[app.iconActVibrationTimeIndex], VibrationEffect.DEFAULT_AMPLITUDE));
                break;
            case MotionEvent.ACTION_CANCEL:
                longPressHandler.removeCallbacksAndMessages(null);
                tapHandler.removeCallbacksAndMessages(null);
                // A cancelled icon move still saves its position when saving is enabled, and the
                // raised alpha is put back.
                if (touchState == 2){
                    if(app.iconPaddingSave){
                        app.savePref("IconPaddingY");
                        app.savePref("IconPaddingYPair");
                    }
                    viewType.setAlpha(app.alphaSteps[app.iconAlphaIndex]);
                }
                // 101 is non-zero, so the next ACTION_DOWN resets the tap tracking.
                touchState = 101;
                break;
            case MotionEvent.ACTION_UP:
                switch (touchState) {
                    case 0:
                        // By default the tap is handled 40 ms after release. On the first tap
                        // without long press, if a double-tap action 5–9 is assigned, it waits the
                        // configured double-tap time so a second tap can arrive.
                        int tapDelay = 40;
                        if (++tapCount == 1 && !longPressFlag &&
                            (app.iconActions[5] != 0 || app.iconActions[6] != 0 ||
                             app.iconActions[7] != 0 || app.iconActions[8] != 0 || app.iconActions[9] != 0)) {
                            tapDelay = app.tapTimes[app.iconActDblTapTimeIndex];
                        }
                        // Posted on longPressHandler, so the next ACTION_DOWN, which clears that
                        // handler, cancels it.
                        longPressHandler.postDelayed(new TapTask(this, viewType, paramsType), tapDelay);
                        break;
                    case 1:
                        // Ending a screenshot drag only leaves the drag state. The release on the
                        // screenshot is handled by its own listener.
                        touchState = -1;
                        break;
                    case -1:
                        // If a finger lifts after a memory-push action was chosen, the
                        // stored-record lookup runs.
                        if (pendingAction == 15) {
                            findAppConfig();
                        }
                    break;
                    case 2:
                        // Ending an icon move saves both offsets when enabled, restores alpha and
                        // schedules the next random action.
                        touchState = -1;
                        if(app.iconPaddingSave){
                            app.savePref("IconPaddingY");
                            app.savePref("IconPaddingYPair");
                        }
                        viewType.setAlpha(app.alphaSteps[app.iconAlphaIndex]);
                        scheduleNextAction();
                        break;
						
					default:break;
                }
                break;
			default:break;
        }
    }

    /**
     * ジェスチャー種別に割り当てられた処理を実行
     *
     * @param listIndex ジェスチャー種別
     * @param x タッチX座標
     * @param y タッチY座標
     * @param viewType タッチ対象ビュー
     * @param paramsType 対象のWindowLayoutParams
     */
    public final void runConfiguredAction(int listIndex, int x, int y, ImageView viewType, WindowManager.LayoutParams paramsType) {
        // Maps gesture type listIndex to its configured action. touchState becomes -1, so the rest
        // of this touch is ignored unless the action sets 1 or 2.
        int actionActions = app.iconActions[listIndex];
        touchState = -1;
        pendingAction = actionActions;
        switch (actionActions) {
            case 0:
                // Action 0 does nothing except on the character icons (1, 2, 3, 4, 7). Those show
                // a hint and play one of two animations, picked by a Random seeded with the
                // current time.
                if (app.iconIndex == 1 || app.iconIndex == 2 || app.iconIndex == 3 || app.iconIndex == 4 || app.iconIndex == 7 ) {
                    Toast.makeText(this, getString(R.string.svcscrn_tst_2tap), Toast.LENGTH_SHORT).show();
                    switch (new Random(System.currentTimeMillis()).nextInt(2)) {
                        case 0:
                            playAnimation(2);
                            break;
                        case 1:
                            playAnimation(3);
                            break;
						default:break;
                    }
                }
                break;
            case 1:
                performGlobalAction(GLOBAL_ACTION_NOTIFICATIONS);
                break;
            case 2:
                startScreenCapture(0, 0);
                moveScreenView(0, 0, 1f, true);
                break;
            case 3:
                if (!animating) {
                    hideIconSequence(animationView, touchWaitView, app.leftMode, true);
                    if (app.pairMode) {
                        hideIconSequence(pairAnimationView, pairTouchView, !app.leftMode, false);
                    }
                }
                break;
            case 4:
                app.leftMode = !app.leftMode;
                app.savePref("LeftMode");
                handleCommand("LeftMode");
                break;
            case 5:
                try {
                    // Shortcut titles and URIs are indexed by gesture type. A bad URI or a failed
                    // launch is swallowed.
                    String name = app.shortcutTitles[listIndex];
                    String uriString = app.shortcutUris[listIndex];
                    Intent intent = Intent.parseUri(uriString, 0);
                    intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (URISyntaxException ex) {
                    ex.toString();
                } catch (Exception ex) {
                    ex.toString();
                }
                break;
            case 6:
                performGlobalAction(GLOBAL_ACTION_QUICK_SETTINGS);
                break;
            case 7:
                performGlobalAction(GLOBAL_ACTION_BACK);
                break;
            case 8:
                performGlobalAction(GLOBAL_ACTION_HOME);
                break;
            case 9:
                performGlobalAction(GLOBAL_ACTION_POWER_DIALOG);
                break;
            case 10:
                performGlobalAction(GLOBAL_ACTION_RECENTS);
                break;
            case 11:
                // Starts a screenshot drag from the current finger point. That point becomes the
                // new touch origin, so the image follows from here.
                touchState = 1;
                touchDownX = x;
                touchDownY = y;
                startScreenCapture(x, y);
                moveScreenView(x, y, 2, false);
                break;
            case 12:
                // Enters icon-move mode unless moving is disabled. Alpha rises by three steps,
                // capped at the last entry: with five steps and index 3, it uses index 4.
                if (!app.notMoveIcon) {
                    touchState = 2;
                    startParamY = paramsType.y;
                    viewType.setAlpha(app.alphaSteps[app.alphaSteps.length > app.iconAlphaIndex + 3 ? app.iconAlphaIndex + 3 : app.alphaSteps.length - 1]);
                }
                break;
            case 13:
                // Collapses both windows, then TouchTask 1 runs after 200 ms and TouchTask 2 after
                // the configured hide time plus 500 ms.
                handleCommand("CCTempHideBegin");
                mainHandler.postDelayed(new TouchTask(this, 1), 200L);
                mainHandler.postDelayed(new TouchTask(this, 2), MyApplication.scrshotIconHideTimes[app.scrshotIconHideTimeIndex] + 500);
                break;
            case 14:
                performGlobalAction(GLOBAL_ACTION_LOCK_SCREEN);
                break;
			default:
                break;
        }
    }

    /** アイコンを一時的に隠す（設定によりスライドアニメーション付き）
     * @param safeTabFlag true のとき隠し用ハンドラを作り直し、トーストを表示する */
    public final void hideIconSequence(ImageView AnimationHandler, ImageView tWViewHandler, boolean animationHandlerLocalBool, boolean safeTabFlag) {
        // Nothing happens while the icon is permanently hidden. Otherwise the icon is hidden and
        // the delayed tasks on hideHandler show it again after iconHideTime seconds.
        Objects.toString(AnimationHandler);
        Objects.toString(tWViewHandler);
        if (!app.iconHide){
            animating = true;
            if (!app.iconTempHideAnim) {
                tWViewHandler.setVisibility(View.GONE);
                handleCommand("CCTempHideBegin");
                // Only the call with safeTabFlag true rebuilds hideHandler, dropping its earlier
                // tasks. runConfiguredAction therefore makes the main-icon call before the pair
                // call, which needs the handler to exist.
                if (safeTabFlag) {
                    if(hideHandler!=null){hideHandler.removeCallbacksAndMessages(null);hideHandler=null;}
                    hideHandler = new Handler(Looper.getMainLooper());
                }
                hideHandler.postDelayed(new TouchHolder(this, safeTabFlag, tWViewHandler), app.iconHideTime * 1000L);
            } else {
                // The slide distance equals the icon width. It is negative for a left-side icon,
                // so the icon slides toward its screen edge: moveSpeeds 40 × scale 1.5 gives -60
                // px on the left.
                float offsetX = app.moveSpeeds[app.iconIndex] * (float) app.iconScales[app.iconRateIndexX]
                        * (animationHandlerLocalBool ? -1 : 1);
                // The animation view copies the icon's look, so the slide looks like the icon
                // itself moving out.
                AnimationHandler.setImageDrawable(tWViewHandler.getDrawable());
                AnimationHandler.setBackground(tWViewHandler.getBackground());
                AnimationHandler.setAlpha(tWViewHandler.getAlpha());
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, offsetX, 0, 0, 0, 0);
                animation.setDuration(1000);
                animation.setRepeatCount(0);
                animation.setFillAfter(false);
                AnimationHandler.startAnimation(animation);
                tWViewHandler.setVisibility(View.GONE);
                AnimationHandler.setVisibility(View.VISIBLE);
                if (safeTabFlag) {
                    if(hideHandler!=null){hideHandler.removeCallbacksAndMessages(null);hideHandler=null;}
                    hideHandler = new Handler(Looper.getMainLooper());
                }
                // The tasks run at 1 s (slide done), at hide time + 1 s and at hide time + 2 s,
                // all on the same handler.
                hideHandler.postDelayed(new TouchTask(this, safeTabFlag), 1000);
                hideHandler.postDelayed(new TouchHolder(this, safeTabFlag, animationHandlerLocalBool, AnimationHandler), app.iconHideTime * 1000L + 1000);
                hideHandler.postDelayed(new fb1(this, safeTabFlag, tWViewHandler, AnimationHandler), app.iconHideTime * 1000L + 2000);
                // Only the main-icon call shows the toast. The character icons get a message that
                // includes the hide time.
                if (app.hideDlg && safeTabFlag) {
                    int iconIndex = app.iconIndex;
                    Toast.makeText(this,
                            iconIndex != 1 && iconIndex != 2 && iconIndex != 3 && iconIndex != 4 && iconIndex != 7
                                    ? getString(R.string.svcscrn_tst_beginhide)
                                    : getString(R.string.svcscrn_tst_beginhide_meow, app.iconHideTime),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /** アイコン番号に応じたアニメーションを準備して開始する（index 2: *_00、3: *_01） */
    public final void playAnimation(int index) {
        // Only the character icons animate, and only when nothing else is animating. Other index
        // values keep the previous resource id and delays.
        int iconIndex = app.iconIndex;
        if (!(iconIndex == 1 || iconIndex == 2 || iconIndex == 3 || iconIndex == 4 || iconIndex == 7) || animating) return;
        animating = true;
        animationFrame = 0;
        // The first frame always waits frameDelays[0], 100 ms. The second delay depends on which
        // animation is chosen.
        if (index == 2) {
            frameDelays[0] = 100;
            frameDelays[1] = 920;
            switch (iconIndex) {
                case 1:
                    animationResId = app.leftMode ? R.drawable.animation_20_00_left : R.drawable.animation_20_00;
                    break;
                case 2:
                    animationResId = app.leftMode ? R.drawable.animation_30_00_left : R.drawable.animation_30_00;
                    break;
                case 3:
                    animationResId = app.leftMode ? R.drawable.animation_40_00_left : R.drawable.animation_40_00;
                    break;
                case 4:
                    animationResId = app.leftMode ? R.drawable.animation_50_00_left : R.drawable.animation_50_00;
                    break;
                case 7:
                    animationResId = app.leftMode ? R.drawable.animation_80_00_left : R.drawable.animation_80_00;
                    break;
                default:
                    break;
            }
        } else if (index == 3) {
            frameDelays[0] = 100;
            frameDelays[1] = 950;
            switch (iconIndex) {
                case 1:
                    animationResId = app.leftMode ? R.drawable.animation_20_01_left : R.drawable.animation_20_01;
                    break;
                case 2:
                    animationResId = app.leftMode ? R.drawable.animation_30_01_left : R.drawable.animation_30_01;
                    break;
                case 3:
                    animationResId = app.leftMode ? R.drawable.animation_40_01_left : R.drawable.animation_40_01;
                    break;
                case 4:
                    animationResId = app.leftMode ? R.drawable.animation_50_01_left : R.drawable.animation_50_01;
                    break;
                case 7:
                    animationResId = app.leftMode ? R.drawable.animation_80_01_left : R.drawable.animation_80_01;
                    break;
                default:
                    break;
            }
        }
        if (animHandler != null) animHandler.removeCallbacksAndMessages(null);

        // Starts the frame sequence. TouchTask 10 advances animationFrame and uses the matching
        // delay.
        animHandler.postDelayed(new TouchTask(this, 10), frameDelays[animationFrame]);
    }

    /** 3〜12秒後のランダムなタイミングで次の処理を予約する */
    public final void scheduleNextAction() {
        // nextInt(10) gives 0–9, so the delay is 3000–12000 ms. Any earlier pending task is
        // removed first, so only one is ever queued.
        int delay = new Random(System.currentTimeMillis()).nextInt(10) * 1000 + 3000;
        if (randomHandler != null) {
            randomHandler.removeCallbacksAndMessages(null);
        }
        randomHandler.postDelayed(new TouchTask(this, 9), delay);
    }

    /**
     * Requires an active benefit. It replays the stored stroke for the active window's package, or
     * offers to add a record, or shows the limit or expiry dialog.
     */
    public final void findAppConfig() {
        if(app.isBenefitActive()){
            AccessibilityNodeInfo rootNode = getRootInActiveWindow();
            // With no active window root, it returns quietly and shows no dialog.
            if (rootNode == null) {
                Objects.toString(rootNode);return;
            }
            // packageMatched is set before dispatchSwipeGesture runs, so a replayed record does
            // not trigger the add-after dialog.
            packageMatched = false;
            currentPackage = (String) rootNode.getPackageName();
            // The first record with a matching package wins. Its stored endpoints, duration and
            // mode replace the current gesture fields.
            for (MemoryPushRecord rec : app.memoryPushes) {
                if (rec.packageName.equals(currentPackage)) {
                    packageMatched = true;
                    gestureStartX = rec.beginX;
                    gestureStartY = rec.beginY;
                    gestureEndX = rec.endX;
                    gestureEndY = rec.endY;
                    gestureDuration = rec.time;
                    dispatchSwipeGesture(rec.gestureMode);
                    break;
                }
            }
            // Adding is offered while fewer than 20 records exist. At 20 or more, only the limit
            // dialog is shown.
            if (!packageMatched){
                if(app.memoryPushes.size() < 20)
                    showDialog(DIALOG_ADD_BEFORE, NONE);
                else
                    showDialog(DIALOG_ADD_UNTAPPABLE, NONE);
            }
        } else {
            showDialog(DIALOG_EXPIRED, NONE);
        }
    }
}
