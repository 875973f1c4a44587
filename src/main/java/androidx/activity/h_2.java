/*
 * Runs one of 29 numbered jobs, or a fallback job, chosen by the task number given at
 * construction; most jobs cast the stored target to the type they need. Many jobs make one call on
 * their target and end, such as failure or completion notices to ad listeners, where a
 * RemoteException is logged instead of thrown, or tearing down a ScreenTouch hide handler. Jobs
 * 19, 21, 23 and 25 drive frame-stepped movie views. On each tick they advance counters and a
 * 15-phase state machine, post a separate redraw job (18, 20, 22 or 24) that wraps them, and
 * repost themselves 100 ms later until 30 loops have run. Job 17 polls a reward ad loader once a
 * second and finishes its activity on failure, and the fallback finishes an activity when its flag
 * is set.
 */
package androidx.activity;

import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.e_2;
import androidx.fragment.app.h0_2;
import androidx.fragment.app.m_2;
import androidx.lifecycle.y_2;
import androidx.preference.PreferenceGroup;

import app.listeners.ActionClickListener;
import app.listeners.ModeClickListener;
import app.listeners.TouchHolder;

import com.google.android.gms.internal.ads.fb1;
import com.google.android.gms.internal.ads.ur;

import api.ApiClient;
import client.ClientConnector;
import client.ClientRequest;
import client.SessionHolder;
import control.FinishHolder;
import core.ContextHolder;
import logging.AdLogger;
import result.StatusResult;
import ui.ActionDispatcher;
import ui.StateRefresher;
import ui.ViewGroupHolder;
import wrapper.ClientWrapper;

import ads.AdListenerHolder;
import ads.AdLoaderHolder;
import ads.CompletionHolder;

import java.util.Collections;

import jp.obsatia.kusa.ohosupport.AdInstantActivity;
import jp.obsatia.kusa.ohosupport.MainPermissionMovieView;
import jp.obsatia.kusa.ohosupport.MainPermissionMovieViewV30;
import jp.obsatia.kusa.ohosupport.MainStartupMovieView;
import jp.obsatia.kusa.ohosupport.MainTutorialMovieView;
import jp.obsatia.kusa.ohosupport.ScreenTouch;
import jp.obsatia.kusa.ohosupport.free.R;

/** Runnable whose work is selected by {@code taskId}; {@code target} is the object it acts on. */
public final class h_2 implements Runnable {
    /**
     * Selects the branch of run; 0 to 28 have their own case, and any other value, including
     * negatives, falls to the default branch, which expects a FinishHolder target.
     */
    public final int taskId;
    /**
     * Its runtime type must match the cast made by the case chosen by taskId, or run fails with a
     * ClassCastException. For taskIds 18, 20, 22 and 24 it is another h_2, whose own target is the
     * view to redraw.
     */
    public final Object target;

    /**
     * Each call does the work of exactly one case and returns; repetition happens only where a
     * case posts this same instance or a new h_2 to a Handler.
     */
    @Override
    public final void run() {
        // Cases share no state through this object; everything they read or change lives on the
        // target.
        switch (this.taskId) {
            case 0:
                try {
                    // Two known failures of this call are ignored so a late post does not crash
                    // the app; every other exception, and these types with other messages, still
                    // propagate.
                    l_2.g((l_2) this.target);
                }
                catch (IllegalStateException e) {
                    // TextUtils.equals returns false when the message is null and the literal is
                    // not, so an IllegalStateException without a message is rethrown.
                    if (TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) break;
                    throw e;
                }
                catch (NullPointerException e) {
                    // Matched on the whole message text, so a different wording of the same null
                    // dereference is rethrown rather than ignored.
                    if (TextUtils.equals(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) break;
                    throw e;
                }
                break;
            case 1: {
                e_2 task = (e_2)this.target;
                task.b.endViewTransition(task.c);
                task.d.d();
                break;
            }
            case 2: {
                m_2 task = (m_2)this.target;
                task.j0.onDismiss(task.r0);
                break;
            }
            case 3: {
                h0_2 task = (h0_2)this.target;
                task.x(true);
                break;
            }
            case 4: {
                Object pending = null;
                // The read and the reset of f happen under the lock held in field a, so other code
                // that locks the same object sees either the old pending value or y_2.k, never a
                // half-done swap.
                Object lock = ((y_2)this.target).a;
                synchronized (lock) {
                    // Captured into a local so the value can be used after the lock is released.
                    pending = ((y_2)this.target).f;
                    ((y_2)this.target).f = y_2.k;
                }
                ((y_2)this.target).f(pending);
                break;
            }
            case 5: {
                ActionDispatcher task = (ActionDispatcher)this.target;
                task.dispatch();
                break;
            }
            case 6: {
                ViewGroupHolder task = (ViewGroupHolder)this.target;
                // The container is passed as both the parent receiving the notice and the view
                // that became focusable.
                task.container.focusableViewAvailable(task.container);
                break;
            }
            case 7: {
                PreferenceGroup task = (PreferenceGroup)this.target;
                // The lock is this h_2 instance, so it excludes only other code that synchronizes
                // on this same runnable, not code that locks the PreferenceGroup.
                synchronized (this) {
                    androidx.preference.PreferenceGroupIds.idRecycleCache(task).clear();
                }
                break;
            }
            case 8: {
                StateRefresher task = (StateRefresher)this.target;
                task.refresh();
                break;
            }
            case 9: {
                ClientConnector task = (ClientConnector)this.target;
                task.process();
                break;
            }
            case 10: {
                // Reaches the client through two casts, ClientWrapper to its connector and
                // connector to client, so both targets must have those runtime types.
                ApiClient task = ((ClientConnector)((ClientWrapper)this.target).connector).client;
                // The reason string starts with the client's runtime class name, followed by the
                // fixed sign-out text.
                task.disconnect(task.getClass().getName().concat(" disconnecting because it was signed out."));
                break;
            }
            case 11: {
                SessionHolder task = (SessionHolder)this.target;
                // The result is delivered on whatever thread runs this runnable, with no null
                // check on callbacks.
                task.callbacks.onResult(new StatusResult(4));
                break;
            }
            case 12: {
                throw null;
            }
            case 13: {
                AdLoaderHolder task = (AdLoaderHolder)this.target;
                // A missing listener ends the job with nothing sent and nothing logged.
                if (task.loader.listener == null) break;
                try {
                    task.loader.listener.onAdFailedToLoad(1);
                }
                catch (RemoteException e) {
                    // Logged at warning level and swallowed, so a failed remote call does not
                    // abort the thread that runs this job.
                    AdLogger.warn("Could not notify onAdFailedToLoad event.", e);
                }
                break;
            }
            case 14: {
                AdListenerHolder task = (AdListenerHolder)this.target;
                if (task.listener == null) break;
                try {
                    task.listener.onAdFailedToLoad(1);
                }
                catch (RemoteException e) {
                    AdLogger.warn("Could not notify onAdFailedToLoad event.", e);
                }
                break;
            }
            case 15: {
                CompletionHolder task = (CompletionHolder)this.target;
                // Same pattern as taskIds 13 and 14, but reports completion instead of failure.
                if (task.callback == null) break;
                try {
                    // Collections.emptyList returns a shared immutable list, so the callee cannot
                    // add to it.
                    task.callback.M1(Collections.emptyList());
                }
                catch (RemoteException e) {
                    AdLogger.warn("Could not notify onComplete event.", e);
                }
                break;
            }
            case 16: {
                ur task = (ur)this.target;
                // Here the target itself may be null, and then the job does nothing.
                if (task == null) break;
                try {
                    task.x(1);
                }
                catch (RemoteException e) {
                    // Unlike taskIds 13 to 15 this failure is logged at error level, but it is
                    // still swallowed.
                    AdLogger.error("#007 Could not call remote method.", e);
                }
                break;
            }
            case 17: {
                ModeClickListener task = (ModeClickListener)this.target;
                // The activity is both the loader's owner and the argument. The return value alone
                // picks the branch: 1 waits and retries, 2 gives up at once, and any other value
                // ends the job with no toast, no finish and no repost.
                int rc = ((AdInstantActivity)task.payload).rewardAdLoader.showInterstitial((AdInstantActivity)task.payload);
                // This runnable only reads pendingRequests and never changes it; the repost goes
                // through task.target, which is cast to a Handler.
                if (rc == 1) {
                    // Keep polling until the retry limit is reached
                    if (((AdInstantActivity)task.payload).rewardAdLoader.pendingRequests < 10) {
                        ((Handler)task.target).postDelayed(this, 1000L);
                        // The same runnable is reposted, so it checks again one second later with
                        // the same target. Once pendingRequests reaches 10, the error toast below is
                        // shown instead.
                        break;
                    }
                    // Retry limit reached: the network error string is shown as a long toast and
                    // the activity is finished, so nothing is reposted.
                    Toast.makeText((AdInstantActivity)task.payload, ((AdInstantActivity)task.payload).getString(R.string.actmain_rewardad_tst_err_network), Toast.LENGTH_LONG).show();
                    ((AdInstantActivity)task.payload).finish();
                    break;
                }
                // Any value other than 1 and 2 lands here and ends the job.
                if (rc != 2) break;
                // Code 2 gets the same toast and finish as an exhausted retry, without waiting.
                Toast.makeText((AdInstantActivity)task.payload, ((AdInstantActivity)task.payload).getString(R.string.actmain_rewardad_tst_err_network), Toast.LENGTH_LONG).show();
                ((AdInstantActivity)task.payload).finish();
                break;
            }
            case 18: {
                // Posted by taskId 19 as new h_2(18, tick), so target is the tick runnable and its
                // own target is the view to redraw.
                MainPermissionMovieView task = (MainPermissionMovieView)((h_2)this.target).target;
                task.invalidate();
                break;
            }
            case 19: {
                // One animation tick. pushCircleAlpha counts ticks across the whole loop,
                // pushCircleBaseRadius is the tick count at which the current phase ends,
                // highlightAnim counts ticks since the last phase change, displayMode is the phase
                // from 0 to 14, and frameCount counts finished loops.
                MainPermissionMovieView view = (MainPermissionMovieView)this.target;
                // frame is the loop counter before this tick; every new phase limit below is frame
                // plus a step.
                int frame = view.pushCircleAlpha;
                view.pushCircleAlpha = frame + 1;
                ++view.highlightAnim;
                // Move on to the next phase once the current one has run its frames
                if (view.pushCircleAlpha >= view.pushCircleBaseRadius) {
                    // Runs only on the tick where the loop counter has reached the phase limit.
                    // Resetting the per-phase counter here means the second switch below already
                    // sees 0 for the phase entered on this tick.
                    view.highlightAnim = 0;
                    // Each step s keeps the new phase for s minus 1 ticks, and the reset in case
                    // 14 gives phase 0 twenty ticks. A full loop after a reset is
                    // 20+10+20+20+15+10+10+20+15+10+10+20+15+10+20 = 225 ticks, about 22.5 seconds
                    // at 100 ms per tick.
                    switch (view.displayMode) {
                        case 0: {
                            // phaseEnd is set from frame, the value before this tick's increment.
                            // A step of 11 therefore gives the new phase 10 ticks: with frame 40,
                            // view.pushCircleAlpha is 41 now and reaches 51 ten ticks later. At 100 ms per
                            // tick, steps of 11, 16 and 21 last about 1, 1.5 and 2 seconds.
                            view.pushCircleBaseRadius = frame + 11;
                            view.displayMode = 1;
                            // Positions are recomputed from the current width and height at each
                            // phase change, so a size change takes effect from the next phase
                            // change on.
                            view.storagePush_x = view.getWidth() / 2;
                            view.storagePush_y = view.getHeight() * 3 / 5;
                            view.storagePush_r = view.minSize / 6;
                            view.pushCircleX = view.getWidth() / 2;
                            view.pushCircleY = view.getHeight() * 3 / 5;
                            view.pushCircleRadius = view.minSize / 12;
                            view.rectTargetSrc.set(0, 0, view.bmpTarget.getWidth(), view.bmpTarget.getHeight());
                            // The target image's box starts at the push circle's centre and is
                            // minSize/6 wide and 5/4 of that tall; with minSize 1080 that is 180
                            // by 225.
                            view.rectTarget.set(view.pushCircleX, view.pushCircleY, view.pushCircleX + view.minSize / 6, view.pushCircleY + view.minSize / 6 * 5 / 4);
                            view.cornerRadius = view.getWidth() / 10;
                            view.rectMovieCast.set(view.getWidth() / 10, view.getHeight() / 3, view.getWidth() * 9 / 10, view.getHeight() * 2 / 3);
                            view.posMovieCastMsg.set(view.getWidth() / 2, view.getHeight() * 2 / 5);
                            view.posMovieCastMsg2.set(view.getWidth() / 2, view.getHeight() * 3 / 5);
                            break;
                        }
                        case 1: {
                            // Phase 2 lasts 20 ticks and only changes the limit and phase; the
                            // layout from phase 1 stays.
                            view.pushCircleBaseRadius = frame + 21;
                            view.displayMode = 2;
                            break;
                        }
                        case 2: {
                            view.pushCircleBaseRadius = frame + 21;
                            view.displayMode = 3;
                            break;
                        }
                        case 3: {
                            view.pushCircleBaseRadius = frame + 16;
                            view.displayMode = 4;
                            break;
                        }
                        case 4: {
                            view.pushCircleBaseRadius = frame + 11;
                            view.displayMode = 5;
                            break;
                        }
                        case 5: {
                            view.pushCircleBaseRadius = frame + 11;
                            view.displayMode = 6;
                            // Phase 6 moves the highlight to the right side; on a 1080 by 1920
                            // view it sits at (900, 768).
                            view.storagePush_x = view.getWidth() * 5 / 6;
                            view.storagePush_y = view.getHeight() * 2 / 5;
                            view.storagePush_r = view.minSize / 6;
                            view.pushCircleX = view.getWidth() * 5 / 6;
                            view.pushCircleY = view.getHeight() * 2 / 5;
                            view.pushCircleRadius = view.minSize / 12;
                            view.rectTargetSrc.set(0, 0, view.bmpTarget.getWidth(), view.bmpTarget.getHeight());
                            view.rectTarget.set(view.pushCircleX, view.pushCircleY, view.pushCircleX + view.minSize / 6, view.pushCircleY + view.minSize / 6 * 5 / 4);
                            view.rectIconSrc.set(0, 0, view.bmpIcon.getWidth(), view.bmpIcon.getHeight());
                            view.rectIcon.set(view.getWidth() / 2 - view.minSize / 10, view.getHeight() / 5 - view.minSize / 10, view.getWidth() / 2 + view.minSize / 10, view.getHeight() / 5 + view.minSize / 10);
                            view.posMovieCastMsg.set(view.getWidth() / 2, view.getHeight() * 3 / 10);
                            view.posMovieCastMsg2.set(view.getWidth() / 10, view.getHeight() * 2 / 5 + view.getHeight() / 50);
                            // The corner radius switches from a width fraction to a minSize
                            // fraction, and rectMovieCast below turns into a small box of
                            // 2*cornerRadius on each side.
                            view.cornerRadius = view.minSize / 20;
                            // With minSize 1080 and a 1080 by 1920 view, cornerRadius is 54 and
                            // the rectangle is (900, 714, 1008, 822), centred vertically on the
                            // highlight.
                            view.rectMovieCast.set(view.getWidth() * 5 / 6, view.getHeight() * 2 / 5 - view.cornerRadius, view.getWidth() * 5 / 6 + view.cornerRadius * 2, view.getHeight() * 2 / 5 + view.cornerRadius);
                            view.posMovieCastMsg3.set(view.getWidth() * 5 / 6, view.getHeight() * 2 / 5);
                            break;
                        }
                        case 6: {
                            view.pushCircleBaseRadius = frame + 21;
                            view.displayMode = 7;
                            break;
                        }
                        case 7: {
                            view.pushCircleBaseRadius = frame + 16;
                            view.displayMode = 8;
                            break;
                        }
                        case 8: {
                            view.pushCircleBaseRadius = frame + 11;
                            view.displayMode = 9;
                            break;
                        }
                        case 9: {
                            view.pushCircleBaseRadius = frame + 11;
                            view.displayMode = 10;
                            // Phase 10 moves the highlight near the bottom left; a 1080 by 1920
                            // view puts it at (270, 1824).
                            view.storagePush_x = view.getWidth() / 4;
                            view.storagePush_y = view.getHeight() * 19 / 20;
                            view.storagePush_r = view.minSize / 6;
                            view.pushCircleX = view.getWidth() / 4;
                            view.pushCircleY = view.getHeight() * 19 / 20;
                            view.pushCircleRadius = view.minSize / 12;
                            view.rectTargetSrc.set(0, 0, view.bmpTarget.getWidth(), view.bmpTarget.getHeight());
                            view.rectTarget.set(view.pushCircleX, view.pushCircleY, view.pushCircleX + view.minSize / 6, view.pushCircleY + view.minSize / 6 * 5 / 4);
                            view.rectIconSrc.set(0, 0, view.bmpIcon.getWidth(), view.bmpIcon.getHeight());
                            view.rectIcon.set(view.getWidth() / 2 - view.minSize / 10, view.getHeight() / 5 - view.minSize / 10, view.getWidth() / 2 + view.minSize / 10, view.getHeight() / 5 + view.minSize / 10);
                            view.posMovieCastMsg.set(view.getWidth() / 2, view.getHeight() * 3 / 10);
                            view.posMovieCastMsg2.set(view.getWidth() / 10, view.getHeight() * 2 / 5 + view.getHeight() / 50);
                            view.cornerRadius = view.minSize / 20;
                            view.rectMovieCast.set(view.getWidth() * 5 / 6, view.getHeight() * 2 / 5 - view.cornerRadius, view.getWidth() * 5 / 6 + view.cornerRadius * 2, view.getHeight() * 2 / 5 + view.cornerRadius);
                            // Same layout as phase 6 except this message point sits at the right
                            // end of rectMovieCast rather than its left end.
                            view.posMovieCastMsg3.set(view.getWidth() * 5 / 6 + view.cornerRadius * 2, view.getHeight() * 2 / 5);
                            break;
                        }
                        case 10: {
                            view.pushCircleBaseRadius = frame + 21;
                            view.displayMode = 11;
                            break;
                        }
                        case 11: {
                            view.pushCircleBaseRadius = frame + 16;
                            view.displayMode = 12;
                            break;
                        }
                        case 12: {
                            view.pushCircleBaseRadius = frame + 11;
                            view.displayMode = 13;
                            break;
                        }
                        case 13: {
                            view.pushCircleBaseRadius = frame + 21;
                            view.displayMode = 14;
                            break;
                        }
                        case 14: {
                            // Last case of the switch, so it needs no break. Zeroing the loop
                            // counter and setting the limit to 20 starts phase 0 afresh, and
                            // frameCount records one finished loop.
                            view.displayMode = 0;
                            view.pushCircleAlpha = 0;
                            view.pushCircleBaseRadius = 20;
                            ++view.frameCount;
                        }
                    }
                }
                // Applies per-tick values for the current phase, including a phase entered on this
                // tick; phases not listed keep their values.
                switch (view.displayMode) {
                    case 1: {
                        // Phase 1 lasts 10 ticks with highlightAnim from 0 to 9, so startbgAlpha
                        // steps 255, 243, down to 147.
                        view.startbgAlpha = 255 - view.highlightAnim * 12;
                        break;
                    }
                    case 4: {
                        if (view.highlightAnim < 5) {
                            // The radius grows over the first 5 ticks from the smaller view side.
                            // Integer division truncates at each step: a smaller side of 1000
                            // gives 1000/12 = 83, 83/5 = 16, so radii 0, 16, 32, 48, 64.
                            view.pushCircleRadius = view.getWidth() > view.getHeight() ? view.getHeight() / 12 / 5 * view.highlightAnim : view.getWidth() / 12 / 5 * view.highlightAnim;
                            break;
                        }
                        // From the fifth tick on the radius is the full smaller side / 12, which
                        // in the example jumps from 64 to 83.
                        view.pushCircleRadius = view.getWidth() > view.getHeight() ? view.getHeight() / 12 : view.getWidth() / 12;
                        break;
                    }
                    case 8: {
                        if (view.highlightAnim < 5) {
                            // Phase 8 repeats the phase 4 growth for the second highlight
                            // position.
                            view.pushCircleRadius = view.getWidth() > view.getHeight() ? view.getHeight() / 12 / 5 * view.highlightAnim : view.getWidth() / 12 / 5 * view.highlightAnim;
                            break;
                        }
                        view.pushCircleRadius = view.getWidth() > view.getHeight() ? view.getHeight() / 12 : view.getWidth() / 12;
                        break;
                    }
                    case 12: {
                        if (view.highlightAnim < 5) {
                            // Phase 12 repeats the same growth for the third position.
                            view.pushCircleRadius = view.getWidth() > view.getHeight() ? view.getHeight() / 12 / 5 * view.highlightAnim : view.getWidth() / 12 / 5 * view.highlightAnim;
                            break;
                        }
                        view.pushCircleRadius = view.getWidth() > view.getHeight() ? view.getHeight() / 12 : view.getWidth() / 12;
                        break;
                    }
                    case 14: {
                        // Phase 14 lasts 20 ticks, so endbgAlpha rises from 0 to 228 in steps of
                        // 12.
                        view.endbgAlpha = view.highlightAnim * 12;
                    }
                }
                // Each tick posts a fresh redraw job to _handler instead of drawing here, so
                // invalidate runs on that handler's thread, separately from the tick.
                view._handler.post(new h_2(18, this));
                // After 30 finished loops the tick stops reposting; the redraw for this last tick
                // has already been posted above.
                if (view.frameCount >= 30) break;
                // Reposting this same instance keeps all state on the view, so the loop continues
                // with no extra objects except the redraw job.
                view._handlerBg.postDelayed(this, 100L);
                break;
            }
            case 20: {
                // Posted by taskId 21 with the tick runnable as target, in the same way as taskId
                // 18.
                MainPermissionMovieViewV30 task = (MainPermissionMovieViewV30)((h_2)this.target).target;
                task.invalidate();
                break;
            }
            case 21: {
                // Same tick scheme as taskId 19 on MainPermissionMovieViewV30. prevStage is the
                // loop counter, frameLimit the phase end, frameCounter the per-phase count, stage
                // the phase and spareIndex the finished loops. The phase steps match, so a loop is
                // again 225 ticks.
                MainPermissionMovieViewV30 view = (MainPermissionMovieViewV30)this.target;
                int frame = view.prevStage;
                view.prevStage = frame + 1;
                ++view.frameCounter;
                // Move on to the next phase once the current one has run its frames
                if (view.prevStage >= view.frameLimit) {
                    // Reset on the phase-change tick so the per-phase formulas below start at 0.
                    view.frameCounter = 0;
                    switch (view.stage) {
                        case 0: {
                            view.frameLimit = frame + 11;
                            view.stage = 1;
                            // Unlike taskId 19, phase 1 centres the pointer and tap circle on the
                            // view, for example (540, 960) on a 1080 by 1920 view.
                            view.pointerX = view.getWidth() / 2;
                            view.pointerY = view.getHeight() / 2;
                            view.pointerRadius = view.minSize / 6;
                            view.tapX = view.getWidth() / 2;
                            view.tapY = view.getHeight() / 2;
                            view.tapRadius = view.minSize / 12;
                            view.targetSrcRect.set(0, 0, view.targetBitmap.getWidth(), view.targetBitmap.getHeight());
                            view.targetDestRect.set(view.tapX, view.tapY, view.tapX + view.minSize / 6, view.tapY + view.minSize / 6 * 5 / 4);
                            view.titlePos.set(view.getWidth() / 10, view.getHeight() / 8);
                            view.iconSrcRect.set(0, 0, view.iconBitmap.getWidth(), view.iconBitmap.getHeight());
                            // The icon hugs the left edge at x = 10 and is minSize/5 square,
                            // centred vertically; with minSize 1080 it spans 10 to 226 across and
                            // h/2 - 108 to h/2 + 108 down.
                            view.iconDestRect.set(10, view.getHeight() / 2 - view.minSize / 10, 10 + view.minSize / 5, view.getHeight() / 2 + view.minSize / 10);
                            break;
                        }
                        case 1: {
                            view.frameLimit = frame + 21;
                            view.stage = 2;
                            break;
                        }
                        case 2: {
                            view.frameLimit = frame + 21;
                            view.stage = 3;
                            break;
                        }
                        case 3: {
                            view.frameLimit = frame + 16;
                            view.stage = 4;
                            break;
                        }
                        case 4: {
                            view.frameLimit = frame + 11;
                            view.stage = 5;
                            break;
                        }
                        case 5: {
                            view.frameLimit = frame + 11;
                            view.stage = 6;
                            // Phase 6 moves to the same right-hand point as taskId 19 does, (5w/6,
                            // 2h/5).
                            view.pointerX = view.getWidth() * 5 / 6;
                            view.pointerY = view.getHeight() * 2 / 5;
                            view.pointerRadius = view.minSize / 6;
                            view.tapX = view.getWidth() * 5 / 6;
                            view.tapY = view.getHeight() * 2 / 5;
                            view.tapRadius = view.minSize / 12;
                            view.targetSrcRect.set(0, 0, view.targetBitmap.getWidth(), view.targetBitmap.getHeight());
                            view.targetDestRect.set(view.tapX, view.tapY, view.tapX + view.minSize / 6, view.tapY + view.minSize / 6 * 5 / 4);
                            view.iconSrcRect.set(0, 0, view.iconBitmap.getWidth(), view.iconBitmap.getHeight());
                            view.iconDestRect.set(view.getWidth() / 2 - view.minSize / 10, view.getHeight() / 5 - view.minSize / 10, view.getWidth() / 2 + view.minSize / 10, view.getHeight() / 5 + view.minSize / 10);
                            view.titlePos.set(view.getWidth() / 2, view.getHeight() * 3 / 10);
                            view.overTextPos.set(view.getWidth() / 10, view.getHeight() * 2 / 5 + view.getHeight() / 50);
                            view.cornerRadius = view.minSize / 20;
                            view.roundRect.set(view.getWidth() * 5 / 6, view.getHeight() * 2 / 5 - view.cornerRadius, view.getWidth() * 5 / 6 + view.cornerRadius * 2, view.getHeight() * 2 / 5 + view.cornerRadius);
                            // buttonPos marks the left end of roundRect here; phase 10 moves it to
                            // the right end.
                            view.buttonPos.set(view.getWidth() * 5 / 6, view.getHeight() * 2 / 5);
                            break;
                        }
                        case 6: {
                            view.frameLimit = frame + 21;
                            view.stage = 7;
                            break;
                        }
                        case 7: {
                            view.frameLimit = frame + 16;
                            view.stage = 8;
                            break;
                        }
                        case 8: {
                            view.frameLimit = frame + 11;
                            view.stage = 9;
                            break;
                        }
                        case 9: {
                            view.frameLimit = frame + 11;
                            view.stage = 10;
                            view.pointerX = view.getWidth() / 4;
                            view.pointerY = view.getHeight() * 19 / 20;
                            view.pointerRadius = view.minSize / 6;
                            view.tapX = view.getWidth() / 4;
                            view.tapY = view.getHeight() * 19 / 20;
                            view.tapRadius = view.minSize / 12;
                            view.targetSrcRect.set(0, 0, view.targetBitmap.getWidth(), view.targetBitmap.getHeight());
                            view.targetDestRect.set(view.tapX, view.tapY, view.tapX + view.minSize / 6, view.tapY + view.minSize / 6 * 5 / 4);
                            view.iconSrcRect.set(0, 0, view.iconBitmap.getWidth(), view.iconBitmap.getHeight());
                            view.iconDestRect.set(view.getWidth() / 2 - view.minSize / 10, view.getHeight() / 5 - view.minSize / 10, view.getWidth() / 2 + view.minSize / 10, view.getHeight() / 5 + view.minSize / 10);
                            view.titlePos.set(view.getWidth() / 2, view.getHeight() * 3 / 10);
                            view.overTextPos.set(view.getWidth() / 10, view.getHeight() * 2 / 5 + view.getHeight() / 50);
                            view.cornerRadius = view.minSize / 20;
                            view.roundRect.set(view.getWidth() * 5 / 6, view.getHeight() * 2 / 5 - view.cornerRadius, view.getWidth() * 5 / 6 + view.cornerRadius * 2, view.getHeight() * 2 / 5 + view.cornerRadius);
                            // Shifted right by twice cornerRadius, 108 pixels with minSize 1080.
                            view.buttonPos.set(view.getWidth() * 5 / 6 + view.cornerRadius * 2, view.getHeight() * 2 / 5);
                            break;
                        }
                        case 10: {
                            view.frameLimit = frame + 21;
                            view.stage = 11;
                            break;
                        }
                        case 11: {
                            view.frameLimit = frame + 16;
                            view.stage = 12;
                            break;
                        }
                        case 12: {
                            view.frameLimit = frame + 11;
                            view.stage = 13;
                            break;
                        }
                        case 13: {
                            view.frameLimit = frame + 21;
                            view.stage = 14;
                            break;
                        }
                        case 14: {
                            // Loop reset: phase 0 with a 20-tick limit, and spareIndex counts the
                            // finished loop.
                            view.stage = 0;
                            view.prevStage = 0;
                            view.frameLimit = 20;
                            ++view.spareIndex;
                        }
                    }
                }
                switch (view.stage) {
                    case 1: {
                        // Same 10-tick fade as taskId 19: 255 down to 147.
                        view.fadeInAlpha = 255 - view.frameCounter * 12;
                        break;
                    }
                    case 4: {
                        if (view.frameCounter < 5) {
                            // Grows tapRadius in five steps of the smaller side / 12 / 5, with the
                            // same truncation as taskId 19.
                            view.tapRadius = view.getWidth() > view.getHeight() ? view.getHeight() / 12 / 5 * view.frameCounter : view.getWidth() / 12 / 5 * view.frameCounter;
                            break;
                        }
                        view.tapRadius = view.getWidth() > view.getHeight() ? view.getHeight() / 12 : view.getWidth() / 12;
                        break;
                    }
                    case 8: {
                        if (view.frameCounter < 5) {
                            view.tapRadius = view.getWidth() > view.getHeight() ? view.getHeight() / 12 / 5 * view.frameCounter : view.getWidth() / 12 / 5 * view.frameCounter;
                            break;
                        }
                        view.tapRadius = view.getWidth() > view.getHeight() ? view.getHeight() / 12 : view.getWidth() / 12;
                        break;
                    }
                    case 12: {
                        if (view.frameCounter < 5) {
                            view.tapRadius = view.getWidth() > view.getHeight() ? view.getHeight() / 12 / 5 * view.frameCounter : view.getWidth() / 12 / 5 * view.frameCounter;
                            break;
                        }
                        view.tapRadius = view.getWidth() > view.getHeight() ? view.getHeight() / 12 : view.getWidth() / 12;
                        break;
                    }
                    case 14: {
                        // Rises 0 to 228 over the 20 ticks of phase 14.
                        view.fadeOutAlpha = view.frameCounter * 12;
                    }
                }
                // Redraw goes to uiHandler as taskId 20 wrapping this tick; the next tick goes to
                // workerHandler.
                view.uiHandler.post(new h_2(20, this));
                // spareIndex reaching 30 ends the loop after 30 full cycles.
                if (view.spareIndex >= 30) break;
                view.workerHandler.postDelayed(this, 100L);
                break;
            }
            case 22: {
                // Redraw job posted by taskId 23, unwrapping the tick's target view.
                MainStartupMovieView task = (MainStartupMovieView)((h_2)this.target).target;
                task.invalidate();
                break;
            }
            case 23: {
                // Tick for MainStartupMovieView with the taskId 19 scheme. pendingState counts
                // loop ticks, frameInterval ends the phase, blinkFrame counts ticks in the phase,
                // state is the phase and prevState counts loops. The steps match, so a loop is 225
                // ticks.
                MainStartupMovieView view = (MainStartupMovieView)this.target;
                int frame = view.pendingState;
                view.pendingState = frame + 1;
                ++view.blinkFrame;
                // Move on to the next phase once the current one has run its frames
                if (view.pendingState >= view.frameInterval) {
                    // Cleared on the phase-change tick so the alpha and radius formulas start at
                    // 0.
                    view.blinkFrame = 0;
                    switch (view.state) {
                        case 0: {
                            view.frameInterval = frame + 11;
                            view.state = 1;
                            // Phase 1 centres the pulse and target, and, like taskId 21, puts the
                            // title near the top left and the icon on the left edge.
                            view.pulseX = view.getWidth() / 2;
                            view.pulseY = view.getHeight() / 2;
                            view.pulseRadius = view.minDimension / 6;
                            view.targetX = view.getWidth() / 2;
                            view.targetY = view.getHeight() / 2;
                            view.targetRadius = view.minDimension / 12;
                            view.targetSrcRect.set(0, 0, view.targetBitmap.getWidth(), view.targetBitmap.getHeight());
                            view.targetDstRect.set(view.targetX, view.targetY, view.targetX + view.minDimension / 6, view.targetY + view.minDimension / 6 * 5 / 4);
                            view.titlePos.set(view.getWidth() / 10, view.getHeight() / 8);
                            view.iconSrcRect.set(0, 0, view.iconBitmap.getWidth(), view.iconBitmap.getHeight());
                            view.iconDstRect.set(10, view.getHeight() / 2 - view.minDimension / 10, 10 + view.minDimension / 5, view.getHeight() / 2 + view.minDimension / 10);
                            break;
                        }
                        case 1: {
                            view.frameInterval = frame + 21;
                            view.state = 2;
                            break;
                        }
                        case 2: {
                            view.frameInterval = frame + 21;
                            view.state = 3;
                            break;
                        }
                        case 3: {
                            view.frameInterval = frame + 16;
                            view.state = 4;
                            break;
                        }
                        case 4: {
                            view.frameInterval = frame + 11;
                            view.state = 5;
                            break;
                        }
                        case 5: {
                            view.frameInterval = frame + 11;
                            view.state = 6;
                            view.pulseX = view.getWidth() * 5 / 6;
                            // Phase 6 moves to 3h/14 from the top; on a 1920 tall view that is
                            // 5760/14 = 411 after truncation.
                            view.pulseY = view.getHeight() * 3 / 14;
                            view.pulseRadius = view.minDimension / 6;
                            view.targetX = view.getWidth() * 5 / 6;
                            view.targetY = view.getHeight() * 3 / 14;
                            view.targetRadius = view.minDimension / 12;
                            view.targetSrcRect.set(0, 0, view.targetBitmap.getWidth(), view.targetBitmap.getHeight());
                            view.targetDstRect.set(view.targetX, view.targetY, view.targetX + view.minDimension / 6, view.targetY + view.minDimension / 6 * 5 / 4);
                            view.titlePos.set(view.getWidth() / 2, view.getHeight() / 8);
                            view.subtitlePos.set(view.getWidth() / 10, view.getHeight() * 3 / 7);
                            // panelRect is a full-width band from h/7 to 2h/7, 274 to 548 on a
                            // 1920 tall view.
                            view.panelRect.set(0, view.getHeight() / 7, view.getWidth(), view.getHeight() * 2 / 7);
                            view.firstButtonPos.set(view.getWidth() / 10, view.getHeight() / 4);
                            view.cornerRadius = view.minDimension / 20;
                            // A small box of 2*cornerRadius on each side, with its left edge at
                            // 5w/6 and centred vertically on 3h/14.
                            view.panelRoundRect.set(view.getWidth() * 5 / 6, view.getHeight() * 3 / 14 - view.cornerRadius, view.getWidth() * 5 / 6 + view.cornerRadius * 2, view.getHeight() * 3 / 14 + view.cornerRadius);
                            view.secondButtonPos.set(view.getWidth() * 5 / 6, view.getHeight() * 3 / 14);
                            break;
                        }
                        case 6: {
                            view.frameInterval = frame + 21;
                            view.state = 7;
                            break;
                        }
                        case 7: {
                            view.frameInterval = frame + 16;
                            view.state = 8;
                            break;
                        }
                        case 8: {
                            view.frameInterval = frame + 11;
                            view.state = 9;
                            break;
                        }
                        case 9: {
                            view.frameInterval = frame + 11;
                            view.state = 10;
                            view.pulseX = view.getWidth() / 2;
                            // Phase 10 centres the pulse at 7h/12, 1120 on a 1920 tall view.
                            view.pulseY = view.getHeight() * 7 / 12;
                            view.pulseRadius = view.minDimension / 6;
                            view.targetX = view.getWidth() / 2;
                            view.targetY = view.getHeight() * 7 / 12;
                            view.targetRadius = view.minDimension / 12;
                            view.targetSrcRect.set(0, 0, view.targetBitmap.getWidth(), view.targetBitmap.getHeight());
                            view.targetDstRect.set(view.targetX, view.targetY, view.targetX + view.minDimension / 6, view.targetY + view.minDimension / 6 * 5 / 4);
                            view.panelRect.set(0, view.getHeight() / 7, view.getWidth(), view.getHeight() * 2 / 7);
                            // The corner radius switches back to a width fraction for the large
                            // panel.
                            view.cornerRadius = view.getWidth() / 10;
                            // A large panel inset by a tenth on the left, right and top, ending at
                            // 8h/10.
                            view.panelRoundRect.set(view.getWidth() / 10, view.getHeight() / 10, view.getWidth() * 9 / 10, view.getHeight() * 8 / 10);
                            view.iconSrcRect.set(0, 0, view.iconBitmap.getWidth(), view.iconBitmap.getHeight());
                            view.iconDstRect.set(view.getWidth() / 2 - view.minDimension / 10, view.getHeight() / 5 - view.minDimension / 10, view.getWidth() / 2 + view.minDimension / 10, view.getHeight() / 5 + view.minDimension / 10);
                            view.titlePos.set(view.getWidth() / 2, view.getHeight() * 7 / 12);
                            view.subtitlePos.set(view.getWidth() / 2, view.getHeight() * 9 / 12);
                            view.firstButtonPos.set(view.getWidth() / 10, view.getHeight() * 6 / 12);
                            view.secondButtonPos.set(view.getWidth() * 9 / 10, view.getHeight() * 6 / 12);
                            // The divider runs across the inner 80 percent of the width at 8h/12,
                            // the same height as the subtitle row below it.
                            view.dividerStart.set(view.getWidth() / 10, view.getHeight() * 8 / 12);
                            view.dividerEnd.set(view.getWidth() * 9 / 10, view.getHeight() * 8 / 12);
                            break;
                        }
                        case 10: {
                            view.frameInterval = frame + 21;
                            view.state = 11;
                            break;
                        }
                        case 11: {
                            view.frameInterval = frame + 16;
                            view.state = 12;
                            break;
                        }
                        case 12: {
                            view.frameInterval = frame + 11;
                            view.state = 13;
                            break;
                        }
                        case 13: {
                            view.frameInterval = frame + 21;
                            view.state = 14;
                            break;
                        }
                        case 14: {
                            // Loop reset: phase 0, a 20-tick limit, and prevState counts one more
                            // loop.
                            view.state = 0;
                            view.pendingState = 0;
                            view.frameInterval = 20;
                            ++view.prevState;
                        }
                    }
                }
                switch (view.state) {
                    case 1: {
                        // Phase 1 fade from 255 down to 147 over 10 ticks.
                        view.fadeInAlpha = 255 - view.blinkFrame * 12;
                        break;
                    }
                    case 4: {
                        if (view.blinkFrame < 5) {
                            // Same five-step growth of the target circle as taskId 19 uses.
                            view.targetRadius = view.getWidth() > view.getHeight() ? view.getHeight() / 12 / 5 * view.blinkFrame : view.getWidth() / 12 / 5 * view.blinkFrame;
                            break;
                        }
                        view.targetRadius = view.getWidth() > view.getHeight() ? view.getHeight() / 12 : view.getWidth() / 12;
                        break;
                    }
                    case 8: {
                        if (view.blinkFrame < 5) {
                            view.targetRadius = view.getWidth() > view.getHeight() ? view.getHeight() / 12 / 5 * view.blinkFrame : view.getWidth() / 12 / 5 * view.blinkFrame;
                            break;
                        }
                        view.targetRadius = view.getWidth() > view.getHeight() ? view.getHeight() / 12 : view.getWidth() / 12;
                        break;
                    }
                    case 12: {
                        if (view.blinkFrame < 5) {
                            view.targetRadius = view.getWidth() > view.getHeight() ? view.getHeight() / 12 / 5 * view.blinkFrame : view.getWidth() / 12 / 5 * view.blinkFrame;
                            break;
                        }
                        view.targetRadius = view.getWidth() > view.getHeight() ? view.getHeight() / 12 : view.getWidth() / 12;
                        break;
                    }
                    case 14: {
                        // Rises 0 to 228 over 20 ticks.
                        view.fadeOutAlpha = view.blinkFrame * 12;
                    }
                }
                // Redraw posted to mainHandler as taskId 22; the tick itself is reposted to
                // workerHandler below.
                view.mainHandler.post(new h_2(22, this));
                // Stops once prevState reaches 30 finished loops.
                if (view.prevState >= 30) break;
                view.workerHandler.postDelayed(this, 100L);
                break;
            }
            case 24: {
                // Redraw job posted by taskId 25.
                MainTutorialMovieView task = (MainTutorialMovieView)((h_2)this.target).target;
                task.invalidate();
                break;
            }
            case 25: {
                // Tick for MainTutorialMovieView with its own step table. reserved counts loop
                // ticks, frameStep ends the phase, blinkCounter counts ticks in the phase, state
                // is the phase and lastState counts loops.
                MainTutorialMovieView view = (MainTutorialMovieView)this.target;
                int frame = view.reserved;
                view.reserved = frame + 1;
                ++view.blinkCounter;
                // Move on to the next phase once the current one has run its frames
                if (view.reserved >= view.frameStep) {
                    // Cleared on the phase-change tick, as in the other movie ticks.
                    view.blinkCounter = 0;
                    // The steps keep each phase s - 1 ticks: 20, 20, 2, 5, 5, 10, 10, 20, 15, 10,
                    // 5, 6, 15 and 20 for phases 1 to 14, plus 20 for phase 0, so a loop after a
                    // reset is 183 ticks.
                    switch (view.state) {
                        case 0: {
                            view.frameStep = frame + 21;
                            view.state = 1;
                            break;
                        }
                        case 1: {
                            view.frameStep = frame + 21;
                            view.state = 2;
                            break;
                        }
                        case 2: {
                            // Phase 3 lasts only 2 ticks, so the circle below grows in two steps.
                            view.frameStep = frame + 3;
                            view.state = 3;
                            break;
                        }
                        case 3: {
                            view.frameStep = frame + 6;
                            view.state = 4;
                            break;
                        }
                        case 4: {
                            view.frameStep = frame + 6;
                            view.state = 5;
                            break;
                        }
                        case 5: {
                            view.frameStep = frame + 11;
                            view.state = 6;
                            break;
                        }
                        case 6: {
                            view.frameStep = frame + 11;
                            view.state = 7;
                            break;
                        }
                        case 7: {
                            view.frameStep = frame + 21;
                            view.state = 8;
                            break;
                        }
                        case 8: {
                            view.frameStep = frame + 16;
                            view.state = 9;
                            break;
                        }
                        case 9: {
                            view.frameStep = frame + 11;
                            view.state = 10;
                            break;
                        }
                        case 10: {
                            view.frameStep = frame + 6;
                            view.state = 11;
                            break;
                        }
                        case 11: {
                            // Step 7 gives phase 12 six ticks, which the panelAlpha ramp below
                            // fits into.
                            view.frameStep = frame + 7;
                            view.state = 12;
                            break;
                        }
                        case 12: {
                            view.frameStep = frame + 16;
                            view.state = 13;
                            break;
                        }
                        case 13: {
                            view.frameStep = frame + 21;
                            view.state = 14;
                            break;
                        }
                        case 14: {
                            // Loop reset: phase 0, loop counter 0, a 20-tick limit, and lastState
                            // counts the loop.
                            view.state = 0;
                            view.reserved = 0;
                            view.frameStep = 20;
                            ++view.lastState;
                        }
                    }
                }
                switch (view.state) {
                    case 1: {
                        // The alpha drops by 25 for each tick spent in phase 1.
                        view.fadeAlpha = 255 - view.blinkCounter * 25;
                        break;
                    }
                    case 3: {
                        if (view.getWidth() > view.getHeight()) {
                            // Half of the smaller side / 12 per tick: with a smaller side of 1080
                            // that is 90 / 2 = 45, giving 0 then 45 over the 2 ticks of phase 3.
                            view.circleRadius = view.getHeight() / 12 / 2 * view.blinkCounter;
                            view.targetSize = view.getHeight() / 6;
                        } else {
                            view.circleRadius = view.getWidth() / 12 / 2 * view.blinkCounter;
                            view.targetSize = view.getWidth() / 6;
                        }
                        // The circle sits 30 pixels inside the right edge, at mid height.
                        view.circleX = view.getWidth() - 30;
                        view.circleY = view.getHeight() / 2;
                        break;
                    }
                    case 4: {
                        // Full radius held through phase 4.
                        view.circleRadius = view.getWidth() > view.getHeight() ? view.getHeight() / 12 : view.getWidth() / 12;
                        break;
                    }
                    case 5: {
                        view.circleRadius = view.getWidth() > view.getHeight() ? view.getHeight() / 12 : view.getWidth() / 12;
                        // The circle slides left by 3/4 of the width over 5 ticks; with a width of
                        // 1080 each tick moves 162, giving x = 1050, 888, 726, 564 and 402.
                        view.circleX = view.getWidth() - 30 - view.getWidth() * 3 / 4 / 5 * view.blinkCounter;
                        view.circleY = view.getHeight() / 2;
                        // The rounded rectangle trails the circle, running from its left edge to
                        // the view's right edge with the circle's height.
                        view.roundRect.set(view.circleX - view.circleRadius, view.circleY - view.circleRadius, view.getWidth(), view.circleY + view.circleRadius);
                        break;
                    }
                    case 9: {
                        if (view.blinkCounter < 5) {
                            // Press circle grows in five steps like the other views, then holds
                            // its full size for the rest of the 15-tick phase.
                            view.pressRadius = view.getWidth() > view.getHeight() ? view.getHeight() / 12 / 5 * view.blinkCounter : view.getWidth() / 12 / 5 * view.blinkCounter;
                        } else {
                            view.pressRadius = view.getWidth() > view.getHeight() ? view.getHeight() / 12 : view.getWidth() / 12;
                        }
                        view.pressX = view.getWidth() / 6;
                        // The press point sits left of centre, below the middle; on a 1080 by 1920
                        // view it is (180, 1344).
                        view.pressY = view.getHeight() / 2 + view.getHeight() / 5;
                        view.targetSize = view.getWidth() > view.getHeight() ? view.getHeight() / 6 : view.getWidth() / 6;
                        break;
                    }
                    case 10: {
                        view.pressRadius = view.getWidth() > view.getHeight() ? view.getHeight() / 12 : view.getWidth() / 12;
                        break;
                    }
                    case 12: {
                        // Phase 12 lasts 6 ticks, so panelAlpha steps 0, 42 and up to 210, and
                        // phase 13 then sets it to 255.
                        view.panelAlpha = view.blinkCounter * 42;
                        view.panelRect.set(0, view.getHeight() / 20, view.getWidth(), view.getHeight());
                        break;
                    }
                    case 13: {
                        view.panelAlpha = 255;
                        break;
                    }
                    case 14: {
                        // Rises 0 to 228 over the 20 ticks of phase 14.
                        view.overlayAlpha = view.blinkCounter * 12;
                    }
                }
                // Redraw posted to mainHandler as taskId 24.
                view.mainHandler.post(new h_2(24, this));
                // lastState reaching 30 ends the loop.
                if (view.lastState >= 30) break;
                view.workerHandler.postDelayed(this, 100L);
                break;
            }
            case 26: {
                ActionClickListener task = (ActionClickListener)this.target;
                // Sends a fixed command string to the listener's touch object.
                task.touch.handleCommand("MemoryPushFirstBefore");
                break;
            }
            case 27: {
                fb1 task = (fb1)this.target;
                // The ScreenTouch is reached through the fb1 field s.
                ScreenTouch screenTouch = (ScreenTouch)task.s;
                // removeCallbacksAndMessages(null) drops every pending callback and message of
                // that Handler; it runs before the field is cleared, since afterwards the
                // reference is gone.
                screenTouch.hideHandler.removeCallbacksAndMessages(null);
                screenTouch.hideHandler = null;
                break;
            }
            case 28: {
                TouchHolder task = (TouchHolder)this.target;
                // Same teardown as taskId 27, reached through TouchHolder.owner instead.
                ScreenTouch screenTouch = (ScreenTouch)task.owner;
                screenTouch.hideHandler.removeCallbacksAndMessages(null);
                screenTouch.hideHandler = null;
                break;
            }
            default: {
                // Reached for any taskId outside 0 to 28.
                FinishHolder task = (FinishHolder)this.target;
                // When shouldFinish is false the job does nothing.
                if (!task.shouldFinish) break;
                task.activity.finish();
            }
        }
    }

    /**
     * Stores the job number and its target; run casts the target according to taskId.
     */
    public h_2(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    /**
     * Always builds a taskId 12 job whose target is holder.
     */
    public h_2(ClientRequest request, ContextHolder holder) {
        this.taskId = 12;
        this.target = holder;
    }
}
