/*
 * Holds a selector and two untyped values and, when run, casts both values to the types the
 * selected branch expects and performs one action on them. The actions include updating a country
 * label, finishing a scheduler job, showing loaded subscription prices, notifying work listeners
 * and cancelling work. Each branch returns right after its action, so exactly one action runs per
 * call. If the kind does not match the real types of the values, the mismatch shows up only at run
 * time as a ClassCastException. Any kind without its own branch, including negative ones, falls
 * through to the back-dispatcher registration at the end.
 */
package app.dispatch

import perfcache.PrefsCache

import metrics.MetricBuilder
import metrics.MetricMessage
import metrics.ProcessState

import fonts.TypefaceReceiver

import work.ExecutionListener
import work.WorkProcessor
import work.WorkRunner
import work.WorkToken

import workdata.WorkId

import scheduling.WorkScheduler

import events.EventPair
import events.EventSink

import tracking.ValueListener

import trackers.ValueTracker

import workops.WorkCancel

import sql.SqlDatabase
import sql.SqlQuery

import backnav.BackDispatcher
import backnav.BackOwner

import android.app.job.JobParameters
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.v0_2
import androidx.fragment.app.z0_2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl

import com.android.billingclient.api.ProductDetails
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.p2_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.perf.metrics.AppStartTrace
import com.syvera.stardns.MainActivity
import com.syvera.stardns.ui.PaywallActivity
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.InitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.core.properties.SdkProperties

import java.util.ArrayList
import java.util.UUID

/**
 * Runs one of several deferred actions on two captured values; [kind] selects the action.
 */
class ActionRunnable(
    val kind: Int,
    val target_: Any?,
    val payload_: Any?,
) : Runnable {

    /**
     * Fixes kind to 12 and stores the view and rect, so run passes them to v0_2.j; the source
     * argument is not kept.
     */
    constructor(source: v0_2, view: View, rect: Rect) : this(12, view, rect)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                // The label text is set before updateCountry is called. Its alpha is then animated
                // to 1 over 200 ms, and if the alpha is already 1 the animation shows no change.
                val target = target_ as MainActivity
                val countryName = payload_ as String
                target.binding.tvCountry.text = countryName
                target.updateCountry(countryName)
                target.binding.tvCountry.animate().alpha(1f).setDuration(200).start(); return
            }
            // Reports the job as finished with false for rescheduling; the parameters may be null,
            // as the cast allows.
            1 -> { (target_ as JobInfoSchedulerService).jobFinished(payload_ as JobParameters?, false); return }
            2 -> {
                val target = target_ as PaywallActivity
                // Loading is cleared first, so it ends on both the empty path and the non-empty
                // path.
                target.setLoading(false)
                val products = payload_ as List<ProductDetails>
                // An empty list only shows a toast, and onProductsLoaded is not called.
                if (products.isEmpty()) {
                    Toast.makeText(target, "No products found in Play Store", Toast.LENGTH_SHORT).show()
                } else {
                    // Only dns_yearly and dns_monthly are used and other ids are skipped. A
                    // repeated id overwrites the earlier details and price text, so the last match
                    // wins.
                    for (prod in products) {
                        if (prod.productId == "dns_yearly") {
                            target.yearlyDetails = prod
                            target.showPrice(prod, target.binding.tvYearlyPrice as TextView, target.binding.tvYearlyDescription as TextView)
                        } else if (prod.productId == "dns_monthly") {
                            target.monthlyDetails = prod
                            target.showPrice(prod, target.binding.tvMonthlyPrice as TextView, target.binding.tvMonthlyDescription as TextView)
                        }
                    }
                    // Called once after the loop, even if neither known id was present.
                    target.onProductsLoaded()
                }
                return
            }
            // The typeface may be null, as the cast allows, and is passed on as is.
            3 -> { (target_ as TypefaceReceiver).onTypeface(payload_ as Typeface?); return }
            4 -> {
                val target = target_ as PrefsCache
                val context = payload_ as Context?
                if (target.prefs == null && context != null) {
                    target.prefs = context.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE)
                }
                return
            }
            5 -> {
                val target = target_ as WorkProcessor
                val installationResponse = payload_ as WorkId?
                synchronized(target.lock) { for (registered_listener in target.listeners as ArrayList<ExecutionListener>) { registered_listener.onExecuted(installationResponse, false) } }
                return
            }
            6 -> {
                val trace = target_ as AppStartTrace
                // The builder's result is cast to MetricMessage and passed on with the process
                // state FOREGROUND_BACKGROUND.
                val message = (payload_ as MetricBuilder).build() as MetricMessage
                trace.c.c(message, ProcessState.FOREGROUND_BACKGROUND)
                return
            }
            // Stops the work for the token and passes the code 3 through unchanged.
            7 -> { (target_ as WorkScheduler).launcher.stopWork(payload_ as WorkToken?, 3); return }
            8 -> {
                val sink = target_ as EventSink
                val pair = payload_ as EventPair
                // The pair is split so that its two parts go in as separate arguments.
                sink.deliver(pair.first, pair.second)
                return
            }
            9 -> {
                for (called_back_listener in target_ as List<ValueListener>) {
                    // currentValue is read again for each listener, so a change made during the
                    // loop reaches only the listeners that come later.
                    called_back_listener.onValueChanged((payload_ as ValueTracker).currentValue)
                }
                return
            }
            10 -> {
                // The id is cancelled by its string form, e.g.
                // 123e4567-e89b-12d3-a456-426614174000.
                val id = (payload_ as UUID).toString()
                WorkCancel.cancelById(target_ as WorkRunner?, id)
                return
            }
            11 -> {
                val dao = (target_ as WorkDatabase).workSpecDao()
                // Selects the ids of work specs tagged offline_ping_sender_work whose state is not
                // 2, 3 or 5. The query's single placeholder is bound on the next line.
                val query = SqlQuery.acquire(1,
                    "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM worktag WHERE tag=?)")
                query.bindString(1, "offline_ping_sender_work")
                val database: SqlDatabase = dao.database as WorkDatabase_Impl
                database.prepare()
                val cursor: Cursor = database.query(query, null)
                // All ids are copied out first. The cursor is closed and the query released in
                // finally, so a failed read still frees both, and cancellation only starts after
                // the cursor is closed.
                val workSpecIds = try {
                    val list = ArrayList<String?>(cursor.count)
                    while (cursor.moveToNext()) {
                        list.add(cursor.getString(0))
                    }
                    list
                } finally {
                    cursor.close()
                    query.release()
                }
                // Each id is cancelled through the WorkRunner held in payload_; in this branch
                // target_ is the database.
                for (it in workSpecIds) {
                    WorkCancel.cancelById(payload_ as WorkRunner?, it)
                }
                return
            }
            // Kinds 12 to 28 only cast both values and hand them to the named static helper, so
            // each kind is bound to a fixed pair of types.
            12 -> { v0_2.j(target_ as View?, payload_ as Rect?); return }
            13 -> {
                val controller = target_ as androidx.fragment.app.p_2
                val container = payload_ as ViewGroup
                val iterator = controller.c.iterator()
                while (iterator.hasNext()) {
                    // Each entry's a field is cast to z0_2. Entries whose c.view is null are
                    // skipped, and the others are passed with the container to g_2.a.
                    val fragment = (iterator.next() as androidx.fragment.app.q_2).a as z0_2
                    val view = fragment.c.view
                    if (view != null) {
                        androidx.datastore.preferences.protobuf.g_2.a(fragment.a, view, container)
                    }
                }
                return
            }
            14 -> { AppLovinFullscreenActivity.e(target_ as AppLovinFullscreenActivity?, payload_ as Long?); return }
            15 -> { AppLovinFullscreenActivity.f(target_ as AppLovinFullscreenActivity?, payload_ as p2_2?); return }
            16 -> { com.applovin.impl.adview.a_2.a(target_ as com.applovin.impl.adview.a_2?, payload_ as MotionEvent?); return }
            17 -> { com.applovin.impl.adview.a_2.s(target_ as com.applovin.impl.adview.a_2?, payload_ as WebView?); return }
            18 -> { com.applovin.impl.adview.a_2.o(target_ as com.applovin.impl.adview.a_2?, payload_ as AppLovinAd?); return }
            19 -> { com.applovin.impl.sdk.nativeAd.b_2.e(target_ as com.applovin.impl.sdk.nativeAd.b_2?, payload_ as AppLovinNativeAdImpl?); return }
            20 -> { ImageViewUtils.b(target_ as ImageView?, payload_ as Bitmap?); return }
            21 -> { AppLovinAdapterAdViewListener.a(target_ as AppLovinAdapterAdViewListener?, payload_ as AppLovinAd?); return }
            22 -> { UnityAdsImplementation.c(target_ as IUnityAdsLoadListener?, payload_ as String?); return }
            23 -> { BiddingBaseManager.a(target_ as BiddingBaseManager?, payload_ as BiddingSignals?); return }
            24 -> { BiddingBaseManager.b(target_ as BiddingBaseManager?, payload_ as String?); return }
            25 -> { ShowOperationState.b(target_ as ShowOperationState?, payload_ as String?); return }
            26 -> { ShowOperationState.d(target_ as ShowOperationState?, payload_ as UnityAds.UnityAdsShowCompletionState?); return }
            27 -> { SdkProperties.c(target_ as InitializationListener?, payload_ as String?); return }
            28 -> { SdkProperties.b(target_ as IUnityAdsInitializationListener?, payload_ as String?); return }
            else -> {
                // Reached for every kind not listed above.
                val owner = target_ as BackOwner
                val dispatcher = payload_ as BackDispatcher
                owner.addObserverForBackInvoker(dispatcher); return
            }
        }
    }
}
