/*
 * Single Runnable that bundles many unrelated tasks, choosing one by kind in run() and taking its
 * inputs from owner and payload, whose types depend on kind. The kinds cover putting a future's
 * view in place for a route callback, tracking constraints for running work, listener and binder
 * cleanup, running a callable into a task result, a drag-settle loop, resuming coroutines, bounded
 * draining of a limited dispatcher, StrictMode worker threads, work scheduling, font and observer
 * callbacks, and first-draw bookkeeping. Callers must pair each kind with the matching owner and
 * payload types, because every cast fails otherwise.
 */
package runtime.tasks;

import android.graphics.Typeface;
import android.os.IBinder;
import android.os.Messenger;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.session.legacy.MediaBrowserServiceCompat;
import androidx.room.g1_2;

import app.media.util.ToStringBuilder;
import app.media.util.ValueNode;

import app.media.util.CompositeHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;

import coroutines.Job;
import coroutines.ExecutorDispatcher;
import coroutines.ExceptionHandling;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import widget.FontCallbackHolder;

import mediaroute.RouteButtonController;

import worklog.WorkLogger;

import workruntime.WorkerWrapper;

import viewcompat.ViewSupport;

public final class TaskRunnable implements Runnable {

    // Selects which of the bundled tasks run() performs.
    public final int kind;

    /**
     * Main receiver for the chosen kind; only kind decides its type.
     */
    public final Object owner;

    /**
     * Not final because kind 10 replaces it with each next queued task before it continues or
     * dispatches itself again.
     */
    public Object payload;

    public TaskRunnable(Object owner, Object payload, int kind, boolean z) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Same as the first constructor, with the arguments in a different order.
     */
    public TaskRunnable(int kind, Object payload, Object owner) {
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * Fixes kind 5, the drag-settle loop that posts itself again on the view.
     */
    public TaskRunnable(SwipeDismissBehavior swipeDismissBehavior, View view, boolean z) {
        this.kind = 5;
        this.owner = swipeDismissBehavior;
        this.payload = view;
    }

    @Override
    public String toString() {
        // Only kind 0 builds its own string, naming the route callback; every other kind uses
        // Object's toString.
        switch (this.kind) {
            case 0:
                ToStringBuilder builder = new ToStringBuilder(TaskRunnable.class.getSimpleName());
                routebutton.RouteButtonCallback routeCallback = (routebutton.RouteButtonCallback) this.owner;
                // Appends a node to the builder's list by linking it after the current tail and
                // then moving tail to it, so later appends follow it.
                ValueNode node = new ValueNode(6, false);
                ((ValueNode) builder.tail).next = node;
                builder.tail = node;
                node.value = routeCallback;
                return builder.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Runs the owner, then in finally takes the payload's lock and calls a() on it, so that call
     * happens even when the owner throws.
     */
    private final void runAndUnlock() {
        try {
            ((Runnable) this.owner).run();
        } finally {
            g1_2 executor = (g1_2) this.payload;
            synchronized (executor.l) {
                executor.a();
            }
        }
    }

    @Override
    public final void run() {
        // iterations and found are shared scratch values: found holds a failure in kind 0 and a
        // work spec in kind 1, and iterations counts drained tasks in kind 10.
        int kind = this.kind;
        int iterations = 0;
        Object found = null;
        switch (kind) {
            case 0:
                routebutton.RouteButtonCallback routeCallback = (routebutton.RouteButtonCallback) this.owner;
                Future future = (Future) this.payload;
                // Fast path: a ListenableFutureTask that already holds a Failure reports its
                // exception without calling getDone.
                if (future instanceof BaseFuture) {
                    BaseFuture baseFuture = (BaseFuture) future;
                    if ((baseFuture instanceof ListenableFutureTask) && (baseFuture.value instanceof Failure)) {
                        found = baseFuture.value;
                    }
                    Throwable failure = found instanceof Failure ? ((Failure) found).exception : null;
                    if (failure != null) {
                        routeCallback.onFailure(failure);
                        return;
                    }
                }
                Object doneValue;
                // getDone wraps a failure in ExecutionException, so its cause is reported instead
                // of the wrapper; any other throwable is reported as it is.
                try {
                    doneValue = futures.FutureResults.getDone(future);
                } catch (ExecutionException e) {
                    routeCallback.onFailure(e.getCause());
                    return;
                } catch (Throwable error) {
                    routeCallback.onFailure(error);
                    return;
                }
                routeCallback.getClass();
                View view = (View) doneValue;
                ViewGroup container = (ViewGroup) routeCallback.container;
                View placeholder = (View) routeCallback.placeholder;
                ViewGroup.LayoutParams layoutParams = placeholder.getLayoutParams();
                // Without layout params the button cannot take the placeholder's place, so the
                // method logs and leaves the placeholder where it is.
                if (layoutParams == null) {
                    logging.Logs.log("The media route button placeholder missing layout params.");
                    return;
                }
                view.setId(R.id.mr_button_updated);
                view.setLayoutParams(layoutParams);
                // The index is read before the removal so the button lands in the placeholder's
                // slot: a placeholder at index 2 is replaced by the button at index 2.
                int index = container.indexOfChild(placeholder);
                container.removeView(placeholder);
                container.addView(view, index);
                // 0 is View.VISIBLE.
                view.setVisibility(0);
                ((RouteButtonController) routeCallback.controller).delegate.attach(view, true);
                return;
            case 1:
                workruntime.Processor processor = ((foreground.ForegroundDispatcher) this.owner).workManager.processor;
                String workSpecId = (String) this.payload;
                // Looks up the running worker under the processor's lock; if none is running, or
                // its spec has no constraints, nothing is tracked.
                synchronized (processor.lock) {
                    WorkerWrapper worker = processor.getRunningWorker(workSpecId);
                    if (worker != null) {
                        found = worker.workSpec;
                    }
                }
                app.media.util.WorkSpec workSpec = (app.media.util.WorkSpec) found;
                if (workSpec == null || !workSpec.hasConstraints()) {
                    return;
                }
                // Stores the spec and its constraint job under the dispatcher's lock, both keyed
                // by the same value derived from the spec, so the two maps stay in step.
                synchronized (((foreground.ForegroundDispatcher) this.owner).lock) {
                    foreground.ForegroundDispatcher foregroundDispatcher = (foreground.ForegroundDispatcher) this.owner;
                    foregroundDispatcher.workSpecsById.put(androidx.leanback.transition.d_2.l(workSpec), workSpec);
                    foreground.ForegroundDispatcher trackingDispatcher = (foreground.ForegroundDispatcher) this.owner;
                    // The listener runs on the task executor's dispatcher and reports back to this
                    // dispatcher.
                    Job job = constraints.ConstraintTracking.listen(trackingDispatcher.constraintsTracker, workSpec, (coroutines.Dispatcher) ((app.media.util.TaskExecutor) trackingDispatcher.taskExecutor).dispatcher, trackingDispatcher);
                    ((foreground.ForegroundDispatcher) this.owner).trackedJobs.put(androidx.leanback.transition.d_2.l(workSpec), job);
                }
                return;
            case 2:
                // Removes the entry's key from the holder's secondary map while holding the
                // registration's lock.
                synchronized (((gmstasks.ListenerRegistration) this.owner).lock) {
                    app.media.util.KeyedEntry entry = ((gmstasks.ListenerRegistration) this.owner).entry;
                    ((Map) ((CompositeHelper) entry.holder).secondary).remove((gmstasks.ListenerKey) entry.key);
                }
                return;
            case 3:
                gmstasks.TaskResult taskResult = (gmstasks.TaskResult) this.payload;
                // A normal return completes the task with null; an Exception is passed on as it
                // is, and any other Throwable is wrapped in a RuntimeException first.
                try {
                    ((callables.WorkCallable) this.owner).call();
                    taskResult.setResult(null);
                    return;
                } catch (Exception exception) {
                    taskResult.setException(exception);
                    return;
                } catch (Throwable throwable) {
                    taskResult.setException(new RuntimeException(throwable));
                    return;
                }
            case 4:
                runAndUnlock();
                return;
            case 5:
                // Stops when there is no drag helper or it has finished settling; otherwise it
                // posts itself for the next animation frame, repeating until settling ends.
                dragging.DragHelper dragHelper = ((SwipeDismissBehavior) this.owner).a;
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    return;
                }
                View targetView = (View) this.payload;
                WeakHashMap animatorMap = ViewSupport.animatorMap;
                targetView.postOnAnimation(this);
                return;
            // Kinds 6 and 9 both resume a continuation without dispatching, but owner and payload
            // swap roles: here owner is the continuation and payload the dispatcher.
            case 6:
                ((coroutines.ResumableContinuation) this.owner).resumeUndispatched((ExecutorDispatcher) this.payload);
                return;
            case 7:
                // Removes the connection record keyed by the messenger's binder from the service's
                // map and, if one was there, unregisters it as the binder's death recipient.
                IBinder binder = ((Messenger) ((browser.BinderHolder) this.payload).target).getBinder();
                browser.ConnectionRecord record = (browser.ConnectionRecord) ((MediaBrowserServiceCompat) ((browser.BinderHolder) this.owner).target).k.remove(binder);
                if (record != null) {
                    binder.unlinkToDeath(record, 0);
                    return;
                }
                return;
            case 8:
                gmsconnection.ConnectionStatus connectionStatus = (gmsconnection.ConnectionStatus) this.payload;
                gmsclients.ClientConnectionState connectionState = (gmsclients.ClientConnectionState) this.owner;
                com.google.android.gms.common.internal.a_2 client = (com.google.android.gms.common.internal.a_2) connectionState.client;
                // The client holder is looked up by API key; when none is registered, the result
                // is dropped.
                gmsapis.ApiClientHolder clientHolder = (gmsapis.ApiClientHolder) ((gmsapis.ApiManager) connectionState.manager).clients.get((gmsapis.ApiKey) connectionState.apiKey);
                if (clientHolder != null) {
                    // An error code of 0 counts as success and marks the state connected; any
                    // other code is forwarded to onConnectionFailed.
                    if (connectionStatus.errorCode == 0) {
                        connectionState.connected = true;
                        // When l() holds, f gets the accessor and scopes only if an accessor is
                        // set; otherwise f is called without an accessor.
                        if (client.l()) {
                            if (connectionState.connected) {
                                gmsaccounts.AccountAccessor accessor = (gmsaccounts.AccountAccessor) connectionState.accountAccessor;
                                if (accessor != null) {
                                    client.f(accessor, (Set) connectionState.scopes);
                                }
                            }
                        } else {
                            try {
                                client.f(null, client.l() ? client.w : Collections.EMPTY_SET);
                            } catch (SecurityException exception) {
                                client.b("Failed to get service from broker.");
                                clientHolder.onConnectionFailed(new gmsconnection.ConnectionStatus(10), null);
                            }
                        }
                    } else {
                        clientHolder.onConnectionFailed(connectionStatus, null);
                    }
                    return;
                }
                return;
            case 9:
                ((coroutines.ResumableContinuation) this.payload).resumeUndispatched((mainloop.HandlerDispatcher) this.owner);
                return;
            case 10:
                // Runs queued tasks, handing back to the dispatcher after 16 if it needs to dispatch.
                dispatching.LimitedDispatcher limitedDispatcher = (dispatching.LimitedDispatcher) this.owner;
                coroutines.Dispatcher baseDispatcher = limitedDispatcher.dispatcher;
                // Example: the first payload and 15 queued tasks run here; after the 16th,
                // iterations is 16, so if the base dispatcher needs a dispatch the loop exits with
                // the 17th task as payload and this runnable is dispatched again, and otherwise
                // draining goes on.
                do {
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable error) {
                        ExceptionHandling.handleException(coroutinecontext.EmptyContext.INSTANCE, error);
                    }
                    Runnable nextTask = limitedDispatcher.nextTask();
                    // An empty queue ends the run without dispatching again.
                    if (nextTask == null) {
                        return;
                    }
                    this.payload = nextTask;
                    iterations++;
                } while (iterations < 16 || !baseDispatcher.isDispatchNeeded(limitedDispatcher));
                baseDispatcher.dispatch(limitedDispatcher, this);
                return;
            case 11:
                executors.WorkerThreadFactory threadFactory = (executors.WorkerThreadFactory) this.owner;
                // The policy applies to the current thread, so when the factory forbids network
                // use, network access from the payload kills the process.
                if (threadFactory.preventNetworkOperations) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable) this.payload).run();
                    return;
                } catch (Throwable error) {
                    threadFactory.throwableStrategy.getClass();
                    return;
                }
            case 12:
                // Schedules the payload spec as a one-element array on the tracker's scheduler.
                WorkLogger.get().getClass();
                int logTag = scheduling.DelayedWorkTracker.tag;
                ((scheduling.DelayedWorkTracker) this.owner).scheduler.schedule(new app.media.util.WorkSpec[]{(app.media.util.WorkSpec) this.payload});
                return;
            case 13:
                FontCallbackHolder fontHolder = (FontCallbackHolder) this.payload;
                Typeface typeface = (Typeface) this.owner;
                fonts.FontCallback fontCallback = (fonts.FontCallback) fontHolder.callback;
                // The typeface is delivered only if a callback is still set.
                if (fontCallback != null) {
                    fontCallback.onFontRetrieved(typeface);
                    return;
                }
                return;
            case 14:
                ((functions.ValueConsumer) this.payload).accept(this.owner);
                return;
            // Kinds 15 and 16 deliver to the observer held by the owner: 15 delivers an error and
            // 16 a result.
            case 15:
                ((observers.ResultObserver) ((ToStringBuilder) this.owner).target).onError((Throwable) this.payload);
                return;
            case 16:
                ((observers.ResultObserver) ((ToStringBuilder) this.owner).target).onResult(this.payload);
                return;
            // Default kind: first-draw bookkeeping, which must run on the main thread; it marks
            // the draw completed globally and on the listener's state, unregisters the payload
            // draw listener and clears the pending work.
            default:
                startup.StartupTracker tracker = startup.StartupTracker.getInstance();
                tracker.getClass();
                threads.ThreadChecks.checkMainThread();
                tracker.drawCompleted.set(true);
                ((drawing.FirstDrawListener) this.owner).state.drawn = true;
                View drawnView = ((drawing.FirstDrawListener) this.owner).view;
                drawing.FirstDrawListener drawListener = (drawing.FirstDrawListener) this.payload;
                drawnView.getViewTreeObserver().removeOnDrawListener(drawListener);
                ((drawing.FirstDrawListener) this.owner).state.pending.clear();
                return;
        }
    }
}
