/*
 * Bundles many unrelated deferred jobs into one Runnable: each constructor stores three untyped
 * values and an integer kind, and run() switches on kind, casts the values back to the types that
 * branch expects, then does the job. The jobs include scrolling the program guide, collecting work
 * ids by name from a Room query, attaching an executor to a font loader, forwarding media events,
 * releasing an audio track, completing futures and notifying cancellation listeners. Callers must
 * pair each kind with values of the matching types, or run() throws ClassCastException. The
 * primary constructor takes its values in the order primary, tertiary, secondary.
 */
package com.next.iptv

import android.util.Pair
import android.view.SurfaceView
import androidx.activity.e_2
import androidx.room.c1_2
import androidx.work.impl.WorkDatabase
import com.egeniq.androidtvprogramguide.ProgramGuideGridView
import e9.h0_2
import e9.k0_2
import g2.r0_2
import g2.z0_2
import h2.k_2
import j2.l_2
import j2.m_2
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import k.r2_2
import k4.c0_2
import t5.x_2
import u5.r_2
import y1.u0

// Runs one of several deferred tasks; kind selects the task and how the three values are read.
class SwitchRunnable(
    val primary: Any?,
    val tertiary: Any?,
    val secondary: Any?,
    val kind: Int,
) : Runnable {

    /**
     * Builds a kind-12 task, with the flag as primary, the future as tertiary and the block as
     * secondary.
     */
    constructor(cancelled: AtomicBoolean, completer: d0.i_2<*>, block: pc.a_2<*>) :
        this(cancelled, completer, block, 12)

    // The listener and flag are accepted but not kept.
    constructor(
        registry: i4.h,
        callbackFuture: i4.c_2,
        startSetting: j4.r_2,
        listener: i4.a_2,
        flag: Boolean,
    ) : this(registry, callbackFuture, startSetting, 7)

    /**
     * The name becomes secondary and out becomes tertiary, which is how branch 1 reads them.
     */
    constructor(database: WorkDatabase, name: String, out: r_2) : this(database, out, name, 1)

    /**
     * A kind with no branch of its own, including a negative one, falls through to the else
     * branch.
     */
    override fun run() {
        when (kind) {
            0 -> EpgFragment.scrollToVisibleChannel(
                primary as EpgFragment,
                tertiary as ProgramGuideGridView,
                secondary as String,
            )
            1 -> {
                val db = primary as androidx.work.impl.WorkDatabase
                val name = secondary as String
                val out = tertiary as r_2
                val dao = db.g()
                // The query takes one bind argument, the work name, and keeps only rows whose
                // state is not among the listed values.
                val query = c1_2.a(
                    1,
                    "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN " +
                        "(SELECT work_spec_id FROM workname WHERE name=?)",
                )
                query.p(1, name)
                // The check runs before the blocking query on the calling thread.
                dao.a.assertNotSuspendingTransaction()
                val cursor = dao.a.query(query, null)
                // All ids are read before any callback runs, so the cursor is already closed when
                // out sees them.
                val ids = try {
                    buildList(cursor.count) {
                        while (cursor.moveToNext()) {
                            add(cursor.getString(0))
                        }
                    }
                } finally {
                    // The cursor and query are released even if reading a row throws.
                    cursor.close()
                    query.f()
                }
                // With no matching rows the list is empty and out is never called.
                for (id in ids) {
                    d6.g_2.a(out, id)
                }
            }
            2 -> {
                val loader = primary as g1.j_2
                val settable = tertiary as u5.t_2
                val executor = secondary as ThreadPoolExecutor
                try {
                    // A null result throws here, and the catch below turns it into a failure on
                    // settable.
                    val result = r7.d_2.k(loader.a)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val or = result.a as g1.o_2
                    // The executor is assigned while holding the lock on or.d.
                    synchronized(or.d) {
                        or.f = executor
                    }
                    result.a.a(g1.i_2(settable, executor))
                } catch (t: Throwable) {
                    settable.w(t)
                    executor.shutdown()
                }
            }
            3 -> {
                val roleBuilder = primary as r0_2
                val transformers = tertiary as h0_2
                val requestType = secondary as q2.b0_2
                val holder = roleBuilder.c
                val extractors = transformers.f()
                val builder = holder.k
                val sefSlowMotionFlattener = holder.n
                // The extractor list is always replaced; l and m change only when the list is
                // non-empty, so an empty list keeps their earlier values.
                builder.i = k0_2.m(extractors)
                if (extractors.isNotEmpty()) {
                    builder.l = extractors[0] as q2.b0_2
                    builder.m = requestType
                }
                // k_3 is built only once, so later runs reuse it even if the extractors change.
                if (builder.k_3 == null) {
                    builder.k_3 = h2.f_2.r(
                        sefSlowMotionFlattener,
                        (builder.i as k0_2<q2.b0_2>),
                        (builder.l as q2.b0_2?),
                        (builder.h_2 as u0),
                    )
                }
                builder.E(sefSlowMotionFlattener.H())
            }
            // Kinds 4 and 5 differ only in the callback method and the third argument.
            4 -> {
                val eventDispatcher = primary as z0_2
                val pair = tertiary as Pair<*, *>
                val handler = secondary as k7.g_2
                (eventDispatcher.i.i as h2.g_2)
                    .e(pair.first as Int, pair.second as q2.b0_2, handler)
            }
            5 -> {
                val eventDispatcher = primary as z0_2
                val pair = tertiary as Pair<*, *>
                val error = secondary as Exception
                (eventDispatcher.i.i as h2.g_2)
                    .j(pair.first as Int, pair.second as q2.b0_2, error)
            }
            6 -> {
                val track = primary as android.media.AudioTrack
                val releaseHandler = tertiary as android.os.Handler
                val releaseListener = secondary as b2.q_2
                // The finally block runs even if flush or release throws.
                try {
                    track.flush()
                    track.release()
                } finally {
                    // The listener is posted only while the handler's looper thread is alive;
                    // otherwise it is skipped.
                    if (releaseHandler.looper.thread.isAlive) {
                        releaseHandler.post(e_2(releaseListener, 16))
                    }
                    // A shared count is kept under a lock. If two tracks are releasing, the first
                    // run takes it from 2 to 1 and keeps the executor, and the second takes it to
                    // 0, shuts q down and clears it.
                    synchronized(i2.b0_2.p) {
                        i2.b0_2.r--
                        if (i2.b0_2.r == 0) {
                            i2.b0_2.q.shutdown()
                            i2.b0_2.q = null
                        }
                    }
                }
            }
            7 -> {
                val registry = primary as i4.h
                val callbackFuture = tertiary as i4.c_2
                val startSetting = secondary as j4.r_2
                // The future is removed from the registry before the service call, so that call's
                // outcome cannot leave it registered.
                registry.h.remove(callbackFuture)
                try {
                    // If the service reference is null, no session is added, and the finally block
                    // still runs.
                    val service = (registry.f.get() as androidx.media3.session.MediaSessionService?)
                    service?.c(i4.g_2(startSetting, i4.i_2(callbackFuture)))
                } catch (e: Exception) {
                    // Failures are logged and not rethrown.
                    b2.a_2.v("Failed to add a session to session service", e)
                } finally {
                    // This runs on every path: success, null service or exception.
                    u5.t_2.l(callbackFuture)
                }
            }
            // Kinds 8 and 9 differ only in the callback method and the type of the third argument.
            8 -> {
                val mediaItem = primary as l_2
                val callback = tertiary as m_2
                val error = secondary as Exception
                callback.j(mediaItem.a, mediaItem.b, error)
            }
            9 -> {
                val mediaItem = primary as l_2
                val callback = tertiary as m_2
                val error = secondary as k7.g_2
                callback.e(mediaItem.a, mediaItem.b, error)
            }
            10 -> {
                val surfaceView = primary as r2_2
                val view = tertiary as SurfaceView
                val thunk = secondary as e_2
                // With no root surface control, nothing happens, and thunk does not run either.
                view.rootSurfaceControl?.let { root ->
                    g2.b0_2.f().also {
                        // The new object is stored before it is added, and thunk runs only after
                        // the add.
                        surfaceView.i = it
                        cc.o_2.u(it.add(root, c0_2()))
                        thunk.run()
                        k_2.v(root, a1.c_2.g())
                    }
                }
            }
            // Kinds 11 and 12 run the same code.
            11 -> {
                val completedSuccessfully = primary as AtomicBoolean
                val future = tertiary as d0.i_2<Any?>
                val completer = secondary as pc.a_2<*>?
                if (!completedSuccessfully.get()) {
                    try {
                        // A null completer makes the !! throw inside the try, so the future gets a
                        // NullPointerException through b.
                        future.a(completer!!.invoke())
                    } catch (t: Throwable) {
                        future.b(t)
                    }
                }
            }
            12 -> {
                val completedSuccessfully = primary as AtomicBoolean
                val future = tertiary as d0.i_2<Any?>
                val completer = secondary as pc.a_2<*>?
                if (!completedSuccessfully.get()) {
                    try {
                        future.a(completer!!.invoke())
                    } catch (t: Throwable) {
                        future.b(t)
                    }
                }
            }
            13 -> {
                val enqueuer = primary as u5.e_2
                val virtualFuture = tertiary as d0.l_2<*>
                val awaitListenableFuture = secondary as u5.h0_2
                // The flag defaults to true when reading the future is interrupted or fails.
                var mayInterruptIfRunning = true
                try {
                    mayInterruptIfRunning = virtualFuture.i.get() as Boolean
                } catch (_: InterruptedException) {
                } catch (_: java.util.concurrent.ExecutionException) {
                }
                // Lookup, removal and listener calls all happen under the lock on enqueuer.k.
                synchronized(enqueuer.k) {
                    val executionId = androidx.leanback.transition.d_2.l(awaitListenableFuture.a)
                    val id = executionId.a
                    // The identity check removes the entry only if it is still this exact object,
                    // so a newer entry with the same id stays.
                    if (enqueuer.c(id) === awaitListenableFuture) {
                        enqueuer.b(id)
                    }
                    x_2.a()
                    // Every listener is told, whether or not an entry was removed.
                    for (listener in enqueuer.j) {
                        listener.d(executionId, mayInterruptIfRunning)
                    }
                }
            }
            else -> {
                val dao = primary as c6.k_2
                val id = tertiary as u5.j_2
                val db = secondary as qa.c_2
                (dao.i as u5.e_2).h(id, db)
            }
        }
    }
}
