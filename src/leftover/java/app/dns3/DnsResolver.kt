/*
 * Resolves host names for OkHttp and also carries several unrelated helpers: Analytics logging, a
 * lazily built Room database, stack trace trimming, a RemoteConfigManager supplier and collection
 * creation. lookup is the network path: it returns fixed addresses for a set of known DoH hosts
 * and sends every other name to the system resolver. The kind fixed at construction only affects
 * createCollection. getDatabase shares its state through the static AppDatabase.instance, so later
 * calls reuse the first database built.
 */
package app.dns3

import analytics.EventLogger
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.room.Room
import checks.NullChecks
import com.google.android.gms.common.internal.zas
import com.google.android.gms.internal.common.zze
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.perf.config.RemoteConfigManager
import com.syvera.stardns.data.AppDatabase
import components.ComponentCreator
import crash.StackTraceTrimmer
import inject.InstanceSource
import json.ObjectCreator
import spans.SpannableText
import splash.SplashBinding
import text.TextFilter
import ui.DnsDialogBinding
import okhttp3.Dns
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.ArrayDeque
import java.util.TreeMap

class DnsResolver(val kind: Int) :
    Dns,
    EventLogger,
    InstanceSource,
    zze,
    zas,
    ComponentCreator,
    StackTraceTrimmer,
    ObjectCreator,
    TextFilter
{
    // The binding is ignored and kind becomes 3, so createCollection on such an instance returns a
    // TreeMap.
    constructor(binding: DnsDialogBinding) : this(3)

    override fun onAnalyticsEvent(bundle: Bundle?) {
        // The bundle is ignored, and the message is written only when debug logging (Log.DEBUG) is
        // enabled for this tag.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    // Returns the cached AppDatabase.instance when set; otherwise builds it while holding this
    // resolver's lock and stores it. Room's fallbackToDestructiveMigration drops and recreates the
    // tables when no migration covers a version step.
    fun getDatabase(context: Context): AppDatabase =
        AppDatabase.instance ?: synchronized(this) {
            Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "stardns_database")
                .addMigrations(AppDatabase.migration)
                .fallbackToDestructiveMigration()
                .build()
                .also { AppDatabase.instance = it }
        }

    override fun getComponent(binding: SplashBinding): Any =
        AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(binding)

    // Keeps only the first and last 512 frames of traces longer than 1024 frames.
    override fun trimStackTrace(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        if (elements.size <= 1024) {
            return elements
        }
        val arr = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(elements, 0, arr, 0, 512)
        // For example, with 1500 frames, indices 0..511 and 988..1499 are kept, and the tail lands
        // in slots 512..1023.
        System.arraycopy(elements, elements.size - 512, arr, 512, 512)
        return arr
    }

    fun isSpannable(sequence: CharSequence): Boolean =
        sequence is SpannableText

    override fun get(): Any {
        val instance = RemoteConfigManager.getInstance()
        NullChecks.requireNonNull(instance)
        return instance
    }

    // Kind 13 yields an ArrayDeque; any other kind yields a TreeMap, whose natural ordering
    // requires keys that are mutually comparable.
    override fun createCollection(): Any =
        when (kind) {
            13 -> ArrayDeque<Any>()
            else -> {
                TreeMap<Any, Any>()
            }
        }

    // Known DoH hosts resolve to fixed addresses; any other host goes to the system resolver.
    override fun lookup(hostname: String): List<InetAddress> {
        if (hostname == "dns.nextdns.io") {
            // getByName on a numeric literal only parses it and sends no query. OkHttp tries the
            // returned addresses in list order, so the first entry is preferred.
            return listOf("45.90.28.0", "45.90.30.0").map { InetAddress.getByName(it) }
        }
        if (hostname == "cloudflare-dns.com") {
            return listOf("1.1.1.1", "1.0.0.1").map { InetAddress.getByName(it) }
        }
        if (hostname == "dns.quad9.net") {
            return listOf("9.9.9.9", "149.112.112.112").map { InetAddress.getByName(it) }
        }
        if (hostname == "freedns.controld.com") {
            return listOf("76.76.2.0").map { InetAddress.getByName(it) }
        }
        if (hostname == "dns.google") {
            return listOf("8.8.8.8", "8.8.4.4").map { InetAddress.getByName(it) }
        }
        if (hostname == "dns.mullvad.net") {
            return listOf("194.242.2.2").map { InetAddress.getByName(it) }
        }
        if (hostname == "sky.rethinkdns.com") {
            return listOf("137.184.181.101").map { InetAddress.getByName(it) }
        }
        if (hostname == "doh.opendns.com") {
            return listOf("208.67.222.222", "208.67.220.220").map { InetAddress.getByName(it) }
        }
        if (hostname == "doh.cleanbrowsing.org") {
            return listOf("185.228.168.168").map { InetAddress.getByName(it) }
        }
        if (hostname == "dns.adguard.com") {
            return listOf("94.140.14.14", "94.140.15.15").map { InetAddress.getByName(it) }
        }
        if (hostname == "family.adguard-dns.com") {
            return listOf("94.140.14.15", "94.140.15.16").map { InetAddress.getByName(it) }
        }
        // Names are matched exactly and case-sensitively, so a differently cased provider host
        // reaches this fallback. An UnknownHostException from getAllByName passes through
        // unchanged.
        try {
            val allByName = InetAddress.getAllByName(hostname)
            return allByName.toList()
        } catch (e: NullPointerException) {
            // A NullPointerException is rethrown as the UnknownHostException that Dns.lookup
            // declares, with the original kept as the cause, so callers handle a single failure
            // type.
            val e2 = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            e2.initCause(e)
            throw e2
        }
    }
}
