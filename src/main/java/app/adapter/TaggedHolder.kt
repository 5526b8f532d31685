/*
 * Fills target, payload and extra with the objects that each group of methods casts back out. The
 * methods only work on a holder from the matching constructor. loadList, saveList and
 * isProfileListEmpty need the Context constructor, whose profiles live as one JSON string in
 * SharedPreferences. requestReview needs the activity constructor. The host/service constructor
 * only builds an HTTP client with its own resolver and socket factory.
 */
package app.adapter

import android.content.Context
import android.content.SharedPreferences

import androidx.appcompat.app.AppCompatActivity

import app.dns2.DnsSettingsAdapter
import app.rating.ReviewCompleteListener

import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.gson.Gson
import app.dns3.DnsResolver
import app.tunnel.TunnelSocketFactory
import com.syvera.stardns.vpn.CyvoRaService
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The app's kinds of the merged holder (the whole original is in src/leftover/java): kind 3 is the
 * connection-profile store, kind 5 the in-app review helper, kind 6 the VPN service's
 * DNS-over-HTTPS client.
 */
class TaggedHolder {

  @JvmField var kind: Int = 0
  @JvmField var target: Any? = null
  @JvmField var payload: Any? = null
  @JvmField var extra: Any? = null

  companion object {
    @JvmStatic
    fun isActiveAt(profile: ConnectionProfile, hour: Int, day: Int): Boolean {
      // Days are matched by their string form, so day 3 matches a stored entry "3".
      if (profile.scheduleDays.isNotEmpty() && day.toString() !in profile.scheduleDays) return false
      if (profile.triggerType != ProfileTrigger.SCHEDULE) return true
      val start = profile.scheduleStartHour
      val end = profile.scheduleEndHour
      // a window whose start is after its end wraps past midnight
      return if (start == end) true
      else if (start < end) hour in start until end else hour >= start || hour < end
    }
  }

  constructor(context: Context) {
    kind = 3
    target = DnsSettingsAdapter(context)
    payload = Gson()
    extra = "connection_profiles"
  }

  constructor(activity: AppCompatActivity) {
    kind = 5
    target = activity
    val applicationContext = activity.applicationContext
    val context = applicationContext ?: activity
    // payload is the ReviewManager whose requestReviewFlow task requestReview hands to its
    // completion listener.
    payload = ReviewManagerFactory.create(context)
    extra = DnsSettingsAdapter(activity)
  }

  constructor(host: String, service: CyvoRaService) {
    kind = 6
    target = service
    val builder = OkHttpClient.Builder()
    val unit = TimeUnit.SECONDS
    // Both connect and read timeouts are 15 seconds.
    builder.connectTimeout(15L, unit)
    builder.readTimeout(15L, unit)
    val dnsLookup = DnsResolver(2)
    builder.dns(dnsLookup)
    // Sockets come from this holder, which lets the DNS traffic leave past the tunnel belonging to
    // the VPN service.
    val socketFactory = TunnelSocketFactory(this)
    builder.socketFactory(socketFactory)
    payload = builder.build()
    extra = "application/dns-message".toMediaType()
  }

  fun isProfileListEmpty(): Boolean =
    (target as DnsSettingsAdapter).hasPremiumAccess() || loadList().size < 1

  fun loadList(): List<ConnectionProfile> {
    // A missing key returns an empty list, and so does a stored JSON "null" or text that fails to
    // parse.
    val profilesJson = (((target as DnsSettingsAdapter).sharedPreferences
               as SharedPreferences).getString(extra as String?, null)
        ?: return emptyList<ConnectionProfile>())
    return try {
      val typeToken = SpeedResultListType()
      val json1: List<ConnectionProfile>? = (payload as Gson).fromJson(profilesJson, typeToken.type)
      if (json1 != null) json1 else emptyList<ConnectionProfile>()
    } catch (e: Exception) {
      // unreadable stored data falls back to an empty list
      emptyList<ConnectionProfile>()
    }
  }

  fun requestReview() {
    val prefs = (extra  as DnsSettingsAdapter).sharedPreferences
    if (prefs.getBoolean("is_rated", false)) return

    val now = System.currentTimeMillis()
    val count = prefs.getInt("successful_connect_count", 0)
    val lastPrompt = prefs.getLong("last_review_prompt_time", 0L)
    // Prompts on the first successful connect when never prompted before, or once 259,200,000 ms
    // (3 days) have passed since the last prompt.
    val shouldPrompt =
      count == 1 && lastPrompt == 0L ||
        lastPrompt != 0L && now - lastPrompt >= 3L * 24 * 60 * 60 * 1000

    if (shouldPrompt) {
      val task = (payload as ReviewManager).requestReviewFlow()
      task.addOnCompleteListener(ReviewCompleteListener(this, 0))
    }
  }

  fun saveList(list: List<ConnectionProfile>) {
    val gson = payload as Gson
    // Gson uses the list's runtime type. apply updates memory at once and writes to disk in the
    // background.
    val json = gson.toJson(list)
    (target as DnsSettingsAdapter).sharedPreferences
      .edit()
      .putString(extra as String?, json)
      .apply()
  }
}
