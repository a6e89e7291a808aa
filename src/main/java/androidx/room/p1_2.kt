/*
 * Runs many separate coroutine bodies from one SuspendLambda class, choosing the body by blockId
 * and using label as the resume point inside it. invoke calls create to get a fresh copy bound to
 * the caller's continuation, then starts that copy through invokeSuspend with a successful Unit
 * result. Before any call that may return COROUTINE_SUSPENDED, each body sets label, so a later
 * resume re-enters the matching branch. arg holds the lambda's parameter or a value kept across a
 * suspension, and captured holds what the lambda closed over. The bodies cover database connection
 * use, a guarded preferences edit, flow collection and emission, and websocket and channel writes.
 */
package androidx.room

import android.app.Activity
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import java.util.Objects
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

/**
 * Bodies of coroutines and suspend lambdas inside SuspendLambda objects.
 */
class p1_2 : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Resume point within the current body. It is 0 on first entry and is set to the next value
     * just before a suspending call. Any value a body does not expect ends in error() with the
     * "call to 'resume' before 'invoke'" message.
     */
    var label = 0
    /**
     * Selects both the body that invokeSuspend runs and the way create copies this instance; a
     * copy made from an id outside 0..16 always gets id 17.
     */
    val blockId: Int
    /**
     * Mutable on purpose. Bodies 3, 4, 6, 7, 12 and 17 receive their call argument here through
     * create, and bodies 1, 12 and 17 reuse the field to keep a value across a suspension.
     */
    var arg: Any? = null
    /**
     * Closed-over value of the lambda, cast to a different type by each body; only body 9 reads it
     * through a Ref.ObjectRef.
     */
    val captured: Any?

    constructor(database: p0_2, completion: Continuation<Any?>?, block: Function1<*, *>) : super(2, completion) {
        blockId = 14
        arg = database
        captured = block
    }

    /**
     * General form used when both arg and captured are already known when the lambda is built.
     */
    constructor(arg: Any?, captured: Any?, completion: Continuation<Any?>?, blockId: Int) : super(2, completion) {
        this.blockId = blockId
        this.arg = arg
        this.captured = captured
    }

    /**
     * Leaves arg null; create fills it afterwards for the ids that take the call argument.
     */
    constructor(captured: Any?, completion: Continuation<Any?>?, blockId: Int) : super(2, completion) {
        this.blockId = blockId
        this.captured = captured
    }

    /**
     * Copies this lambda for a new run, so every invoke starts at label 0 on its own instance.
     * Example: an id 6 instance created with value x yields a new id 6 instance whose arg is x,
     * which then emits x.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        val created = when (blockId) {
            // Body 1 reads only captured, so arg stays null here and the field is later reused for
            // a stored failure.
            1 -> p1_2(captured, continuation, 1)
            // these lambdas keep their argument in [arg]
            3, 4, 6, 7, 12 -> p1_2(captured, continuation, blockId).also { it.arg = value }
            // Id 14 is rebuilt through its dedicated constructor so the casts on arg and captured
            // are checked again.
            14 -> p1_2(arg as p0_2, continuation, captured as Function1<*, *>)
            in 0..16 -> p1_2(arg, captured, continuation, blockId)
            else -> p1_2(captured, continuation, 17).also { it.arg = value }
        }
        return created as Continuation<Unit>
    }

    /**
     * Entry point for a two-argument call. p2 must be a Continuation; p1 becomes arg only for the
     * ids that create treats that way.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as p1_2).invokeSuspend(Result.success(Unit))

    /**
     * Each branch follows the same pattern: on label 0 it checks result, sets label and makes the
     * suspending call, and on a later label it reads the resumed value with getOrThrow.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (blockId) {
            0 -> {
                // onComplete runs exactly once on every exit: when the call or the resume fails,
                // when the result is not a Set, and on success.
                val onComplete = captured as Function0<*>
                val changed: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        changed = try {
                            label = 1
                            // label is set before the call, so a suspended call resumes in the
                            // branch for label 1.
                            u1_2.b(arg as u1_2, this)
                        } catch (e: Throwable) {
                            onComplete()
                            throw e
                        }
                        if (changed === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        changed = try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            onComplete()
                            throw e
                        }
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                // Any result that is not a Set runs onComplete and then rethrows the
                // ClassCastException.
                try {
                    changed as Set<*>
                } catch (e: Throwable) {
                    onComplete()
                    throw e
                }
                onComplete()
                return Unit
            }

            1 -> {
                val session = captured as io.ktor.websocket.j_2
                val raw = session.h
                val outgoing = session.k
                // label under which the final close resumes, and the error to rethrow once closed
                var closeLabel: Int
                var failure: Throwable? = null
                when (label) {
                    // Labels 0 and 1 share this branch so that an exception delivered on resume
                    // from label 1 reaches the same catch clauses as one thrown directly.
                    0, 1 -> {
                        if (label == 0) result.getOrThrow()
                        // Each outcome picks the label for the final close step: 2 on normal
                        // return, 3 for r_2, 4 for q_2, 6 or 9 after a successful close, and 10
                        // when the close attempt itself failed.
                        closeLabel = try {
                            if (label == 0) {
                                label = 1
                                if (io.ktor.websocket.j_2.b(session, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                            } else {
                                result.getOrThrow()
                            }
                            2
                        } catch (e: kf.r_2) {
                            3
                        } catch (e: kf.q_2) {
                            4
                        } catch (e: CancellationException) {
                            try {
                                val reason = io.ktor.websocket.c_2("", 1000.toShort())
                                label = 5
                                if (session.d(reason, null, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                                6
                            } catch (sendFailure: Throwable) {
                                failure = sendFailure
                                10
                            }
                        } catch (e: Throwable) {
                            try {
                                // Hands the wrapped "Failed to send frame" error to outgoing.l
                                // before raw gets a reason with the exception text and 1011; a
                                // suspended call resumes at label 8.
                                outgoing.l(hf.z_2.a("Failed to send frame", e), true)
                                label = 8
                                val reason = if (e is CancellationException) {
                                    io.ktor.websocket.c_2("", 1000.toShort())
                                } else {
                                    io.ktor.websocket.c_2(e.toString(), 1011.toShort())
                                }
                                if (com.bumptech.glide.c_2.i(raw, reason, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                                9
                            } catch (closeFailure: Throwable) {
                                failure = closeFailure
                                10
                            }
                        }
                    }
                    // Resume after the cancellation close: success leads to final label 6, and a
                    // failure is kept for rethrow under label 10.
                    5 -> {
                        closeLabel = try {
                            result.getOrThrow()
                            6
                        } catch (e: Throwable) {
                            failure = e
                            10
                        }
                    }
                    8 -> {
                        closeLabel = try {
                            result.getOrThrow()
                            9
                        } catch (e: Throwable) {
                            failure = e
                            10
                        }
                    }
                    // Terminal resumes after the final close call suspended; no work remains, so
                    // they finish with Unit.
                    2, 3, 4, 6, 7, 9 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    // A failure kept in arg before the final close is rethrown only after that
                    // close has resumed.
                    10 -> {
                        val stored = arg as Throwable
                        result.getOrThrow()
                        throw stored
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                // Runs on every path that reaches the final close, whichever closeLabel was
                // chosen.
                outgoing.h(null)
                // Stores the failure in arg because the local variable is lost if the next call
                // suspends; the label 10 branch reads it from there.
                if (closeLabel == 10) arg = failure
                // Sets label to the outcome code, so a suspended close resumes in the matching
                // terminal branch.
                label = closeLabel
                if (com.bumptech.glide.c_2.j(raw, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                if (failure != null) throw failure
                return Unit
            }

            2 -> {
                val engine = arg as ma.c_2
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Looks up the element under key hf.t_2.i in the context from engine.f().
                        // It throws "Client already closed" when none is found or when its a()
                        // returns false.
                        val job = engine.f().get(hf.t_2.i) as hf.z0_2?
                        if (job == null || !job.a()) {
                            throw ab.j0_2("Client already closed", 4)
                        }
                        val request = captured as wa.e_2
                        label = 1
                        // Tail call: the result of v, including COROUTINE_SUSPENDED, is returned
                        // directly, and a later resume at label 1 returns the resumed value.
                        return (engine as na.f_2).v(request, this)
                    }
                    1 -> return result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
            }

            3 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // arg is the scope passed to invoke and captured is the source; the body
                        // finishes with Unit once source.c completes.
                        val scope = arg as kf.v_2
                        val source = captured as lf.d_2
                        label = 1
                        if (source.c(scope, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            4 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val collector = arg as lf.j_2
                        val source = captured as lf.d_2
                        label = 1
                        // Collects the flow held in source.l into the collector received as the
                        // call argument.
                        if ((source.l as lf.i_2).collect(collector, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            5 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Both the flow and the collector come from construction, so create copies
                        // them unchanged.
                        val flow = arg as lf.i_2
                        val collector = captured as mf.q_2
                        label = 1
                        if (flow.collect(collector, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            6 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Emits the invoke argument to the captured collector.
                        val value = arg
                        val collector = captured as lf.j_2
                        label = 1
                        if (collector.emit(value, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            7 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val writer = arg as io.ktor.utils.io.b0_2
                        val content = captured as bb.a_2
                        // Runs the captured content's function on the writer's h field.
                        val channel = writer.h
                        label = 1
                        if (content.a.invoke(channel, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            8, 9, 10 -> {
                // For ids 8, 9 and 10, arg is a two-argument suspend function invoked with one
                // value and this continuation; its result is returned as a tail call.
                val block = arg as Function2<Any?, Any?, Any?>
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // block 9 passes the value held by a shared reference
                        val argument = if (blockId == 9) (captured as Ref.ObjectRef<*>).element else captured
                        label = 1
                        return block.invoke(argument, this)
                    }
                    1 -> return result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
            }

            11 -> {
                val storage = arg as r9.a_2
                val edited: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Reentrancy guard: if the flag in storage.b is already true, error()
                        // throws before any edit begins.
                        if (storage.b.get() == true) {
                            error("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
                        }
                        // The flag stays true for the whole edit and is cleared on every exit: a
                        // failure while starting, a failure on resume, and success.
                        storage.b.set(true)
                        edited = try {
                            val dataStore = storage.c as DataStore<Preferences>
                            val transform = androidx.lifecycle.q_2(captured as na.g_2, null, 2) as suspend (MutablePreferences) -> Unit
                            label = 1
                            // Starts the edit without dispatching and with this instance as its
                            // continuation, so a suspended edit resumes this body at label 1.
                            suspend { dataStore.edit(transform) }
                                .startCoroutineUninterceptedOrReturn(this as Continuation<Preferences>)
                        } catch (e: Throwable) {
                            storage.b.set(false)
                            throw e
                        }
                        if (edited === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        edited = try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            storage.b.set(false)
                            throw e
                        }
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                storage.b.set(false)
                // Returns the Preferences produced by edit once the flag has been cleared.
                return edited as Preferences
            }

            12 -> {
                val writer: io.ktor.utils.io.b0_2
                val bytes: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        writer = arg as io.ktor.utils.io.b0_2
                        val body = (captured as Ref.ObjectRef<*>).element as sa.a_2
                        // The writer is kept in arg so the label 1 branch can recover it after the
                        // read suspends.
                        arg = writer
                        label = 1
                        // When L() on body.b.i returns false, body.b.h_2 receives d with a "Save
                        // body abandoned" value before the read.
                        if (!(body.b.i as hf.c0_2).L()) {
                            (body.b.h_2 as io.ktor.utils.io.k_2)
                                .d(androidx.fragment.app.y_2("Save body abandoned", 13))
                        }
                        // Reads the body bytes through q; the value returned becomes the ByteArray
                        // written to the channel.
                        bytes = (body.a as hf.n).q(this)
                        if (bytes === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        writer = arg as io.ktor.utils.io.b0_2
                        bytes = result.getOrThrow()
                    }
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                val channel = writer.h
                // arg is cleared before the last suspension, as the writer is no longer needed
                // after this point.
                arg = null
                label = 2
                // A suspended write resumes at label 2, which only checks the result.
                if (io.ktor.utils.io.x_2.m(channel, bytes as ByteArray, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return Unit
            }

            13 -> {
                val database = arg as p0_2
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Wraps in a transaction unless both compatibility mode and an open
                        // transaction hold. Example: compatibility mode inside a transaction gives
                        // false, and any call outside compatibility mode gives true.
                        val wrapInTransaction = !database.inCompatibilityMode() || !database.inTransaction()
                        val block = u4.a_2(wrapInTransaction, database, null, captured as ab.c_2)
                        label = 1
                        // Tail call: the value from useConnection is returned as it is, and a
                        // resume at label 1 returns the resumed value.
                        return database.useConnection(false, block, this)
                    }
                    1 -> return result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
            }

            14 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val database = arg as p0_2
                        // Wraps the captured block for the database and passes it to useConnection
                        // as a tail call, the same way body 13 does.
                        val block = u4.c_2(database, null, captured as Function1<*, *>, 1)
                        label = 1
                        return database.useConnection(false, block, this)
                    }
                    1 -> return result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
            }

            15 -> {
                val tracker = arg as x4.b_2
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Builds a flow from tracker.a and the captured Activity and passes it to
                        // lf.c_2 with -2 and SUSPEND.
                        val producer = s(tracker.a, captured as Activity, null, 4)
                        val flow = lf.c_2(producer, EmptyCoroutineContext, -2, kf.b_2.SUSPEND)
                        val context = nf.o_2.a
                        // If the context holds an element under hf.t_2.i, the body calls wf.x_2.l
                        // with the message and returns null without collecting.
                        if (context.get(hf.t_2.i) != null) {
                            wf.x_2.l(context, "Flow context cannot contain job in it. Had ")
                            return null
                        }
                        // move the flow to the given context unless that context is empty
                        val contextFlow: lf.i_2 =
                            if (context != EmptyCoroutineContext) mf.c_2.a(flow, context, 0, null, 6) else flow
                        // Collection suspends here until the updates flow ends; every value is
                        // handled by lf.b0_2 bound to the tracker.
                        val updates = lf.m0_2.g(r_2(contextFlow, tracker, 5))
                        label = 1
                        if (updates.collect(lf.b0_2(tracker, 1), this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            16 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        label = 1
                        // Suspends in hf.z_2.h with 1000L, then resumes at label 1 before the
                        // calls below.
                        if (hf.z_2.h(1000L, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                // Runs on both the direct path and the resumed path, after the suspension has
                // finished.
                t5.x_2.a()
                (captured as kf.k_2).j(y5.b_2(7))
                return Unit
            }
            else -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = arg as kf.v_2
                        val controller = captured as z5.b_2
                        val listener = z5.a_2(controller, scope)
                        val tracker = controller.a
                        // Locks on tracker.c so the add to tracker.d, the first-listener setup and
                        // the initial callback happen as one step for concurrent callers.
                        synchronized(tracker.c) {
                            // A duplicate listener makes add return false, so neither the setup
                            // nor the initial callback runs again.
                            if (tracker.d.add(listener)) {
                                // the first listener starts the tracker
                                if (tracker.d.size == 1) {
                                    tracker.e = tracker.a()
                                    t5.x_2.a()
                                    Objects.toString(tracker.e)
                                    tracker.c()
                                }
                                // Every newly added listener receives the current tracker.e,
                                // including the value just loaded by the first listener.
                                listener.a(tracker.e)
                            }
                        }
                        // onClose pairs the controller with this listener and is passed to
                        // w7.a_2.b together with the scope; a suspension there resumes at label 1.
                        val onClose = ad.e_2(17, captured as z5.b_2, listener)
                        label = 1
                        if (w7.a_2.b(scope, onClose, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
        }
    }
}
