/*
 * Holds several small callbacks in one class. The integer kind, fixed at construction, picks the
 * branch that a multi-branch method runs, and first and second carry the captured objects that the
 * branch casts and uses. Methods without a kind switch always apply the same casts, so a
 * mismatched kind or field type fails with a ClassCastException when it is called. The billing
 * paths pass purchased items to a purchase handler, and the event-store paths load, enrich, delete
 * or count stored events. The config paths cache snapshots, record fetch status and drive a
 * realtime connection with retry.
 */
package purchase

import callbacks.JobCallback

import components.ComponentSpec
import components.InstanceFactory

import config.ConfigCache
import config.ConfigSnapshot
import config.FetchHandler
import config.FetchMetadata
import config.RealtimeClient

import core.Dependencies

import errors.FetchThrottledException
import errors.ServerException

import eventstore.DbFunction
import eventstore.EventStore
import eventstore.MetadataEntry
import eventstore.StoredEvent

import executors.BlockRunnable
import executors.DirectExecutor
import executors.FlagRunnable

import extract.ValueExtractor

import futures.CompleterAttacher
import futures.FutureCompleter

import handlers.Payload
import handlers.PayloadHandler

import inject.ValueProvider

import jobs.DeferredJob
import jobs.JobBase

import mapping.Mapper

import metrics.DropReason

import app.dns.PaywallBillingCallback

import priority.EventPriority

import store.VersionInfo

import sync.CriticalSection

import transport.Destination

import units.UnitValue

import upload.EventUploader

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.os.Build
import android.os.Trace
import android.util.Log
import android.view.MotionEvent

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.applovin.impl.j5
import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener
import com.applovin.mediation.adapters.UnityAdsMediationAdapter
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseCommonRegistrar
import com.unity3d.ads.IUnityAdsTokenListener

import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

import yads.ao2
import yads.cc3
import yads.cj0
import yads.dc3
import yads.e42
import yads.eq2
import yads.h84
import yads.hc3
import yads.my2
import yads.mr5
import yads.os2
import yads.pe
import yads.su5
import yads.t04
import yads.te
import yads.tt3
import yads.ub0
import yads.ut3
import yads.ye6
import yads.yn0
import yads.dw4
import yads.hw4
import yads.m16
import yads.ne

/**
 * Shared callback object; [kind] selects which behaviour a callback method runs,
 * with [first] and [second] holding the captured values.
 */
class PurchaseCallback :
    AcknowledgePurchaseResponseListener,
    PurchasesResponseListener,
    CriticalSection<Any?>,
    DbFunction<Any?, Any?>,
    CompleterAttacher<Any?>,
    InstanceFactory<Any?>,
    SuccessContinuation<Any?, Any?>,
    Continuation<Any?, Any?>,
    Mapper<Any?, Any?>,
    IUnityAdsTokenListener,
    PayloadHandler,
    su5,
    ut3,
    tt3,
    ValueProvider<Any?>,
    cc3,
    mr5 {

    /**
     * Branch selector read by attach, apply, create, execute, invoke and the Task-taking then. The
     * values tested here are 2, 4, 5, 6, 8, 9 and 18 to 25, and any other value falls to that
     * method's else branch.
     */
    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val second: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Builds the kind-5 form used by attach: first is the executor that runs the work, and second
     * is the block handed to BlockRunnable.
     */
    constructor(executor: Executor, block: () -> Any?) {
        kind = 5
        first = executor
        second = block
    }

    override fun attach(completer: FutureCompleter<Any?>): Any? {
        when (kind) {
            5 -> {
                // The listener added to the future and the runner share this one flag object, so
                // each reads what the other sets. The listener is added before the runner is
                // submitted.
                val cancelled = AtomicBoolean(false)
                val listener = FlagRunnable(cancelled, 1)
                val directExecutor = DirectExecutor.INSTANCE
                val future = completer.future
                // A completer without a future skips the listener but still submits the block.
                if (future != null) {
                    future.addListener(listener, directExecutor)
                }
                @Suppress("UNCHECKED_CAST")
                val runner = BlockRunnable(cancelled, completer, second as () -> Any?)
                (first as Executor).execute(runner)
                return UnitValue.INSTANCE
            }
            else -> {
                // Any kind other than 5 expects a DeferredJob in first. The job's completion
                // callback is bound to the completer, and second is returned unchanged.
                val job: JobBase = first as DeferredJob
                job.onComplete(JobCallback(2, completer, job))
                return second
            }
        }
    }

    override fun a(value: Any?, extra: my2) {
        val item = value as pe
        (first as cj0).a(second as eq2, item, extra)
    }

    override fun apply(value: Any?): Any? {
        when (kind) {
            // Kind 4 loads up to the configured batch size of events for one destination, first at
            // the destination's own priority and then from the other priorities in EventPriority
            // order. It then merges each event's metadata rows into the event.
            4 -> {
                val database = value as SQLiteDatabase
                val store = first as EventStore
                val config = store.config
                val limit = config.loadBatchSize
                val destination = second as Destination
                val list = store.loadEvents(database, destination, limit)
                // Example: with loadBatchSize 100 and 70 events at the destination's priority, the
                // next other level is asked for 30. Once the list holds 100, remaining is 0 and
                // the loop stops before it queries further levels.
                for (level in EventPriority.values()) {
                    if (level != destination.priority) {
                        val size = list.size
                        val remaining = config.loadBatchSize - size
                        if (remaining <= 0) {
                            break
                        }
                        list.addAll(store.loadEvents(database, destination.withPriority(level), remaining))
                    }
                }
                // Metadata for all loaded ids is read in one query and grouped into a set per
                // event id, and each entry holds the name and value columns.
                val metadataById = HashMap<Long, MutableSet<MetadataEntry>>()
                // Builds a comma-separated id list, so ids 3, 7 and 9 give event_id IN (3,7,9).
                val builder = StringBuilder("event_id IN (")
                for (i in 0 until list.size) {
                    builder.append((list[i] as StoredEvent).id)
                    if (i < list.size - 1) {
                        builder.append(',')
                    }
                }
                val query = builder.append(')')
                val cursor = database.query(
                    "event_metadata", arrayOf("event_id", "name", "value"),
                    query.toString(), null, null, null, null
                )
                try {
                    while (cursor.moveToNext()) {
                        val eventId = cursor.getLong(0)
                        var set = metadataById[eventId]
                        if (set == null) {
                            set = HashSet()
                            metadataById[eventId] = set
                        }
                        set.add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
                    }
                } finally {
                    // Closing in finally releases the cursor even if reading a row throws.
                    cursor.close()
                }
                val iterator = list.listIterator()
                while (iterator.hasNext()) {
                    val stored = iterator.next() as StoredEvent
                    // Events with no metadata rows stay as loaded. The others are rebuilt with
                    // every name/value pair put onto a copy of the event.
                    if (!metadataById.containsKey(stored.id)) {
                        continue
                    }
                    val eventBuilder = stored.event.toBuilder()
                    val eventId = stored.id
                    for (entry in metadataById[eventId]!!) {
                        eventBuilder.put(entry.name, entry.value)
                    }
                    val event = eventBuilder.build()
                    // Replacing through the list iterator keeps the original order, id and
                    // destination.
                    iterator.set(StoredEvent(eventId, stored.destination, event))
                }
                return list
            }
            else -> {
                val item = value as j5
                return com.applovin.impl.sdk.ad.b_2.s(
                    first as com.applovin.impl.sdk.ad.b_2, second as MotionEvent, item
                )
            }
        }
    }

    /**
     * Passes the same payload to first and then to second. An exception from first stops second
     * from running.
     */
    override fun handle(payload: Payload) {
        (first as PayloadHandler).handle(payload)
        (second as PayloadHandler).handle(payload)
    }

    override fun create(container: Dependencies): Any? {
        when (kind) {
            // Kind 6 builds a VersionInfo from the name in first and a string derived from the
            // Context. The extractor's kind chooses the string: 20 gives the target SDK, 21 the
            // min SDK, 22 the device type, and anything else the installer package.
            6 -> {
                val context = container.get(Context::class.java) as Context
                val s: String
                when ((second as ValueExtractor).kind) {
                    20 -> {
                        val applicationInfo = context.applicationInfo
                        // A missing applicationInfo yields an empty string rather than a failure.
                        s = if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
                    }
                    21 -> {
                        val applicationInfo = context.applicationInfo
                        s = if (applicationInfo != null) applicationInfo.minSdkVersion.toString() else ""
                    }
                    22 -> {
                        val sdkInt = Build.VERSION.SDK_INT
                        // The checks run in order, so a device that reports both television and
                        // watch features gives tv. The embedded feature is queried only on API 26
                        // and above, and a device matching none gives an empty string.
                        s = if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                            "tv"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                            "watch"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                            "auto"
                        } else if (sdkInt >= 26 &&
                            context.packageManager.hasSystemFeature("android.hardware.type.embedded")
                        ) {
                            "embedded"
                        } else {
                            ""
                        }
                    }
                    else -> {
                        val installerPackageName = context.packageManager
                            .getInstallerPackageName(context.packageName)
                        // With no recorded installer the value is empty; otherwise the name goes
                        // through FirebaseCommonRegistrar.a.
                        s = if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
                    }
                }
                return VersionInfo(first as String, s)
            }
            else -> {
                // Other kinds create the component through its factory inside a trace section
                // named by first. The finally block ends the section even if creation throws,
                // which keeps begin and end paired.
                val name = first as String
                val component = second as ComponentSpec
                try {
                    Trace.beginSection(name)
                    return component.factory.create(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    override fun d(bitmap: Bitmap) {
        hc3.a(first as dc3, second as hc3, bitmap)
    }

    override fun e(s: String): Any? {
        return os2.a(first as os2, second as ao2, s)
    }

    override fun execute(): Any? {
        when (kind) {
            // Kind 2 deletes stored events by id through the uploader's store. An empty id
            // collection skips the statement, and the branch returns null either way.
            2 -> {
                val store = (first as EventUploader).store as EventStore
                val ids = second as Iterable<*>
                if (ids.iterator().hasNext()) {
                    val s = "DELETE FROM events WHERE _id in " + EventStore.joinIds(ids)
                    store.getDb().compileStatement(s).execute()
                }
                return null
            }
            else -> {
                // Other kinds treat second as a map from key to dropped count and record each
                // entry as INVALID_PAYLOD drops under that key. A value that is not an Int fails
                // the cast.
                val uploader = first as EventUploader
                for (entry in (second as HashMap<*, *>).entries) {
                    val count = (entry.value as Int).toLong()
                    val reason = DropReason.INVALID_PAYLOD
                    val key = entry.key as String
                    (uploader.dropRecorder as EventStore).recordDroppedEvents(count, reason, key)
                }
                return null
            }
        }
    }

    override fun get(): Any? {
        @Suppress("UNCHECKED_CAST")
        return e42.a(first as te, second as (Any?) -> Any?)
    }

    /**
     * Every branch casts first to ne and value to pe and calls cj0.a. Kinds 18 to 25 and the
     * default differ only in the type that second is cast to, and that type selects the overload
     * called.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            18 -> {
                val item = value as pe
                cj0.a(first as ne, second as ub0, item)
            }
            19 -> {
                val item = value as pe
                cj0.a(first as ne, second as yn0, item)
            }
            20 -> {
                val item = value as pe
                cj0.a(first as ne, second as t04, item)
            }
            21 -> {
                val item = value as pe
                cj0.a(first as ne, second as m16, item)
            }
            22 -> {
                val item = value as pe
                @Suppress("UNCHECKED_CAST")
                cj0.a(first as ne, second as List<Nothing>, item)
            }
            23 -> {
                val item = value as pe
                cj0.a(first as ne, second as dw4, item)
            }
            24 -> {
                val item = value as pe
                cj0.a(first as ne, second as h84, item)
            }
            25 -> {
                val item = value as pe
                cj0.a(first as ne, second as ye6, item)
            }
            else -> {
                val item = value as pe
                cj0.a(first as ne, second as hw4, item)
            }
        }
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        // Premium is granted only when the acknowledgement returns OK. Any other response code is
        // ignored, with no retry and no callback.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            (first as PurchaseHandler).grantPremium(second as Purchase)
        }
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        val callback = second as PaywallBillingCallback

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Every PURCHASED item is passed to the handler, and the callback gets true if at
            // least one is found. Pending and other states are skipped.
            var hasPremium = false
            for (purchase in purchases) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    (first as PurchaseHandler).handlePurchase(purchase)
                    hasPremium = true
                }
            }
            callback.invoke(hasPremium)
        } else {
            // A failed query reports false, the same as a successful query with no purchased
            // items.
            callback.invoke(false)
        }
    }

    override fun onUnityAdsTokenReady(token: String?) {
        UnityAdsMediationAdapter.a(first as UnityAdsMediationAdapter, second as MaxSignalCollectionListener, token)
    }

    /**
     * Ignores the incoming result. Under the cache's lock it stores a completed task holding the
     * snapshot, then returns another completed task with the same snapshot.
     */
    override fun then(result: Any?): Task<Any?> {
        val cache = first as ConfigCache
        val snapshot = second as ConfigSnapshot
        synchronized(cache) {
            cache.cachedTask = Tasks.forResult(snapshot)
        }
        return Tasks.forResult(snapshot)
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            // Kind 8 records the fetch outcome in shared preferences under the metadata lock. It
            // returns the task itself, so the chain keeps the original result or failure.
            8 -> {
                val handler = first as FetchHandler
                val fetchTime = second as Date
                // Status values written are -1 plus the fetch time in milliseconds on success, 2
                // when throttled and 1 for any other failure. A failed task with no exception
                // writes nothing.
                if (task.isSuccessful) {
                    val metadata = handler.metadata
                    synchronized(metadata.lock) {
                        metadata.prefs.edit().putInt("last_fetch_status", -1)
                            .putLong("last_fetch_time_in_millis", fetchTime.time).apply()
                    }
                } else {
                    val exception = task.exception
                    if (exception != null) {
                        if (exception is FetchThrottledException) {
                            val metadata = handler.metadata
                            synchronized(metadata.lock) {
                                metadata.prefs.edit().putInt("last_fetch_status", 2).apply()
                            }
                        } else {
                            val metadata = handler.metadata
                            synchronized(metadata.lock) {
                                metadata.prefs.edit().putInt("last_fetch_status", 1).apply()
                            }
                        }
                    }
                }
                return task
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val headers = second as HashMap<String, String>
                // Kind 9 starts a fetch from the given task, passing 0L and the captured headers,
                // and returns that call's result.
                return (first as FetchHandler).fetch(task, 0L, headers)
            }
            else -> {
                // Other kinds handle the outcome of opening the realtime connection. They read the
                // status and start a stream handler on 200, then always close the connection,
                // clear inProgress and choose between retry, fatal error and reconnect.
                val client = first as RealtimeClient
                val connectionTask = second as Task<*>
                var responseCode: Int? = null
                var connection: HttpURLConnection? = null
                try {
                    try {
                        if (!connectionTask.isSuccessful) {
                            // A failed connection task is rethrown as IOException, so the catch
                            // below logs it and responseCode stays null.
                            throw IOException(connectionTask.exception)
                        }
                        // inProgress is true only while the status is read and handled, and the
                        // finally block resets it under the same lock.
                        synchronized(client) {
                            client.inProgress = true
                        }
                        val opened = connectionTask.result as HttpURLConnection
                        connection = opened
                        val code = opened.responseCode
                        responseCode = code
                        if (code == 200) {
                            synchronized(client) {
                                // A 200 resets the retry budget to 8 and clears backoff before the
                                // handler starts.
                                client.retriesRemaining = 8
                            }
                            client.metadata.updateBackoff(0, FetchMetadata.NO_BACKOFF)
                            client.handlerFor(opened).start()
                        }
                    } catch (e: IOException) {
                        Log.d(
                            "FirebaseRemoteConfig",
                            "Exception connecting to real-time RC backend. Retrying the connection...",
                            e
                        )
                    }
                } finally {
                    RealtimeClient.closeConnection(connection)
                    synchronized(client) {
                        client.inProgress = false
                    }
                    val code = responseCode
                    // A missing status code counts as retryable.
                    val retryable = code == null || RealtimeClient.isRetryable(code)
                    // Example: a null code, or one that isRetryable accepts, schedules a retry at
                    // the current clock time, and the reconnect branch below also runs.
                    if (retryable) {
                        client.retryAt(Date(client.clock.currentTimeMillis()))
                    }
                    // Reaching this branch means code is non-null, because null counts as
                    // retryable. For 403 the connection is non-null because the code was read from
                    // it.
                    if (!retryable && code != 200) {
                        val s = String.format(
                            "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                            code
                        )
                        // For 403 the server's error-stream text replaces the generic message.
                        val s1 = if (code == 403) RealtimeClient.readErrorMessage(connection!!.errorStream) else s
                        client.onFatalError(ServerException(code!!, s1, 0))
                    } else {
                        // Retryable outcomes and a 200 both end here.
                        client.scheduleReconnect()
                    }
                }
                // The returned task always succeeds with null, whatever happened above.
                return Tasks.forResult<Void>(null)
            }
        }
    }
}
