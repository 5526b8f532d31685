/*
 * Runs one of many unrelated actions, chosen by kind, on an untyped target that each branch casts
 * to the type it expects. A mismatched target and kind fails with a ClassCastException. Some
 * branches keep themselves going by posting this same runnable again: kind 0 through the
 * activity's handler, kind 7 on the next animation frame and kind 23 through the scheduler's
 * executor. Kind 26 reads and clears table invalidation flags through collectInvalidatedTables
 * inside a transaction and then notifies observers. Kinds above 26 all fall through to enqueueing
 * a start command.
 */
package app.dispatch

import adload.AdLoadTask
import appbar.ToolbarAppBar
import autoscroll.ScrollHelper
import commands.Command
import commands.StartCommand
import completions.MultiCompletion
import concurrent.TaskScheduler
import config.RealtimeFetcher
import continuations.MultiContinuation
import drag.DragHelper
import futures.CompletionCallback
import installations.InstallationsClient
import menu.MenuModel
import owner.Controller
import queueing.CommandQueue
import room.InvalidationTracker
import sheet.SettleTracker
import signals.SignalCallback
import sqlquery.SimpleQuery
import support.Helpers
import web.WebViewHolder

import android.database.sqlite.SQLiteException
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.Window
import android.view.animation.AnimationUtils
import android.webkit.WebView

import androidx.fragment.app.e0_2
import androidx.fragment.app.r_2
import androidx.fragment.app.w_2
import androidx.lifecycle.LiveData

import com.facebook.ads.MediaView
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory
import com.google.android.gms.ads.internal.client.zzfk
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.util.zzb
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.b_2
import com.google.android.gms.common.api.internal.zaaw
import com.google.android.gms.common.api.internal.zabq
import com.google.android.gms.common.api.internal.zact
import com.google.android.gms.common.util.DefaultClock
import com.google.android.gms.internal.appset.zzl
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.perf.metrics.AppStartTrace
import com.syvera.stardns.MainActivity

import yads.pb5

import java.util.ArrayDeque
import java.util.Date
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

/** Runnable that performs one of several actions on [target], chosen by [kind]. */
class DispatchTask(val target: Any?, val kind: Int) : Runnable {
    /**
     * Binds kind 25, so running the task destroys the holder's WebView.
     */
    constructor(holder: WebViewHolder) : this(holder.webView, 25)

    /**
     * Returns the first-column ints of every log row flagged invalidated. Only when that set is
     * non-empty does it execute the tracker's cleanup statement, so an empty log costs a single
     * query. Kind 26 calls it inside its own transaction, so the read and the cleanup commit
     * together.
     */
    fun collectInvalidatedTables(): Set<Int> {
        val tracker = target as InvalidationTracker
        val tables = buildSet {
            // use closes the cursor even if reading a row throws.
            tracker.database.query(SimpleQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 0), null).use { cursor ->
                while (cursor.moveToNext()) {
                    add(cursor.getInt(0))
                }
            }
        }
        if (tables.isNotEmpty()) {
            // A missing cleanup statement throws IllegalStateException here, which kind 26 catches
            // and logs as an empty result.
            checkNotNull(tracker.cleanupStatement)
            val statement = tracker.cleanupStatement
            requireNotNull(statement)
            statement.executeUpdateDelete()
        }
        return tables
    }

    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                activity.updateTimer()
                // The timer reposts every 1000 ms only while the end time is ahead and the timer
                // is not stopped. With an end time 3.5 s away, about four more ticks follow, and
                // the last one calls updateTimer without reposting.
                if (activity.prefs.endTime() > System.currentTimeMillis()) {
                    if (!activity.prefs.isStopped()) {
                        activity.handler.postDelayed(this, 1000L)
                    }
                }
            }
            1 -> {
                val view = (target as TextInputLayout).d.h
                // jumpDrawablesToCurrentState right after the click makes drawables show their new
                // state without running a transition.
                view.performClick()
                view.jumpDrawablesToCurrentState()
            }
            2 -> {
                val pager = target as pb5
                pager.setScrollState(0)
                pager.populate()
            }
            3 -> {
                val listener = (target as AdLoadTask).owner.listener
                if (listener != null) {
                    // A RemoteException from the listener is only logged, so a dead remote
                    // listener cannot make this runnable throw.
                    try {
                        listener.zze(1)
                    } catch (e: RemoteException) {
                        zzo.zzk("Could not notify onAdFailedToLoad event.", e)
                    }
                }
            }
            4 -> {
                val listener = (target as zzfk).b
                if (listener != null) {
                    // Same notify-and-log handling as kind 3, with the listener taken from a
                    // different target type.
                    try {
                        listener.zze(1)
                    } catch (e: RemoteException) {
                        zzo.zzk("Could not notify onAdFailedToLoad event.", e)
                    }
                }
            }
            5 -> {
                val trace = target as AppStartTrace
                if (trace.j == null) {
                    trace.s = true
                }
            }
            6 -> (target as CompletionCallback).complete(null)
            7 -> {
                val helper = target as ScrollHelper
                if (helper.animating) {
                    val needsReset = helper.needsReset
                    val scroller = helper.scroller
                    // A pending reset restarts the scroller clock: start and delta times become
                    // now, and stopTime -1 marks that no stop has been requested.
                    if (needsReset) {
                        helper.needsReset = false
                        val now = AnimationUtils.currentAnimationTimeMillis()
                        scroller.startTime = now
                        scroller.stopTime = -1L
                        scroller.deltaTime = now
                        scroller.stopValue = 0.5f
                    }
                    // Animation ends, with no further repost, once a requested stop is older than
                    // its ramp-down duration or shouldAnimate turns false.
                    if (scroller.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration || !helper.shouldAnimate()) {
                        helper.animating = false
                    } else {
                        val needsCancel = helper.needsCancel
                        val targetView = helper.targetView
                        if (needsCancel) {
                            helper.needsCancel = false
                            val now = SystemClock.uptimeMillis()
                            // Cancel any touch sequence the target view is tracking.
                            val event = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0)
                            targetView.onTouchEvent(event)
                            event.recycle()
                        }
                        // A deltaTime of 0 means the clock was never started, and a delta cannot
                        // be measured from it.
                        if (scroller.deltaTime == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentTime = AnimationUtils.currentAnimationTimeMillis()
                        val value = scroller.valueAt(currentTime)
                        val elapsed = currentTime - scroller.deltaTime
                        scroller.deltaTime = currentTime
                        // The factor 4v - 4v² peaks at 1 when v is 0.5 and falls to 0 at v 0 or 1.
                        // For example, elapsed 16 ms, v 0.25 (factor 0.75) and velocity 2 give 24
                        // px. toInt truncates toward zero.
                        val delta = (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.targetVelocity).toInt()
                        helper.listView.scrollListBy(delta)
                        // Posting this runnable on the next animation frame is what continues the
                        // scroll loop.
                        targetView.postOnAnimation(this)
                    }
                }
            }
            8 -> (target as SignalCallback).signal(null)
            9 -> (target as DragHelper).setDragState(0)
            10 -> {
                val appSet = target as zzl
                val expiry = appSet.zza()
                // An expiry of -1 never triggers the call; any other value does once the clock
                // passes it.
                if (expiry != -1L && DefaultClock.getInstance().currentTimeMillis() > expiry) {
                    zzl.zze(appSet.a)
                }
            }
            11 -> {
                val fetcher = target as RealtimeFetcher
                if (fetcher.canRun()) {
                    val backoff = fetcher.metadataClient.getBackoff()
                    // While the backoff window is still open, the fetch is not attempted and is
                    // rescheduled instead.
                    if (Date(fetcher.clock.currentTimeMillis()).before(backoff.endTime)) {
                        fetcher.scheduleRetry()
                    } else {
                        val installations = fetcher.installations as InstallationsClient
                        val idTask = installations.fetchId()
                        val tokenTask = installations.fetchToken()
                        // whenAllComplete finishes even if the id or token task fails, so the
                        // continuation must check each task itself.
                        val bothTask = Tasks.whenAllComplete(idTask, tokenTask)
                        val continuation = MultiContinuation(fetcher, idTask, tokenTask, 8)
                        val executor = fetcher.executor
                        val connectTask = bothTask.continueWithTask(executor, continuation)
                        // Wrapping connectTask in whenAllComplete lets MultiCompletion run on the
                        // executor whether the connection succeeded or failed.
                        Tasks.whenAllComplete(connectTask).continueWith(executor, MultiCompletion(10, fetcher, connectTask))
                    }
                }
            }
            12 -> {
                val dialog = target as w_2
                dialog.g0.onDismiss(dialog.o0)
            }
            13 -> {
                val controller = target as r_2
                if (!controller.b.isEmpty()) {
                    controller.f()
                }
            }
            14 -> (target as e0_2).z(true)
            15 -> {
                val liveData = target as LiveData<Any?>
                // The pending value is taken and reset to NOT_SET under mDataLock, so any later
                // write counts as a new pending value. Several writes made before this swap
                // collapse into the latest one.
                val pending = synchronized(liveData.mDataLock) {
                    val value = liveData.mPendingData
                    liveData.mPendingData = LiveData.NOT_SET
                    value
                }
                // setValue runs outside the lock so observers are not called while mDataLock is
                // held.
                liveData.setValue(pending)
            }
            16 -> {
                val mediaView = target as MediaView
                // The old views and component API are dropped before a new media API is built from
                // the constructor's context. It is attached before it is initialized with the same
                // constructor parameters.
                mediaView.removeAllViews()
                mediaView.mAdComponentViewApi = null
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext())
                    .createMediaViewApi()
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi)
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView)
            }
            17 -> {
                Thread.currentThread()
                (target as zzb).zza()
            }
            18 -> {
                val availability = target as zaaw
                availability.d.cancelAvailabilityErrorNotifications(availability.c)
            }
            19 -> (target as zabq).f()
            20 -> (target as zact).h.zae(ConnectionResult(4))
            21 -> {
                val client = target as b_2
                // The lock is released in finally, so an exception from the call does not leave it
                // held.
                client.n.lock()
                try {
                    b_2.d(client)
                } finally {
                    client.n.unlock()
                }
            }
            22 -> {
                val bar = target as ToolbarAppBar
                val callback = bar.windowCallback
                val menu = bar.toolbarMenu()
                val menuModel = menu as? MenuModel
                // Change dispatch is paused only when the menu is a MenuModel, so clearing and
                // refilling it is not reported item by item.
                menuModel?.stopDispatchingChanges()
                try {
                    menu.clear()
                    // onPreparePanel runs only if onCreatePanelMenu returned true. If either
                    // returns false, the menu is cleared again so no partly built menu is left.
                    if (!callback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu) || !callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                        menu.clear()
                    }
                } finally {
                    // Dispatch resumes in finally, even if a callback throws.
                    menuModel?.startDispatchingChanges()
                }
            }
            // Runs ready tasks until none is left; reschedules itself if a task throws.
            23 -> while (true) {
                val runner = target as TaskScheduler
                // The next task is taken under the scheduler's monitor, and a null result ends
                // this runner.
                val task = synchronized(runner) { runner.awaitNextTask() } ?: return
                val queue = task.queue!!
                // Timing and logging happen only when FINE logging is enabled. Otherwise startNs
                // stays -1 and is never read.
                val loggable = TaskScheduler.logger.isLoggable(Level.FINE)
                val startNs: Long
                if (loggable) {
                    startNs = System.nanoTime()
                    Helpers.logTask(task, queue, "starting")
                } else {
                    startNs = -1L
                }
                try {
                    TaskScheduler.runTask(runner, task)
                } catch (e: Throwable) {
                    try {
                        (runner.backend.executor as ThreadPoolExecutor).execute(this)
                        throw e
                    } finally {
                        if (loggable) {
                            Helpers.logTask(task, queue, "failed a run in " + Helpers.formatDuration(System.nanoTime() - startNs))
                        }
                    }
                }
                if (loggable) {
                    Helpers.logTask(task, queue, "finished run in " + Helpers.formatDuration(System.nanoTime() - startNs))
                }
            }
            24 -> {
                val tracker = target as SettleTracker
                // posted is cleared first, marking that no settle run is pending any more.
                tracker.posted = false
                val behavior = tracker.behavior as BottomSheetBehavior<*>
                val dragHelper = behavior.M
                // Settling continues while the drag helper still reports motion. Otherwise the
                // target state is applied only if the behavior is still in STATE_SETTLING.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.settleTo(tracker.targetState)
                } else if (behavior.L == BottomSheetBehavior.STATE_SETTLING) {
                    behavior.J(tracker.targetState)
                }
            }
            25 -> (target as WebView).destroy()
            26 -> {
                val tracker = target as InvalidationTracker
                // The read lock is held while the flags are checked and read, and released in
                // finally on every path, including the early return.
                val lock = tracker.database.readWriteLock.readLock()
                lock.lock()
                val invalidated: Set<Int> = try {
                    // compareAndSet lets only one run consume a refresh request. A run that finds
                    // the writable database already in a transaction returns without reading, and
                    // that request is not retried here.
                    if (tracker.ensureInitialized() && tracker.pendingRefresh.compareAndSet(true, false)
                        && !tracker.database.getOpenHelper().getWritableDatabase().inTransaction()
                    ) {
                        val db = tracker.database.getOpenHelper().getWritableDatabase()
                        db.beginTransaction()
                        try {
                            val tables = collectInvalidatedTables()
                            db.setTransactionSuccessful()
                            tables
                        } finally {
                            db.endTransaction()
                        }
                    } else {
                        return
                    }
                } catch (e: IllegalStateException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    // A closed or failing database is logged and treated as having no invalidated
                    // tables, so no observer is notified.
                    emptySet()
                } catch (e: SQLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    emptySet()
                } finally {
                    lock.unlock()
                }
                if (invalidated.isNotEmpty()) {
                    // Observers are notified outside the read lock but under the observer map's
                    // monitor, and each one receives the same table set.
                    synchronized(tracker.observerMap) {
                        for (entry in tracker.observerMap) {
                            entry.value.notifyTables(invalidated)
                        }
                    }
                }
            }
            else -> {
                // This branch runs for any kind not listed above, for example 27.
                val session = (target as Controller).session
                val command: Command = StartCommand(session)
                val queue = session.commandQueue as CommandQueue
                // The command learns its queue before it is added at the tail of the pending
                // deque, so commands run in the order they arrive.
                command.queue = queue
                (queue.pending as ArrayDeque<Command>).add(command)
                // Processing starts only when nothing is active. Otherwise the new command waits
                // behind the active one.
                if (queue.active == null) {
                    queue.processNext()
                }
            }
        }
    }
}
