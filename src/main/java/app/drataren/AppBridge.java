/*
 * Adapts one object to many unrelated callback interfaces: the int kind and the single untyped
 * target decide which behaviour is live, and every method casts target to the type it needs. A
 * caller must therefore pair each constructor with matching methods, or a ClassCastException
 * follows. The duties include routing WebView messages to ad sessions, building ad requests,
 * driving banner and reward-ad flows through MyApplication and its ConsentManager, crediting
 * billing purchases, writing report bodies, serving menu, content and list-layout callbacks,
 * keeping a token map and recovering app set ID failures. Several flows loop back into this class:
 * showBanner registers this instance as the consent callback, and onConsentResolved builds new
 * kind-4 bridges for its ad requests.
 */
package app.drataren;

import adrequest.AdRequestSpec;

import adsclient.AdRequestParams;
import adsclient.FlagRegistry;
import adsclient.ParamHolder;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Base64;
import android.util.JsonWriter;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.a0_2;

import api.ServiceException;

import app.billing.AppSetIdSource;
import app.billing.DateUtil;
import app.billing.TaskHolder;
import app.billing.TokenKey;
import app.listeners.AdLoadCallback;
import app.listeners.ConsentCallback;
import app.listeners.ConsentManager;
import app.listeners.DialogActionListener;
import app.listeners.ModeClickListener;

import appset.AppSetIdProvider;

import billingkit.BillingOutcome;
import billingkit.ContextHolder;
import billingkit.FragmentExecutor;
import billingkit.ProductEntry;
import billingkit.StoreClient;

import callbacks.TaggedListener;

import clock.WallClock;

import collections.CollectionUtil;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.android.billingclient.api.Purchase;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.ad1;
import com.google.android.gms.internal.ads.d61;
import com.google.android.gms.internal.ads.f9;
import com.google.android.gms.internal.ads.g9;
import com.google.android.gms.internal.ads.ih;
import com.google.android.gms.internal.ads.lk0;
import com.google.android.gms.internal.ads.lp0;
import com.google.android.gms.internal.ads.nh;
import com.google.android.gms.internal.ads.o6_2;
import com.google.android.gms.internal.ads.ot;
import com.google.android.gms.internal.ads.qc0;
import com.google.android.gms.internal.ads.sn0;
import com.google.android.gms.internal.ads.uq0;
import com.google.android.gms.internal.ads.wr;
import com.google.android.gms.internal.play_billing.u_2;

import compare.Equality;

import content.ContentBuilder;
import content.ContentData;

import holders.ObjectBox;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.obsatia.kusa.ohosupport.MyApplication;
import jp.obsatia.kusa.ohosupport.free.R;

import logs.BillingLog;

import menu.MenuCallback;
import menu.MenuModel;

import menuview.ActionMenuView;
import menuview.ItemClickHandler;
import menuview.OverflowPresenter;
import menuview.Toolbar;

import metrics.EventReporter;

import options.ClientOptions;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import org.json.JSONException;
import org.json.JSONObject;

import overlay.OverlayBridge;

import recycler.BoundsCallback;
import recycler.ListLayoutManager;
import recycler.ListLayoutParams;


import report.Hashes;
import report.JsonBodyWriter;
import report.ReportConfig;

import runtime.EventRecorder;
import runtime.KindedCallable;

import tasks.TaskContinuation;
import tasks.TaskState;

import util.Failures;
import util.ObjectFactory;

import wrappers.ClientWrapper;
import wrappers.TokenEntry;

/**
 * Each interface method reads target in its own way, so on a given instance only the methods that
 * match the constructor used are meaningful.
 */
public class AppBridge implements WebMessageListenerBoundaryInterface, ObjectFactory, lp0, ConsentCallback, FragmentExecutor, MenuCallback, BoundsCallback, f9, ContentBuilder, JsonBodyWriter, androidx.activity.result.b_2, TaskContinuation, EventReporter {
    /**
     * Fixed at construction. Kind 4 builds ad request parameters, kind 19 comes from the ClipData
     * constructor, and in the menu callbacks 14 means target is an ActionMenuView while any other
     * value treats it as a Toolbar.
     */
    public final int kind;
    /**
     * Mutable: setProductList replaces it, so later casts must expect the new type.
     */
    public Object target;

    /**
     * Kind 4 starts with a fresh AdRequestParams and one registered test device. Any other kind
     * starts with an empty LinkedHashMap, which removeEntry, removeMatching and getOrCreateEntry
     * need.
     */
    public AppBridge(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4: {
                AdRequestParams requestParams = new AdRequestParams();
                target = requestParams;
                // addAdMobExtras removes this same id again when its bundle sets _emulatorLiveAds.
                requestParams.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
                return;
            }
            default:
                // Insertion order is kept, so removeMatching returns its matches in the order they
                // were added.
                target = new LinkedHashMap<>();
                return;
        }
    }

    /**
     * Leaves target null; the boolean is ignored and only selects this overload. Target must be
     * assigned before any method that casts it is called.
     */
    public AppBridge(int kind, boolean unused) {
        this.kind = kind;
    }

    public AppBridge(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The ContentBuilder methods cast target to ContentInfo.Builder, so the result of ad1.l must
     * be one.
     */
    public AppBridge(ClipData clip, int source) {
        this.kind = 19;
        this.target = ad1.l(clip, source);
    }

    /**
     * Handles a postMessage from a WebView page. The payload must be a JSON string naming a method
     * and an adSessionId: startSession opens a session, finishSession closes and forgets it, and
     * any other method is ignored.
     */
    @Override
    public void onPostMessage(final WebView webView, InvocationHandler data, final Uri uri, final boolean isMainFrame, InvocationHandler replyProxy) {
        final WebMessageBoundaryInterface messageBoundary = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageBoundaryInterface.class, data);
        final InvocationHandler[] ports = messageBoundary.getPorts();
        final ObjectBox[] portHolders = new ObjectBox[ports.length];
        for (int i = 0; i < ports.length; ++i) {
            final InvocationHandler invocationHandler2 = ports[i];
            // Each port is wrapped in an ObjectBox whose content is the port's boundary interface.
            final ObjectBox framework = new ObjectBox();
            framework.content = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePortBoundaryInterface.class, invocationHandler2);
            portHolders[i] = framework;
        }
        ContextHolder message = null;
        // With array-buffer support the payload is typed: 0 is a string, 1 a byte array, and any
        // other type leaves message null. Without that support only string data is available.
        if (WebFeatures.webMessageArrayBuffer.isSupported()) {
            final WebMessagePayloadBoundaryInterface payload = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePayloadBoundaryInterface.class, messageBoundary.getMessagePayload());
            switch (payload.getType()) {
                case 0: {
                    final String asString = payload.getAsString();
                    message = new ContextHolder(asString);
                    break;
                }
                case 1: {
                    final byte[] asArrayBuffer = payload.getAsArrayBuffer();
                    message = new ContextHolder(asArrayBuffer);
                    break;
                }
            }
        }
        else {
            final String data2 = messageBoundary.getData();
            message = new ContextHolder(data2);
        }
        // Reached only when an array-buffer payload has an unrecognised type; the message is then
        // dropped quietly.
        if (message == null) {
            return;
        }
        IsomorphicObjectBoundaryInterface replyBoundary = BoundaryInterfaceReflectionUtil.castToSuppLibClass(JsReplyProxyBoundaryInterface.class, replyProxy);
        // getOrCreatePeer reuses the peer already attached to this boundary object, or creates one
        // through a kind-4 KindedCallable.
        ReplyProxyPeer jsReplyProxy = (ReplyProxyPeer) replyBoundary.getOrCreatePeer(new KindedCallable(4, replyBoundary));
        // Target must be an lk0 whose field p holds the o6_2 session service.
        o6_2 sessionService = (o6_2) ((lk0) target).p;
        int messageType = message.kind;
        // Only string messages are accepted. A byte-array message (kind 1) throws
        // IllegalStateException instead of being ignored.
        if (messageType != 0) {
            String error = new StringBuilder("Wrong data accessor type detected. ")
                    .append(messageType != 0 ? messageType != 1 ? "Unknown" : "ArrayBuffer" : "String").append(" expected, but got ")
                    .append("String").toString();
            throw new IllegalStateException(error);
        }
        String json = (String) message.payload;
        try {
            // Expected shape: {"method": ..., "data": {"adSessionId": ...}}. A missing key throws
            // JSONException, which is caught below. For example, {"method":"startSession"} without
            // data is logged and dropped, and adSessionId is required even for unknown methods.
            JSONObject object = new JSONObject(json);
            String method = object.getString("method");
            String adSessionId = object.getJSONObject("data").getString("adSessionId");
            if (method.equals("startSession")) {
                o6_2.i(sessionService, adSessionId);
                return;
            }
            if (method.equals("finishSession")) {
                // Field s is a HashMap keyed by adSessionId; finishing an id that is not present
                // does nothing.
                HashMap sessions = (HashMap) sessionService.s;
                sn0 session = (sn0) sessions.get(adSessionId);
                if (session != null) {
                    // a() runs before removal, and once the entry is removed a repeated
                    // finishSession for the same id is a no-op.
                    session.a();
                    sessions.remove(adSessionId);
                    return;
                }
            }
        } catch (JSONException e) {
            // Parse errors are logged and not propagated back to the WebView.
            d61.k("Error parsing JS message in JavaScriptSessionService.", e);
            return;
        }
    }

    /**
     * Target must be a no-argument Constructor. InstantiationException is wrapped in a
     * RuntimeException, IllegalAccessException becomes an AssertionError, and an exception thrown
     * by the constructor itself goes to Failures.failWith as the cause. The null return is reached
     * only if failWith returns.
     */
    @Override
    public Object createInstance() {
        @SuppressWarnings({"unchecked"})
        Constructor<Object> constructor = (Constructor<Object>) target;
        try {
            return constructor.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
        } catch (InvocationTargetException e) {
            Failures.failWith("Failed to invoke " + constructor + " with no args", e.getTargetException());
            return null;
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
    /**
     * Target must be the AdRequestParams of a kind-4 bridge. The bundle is stored under the
     * adapter's class name, so a later call replaces an earlier bundle, and it must be non-null
     * because getBoolean is read from it.
     */
    public void addAdMobExtras(Bundle bundle) {
        AdRequestParams abstractAdRequestBuilder = (AdRequestParams) target;
        abstractAdRequestBuilder.networkExtras.putBundle(AdMobAdapter.class.getName(), bundle);
        // The class comparison is always true, so only the _emulatorLiveAds flag decides whether
        // the test device is dropped.
        if (AdMobAdapter.class.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
            abstractAdRequestBuilder.testDevices.remove("B3EEABB8EE11C2BE770B684D95219ECB");
        }
    }

    /**
     * Both dates are set to DateUtil.monthsAhead(month), and each is persisted at once under its
     * own key. For example, onAdShown passes (1, true, false), so only ABInvisibleDate moves one
     * month ahead; onAdDismissed moves both dates.
     */
    public void updateExpiryDates(int month, boolean updateAB, boolean updateBenefitsClass1) {
        MyApplication viewHelper =  (MyApplication) target;
        if(updateAB) {
            viewHelper.abInvisibleDate = DateUtil.monthsAhead(month);
            viewHelper.savePref("ABInvisibleDate");
        }
        if(updateBenefitsClass1) {
            viewHelper.benefitsClass1LastDate = DateUtil.monthsAhead(month);
            viewHelper.savePref("BenefitsClass1LastDate");
        }
    }

    /**
     * Initializes Mobile Ads and registers this instance as the consent callback, so
     * onConsentResolved later runs with adType 1 and this banner view.
     */
    public void showBanner(AdView bannerView) {
        MyApplication viewHelper = (MyApplication) target;
        ConsentManager consentManager = viewHelper.viewHelper;
        ConsentManager.initializeMobileAds(viewHelper);
        consentManager.callback = this;
        // The banner is requested only when adSettings.a is not 2 and DateUtil.dayDiff(today,
        // abInvisibleDate) is negative; in every other case it is hidden (8 is View.GONE).
        if (viewHelper.adSettings.a != 2 && DateUtil.dayDiff(DateUtil.today(), viewHelper.abInvisibleDate) < 0) {
            consentManager.requestConsent(viewHelper, 1, bannerView, null);
            return;
        }
        bannerView.setVisibility(8);
    }

    /**
     * Target must be an OverlayBridge. A non-empty token is saved as pendingToken unless the nh.yb
     * flag is on. Codes 8152, 8153 and 8155 dispatch open, click and close events with empty maps.
     * Code 8157 clears pending state without dispatching. Codes 8160 to 8162 report a failure with
     * the code as text, so 8161 sends {"error":"8161"}. Any other code is ignored.
     */
    public void onOverlayEvent(uq0 event) {
        OverlayBridge overlay = (OverlayBridge) target;
        String token = event.b;
        int code = event.a;
        if (!TextUtils.isEmpty(token)) {
            ih flag = nh.yb;
            if (!(Boolean) FlagRegistry.shared.store.lookup(flag)) {
                overlay.pendingToken = token;
            }
        }
        switch (code) {
            case 8152:
                overlay.dispatchEvent("onLMDOverlayOpened", new HashMap<>());
                return;
            case 8153:
                overlay.dispatchEvent("onLMDOverlayClicked", new HashMap<>());
                return;
            case 8155:
                overlay.dispatchEvent("onLMDOverlayClose", new HashMap<>());
                return;
            case 8157:
                overlay.pendingToken = null;
                overlay.pendingData = null;
                overlay.overlayOpen = false;
                return;
            case 8160:
            case 8161:
            case 8162: {
                HashMap params = new HashMap<>();
                params.put("error", String.valueOf(code));
                overlay.dispatchEvent("onLMDOverlayFailedToOpen", params);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Target must be a TaskHolder whose payload is the MyApplication instance. Response 0 with a
     * list processes each purchase, and response 1 shows the cancel toast. Any other response
     * shows the error toast with the code appended, so 7 gives the error text followed by "7".
     * Response 0 with a null list also lands there, ending in "0".
     */
    @Override
    public void onPurchasesUpdated(BillingOutcome result, List purchases) {
        MyApplication viewHelper = (MyApplication) ((TaskHolder) target).payload;
        int responseCode = result.responseCode;
        if (responseCode == 0 && purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                Objects.toString(purchase);
                purchase.c().toString();
                purchase.a();
                // Only purchases whose a() is 1 are handled; all others are skipped without a
                // message.
                if (purchase.a() == 1) {
                    ArrayList products = purchase.c();
                    int bonusType = 0;
                    // Only the first product id counts, so a purchase holding several products is
                    // credited once, for the first.
                    String productId = (String) products.get(0);
                    int outcome;
                    switch (productId) {
                        case "ohos_subs_06m_00400":
                        case "ohos_subs_03m_00200":
                        case "ohos_subs_01m_00101":
                            // A subscription with no acknowledged field counts as acknowledged.
                            // Acknowledged purchases go to adSettings.h with no toast; the rest go
                            // to adSettings.f and get the premium toast (outcome 2).
                            if (purchase.c.optBoolean("acknowledged", true)) {
                                viewHelper.adSettings.h(purchase);
                                outcome = 0;
                                break;
                            }
                            viewHelper.adSettings.f(purchase);
                            outcome = 2;
                            break;
                        case "ohos_donate_00100":
                        case "ohos_donate_00500":
                        case "ohos_donate_01000": {
                            qc0 billingManager = viewHelper.adSettings;
                            Objects.toString(purchase);
                            StoreClient client = (StoreClient) billingManager.d;
                            // A donation is consumed only when the store client exists and is
                            // ready. If it is not ready, outcome is still 1, so the credit and the
                            // donate toast still happen.
                            if (client != null && client.isReady()) {
                                String purchaseToken = purchase.b();
                                if (purchaseToken == null) {
                                    BillingLog.warn("Purchase token must be set");
                                    // This returns from the whole callback, so the credit, the
                                    // toast and any remaining purchases in the list are all
                                    // skipped.
                                    return;
                                }
                                ParamHolder consumeParams = new ParamHolder(3);
                                consumeParams.value = purchaseToken;
                                TaggedListener listener = new TaggedListener(15);
                                ((StoreClient) billingManager.d).consume(consumeParams, listener);
                            }
                            outcome = 1;
                            break;
                        }
                        default:
                            outcome = 0;
                            break;
                    }
                    String firstProduct = (String) purchase.c().get(0);
                    // This second switch picks the credit separately from outcome. An unknown
                    // product gives -1, which credits nothing.
                    switch (firstProduct) {
                        case "ohos_subs_06m_00400":
                            break;
                        case "ohos_donate_00100":
                            bonusType = 1;
                            break;
                        case "ohos_donate_00500":
                            bonusType = 2;
                            break;
                        case "ohos_donate_01000":
                            bonusType = 3;
                            break;
                        case "ohos_subs_03m_00200":
                            bonusType = 4;
                            break;
                        case "ohos_subs_01m_00101":
                            bonusType = 5;
                            break;
                        default:
                            bonusType = -1;
                            break;
                    }
                    // The six-month subscription adds 12 to SHData, the three-month 6 and the
                    // one-month 1. Donations add 1, 5 or 10 to DHData. For example,
                    // ohos_donate_00500 gives bonusType 2, so dhData grows by 5 and "DHData" is
                    // saved right away.
                    switch (bonusType) {
                        case 0:
                            viewHelper.shData += 12;
                            viewHelper.savePref("SHData");
                            break;
                        case 1:
                            viewHelper.dhData++;
                            viewHelper.savePref("DHData");
                            break;
                        case 2:
                            viewHelper.dhData += 5;
                            viewHelper.savePref("DHData");
                            break;
                        case 3:
                            viewHelper.dhData += 10;
                            viewHelper.savePref("DHData");
                            break;
                        case 4:
                            viewHelper.shData += 6;
                            viewHelper.savePref("SHData");
                            break;
                        case 5:
                            viewHelper.shData++;
                            viewHelper.savePref("SHData");
                            break;
                        default:
                            break;
                    }
                    // The value 1 passed to makeText is Toast.LENGTH_LONG; outcome 0 shows
                    // nothing.
                    if (outcome == 1) {
                        Toast.makeText(viewHelper, viewHelper.getString(R.string.actmain_dev_tst_donate_success), 1).show();
                    } else if (outcome == 2) {
                        Toast.makeText(viewHelper, viewHelper.getString(R.string.actmain_dev_tst_premiummode_success), 1).show();
                    }
                }
            }
            return;
        }
        if (responseCode == 1) {
            Toast.makeText(viewHelper, viewHelper.getString(R.string.actmain_dev_tst_donate_cancel), 1).show();
            return;
        }
        Toast.makeText(viewHelper, viewHelper.getString(R.string.actmain_dev_tst_donate_err) + result.responseCode, 1).show();
    }

    /**
     * Advertises the two boundary features that onPostMessage relies on: the listener itself and
     * typed array-buffer payloads.
     */
    @Override
    public String[] getSupportedFeatures() {
        String[] array = new String[2];
        array[0] = "WEB_MESSAGE_LISTENER";
        array[1] = "WEB_MESSAGE_ARRAY_BUFFER";
        return array;
    }


    /**
     * Target must be a byte[]. Inside a "params" object, bodies under 10000 bytes are written as
     * Base64 text; DEFAULT flag 0 inserts line breaks. Larger bodies are written as the MD5 digest
     * of that Base64 text. bodylength is always the raw byte count, so a 12000-byte array gives
     * bodydigest plus bodylength 12000.
     */
    @Override
    public void writeRequestBody(final JsonWriter writer) throws IOException {
        Object defaults = ReportConfig.defaults;
        writer.name("params").beginObject();
        final byte[] byteArray = (byte[])target;
        final int length = byteArray.length;
        final String value = Base64.encodeToString(byteArray, 0);
        if (length < 10000) {
            writer.name("body").value(value);
        }
        else {
            final String d = Hashes.digest(value, "MD5");
            // When no digest is produced, the field is omitted, but bodylength is still written.
            if (d != null) {
                writer.name("bodydigest").value(d);
            }
        }
        writer.name("bodylength").value((long)length);
        writer.endObject();
    }

    /**
     * eventCode is a start time in milliseconds, and the logged value is the elapsed time: a start
     * 250 ms ago logs 250.
     */
    @Override
    public void recordEvent(int logSourceName, long eventCode, String category) {
        EventRecorder recordEventMethodCall = (EventRecorder)target;
        recordEventMethodCall.logger.logEvent(logSourceName, System.currentTimeMillis() - eventCode, null, null, category);
    }

    @Override
    public void recordLatency(int logSourceName, long eventCode) {
        ((EventRecorder)target).logger.logLatency(logSourceName, System.currentTimeMillis() - eventCode);
    }

    /**
     * Starts the reward-ad consent request (adType 2) before showing the dialog, so loading can
     * proceed while the dialog is open. The positive button passes this bridge and the activity to
     * ModeClickListener.
     */
    public void showRewardAdStartDialog(AppCompatActivity activity) {
        MyApplication viewHelper = (MyApplication) target;
        viewHelper.viewHelper.requestConsent(viewHelper, 2, null, activity);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String str = viewHelper.getString(R.string.actmain_rewardad_start_dlg_text);
        builder.setMessage(str);
        builder.setTitle(viewHelper.getString(R.string.actmain_rewardad_start_dlg_title));
        builder.setIcon(R.drawable.icon_round);
        builder.setPositiveButton(viewHelper.getString(R.string.actmain_rewardad_start_dlg_ok), new ModeClickListener(this,activity, 1));
        builder.setNegativeButton(viewHelper.getString(R.string.actmain_rewardad_start_dlg_ng), new DialogActionListener(1));
        builder.show();
    }

    /**
     * adType 1 loads the banner with a new kind-4 request, adding npa=1 extras when consent is not
     * enabled, then attaches a BannerAdListener. adType 2 clears the manager's counters and loads
     * a reward ad whose result goes to AdLoadCallback. Other values are ignored.
     */
    @Override
    public void onConsentResolved(int adType, AdView newAdView, AppCompatActivity activityW) {
        MyApplication viewHelper = (MyApplication) target;
        ConsentManager consentManager = viewHelper.viewHelper;
        if (adType == 1) {
            AdRequestSpec adRequest;
            if (consentManager.enabled) {
                adRequest = new AdRequestSpec(new AppBridge(4));
            } else {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                AppBridge abstractAdRequestBuilder = new AppBridge(4);
                abstractAdRequestBuilder.addAdMobExtras(extras);
                adRequest = new AdRequestSpec(abstractAdRequestBuilder);
            }
            newAdView.a(adRequest);
            newAdView.setAdListener(new com.google.ads.mediation.BannerAdListener(consentManager, newAdView));
        } else if (adType == 2) {
            // Cleared before each reward load request.
            consentManager.pendingRequests = 0;
            consentManager.adReady = false;
            wr.a(activityW, "ca-app-pub-0000000000000000/0000000000", new AdRequestSpec(new AppBridge(4)), new AdLoadCallback(consentManager));
        }
    }

    /**
     * Only kind 14 does anything. It walks the toolbar's providers and returns true at the first
     * whose a.o() is true; otherwise it returns false. The CopyOnWriteArrayList iterator works on
     * a snapshot, so changes during the walk do not throw.
     */
    @Override
    public boolean onMenuItemClick(MenuModel menu, MenuItem menuItem) {
        int i = this.kind;
        if(i == 14) {
            ItemClickHandler presenterCallback = ((ActionMenuView) target).N;
            if (presenterCallback != null) {
                Iterator it = ((CopyOnWriteArrayList) ((Toolbar) ((ClientWrapper) presenterCallback).inner).U.q).iterator();
                while (it.hasNext()) {
                    if (((a0_2) it.next()).a.o()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Kind 14 forwards to the ActionMenuView's listener I, if set. Otherwise target is a Toolbar,
     * and s() runs on every provider only when there is no overflow presenter or its overflow is
     * not showing.
     */
    @Override
    public void onMenuUpdate(MenuModel menuBuilder) {
        int i = this.kind;
        if(i == 14) {
            AppBridge onMenuItemClickListener = ((ActionMenuView) target).I;
            if (onMenuItemClickListener != null) {
                onMenuItemClickListener.onMenuUpdate(menuBuilder);
            }
        }
        else {
            Toolbar toolbar = (Toolbar) target;
            OverflowPresenter presenter = toolbar.o.H;
            if (presenter == null || !presenter.isOverflowShowing()) {
                Iterator it = toolbar.U.q.iterator();
                while (it.hasNext()) {
                    a0_2 provider = (a0_2) it.next();
                    provider.a.s();
                }
            }
        }
    }

    /**
     * These setters delegate to ad1 helpers on the ContentInfo.Builder held since construction, so
     * they apply only to kind-19 bridges.
     */
    @Override
    public void setContentUri(Uri uri) {
        ad1.t((ContentInfo.Builder) target, uri);
    }

    @Override
    public void setExtras(Bundle bundle) {
        ad1.u((ContentInfo.Builder) target, bundle);
    }

    @Override
    public void setFlags(int flags) {
        ad1.s((ContentInfo.Builder) target, flags);
    }

    /**
     * Each call builds a new ContentInfo and wraps it first in ClientWrapper, then in ContentData.
     */
    @Override
    public ContentData build() {
        return new ContentData(new ClientWrapper(((ContentInfo.Builder) target).build()));
    }

    /**
     * Activity-result callback for ProxyBillingActivityV2. It reads the billing response code from
     * the result intent and forwards the code and extras to the activity's ResultReceiver, if any.
     * It logs when the result code is not -1 (RESULT_OK) or the response is not 0, and always
     * finishes the activity.
     */
    @Override
    public void h(Object result) {
        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) target;
        androidx.activity.result.a_2 obj = (androidx.activity.result.a_2) result;
        Intent data = obj.p;
        int responseCode = u_2.e(data, "ProxyBillingActivityV2").responseCode;
        ResultReceiver resultReceiver = activity.K;
        if (resultReceiver != null) {
            // A null intent sends a null extras bundle instead of failing.
            resultReceiver.send(responseCode, data == null ? null : data.getExtras());
        }
        int i = obj.o;
        if (i != -1 || responseCode != 0) {
            u_2.h("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + i + " and billing's responseCode: " + responseCode);
        }
        activity.finish();
    }

    /**
     * The right edge of the content area: width 1080 with right padding 16 gives 1064.
     */
    @Override
    public int getScrollExtent() {
        ListLayoutManager layoutManager = (ListLayoutManager) target;
        return layoutManager.width - layoutManager.getPaddingRight();
    }

    /**
     * The edge includes decoration inset and margin: right 500, inset 4, margin 8 gives 512.
     */
    @Override
    public int getViewRightMargin(View view) {
        ListLayoutParams lp = (ListLayoutParams) view.getLayoutParams();
        return view.getRight() + ((ListLayoutParams) view.getLayoutParams()).decorInsets.right + lp.rightMargin;
    }

    @Override
    public View getViewAt(int index) {
        return ((ListLayoutManager) target).getChildAt(index);
    }

    @Override
    public int getChildCount() {
        return ((ListLayoutManager) target).getPaddingLeft();
    }


    @Override
    public int getViewLeftMargin(View view) {
        // The mirror of the right edge: left 100, inset 4, margin 8 gives 88.
        ListLayoutParams lp = (ListLayoutParams) view.getLayoutParams();
        return view.getLeft() - ((ListLayoutParams) view.getLayoutParams()).decorInsets.left - lp.leftMargin;
    }

    /**
     * Moves ABInvisibleDate one month ahead and hides the banner. getClass() throws
     * NullPointerException if viewHelper is null.
     */
    @Override
    public void onAdShown(AdView bannerView) {
        updateExpiryDates(1, true, false);

        ((MyApplication)target).viewHelper.getClass();
        bannerView.setVisibility(8);
    }


    /**
     * Only message 2 gives feedback, a network-error toast; other values are silent.
     */
    @Override
    public void onFormDismissed(int message) {
        if (message == 2) {
            Context context = (MyApplication) target;
            Toast.makeText(context, context.getString(R.string.actmain_rewardad_tst_err_network), 1).show();
        }
    }

    @Override
    public void onAdFailed(int errorCode) {
        MyApplication viewHelper = (MyApplication) target;
        Toast.makeText(viewHelper, viewHelper.getString(R.string.actmain_rewardad_tst_err) + errorCode, 1).show();
    }

    /**
     * message is used as the month count for both expiry dates, and a successful reward also
     * increments and saves RHData.
     */
    @Override
    public void onAdDismissed(int message) {
        updateExpiryDates(message, true, true);
        MyApplication viewHelper =  (MyApplication) target;
        ++viewHelper.rhData;
        viewHelper.savePref("RHData");
        Toast.makeText(viewHelper, viewHelper.getString(R.string.actmain_rewardad_tst_success), 1).show();
    }

    @Override
    public void l(g9 listener) {
        ((ot) target).d(listener);
    }
    /**
     * getClass() rejects a null key with NullPointerException before the map is touched. The
     * result is the removed entry, or null if absent.
     */
    public TokenEntry removeEntry(TokenKey key) {
        key.getClass();
        return (TokenEntry) ((LinkedHashMap) target).remove(key);
    }
    /**
     * A null sku is rejected the same way. Matches are gathered first and removed afterwards,
     * which avoids ConcurrentModificationException. For example, with key ids a, b, a and sku "a",
     * both "a" entries are returned in order and only "b" remains.
     */
    public List removeMatching(String sku) {
        sku.getClass();
        Map el = (LinkedHashMap) target;
        LinkedHashMap results = new LinkedHashMap();
        Iterator iterator = ((LinkedHashMap) el).entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry next = (Map.Entry) iterator.next();
            String purchaseToken = ((TokenKey) next.getKey()).id;
            if (Equality.areEqual(purchaseToken, sku)) {
                results.put(next.getKey(), next.getValue());
            }
        }
        Iterator it = results.keySet().iterator();
        while (it.hasNext()) {
            el.remove((TokenKey) it.next());
        }
        return CollectionUtil.toList(results.values());
    }
    /**
     * Creates the entry lazily, so later calls with an equal key return the same instance.
     */
    public TokenEntry getOrCreateEntry(TokenKey key) {
        Map el = (LinkedHashMap) target;
        TokenEntry result = (TokenEntry) ((LinkedHashMap) el).get(key);
        if (result == null) {
            result = new TokenEntry(key);
            el.put(key, result);
        }
        return result;
    }
    /**
     * An empty list only logs and leaves target unchanged. play_pass_subs entries are ignored in
     * the type check. For example, [subs, play_pass_subs] yields one type and is accepted, while
     * [inapp, subs] is logged and rejected. On acceptance target is replaced with the result of
     * r_2.k.
     */
    public void setProductList(ArrayList productList) {
        if (productList.isEmpty()) {
            BillingLog.warn("Product list cannot be empty.");
            return;
        }
        HashSet productTypes = new HashSet();
        int length = productList.size();
        for (int i = 0; i < length; i++) {
            ProductEntry product = (ProductEntry) productList.get(i);
            if (!"play_pass_subs".equals(product.productType)) {
                productTypes.add(product.productType);
            }
        }
        if (productTypes.size() <= 1) {
            this.target = com.google.android.gms.internal.play_billing.r_2.k(productList);
        } else {
            BillingLog.warn("All products should be of the same product type.");
        }
    }
    /**
     * Target must be an ObjectBox holding a Context, and each call creates a new AppSetIdProvider.
     */
    @Override
    public Object get() {
        return new AppSetIdProvider((Context) ((ObjectBox)target).content, new WallClock(), new ClientOptions(), 20);
    }
    /**
     * A successful or canceled task is returned unchanged. A ServiceException with status 43001,
     * 43002, 43003 or 17 retries through the source's provider fetch(). Status 43000 or 15 becomes
     * a new failed TaskState with a fixed message, and anything else returns the original task.
     */
    @Override
    public Object recoverAppSetId(TaskState task) {
        AppSetIdSource result = (AppSetIdSource)target;
        if (task.isSuccessful() || task.canceled) {
            return task;
        }
        Exception exception = task.getException();
        if (exception instanceof ServiceException) {
            int statusCode = ((ServiceException) exception).status.statusCode;
            if (statusCode == 43001 || statusCode == 43002 || statusCode == 43003 || statusCode == 17) {
                return ((AppSetIdProvider) result.provider).fetch();
            }
            if (statusCode == 43000) {
                Exception internalErrorException = new Exception("Failed to get app set ID due to an internal error. Please try again later.");
                TaskState t = new TaskState();
                t.setException(internalErrorException);
                return t;
            }
            if (statusCode == 15) {
                Exception timeoutException = new Exception("The operation to get app set ID timed out. Please try again later.");
                TaskState t = new TaskState();
                t.setException(timeoutException);
                return t;
            }
        }
        return task;
    }
}
