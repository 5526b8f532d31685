/*
 * Packs a deferred call into a Runnable: the constructor keeps four untyped arguments and a kind
 * number, and run() casts the arguments to what that kind needs and makes the call. Kind 0 looks
 * up a transport backend by name, decorates the event, stores it inside the scheduler guard's
 * critical section and reports the result to a callback. Kind 1 cancels one work spec on each
 * scheduler and then schedules again. Kind 17 writes a session's user id, custom keys and rollout
 * state. The other kinds only forward, so whoever builds a TaskRunner must fill first to fourth in
 * the order each branch casts them.
 */
package dispatch

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import androidx.work.impl.WorkDatabase
import cct.DefaultTransportBackend
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.f2_2
import com.applovin.impl.g1
import com.applovin.impl.g2_2
import com.applovin.impl.j
import com.applovin.impl.m0_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.p2_2
import com.applovin.impl.s1_2
import com.applovin.impl.sdk.EventServiceImpl
import com.applovin.impl.sdk.l_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.v2_2
import com.applovin.sdk.AppLovinAd
import com.google.android.ump.FormError
import common.CommonUtils
import config.Configuration
import io.appmetrica.analytics.impl.H0_2
import io.appmetrica.analytics.impl.N0_2
import io.appmetrica.analytics.plugins.PluginErrorDetails
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.concurrent.atomic.AtomicMarkableReference
import kotlin.jvm.internal.z_2
import metadata.UserMetadata
import model.WorkGenerationalId
import org.json.JSONObject
import persistence.EventStore
import runtime.EventInternal
import runtime.TransportContext
import store.MetaDataStore
import store.UserDataJson
import transport.TransportScheduleCallback
import work.Scheduler
import work.Schedulers
import yads.cv4
import yads.ea
import yads.h14
import yads.h75
import yads.ji1
import yads.k14
import yads.l14
import yads.qi1
import yads.r04

/**
 * Runs one of several deferred calls; [kind] selects the call and the other fields hold its arguments.
 */
class TaskRunner(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : Runnable {

    /**
     * Each cast throws when a field holds the wrong type for the kind, and a null field fails any
     * cast to a non-null type; the suppression only hides warnings for the List and Map casts.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val context = second as TransportContext
                val backendName = context.backendName
                val callback = third as TransportScheduleCallback
                val event = fourth as EventInternal
                val scheduler = first as EventScheduler
                val logger = EventScheduler.LOGGER
                // Exceptions from lookup, decoration or the critical section are caught, logged as
                // a warning and handed to the callback instead of escaping run().
                try {
                    val backend = scheduler.backendRegistry.get(backendName)
                    // An unregistered name is reported through the callback as an
                    // IllegalArgumentException rather than thrown, and no event is stored.
                    if (backend == null) {
                        val message = "Transport backend '$backendName' is not registered"
                        logger.warning(message)
                        callback.onSchedule(IllegalArgumentException(message))
                    } else {
                        // The backend decorates the event before the critical section, so only the
                        // decorated event reaches ScheduleTask.
                        val decorated = (backend as DefaultTransportBackend).decorate(event)
                        val guard = scheduler.guard
                        val task = ScheduleTask(scheduler, context, decorated, 0)
                        (guard as EventStore).runCriticalSection(task)
                        // Success is reported only after runCriticalSection returns; if it throws,
                        // the catch below passes that exception to the callback instead.
                        callback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    callback.onSchedule(e)
                }
            }
            1 -> {
                // Only the workSpecId part of the generational id goes to cancel, and every
                // scheduler cancels before Schedulers.schedule runs once over the same list.
                val schedulers = first as List<Scheduler>
                for (scheduler in schedulers) {
                    scheduler.cancel((second as WorkGenerationalId).workSpecId)
                }
                Schedulers.schedule(third as Configuration, fourth as WorkDatabase, schedulers)
            }
            // Kinds 2 to 7 and 10 to 14 pass first to fourth to the callee in field order.
            2 -> g1.c(first as g1, second as AppLovinNativeAdImpl, third as Activity, fourth as Uri)
            3 -> g1.d(first as g1, second as com.applovin.impl.adview.a_2, third as Activity, fourth as Uri)
            4 -> g2_2.a(first as g2_2, second as String, third as f2_2, fourth as JSONObject)
            5 -> j.a(first as j, second as j.b_2, third as String, fourth as String)
            6 -> MaxFullscreenAdImpl.r(
                first as MaxFullscreenAdImpl, second as Activity, third as Context,
                fourth as com.applovin.impl.i_2
            )
            7 -> MaxFullscreenAdImpl.m(first as MaxFullscreenAdImpl, second as String, third as String, fourth as Activity)
            8 -> {
                val ad = first as p2_2
                val container = second as ViewGroup
                // Here the container from second is passed last, after the Activity and the
                // observer.
                p2_2.d(ad, third as Activity, fourth as AppLovinFullscreenAdViewObserver, container)
            }
            9 -> {
                val consentFlow = first as com.applovin.impl.privacy.cmp.a_2
                val error = second as FormError
                // The callee takes third and fourth first and the consent flow and error last, so
                // field order differs from parameter order here.
                com.applovin.impl.privacy.cmp.a_2.f(
                    third as m0_2, fourth as com.applovin.impl.privacy.cmp.a_2.a_3,
                    consentFlow, error
                )
            }
            10 -> s1_2.e(first as s1_2, second as String, third as String, fourth as Throwable)
            11 -> EventServiceImpl.b(first as EventServiceImpl, second as String, third as Map<*, *>, fourth as Map<*, *>)
            12 -> {
                val file = second as File
                com.applovin.impl.sdk.d_2.b(
                    first as com.applovin.impl.sdk.d_2, file,
                    third as com.applovin.impl.sdk.d_2.c_2, fourth as com.applovin.impl.sdk.d_2.a_2
                )
            }
            13 -> ImageViewUtils.c(first as String, second as l_2, third as ImageView, fourth as Uri)
            14 -> v2_2.y(
                first as AppLovinAdViewEventListener, second as AppLovinAd, third as AppLovinAdView,
                fourth as AppLovinAdViewDisplayErrorCode
            )
            15 -> {
                val value = third as String
                val extra = fourth as String
                H0_2.a(first as H0_2, second as String, value, extra)
            }
            16 -> {
                val message = third as String
                val details = fourth as PluginErrorDetails
                N0_2.a(first as N0_2, second as String, message, details)
            }
            17 -> {
                val userMetadata = first as UserMetadata
                // Only the reference's value is used, not its mark; a null value skips the
                // user-data file, while keys and rollouts below are still written.
                val reference = (userMetadata.userId as AtomicMarkableReference<*>).reference as String?
                val sessionId = second as String
                val metaDataStore = userMetadata.metaDataStore as MetaDataStore
                if (reference != null) {
                    val userId = (userMetadata.userId as AtomicMarkableReference<*>).reference as String?
                    val file = metaDataStore.fileStore.getSessionFile(sessionId, "user-data")
                    var writer: BufferedWriter? = null
                    try {
                        val json: JSONObject = UserDataJson()
                        json.put("userId", userId)
                        val content = json.toString()
                        // FileOutputStream replaces any existing user-data file for the session,
                        // so it holds only the latest id, as a JSON object with one userId entry.
                        writer = BufferedWriter(OutputStreamWriter(FileOutputStream(file), MetaDataStore.UTF_8))
                        writer.write(content)
                        writer.flush()
                    } catch (e: Exception) {
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e)
                    } finally {
                        // Runs even after a failure; writer is still null if opening the file
                        // threw.
                        CommonUtils.closeOrLog(writer, "Failed to close user metadata file.")
                    }
                }
                val keys = third as Map<*, *>
                // Empty key maps and empty rollout lists cause no write; the false flag is passed
                // to writeKeyData as given.
                if (!keys.isEmpty()) {
                    metaDataStore.writeKeyData(sessionId, keys, false)
                }
                val rollouts = fourth as List<*>
                if (!rollouts.isEmpty()) {
                    metaDataStore.writeRolloutState(sessionId, rollouts)
                }
            }
            18 -> {
                val params = third as Map<*, *>
                val listener = fourth as h75
                ea.a(first as cv4, second as String, params, listener)
            }
            19 -> {
                val request = third as h14
                val listener = fourth as r04
                (first as k14).a(second as l14, request, listener)
            }
            else -> {
                val value = third as String
                val listener = fourth as ji1
                qi1.a(first as z_2, second as qi1, value, listener)
            }
        }
    }
}
