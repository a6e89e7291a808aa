/*
 * Runs one deferred action, chosen by kind, against a single target object, as a Producer whose
 * invoke returns the action's result. Each branch casts target to the type it needs: it may build
 * a SQLite open helper, trim a list, pack a version into a BigInteger, open a driver connection or
 * reset scheduled work. Branches run only for their side effects return Done.VALUE, except branch
 * 2, which returns null. Because target and kind are fixed at construction, each invoke repeats
 * the same action.
 */
package app.task

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.lifecycle.g1_2
import androidx.lifecycle.q0_2
import androidx.room.d1_2
import androidx.room.p0_2
import callbacks.Producer
import channels.StreamChannel
import cleanup.WorkCleaner
import config.DriverRequest
import content.StreamContent
import core.Done
import dispatch.DispatcherSet
import dispatch.JobNode
import java.io.File
import java.io.InputStream
import java.lang.reflect.Modifier
import java.math.BigInteger
import java.util.Objects
import java.util.concurrent.Callable
import jobs.JobSchedulerHelper
import jobs.JobSchedulers
import kotlin.jvm.internal.r_2
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import lists.ListAccess
import lists.NoItems
import pools.BufferPools
import providers.ValueProvider
import scheduler.ExecutionContext
import scheduling.Schedulers
import scheduling.WorkManagerState
import scheduling.WorkRequestBatch
import sources.InputSource
import v4.SavedStateHost
import v4.StateObserver
import versions.Version
import window.ExtensionLoader
import work.DatabaseDriver

class SwitchTask(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Producer<Any?> {
    override fun invoke(): Any? {
        val done = Done.VALUE
        return when (kind) {
            0 -> {
                target as HelperConfig
                val name = target.name
                val helper: SQLiteOpenHelper
                // The no-backup directory is used only when a name is set and the flag asks for
                // it; otherwise the helper gets target.name as given, possibly null.
                if (name != null && target.useNoBackupDirectory) {
                    val context = target.context
                    val noBackupFilesDir = context.noBackupFilesDir
                    val file = File(Objects.requireNonNull(noBackupFilesDir), name)
                    helper =
                        FrameworkOpenHelper(
                            target.context,
                            file.absolutePath,
                            android.support.v4.media.e_2(1),
                            target.callback,
                            target.allowDataLossOnRecovery,
                        )
                } else {
                    helper =
                        FrameworkOpenHelper(
                            target.context,
                            target.name,
                            android.support.v4.media.e_2(1),
                            target.callback,
                            target.allowDataLossOnRecovery,
                        )
                }
                // Write-ahead logging is applied to the built helper before it is returned.
                helper.setWriteAheadLoggingEnabled(target.writeAheadLoggingEnabled)
                helper
            }

            // Drops one empty string at each end: ["", "a", ""] and ["a", ""] both become ["a"]. A
            // lone first element is kept as the start, so [""] gives subList(0, 0), an empty view.
            // The result is a view backed by target, and an empty list returns NoItems.VALUE.
            1 -> {
                target as ArrayList<*>
                if (target.isEmpty()) {
                    NoItems.VALUE
                } else {
                    target.subList(
                        if ((ListAccess.first(target) as CharSequence).length == 0 && target.size > 1) 1 else 0,
                        if ((ListAccess.last(target) as CharSequence).length == 0) target.size - 1 else target.size,
                    )
                }
            }

            // Reports the activity as fully drawn and returns null.
            2 -> {
                target as ComponentActivity
                val activityFlag = ComponentActivity.h_2
                target.reportFullyDrawn()
                null
            }

            3 -> q0_2.f(target as g1_2)

            // True unless the database is in compatibility mode and not open; compatibility mode
            // with an open database still gives true.
            4 -> {
                val database = (target as androidx.room.o_2).a
                !database.inCompatibilityMode() || database.`isOpenInternal$room_runtime`()
            }

            // Runs the Runnable and returns Done.VALUE, so the caller always gets a value.
            5 -> {
                (target as Runnable).run()
                done
            }

            6 -> (target as Callable<*>).call()

            7 -> {
                target as d1_2
                val sql = target.d()
                (target.b as p0_2).compileStatement(sql)
            }

            @Suppress("UNCHECKED_CAST")
            8 -> r_2.d(target as Array<Any?>)

            9 -> (target as Iterable<*>).iterator()

            10 -> target

            11 -> SerialDescriptorImpl.a(target as SerialDescriptorImpl)

            // Checks by reflection that getWindowExtensions returns the extensions class and is
            // public. A missing class or method throws from loadClass or getDeclaredMethod instead
            // of returning false.
            12 -> {
                target as ExtensionLoader
                val providerClass =
                    target.classLoader.loadClass("androidx.window.extensions.WindowExtensionsProvider")
                val getWindowExtensions = providerClass.getDeclaredMethod("getWindowExtensions")
                val extensionsClass = target.classLoader.loadClass("androidx.window.extensions.WindowExtensions")
                getWindowExtensions.returnType == extensionsClass &&
                    Modifier.isPublic(getWindowExtensions.modifiers)
            }

            // Packs major, minor and patch into one number, with each later part in the low 32
            // bits: 1.2.3 gives (1 shl 64) + (2 shl 32) + 3. While no part is negative, comparing
            // the results orders versions by major, then minor, then patch.
            13 -> {
                target as Version
                BigInteger.valueOf(target.major.toLong()).shiftLeft(32)
                    .or(BigInteger.valueOf(target.minor.toLong()))
                    .shiftLeft(32)
                    .or(BigInteger.valueOf(target.patch.toLong()))
            }

            // A kind 0 source is already a channel and is returned as is. Any other kind wraps an
            // InputStream in an InputSource-backed StreamChannel with ExecutionContext.DEFAULT.
            14 -> {
                target as StreamContent
                val channel: io.ktor.utils.io.n
                when (target.kind) {
                    0 -> {
                        channel = target.source as io.ktor.utils.io.n
                    }

                    else -> {
                        val stream = target.source as InputStream
                        val dispatcher = DispatcherSet.background
                        val context = ExecutionContext.DEFAULT
                        val pool = BufferPools.DEFAULT
                        channel = StreamChannel(InputSource(stream), context)
                    }
                }
                channel
            }

            15 -> {
                (target as JobNode).finish()
                done
            }

            16 -> (target as ValueProvider).provide()

            17 -> (target as DatabaseDriver).open(":memory:")

            18 -> {
                target as DriverRequest
                target.driver.open(target.fileName)
            }

            19 -> {
                WorkCleaner.run(target as WorkRequestBatch)
                done
            }

            // Clears scheduled jobs before rescheduling. On API 34 and above, everything known to
            // JobSchedulers for context is cancelled. Then each pending job found through the
            // system scheduler is cancelled by id.
            20 -> {
                target as WorkManagerState
                val database = target.database
                val context = target.context
                val jobIdDefault = JobSchedulerHelper.DEFAULT_ID
                if (Build.VERSION.SDK_INT >= 34) {
                    JobSchedulers.get(context).cancelAll()
                }
                val scheduler = context.getSystemService("jobscheduler") as JobScheduler?
                val jobs = JobSchedulerHelper.getPendingJobs(context, scheduler)
                if (jobs != null && !jobs.isEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    for (info in jobs as ArrayList<JobInfo>) {
                        JobSchedulerHelper.cancelJob(scheduler, info.id)
                    }
                }
                val specStore = database.g()
                val roomDatabase = specStore.database
                // The update runs in its own transaction. endTransaction runs whether or not
                // setTransactionSuccessful was reached, so a failed update is not committed, and
                // the outer finally still passes the statement to resetStatement.f.
                roomDatabase.assertNotSuspendingTransaction()
                val resetStatement = specStore.resetStatement
                val statement = resetStatement.a()
                try {
                    roomDatabase.beginTransaction()
                    try {
                        statement.executeUpdate()
                        roomDatabase.setTransactionSuccessful()
                    } finally {
                        roomDatabase.endTransaction()
                    }
                } finally {
                    resetStatement.f(statement)
                }
                // Rescheduling runs only after the reset has committed, since an exception above
                // skips it.
                Schedulers.schedule(target.configuration, database, target.schedulers)
                done
            }

            else -> {
                // Every kind not listed above, negative ones included, passes a new StateObserver
                // built from target to its lifecycle.
                target as SavedStateHost
                target.lifecycle.a(StateObserver(target))
                done
            }
        }
    }
}
