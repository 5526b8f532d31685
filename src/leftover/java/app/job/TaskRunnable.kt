/*
 * Holds three untyped values and an integer kind; run casts the values to the types that kind
 * requires and makes one deferred call. Kinds 0 and 1 run a producer into a completer unless a
 * flag is set. Kind 2 reports a finished worker to a processor's listeners, and kind 3 starts
 * work. Kinds 5 to 7 log one metric record each, and kind 8 cancels unfinished work found by name.
 * The remaining kinds forward the values to static helpers in the fragment, performance and ad
 * libraries. A kind paired with values of other types fails only when run executes, with a
 * ClassCastException.
 */
package app.job

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.o0_2
import androidx.fragment.app.t0_2
import androidx.fragment.app.z0_2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import app.delegate.WorkProxy
import callbacks.ResultCallback
import com.applovin.impl.a1_2
import com.applovin.impl.e3_2
import com.applovin.impl.e5_2
import com.applovin.impl.f2_2
import com.applovin.impl.f5_2
import com.applovin.impl.g1
import com.applovin.impl.g2_2
import com.applovin.impl.h1_2
import com.applovin.impl.h4
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.n7
import com.applovin.impl.n8
import com.applovin.impl.p8
import com.applovin.impl.r5_2
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.sdk.AppLovinError
import com.applovin.impl.u4_2
import com.applovin.impl.w0_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinPostbackListener
import com.google.android.gms.common.util.BiConsumer
import com.google.firebase.perf.session.SessionManager
import config.ConfigBundle
import extras.LaunchExtras
import functions.Producer
import futures.ResultCompleter
import futures.TrackedFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import metrics.AppProcessState
import metrics.GaugeRecord
import metrics.MetricRecord
import metrics.NetworkRequestRecord
import metrics.TraceRecord
import model.WorkLauncher
import perf.TrackedSession
import proxy.InterfaceProxyFactory
import room.BoundQuery
import room.SqlDatabase
import transport.MetricTransport
import work.ExecutionCallback
import work.StartToken
import work.WorkProcessor
import work.WorkRuntime
import work.WorkerRunner

/**
 * Nothing is checked at construction, so a mismatch between kind and values shows up only inside
 * run.
 */
class TaskRunnable(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val kind: Int) : Runnable {

    /**
     * Shortcut for the producer-to-completer case: the flag goes into first, the completer into
     * second, the block into third, and kind is fixed at 1.
     */
    constructor(cancelled: AtomicBoolean, resolver: ResultCompleter, block: Producer)
            : this(cancelled, resolver, block, 1)

    override fun run() {
        // kind selects which deferred call this runnable performs on its three captured values
        when (kind) {
            0 -> {
                val completer = second as ResultCompleter
                val block = third as Producer
                // The flag is read once, before the block runs; if it is already set, this
                // runnable never completes the completer. Setting it after this check does not
                // stop the call.
                if (!(first as AtomicBoolean).get()) {
                    try {
                        completer.set(block.invoke())
                    } catch (t: Throwable) {
                        // Any throwable from the block, including errors, is stored on the
                        // completer rather than escaping run.
                        completer.setException(t)
                    }
                }
            }
            // Same behaviour as kind 0; the secondary constructor produces this kind.
            1 -> {
                val completer = second as ResultCompleter
                val block = third as Producer
                if (!(first as AtomicBoolean).get()) {
                    try {
                        completer.set(block.invoke())
                    } catch (t: Throwable) {
                        completer.setException(t)
                    }
                }
            }
            2 -> {
                val previousAlarm = first as WorkProcessor
                val command = second as TrackedFuture
                val block = third as WorkerRunner
                // get() blocks until the future finishes. If the wait is interrupted or the future
                // failed, the result is treated as true, so listeners are told reschedule = true.
                val allowReschedule = try {
                    command.delegate.get() as Boolean
                } catch (e: InterruptedException) {
                    true
                } catch (e: ExecutionException) {
                    true
                }
                // Removing the worker and notifying listeners both happen under the processor's
                // lock, so other holders of that lock see them as one step.
                synchronized(previousAlarm.lock) {
                    val originalId = InterfaceProxyFactory.generationalId(block.workSpec)
                    val workSpecId = originalId.workSpecId
                    val alarm = previousAlarm.getWorker(workSpecId)
                    // The worker is removed only if the entry is still this runner, so a newer
                    // runner registered under the same id is kept.
                    if (alarm === block) previousAlarm.removeWorker(workSpecId)
                    WorkLogger.get().debug(WorkProcessor.TAG, "${WorkProcessor::class.java.simpleName} $workSpecId executed; reschedule = $allowReschedule")
                    // Listeners are called one by one while the lock is still held.
                    val iterator = (previousAlarm.executionListeners as ArrayList<ExecutionCallback>).iterator()
                    while (iterator.hasNext()) {
                        iterator.next().onExecuted(originalId, allowReschedule)
                    }
                }
            }
            3 -> {
                // Passes the start token and launch extras to the launcher's processor, which is
                // cast to WorkProcessor.
                val queue = first as WorkLauncher
                val request = second as StartToken
                val cancelation = third as LaunchExtras
                (queue.processor as WorkProcessor).startWork(request, cancelation)
            }
            // Forwards the three values unchanged to SessionManager's static b.
            4 -> SessionManager.b(first as SessionManager, second as Context, third as TrackedSession)
            5 -> {
                run {
                    val transport = first as MetricTransport
                    // A new builder is made on each run. Kinds 5, 6 and 7 differ only in which
                    // setter they call before logging with the app process state.
                    val responseBuilder = MetricRecord.newBuilder()
                    responseBuilder.setGauge(second as GaugeRecord)
                    transport.logMetric(responseBuilder, third as AppProcessState)
                }
            }
            6 -> {
                run {
                    val transport = first as MetricTransport
                    val responseBuilder = MetricRecord.newBuilder()
                    responseBuilder.setTrace(second as TraceRecord)
                    transport.logMetric(responseBuilder, third as AppProcessState)
                }
            }
            7 -> {
                run {
                    val transport = first as MetricTransport
                    val responseBuilder = MetricRecord.newBuilder()
                    responseBuilder.setNetworkRequest(second as NetworkRequestRecord)
                    transport.logMetric(responseBuilder, third as AppProcessState)
                }
            }
            8 -> {
                val queries = (first as WorkDatabase).workSpecDao()
                // One placeholder, bound below to second as the work name; rows whose state is in
                // the excluded list are skipped.
                val statement = BoundQuery.acquire(1, "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)")
                statement.bindString(1, second as String)
                val database: SqlDatabase = queries.database as WorkDatabase_Impl
                // The check runs before the query is opened on this thread.
                database.assertNotSuspending()
                val query: Cursor = database.query(statement, null)
                // The list is presized from the cursor count. finally closes the cursor and
                // releases the statement even if reading fails, before any cancellation starts.
                val result = try {
                    val ids = ArrayList<String>(query.count)
                    while (query.moveToNext()) {
                        ids.add(query.getString(0))
                    }
                    ids
                } finally {
                    query.close()
                    statement.release()
                }
                // Each matching id is cancelled on its own; if no rows match, nothing is
                // cancelled.
                for (workSpecId in result) {
                    WorkProxy.cancelWork(third as WorkRuntime, workSpecId)
                }
            }
            // Passes second as the key and third as the bundle to the consumer.
            9 -> (first as BiConsumer<String, ConfigBundle>).accept(second as String, third as ConfigBundle)
            10 -> {
                val thisView = first as ViewGroup
                val view = second as View
                val fragment = third as androidx.fragment.app.f_2
                // The view transition on the parent is ended before the fragment is handed on.
                thisView.endViewTransition(view)
                (fragment.c.a as z0_2).c(fragment)
            }
            11 -> {
                val fragment = (first as z0_2).c
                val switchingToFragment = (second as z0_2).c
                val transitionImpl: t0_2 = o0_2.a
            }
            12 -> {
                // From here on, each kind forwards its three cast values to a single static
                // helper.
                a1_2.b(first as a1_2, second as w0_2, third as Activity)
            }
            13 -> {
                com.applovin.impl.adview.a_2.n(first as com.applovin.impl.adview.a_2, second as String, third as String)
            }
            14 -> g1.b(first as g1, second as h1_2, third as ResultCallback)
            15 -> g1.a(first as g1, second as List<*>, third as ResultCallback)
            16 -> g2_2.b(first as g2_2, second as f2_2, third as List<*>)
            17 -> h4.d(first as h4, second as String, third as Runnable)
            18 -> h4.a(first as h4, second as View, third as List<*>)
            19 -> {
                MaxAdViewImpl.l(
                    first as MaxAdViewImpl,
                    second as com.applovin.impl.mediation.ads.a_2.a_3,
                    third as com.applovin.impl.i_2
                )
            }
            20 -> {
                MaxFullscreenAdImpl.b_2.d(first as MaxFullscreenAdImpl.b_2, second as e3_2, third as MaxAd)
            }
            21 -> {
                MaxFullscreenAdImpl.b_2.b(first as MaxFullscreenAdImpl.b_2, second as String, third as MaxError)
            }
            22 -> n7.b(first as com.applovin.impl.sdk.l_2, second as String, third as com.applovin.impl.sdk.ad.b_2)
            23 -> n8.g(first as n8, second as com.applovin.impl.sdk.network.e_2, third as AppLovinPostbackListener)
            24 -> p8.b(first as WebView, second as String, third as u4_2)
            25 -> {
                r5_2.e(first as r5_2, second as f5_2, third as e5_2.a_2)
            }
            26 -> {
                // Unlike the other kinds, this one reads the ad from third and the listener from
                // second.
                AppLovinAdServiceImpl.f(first as AppLovinAdServiceImpl, third as AppLovinAd, second as AppLovinAdLoadListener)
            }
            27 -> {
                // The error goes in second and the listener in third.
                AppLovinAdServiceImpl.b(first as AppLovinAdServiceImpl, second as AppLovinError, third as AppLovinAdLoadListener)
            }
            28 -> {
                // Casts the values to the ad library's own nested types before the call.
                com.applovin.impl.sdk.d_2.a(
                    first as com.applovin.impl.sdk.d_2,
                    second as com.applovin.impl.sdk.ad.b_2,
                    third as com.applovin.impl.sdk.d_2.b_2
                )
            }
            else -> com.applovin.impl.sdk.network.b_2.e(
                first as com.applovin.impl.sdk.network.b_2,
                second as com.applovin.impl.sdk.network.d_2,
                third as AppLovinPostbackListener
            )
        }
    }
}
