/*
 * Serves several single-method callback interfaces from one instance. Each method branches on kind
 * to forward transition events, turn database rows into transport contexts, serialise a metric,
 * create components, pad a view for window insets, or continue a task. The same kind reaches every
 * method, so each method's else branch handles all the kinds it does not list. onApplyInsets does
 * not read kind at all.
 */
package app.dispatch

import transitions.AnimatedTransition
import transitions.CallbackNotifier
import transitions.TransitionCallback

import adapters.Converter

import windowinsets.InsetsListener
import windowinsets.InsetsSnapshot

import metrics.MetricProto

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.view.View

import com.applovin.impl.a3_2
import com.applovin.impl.j5
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.perf.FirebasePerfRegistrar

import core.ComponentLookup
import di.ComponentKey
import di.InstanceFactory
import functional.Transform
import mapping.Mapper
import priorities.PriorityCodes
import results.FetchResult
import storage.DbFunction
import transport.TransportContexts
import versions.VersionComponent
import versions.VersionPublisher
import versions.VersionRegistry

import java.util.ArrayList

/**
 * Implements several single-method callbacks in one class; [kind] selects the behaviour.
 */
class MultiCallback(val kind: Int) : InsetsListener, AppLovinSdk.SdkInitializationListener, InstanceFactory, CallbackNotifier,
    DbFunction, Converter, Mapper, SuccessContinuation<Any?, Any?>, Transform {

    /**
     * Kinds 3 to 6 map to begin, end, cancel and pause, and every other kind resumes. The flag is
     * not read.
     */
    override fun notifyCallback(callback: TransitionCallback, transition: AnimatedTransition, flag: Boolean) {
        when (kind) {
            3 -> callback.onTransitionBegin(transition)
            4 -> callback.onTransitionEnd(transition)
            5 -> callback.onTransitionCancel(transition)
            6 -> callback.onTransitionPause(transition)
            else -> callback.onTransitionResume(transition)
        }
    }

    override fun apply(arg1: Any?): Any? {
        when (kind) {
            8 -> {
                // Only contexts with at least one matching event row are returned, and distinct
                // removes the duplicates the join would produce.
                val cursor: Cursor = (arg1 as SQLiteDatabase).rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf<String>()
                )
                val arrayList = ArrayList<Any?>()
                try {
                    while (cursor.moveToNext()) {
                        val builder = TransportContexts.builder()
                        builder.setBackendName(cursor.getString(1))
                        // The priority is stored as an int column and mapped back through
                        // PriorityCodes.fromInt.
                        builder.priority = PriorityCodes.fromInt(cursor.getInt(2))
                        val extras = cursor.getString(3)
                        // A null extras column stays null; otherwise the text is Base64-decoded,
                        // e.g. "AQI=" gives the bytes 1 and 2.
                        builder.extras = if (extras == null)
                            null else
                            Base64.decode(extras, Base64.DEFAULT)

                        arrayList.add(builder.build())
                    }
                } finally {
                    // The cursor is closed even if reading a row throws.
                    cursor.close()
                }

                return arrayList
            }

            // Serialises the metric into its byte form.
            19 -> return (arg1 as MetricProto).toByteArray()
            // Kinds 27 and 28 and all other unlisted kinds pass the value to different static
            // helpers on a3_2.
            27 -> return a3_2.w(arg1 as j5?)
            28 -> return a3_2.u(arg1 as j5?)
            else -> return a3_2.t(arg1 as j5?)
        }
    }

    override fun create(p0: ComponentLookup): Any? {
        when (kind) {
            2 -> return FirebaseInstallationsRegistrar.a(p0)
            16 -> return FirebasePerfRegistrar.a(p0)
            // Collects every registered VersionComponent and pairs the collection with the one
            // shared registry.
            24 -> {
                val registeredComponents = p0.getAll(ComponentKey.of(VersionComponent::class.java))
                var registry = VersionRegistry.instance
                // Uses double-checked creation. The unlocked read skips locking once the registry
                // exists, and the second read inside the lock stops two threads from both creating
                // one.
                if (registry == null) {
                    synchronized(VersionRegistry::class.java) {
                        registry = VersionRegistry.instance
                        if (registry == null) {
                            registry = VersionRegistry()
                            VersionRegistry.instance = registry
                        }
                    }
                }

                return VersionPublisher(registeredComponents, registry)
            }

            else -> return AbtRegistrar.a(p0)
        }
    }

    override fun onApplyInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        // Type mask 7 selects the system bar insets.
        val values = insets.impl.getInsets(7)
        // The view's earlier padding is replaced by the system bar insets, and the insets are
        // returned unchanged.
        view.setPadding(values.left, values.top, values.right, values.bottom)
        return insets
    }

    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
    }

    override fun then(task: Any?): Task<Any?> {
        // A result that is not a FetchResult throws a ClassCastException here. Otherwise the
        // returned task is already complete, with a null result.
        val snapshot = task as FetchResult?
        return Tasks.forResult(null)
    }
}
