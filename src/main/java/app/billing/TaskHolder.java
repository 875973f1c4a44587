/*
 * A multi-role holder. The constructor fixes kind and decides what the untyped fields state and
 * payload hold, and each method casts them to the pair it expects. Kind 5 collects field strings
 * that toString prints. Kind 8 pairs a reusable BoundsMatcher with ChildBounds for searching child
 * views. Kind 0 wraps a WorkDatabase_Impl for tag queries. Kind 11 keeps a dc0 sink and an f3_2
 * context: each logging method wraps an event with a context into an n3_2 message and hands it to
 * the sink, catching and logging any Throwable. A method used on a holder built for another
 * pairing fails at its casts.
 */
package app.billing;

import android.animation.Animator;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import access.AccessHelper;

import appcontext.ContextHolder;

import clock.WallClock;

import com.google.android.gms.internal.ads.dc0;
import com.google.android.gms.internal.ads.q5_2;
import com.google.android.gms.internal.ads.qc0;
import com.google.android.gms.internal.play_billing.b3_2;
import com.google.android.gms.internal.play_billing.e3_2;
import com.google.android.gms.internal.play_billing.f3_2;
import com.google.android.gms.internal.play_billing.j3_2;
import com.google.android.gms.internal.play_billing.l3_2;
import com.google.android.gms.internal.play_billing.m3_2;
import com.google.android.gms.internal.play_billing.n1_2;
import com.google.android.gms.internal.play_billing.n3_2;
import com.google.android.gms.internal.play_billing.q3_2;
import com.google.android.gms.internal.play_billing.r3_2;
import com.google.android.gms.internal.play_billing.v2_2;
import com.google.android.gms.internal.play_billing.v_2;
import com.google.android.gms.internal.play_billing.w2_2;
import com.google.android.gms.internal.play_billing.y2_2;

import common.ChangeListener;

import core.Services;

import defaults.DefaultFactory;

import destinations.Destination;

import encoding.WireEncoding;

import factories.IndexedFactory;

import helpers.TagTask;
import helpers.Toolbox;
import helpers.ToolboxFactory;

import inject.InstanceProvider;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

import jobs.JobResult;
import jobs.TagHandler;

import jp.obsatia.kusa.ohosupport.MyApplication;

import layout.BoundsMatcher;
import layout.ChildBounds;

import app.listeners.ResponseHandler;

import log.Logger;

import params.UpdateParams;

import providers.ValueProvider;

import purchases.BillingCallback;
import purchases.ProductParams;
import purchases.PurchaseClient;

import query.BoundQuery;

import reflection.Errors;
import reflection.ObjectFactory;
import reflection.Types;

import store.EventStore;
import store.StoreConfig;
import store.StoreSchema;

import support.SharedFactory;

import tasks.CompletionListener;
import tasks.PendingTask;
import tasks.TaskSource;

import timing.UptimeClock;

import transport.LogRuntime;
import transport.LogTarget;

import typing.TypeKey;

import upload.Uploader;

import util.KeyUtil;

import app.drataren.AppBridge;

import wrappers.ClientWrapper;

public final class TaskHolder implements CompletionListener, TagHandler, BillingCallback, InstanceProvider {
    /**
     * Chooses the role. get and toString branch on it; the other methods rely on the caller having
     * built the matching pairing.
     */
    public final int kind;
    /**
     * Its meaning depends on the constructor. setListener replaces it while holding the payload
     * object's monitor.
     */
    public Object state;
    /**
     * Holds the kind-11 f3_2 context. logEventWithCode and logEventWithCodeAndFlag replace it with
     * a rebuilt copy, so later log calls inherit the stored code.
     */
    public Object payload;

    /**
     * Kind 5: toString uses the simple class name of target as the prefix and the list in payload
     * as the entries that addField appends to.
     */
    public TaskHolder(Object target) {
        this.kind = 5;
        this.state = target;
        this.payload = new ArrayList();
    }

    /**
     * Kind 2 with an Animator: it goes in state and payload is left null.
     */
    public TaskHolder(Animator animatorView) {
        this.kind = 2;
        this.payload = null;
        this.state = animatorView;
    }

    /**
     * Kind 2 with an Animation: it goes in payload, the reverse of the Animator overload, and
     * state is left null.
     */
    public TaskHolder(Animation animationView) {
        this.kind = 2;
        this.payload = animationView;
        this.state = null;
    }

    /**
     * Kind 8: checkViewFullyVisible and findViewInBounds both reuse this one matcher and overwrite
     * its edges and flags on every call, so calls on the same holder must not overlap.
     */
    public TaskHolder(final ChildBounds bounds) {
        this.kind = 8;
        this.payload = bounds;
        final BoundsMatcher matcher = new BoundsMatcher();
        matcher.flags = 0;
        this.state = matcher;
    }

    /**
     * Kind 0: queryTags reads the database from payload, and state gets an EntityAdapter built on
     * the same database.
     */
    public TaskHolder(final WorkDatabase_Impl database) {
        this.kind = 0;
        this.payload = database;
        this.state = new EntityAdapter(database, 6);
        new QueryStatement(database, 20);
    }

    /**
     * Kind 11: any Throwable during transport setup, including from LogRuntime.init, lands in the
     * catch below. The holder is still built, with payload as the base context for the logging
     * methods.
     */
    public TaskHolder(final Context context, final f3_2 baseContext) {
        this.kind = 11;
        final dc0 logSink = new dc0(0);
        try {
            LogRuntime.init(context);
            final SharedFactory factory = LogRuntime.getInstance().factoryFor(Destination.INSTANCE);
            final WireEncoding encoding = new WireEncoding("proto");
            final IndexedFactory transformer = new IndexedFactory(21);
            final Set supported = (Set) factory.encodings;
            // A factory without the "proto" encoding throws here. The catch below treats that like
            // any other setup failure.
            if (!supported.contains(encoding)) {
                throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", encoding, supported));
            }
            // Only reached on success: the sink gets a SharedFactory that combines the factory's
            // target and runtime with the proto encoding and an IndexedFactory(21) transformer.
            logSink.p = new SharedFactory((LogTarget) factory.target, encoding, transformer, (LogRuntime) factory.runtime);
        }
        catch (Throwable t) {
            // the sink stays unusable when the transport cannot be set up
            logSink.o = true;
        }
        // Assigned whether setup succeeded or not, so the logging methods always find a dc0 in
        // state.
        this.state = logSink;
        this.payload = baseContext;
    }

    /**
     * Removes the entry keyed by the TaskSource in payload from the registry's pending map once
     * the task completes. A missing key leaves the map unchanged.
     */
    @Override
    public void onComplete(final PendingTask task) {
        ((Map) ((TaskRegistry) this.state).pending).remove((TaskSource) this.payload);
    }

    /**
     * Kind 5 only: stores name first, even though value is the first argument. String.valueOf
     * turns a null value into "null". Entries keep insertion order and duplicates are kept.
     */
    public final void addField(final Object value, final String name) {
        ((ArrayList) this.payload).add(KeyUtil.join(name, "=", String.valueOf(value)));
    }

    /**
     * Expects payload to be the MyApplication and state the AppBridge. It first installs the
     * bridge into adSettings.e and a freshly built client into d, then either starts connecting
     * or, when already connected, fills in empty data. Each call replaces the client with a new
     * one.
     */
    public final void setupBilling() {
        final MyApplication myApplication = (MyApplication) this.payload;
        final qc0 billing = myApplication.adSettings;
        final AppBridge bridge = (AppBridge) (billing.e = (AppBridge) this.state);
        final androidx.emoji2.text.e_2 builder = new androidx.emoji2.text.e_2(myApplication);
        builder.c = bridge;
        builder.a = new DefaultFactory(21);
        billing.d = builder.a();
        final qc0 current = ((MyApplication) this.payload).adSettings;
        final PurchaseClient client = (PurchaseClient) current.d;
        // The builder's a() may yield null; in that case nothing further happens.
        if (client != null) {
            // A client that is not ready only gets a connection started with c reset to 0. The b()
            // and e() calls below are skipped on this path.
            if (!client.isReady()) {
                current.c = 0;
                ((PurchaseClient) current.d).startConnection(new ResponseHandler(current));
                return;
            }
            final List products = (List) current.f;
            // A null list and an empty list are treated alike, so b() runs only while f has
            // nothing in it; likewise e() for g below.
            if (products == null || products.size() == 0) {
                current.b();
            }
            final List ownedItems = (List) current.g;
            if (ownedItems == null || ownedItems.size() == 0) {
                current.e();
            }
        }
    }

    /**
     * Loads the parent edges and the view's edges into the shared matcher and tests them against
     * the fixed flag value 24579 rather than caller-supplied flags. It leaves those flags in the
     * matcher.
     */
    public final boolean checkViewFullyVisible(final View view) {
        final BoundsMatcher matcher = (BoundsMatcher) this.state;
        final ChildBounds bounds = (ChildBounds) this.payload;
        final int parentStart = bounds.parentStart();
        final int parentEnd = bounds.parentEnd();
        final int childStart = bounds.childStart(view);
        final int childEnd = bounds.childEnd(view);
        matcher.parentStart = parentStart;
        matcher.parentEnd = parentEnd;
        matcher.childStart = childStart;
        matcher.childEnd = childEnd;
        matcher.flags = 24579;
        return matcher.matches();
    }

    /**
     * Expects payload to be a list of ProductParams and state an UpdateParams. A null or empty
     * list, or any null element, logs a warning and returns null. Otherwise it returns a q5_2 even
     * when the token check below only warns.
     */
    public final q5_2 buildFlowParams() {
        final ArrayList products = (ArrayList) this.payload;
        int hasToken = 1;
        int hasProducts;
        if (products != null && !products.isEmpty()) {
            hasProducts = 1;
        } else {
            hasProducts = 0;
        }
        androidx.emoji2.text.p_2 updateParams = null;
        if (hasProducts != 0) {
            final ArrayList list = (ArrayList) this.payload;
            if (list != null) {
                final int size = list.size();
                int index = 0;
                while (index < size) {
                    final Object item = list.get(index);
                    index++;
                    if ((ProductParams) item == null) {
                        Logger.warn("ProductDetailsParams cannot be null.");
                        return null;
                    }
                }
            }
            final q5_2 flowParams = new q5_2(0);
            // o is true only when the first product's details JSON has a non-empty "packageName".
            // optString returns "" for a missing key, which gives false.
            flowParams.o = hasProducts != 0 && !((ProductParams) ((ArrayList) this.payload).get(0)).details.json.optString("packageName").isEmpty();
            final UpdateParams updateRequest = (UpdateParams) this.state;
            // hasToken drops to 0 only when purchaseToken is empty, because
            // TextUtils.isEmpty(null) is true. For the same reason, empty below is always true.
            if (TextUtils.isEmpty(updateRequest.purchaseToken) && TextUtils.isEmpty(null)) {
                hasToken = 0;
            }
            final boolean empty = TextUtils.isEmpty(null);
            // Worked cases: token "abc" skips both warnings and builds p_2 with p="abc". Token ""
            // with tokenOptional true builds p_2 with an empty token. Token "" with tokenOptional
            // false warns and leaves p null, yet the method still returns flowParams.
            if (hasToken != 0 && !empty) {
                Logger.warn("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            else if (!updateRequest.tokenOptional && hasToken == 0 && empty) {
                Logger.warn("Old SKU purchase information(token/id) or original external transaction id must be provided.");
            }
            else {
                updateParams = new androidx.emoji2.text.p_2(4);
                updateParams.p = updateRequest.purchaseToken;
            }
            flowParams.p = updateParams;
            flowParams.r = new ArrayList<>();
            final ArrayList productList = (ArrayList) this.payload;
            com.google.android.gms.internal.play_billing.r_2 immutableProducts;
            if (productList != null) {
                immutableProducts = com.google.android.gms.internal.play_billing.r_2.k(productList);
            } else {
                final com.google.android.gms.internal.play_billing.p_2 emptyListType = com.google.android.gms.internal.play_billing.r_2.p;
                immutableProducts = v_2.s;
            }
            // q receives r_2.k applied to the product list, or v_2.s when there is no list.
            flowParams.q = immutableProducts;
            return flowParams;
        }
        Logger.warn("Details of the products must be provided.");
        return null;
    }

    /**
     * Walks children from fromIndex toward toIndex, excluding toIndex, stepping +1 or -1. A child
     * matching the preferred flags is returned at once. A child matching the acceptable flags is
     * only remembered, and later matches overwrite it, so the last acceptable child in walk order
     * wins. Flags of 0 skip that test. Equal indices return null. Example: from 0 to 3 with no
     * preferred match and children 1 and 2 acceptable returns child 2.
     */
    public final View findViewInBounds(int fromIndex, final int toIndex, final int preferredBoundsFlags, final int acceptableBoundsFlags) {
        final BoundsMatcher matcher = (BoundsMatcher) this.state;
        final ChildBounds bounds = (ChildBounds) this.payload;
        final int parentStart = bounds.parentStart();
        final int parentEnd = bounds.parentEnd();
        int step;
        if (toIndex > fromIndex) {
            step = 1;
        }
        else {
            step = -1;
        }
        View view;
        for (view = null; fromIndex != toIndex; fromIndex += step) {
            final View child = bounds.childAt(fromIndex);
            final int childStart = bounds.childStart(child);
            final int childEnd = bounds.childEnd(child);
            matcher.parentStart = parentStart;
            matcher.parentEnd = parentEnd;
            matcher.childStart = childStart;
            matcher.childEnd = childEnd;
            if (preferredBoundsFlags != 0) {
                matcher.flags = preferredBoundsFlags;
                if (matcher.matches()) {
                    return child;
                }
            }
            if (acceptableBoundsFlags != 0) {
                matcher.flags = acceptableBoundsFlags;
                if (matcher.matches()) {
                    view = child;
                }
            }
        }
        return view;
    }

    /**
     * Expects state to be an AccessHelper and payload a map keyed by Type. An entry for either the
     * full type or the raw class triggers Errors.fail() and a null return. Otherwise a declared
     * no-parameter constructor wins, and only when none exists does the chain below choose a
     * factory by interface.
     */
    public final ObjectFactory findConstructor(final TypeKey typeToken) {
        final Type type = typeToken.type;
        final Class rawType = typeToken.rawType;
        if (((Map) this.payload).get(type) != null) {
            Errors.fail();
            return null;
        }
        if (((Map) this.payload).get(rawType) != null) {
            Errors.fail();
            return null;
        }
        ObjectFactory defaultConstructor = null;
        try {
            // Reflection exceptions other than NoSuchMethodException, such as SecurityException,
            // are not caught and propagate.
            final AccessibleObject declaredConstructor = rawType.getDeclaredConstructor((Class[]) null);
            // Private or otherwise inaccessible constructors are opened through the helper before
            // being wrapped.
            if (!declaredConstructor.isAccessible()) {
                ((AccessHelper) this.state).makeAccessible(declaredConstructor);
            }
            defaultConstructor = new AppBridge(2, declaredConstructor);
        }
        catch (NoSuchMethodException e) {
            // no no-arg constructor; fall back to the collection factories below
        }
        if (defaultConstructor != null) {
            return defaultConstructor;
        }
        // The do/while(false) runs once and lets each break jump straight to the return. Order
        // matters: ConcurrentNavigableMap is checked before ConcurrentMap and SortedMap, which it
        // extends, and SortedSet and EnumSet before Set.
        do {
            if (!Collection.class.isAssignableFrom(rawType)) {
                if (Map.class.isAssignableFrom(rawType)) {
                    if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                        defaultConstructor = new IndexedFactory(6);
                        break;
                    }
                    if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                        defaultConstructor = new IndexedFactory(2);
                        break;
                    }
                    if (SortedMap.class.isAssignableFrom(rawType)) {
                        defaultConstructor = new DefaultFactory(3);
                        break;
                    }
                    // Only a parameterized Map reaches the key test. Example: Map<Integer, String>
                    // has the non-String key Integer and gets IndexedFactory(3), while Map<String,
                    // X> or a raw Map falls through to DefaultFactory(4).
                    if (type instanceof ParameterizedType) {
                        final Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
                        final Type canonicalKey = Types.canonicalize(keyType);
                        final Class keyClass = Types.rawType(canonicalKey);
                        if (!String.class.isAssignableFrom(keyClass)) {
                            defaultConstructor = new IndexedFactory(3);
                            break;
                        }
                    }
                    defaultConstructor = new DefaultFactory(4);
                    break;
                }
                else {
                    // A type that is neither a Collection nor a Map gets a SharedFactory built
                    // from its raw class and full type.
                    defaultConstructor = new SharedFactory(rawType, type);
                    break;
                }
            }
            if (SortedSet.class.isAssignableFrom(rawType)) {
                defaultConstructor = new IndexedFactory(4);
                break;
            }
            if (EnumSet.class.isAssignableFrom(rawType)) {
                defaultConstructor = new ClientWrapper(1, type);
                break;
            }
            if (Set.class.isAssignableFrom(rawType)) {
                defaultConstructor = new DefaultFactory(5);
                break;
            }
            if (Queue.class.isAssignableFrom(rawType)) {
                defaultConstructor = new IndexedFactory(5);
                break;
            }
            // Any other Collection, for example List<String>, ends here.
            defaultConstructor = new DefaultFactory(6);
        } while (false);
        return defaultConstructor;
    }

    /**
     * Expects payload to be a Context and state a String name. It runs the TagTask synchronously
     * on the calling thread and reports SUCCESS whenever run() returns without throwing.
     */
    @Override
    public JobResult handle(final String tag) {
        final ToolboxFactory factory = Toolbox.companion;
        final Toolbox toolbox = Services.instance.toolbox;
        final Context context = (Context) this.payload;
        final String name = (String) this.state;
        new TagTask(context, name, tag, null).run();
        return JobResult.SUCCESS;
    }

    /**
     * Every call builds a new object. Kind 13 yields an Uploader from the holder's context and the
     * SharedFactory supplied by the AppBridge. Every other kind yields an EventStore with new wall
     * and uptime clocks, the default config, the schema fetched from payload, and the state
     * provider passed through.
     */
    @Override
    public Object get() {
        final int kind = this.kind;
        if (kind != 13) {
            final WallClock wallClock = new WallClock();
            final UptimeClock uptimeClock = new UptimeClock();
            final Object schema = ((ValueProvider) this.payload).get();
            final ValueProvider provider = (ValueProvider) this.state;
            final StoreSchema storeSchema = (StoreSchema) schema;
            final StoreConfig config = StoreConfig.DEFAULT;
            return new EventStore(wallClock, uptimeClock, config, storeSchema, provider);
        }
        final Context context = (Context) ((ContextHolder) this.payload).context;
        final SharedFactory factory = (SharedFactory) ((AppBridge) this.state).get();
        return new Uploader(context, factory);
    }

    /**
     * Returns each distinct tag of the given work spec once, in cursor order. An unknown id gives
     * an empty list.
     */
    public final ArrayList queryTags(final String workSpecId) {
        final BoundQuery query = BoundQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
        // Binds the single placeholder; bind indices start at 1, matching the count passed to
        // acquire.
        query.bindString(workSpecId, 1);
        final WorkDatabase database = (WorkDatabase_Impl) this.payload;
        database.b();
        final Cursor cursor = database.m(query);
        try {
            // The cursor's row count presizes the list; the values come from column 0, the only
            // selected column.
            final ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
            return list;
        }
        finally {
            // Runs on success and on failure, so the cursor is closed and the query handed back
            // even if reading throws.
            cursor.close();
            query.release();
        }
    }

    /**
     * Kind 1 prints the payload map. Kind 5 prints the state's simple class name and the entries
     * separated by ", ". Any other kind uses Object's default. Example: a Foo with entries "x=1"
     * and "y=2" gives "Foo{x=1, y=2}", and no entries give "Foo{}".
     */
    @Override
    public final String toString() {
        final int kind = this.kind;
        if (kind != 1) {
            if (kind != 5) {
                return super.toString();
            }
            // 100 is only the starting capacity; the builder grows for longer output.
            final StringBuilder sb = new StringBuilder(100);
            sb.append(this.state.getClass().getSimpleName());
            sb.append('{');
            final ArrayList list = (ArrayList)this.payload;
            for (int size = list.size(), i = 0; i < size; ++i) {
                sb.append((String)list.get(i));
                if (i < size - 1) {
                    sb.append(", ");
                }
            }
            sb.append('}');
            return sb.toString();
        }
        else {
            return ((Map)this.payload).toString();
        }
    }

    /**
     * Logs with whatever context payload holds at call time, including a code stored earlier by
     * logEventWithCode.
     */
    public final void logEvent(final w2_2 event) {
        try {
            logEventWithContext(event, (f3_2) this.payload);
        }
        catch (Throwable t) {
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", t);
        }
    }

    /**
     * Locks on the payload object, so payload must be non-null or the synchronized block throws
     * NullPointerException. A holder built with TaskHolder(3) has a fresh Object there.
     */
    public final void setListener(final ChangeListener listener) {
        synchronized (payload) {
            this.state = listener;
        }
    }

    /**
     * The code is written into a copy of the payload context and saved back, so it persists for
     * later events. extraValue is added only to this event's copy, and 0 means nothing extra is
     * set.
     */
    public final void logEventWithCode(final w2_2 event, final int code, final long extraValue) {
        try {
            final n1_2 builder = (e3_2) ((f3_2) this.payload).g();
            builder.b();
            f3_2.q((f3_2) builder.p, code);
            f3_2 eventContext = (f3_2) builder.a();
            // Saved before the extra step; if that step or logging later throws, the stored code
            // still remains.
            this.payload = eventContext;
            if (extraValue != 0L) {
                final n1_2 extraBuilder = (e3_2) eventContext.g();
                extraBuilder.b();
                f3_2.s((f3_2) extraBuilder.p, extraValue);
                eventContext = (f3_2) extraBuilder.a();
            }
            logEventWithContext(event, eventContext);
        }
        catch (Throwable t) {
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", t);
        }
    }

    /**
     * Leaves payload untouched. It copies the event with the flag set on its nested l3_2 details.
     * If building that copy throws, the event is dropped after the failure is logged.
     */
    public final void logEventWithFlag(final w2_2 event, final long extraValue, final boolean flag) {
        final w2_2 flaggedEvent;
        try {
            final n1_2 eventBuilder = (v2_2) event.g();
            final n1_2 detailsBuilder = (j3_2) event.p().g();
            detailsBuilder.b();
            l3_2.o((l3_2) detailsBuilder.p, flag);
            eventBuilder.b();
            w2_2.s((w2_2) eventBuilder.p, (l3_2) detailsBuilder.a());
            flaggedEvent = (w2_2) eventBuilder.a();
        }
        catch (Throwable t) {
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", t);
            return;
        }
        // A nonzero extraValue is applied to a copy of the context, so payload stays unchanged.
        f3_2 eventContext = (f3_2) this.payload;
        try {
            if (extraValue != 0L) {
                final n1_2 extraBuilder = (e3_2) eventContext.g();
                extraBuilder.b();
                f3_2.s((f3_2) extraBuilder.p, extraValue);
                eventContext = (f3_2) extraBuilder.a();
            }
            logEventWithContext(flaggedEvent, eventContext);
        }
        catch (Throwable t) {
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", t);
        }
    }

    /**
     * Combines the two variants above: the code persists in payload, while the flag and any
     * nonzero extraValue affect only this event. If flag building throws, the event is dropped but
     * payload already carries the new code.
     */
    public final void logEventWithCodeAndFlag(final w2_2 event, final int code, final long extraValue, final boolean flag) {
        final w2_2 flaggedEvent;
        try {
            final n1_2 builder = (e3_2) ((f3_2) this.payload).g();
            builder.b();
            f3_2.q((f3_2) builder.p, code);
            this.payload = (f3_2) builder.a();
            final n1_2 eventBuilder = (v2_2) event.g();
            final n1_2 detailsBuilder = (j3_2) event.p().g();
            detailsBuilder.b();
            l3_2.o((l3_2) detailsBuilder.p, flag);
            eventBuilder.b();
            w2_2.s((w2_2) eventBuilder.p, (l3_2) detailsBuilder.a());
            flaggedEvent = (w2_2) eventBuilder.a();
        }
        catch (Throwable t) {
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", t);
            return;
        }
        f3_2 eventContext = (f3_2) this.payload;
        try {
            if (extraValue != 0L) {
                final n1_2 extraBuilder = (e3_2) eventContext.g();
                extraBuilder.b();
                f3_2.s((f3_2) extraBuilder.p, extraValue);
                eventContext = (f3_2) extraBuilder.a();
            }
            logEventWithContext(flaggedEvent, eventContext);
        }
        catch (Throwable t) {
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", t);
        }
    }

    /**
     * Wraps the b3_2 event with the current payload context via n3_2.q and hands the message to
     * the sink's e method.
     */
    public final void logApiEvent(final b3_2 event) {
        try {
            final m3_2 builder = n3_2.u();
            builder.c((f3_2) this.payload);
            builder.b();
            n3_2.q((n3_2) builder.p, event);
            final n3_2 message = (n3_2) builder.a();
            ((dc0) this.state).e(message);
        }
        catch (Throwable t) {
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", t);
        }
    }

    /**
     * Same wrapping as logApiEvent, but places the q3_2 event through n3_2.s.
     */
    public final void logConnectionEvent(final q3_2 event) {
        try {
            final dc0 logSink = (dc0) this.state;
            final m3_2 builder = n3_2.u();
            builder.c((f3_2) this.payload);
            builder.b();
            n3_2.s((n3_2) builder.p, event);
            logSink.e((n3_2) builder.a());
        }
        catch (Throwable t) {
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", t);
        }
    }

    /**
     * A null event returns before any message is built; otherwise the r3_2 event is placed through
     * n3_2.t.
     */
    public final void logUsageEvent(final r3_2 event) {
        if (event == null) {
            return;
        }
        try {
            final m3_2 builder = n3_2.u();
            builder.c((f3_2) this.payload);
            builder.b();
            n3_2.t((n3_2) builder.p, event);
            ((dc0) this.state).e((n3_2) builder.a());
        }
        catch (Throwable t) {
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", t);
        }
    }

    /**
     * The shared end point for w2_2 events: logEvent and the code and flag variants all pass their
     * chosen context here. A null event is ignored, and any failure is caught and logged.
     */
    public final void logEventWithContext(final w2_2 event, final f3_2 eventContext) {
        if (event == null) {
            return;
        }
        try {
            final m3_2 builder = n3_2.u();
            builder.c(eventContext);
            builder.b();
            n3_2.o((n3_2) builder.p, event);
            final n3_2 message = (n3_2) builder.a();
            ((dc0) this.state).e(message);
        }
        catch (Throwable t) {
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", t);
        }
    }

    /**
     * Like logEventWithContext but for y2_2 results, placed through n3_2.p, with the context
     * supplied by the caller.
     */
    public final void logResultEvent(final y2_2 event, final f3_2 eventContext) {
        if (event == null) {
            return;
        }
        try {
            final m3_2 builder = n3_2.u();
            builder.c(eventContext);
            builder.b();
            n3_2.p((n3_2) builder.p, event);
            ((dc0) this.state).e((n3_2) builder.a());
        }
        catch (Throwable t) {
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", t);
        }
    }

    /**
     * The first argument goes to payload and the second to state. The boolean is not stored.
     */
    public TaskHolder(Object instance, Object param, int idx, boolean key) {
        this.kind = idx;
        this.payload = instance;
        this.state = param;
    }

    /**
     * Sets only kind; state and payload stay null.
     */
    public TaskHolder(int param, boolean instance) {
        this.kind = param;
    }

    /**
     * Unlike the four-argument overload, the first argument goes to state and the third to
     * payload.
     */
    public TaskHolder(Object state, int idx, Object targetMethod) {
        this.kind = idx;
        this.state = state;
        this.payload = targetMethod;
    }

    /**
     * Kind 3 gets a fresh Object in payload, which setListener can lock on. Every other kind gets
     * the pair findConstructor reads: AccessHelper.INSTANCE and an empty map, so its lookups never
     * find an entry and it proceeds straight to constructor lookup.
     */
    public TaskHolder(int idx) {
        this.kind = idx;
        switch (idx) {
            case 3: {
                this.payload = new Object();
                break;
            }
            default: {
                this.state = AccessHelper.INSTANCE;
                this.payload = Collections.EMPTY_MAP;
                break;
            }
        }
    }
}
