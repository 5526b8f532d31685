/*
 * Static one-line pass-throughs to platform APIs, each taking its receiver as the first argument
 * so callers hold no API-specific code. They build and query notification channels, set job
 * constraints, read and change WebView settings and clients, start foreground services, register
 * broadcast receivers, and convert java.time values. The time helpers can be chained as Instant to
 * OffsetDateTime at UTC to LocalDateTime, then formatted with ISO_LOCAL_DATE into a yyyy-MM-dd
 * string. No state is kept between calls.
 */
package app.dispatch;

import android.animation.AnimatorSet;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvera.stardns.MainActivity;
import com.syvera.stardns.ui.ProfilesActivity;
import com.syvera.stardns.ui.SettingsActivity;
import com.monetization.ads.fullscreen.template.view.ExtendedTextView;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public abstract class PlatformCalls {
    public static void setAutoSizeType(ExtendedTextView receiver, int type) {
        receiver.setAutoSizeTextTypeWithDefaults(type);
    }

    public static boolean isSafeBrowsingEnabled(WebSettings receiver) {
        return receiver.getSafeBrowsingEnabled();
    }

    public static NotificationChannel createVpnChannel() {
        // Low importance lets the VPN status notification show without sound; notifications meant
        // for this channel must be posted with this same id string.
        return new NotificationChannel("dns_vpn_channel", "VPN Status", NotificationManager.IMPORTANCE_LOW);
    }

    public static void setStorageNotLowRequired(JobInfo.Builder receiver, boolean required) {
        receiver.setRequiresStorageNotLow(required);
    }

    public static NotificationChannel createProfileSwitchChannel() {
        return new NotificationChannel("auto_profile_switch", "Profile Auto-Switch", NotificationManager.IMPORTANCE_LOW);
    }

    /**
     * Uses the same channel id as createAvailabilityChannel, so this returns null until that
     * channel has been created and registered with the manager.
     */
    public static NotificationChannel getAvailabilityChannel(NotificationManager receiver) {
        return receiver.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel getNotificationChannel(NotificationManager receiver, String id) {
        return receiver.getNotificationChannel(id);
    }

    public static NotificationChannel createAvailabilityChannel(String name) {
        // High importance, unlike the other channels built here, so notifications on it can make
        // noise and peek onto the screen.
        return new NotificationChannel("com.google.android.gms.availability", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static PackageInfo getCurrentWebViewPackage() {
        return WebView.getCurrentWebViewPackage();
    }

    public static WebChromeClient getChromeClient(WebView receiver) {
        return receiver.getWebChromeClient();
    }

    public static WebViewClient getViewClient(WebView receiver) {
        return receiver.getWebViewClient();
    }

    public static CharSequence getChannelName(NotificationChannel receiver) {
        return receiver.getName();
    }

    public static String getFontVariation(TextPaint receiver) {
        return receiver.getFontVariationSettings();
    }

    /**
     * Throws if the formatter needs fields a LocalDateTime lacks, such as an offset or zone.
     */
    public static String formatDateTime(LocalDateTime receiver, DateTimeFormatter formatter) {
        return receiver.format(formatter);
    }

    public static LocalDateTime toLocalDateTime(OffsetDateTime receiver) {
        return receiver.toLocalDateTime();
    }

    /**
     * Keeps the same instant and only attaches the offset; with getUtcOffset the wall-clock fields
     * come out in UTC.
     */
    public static OffsetDateTime toOffsetDateTime(Instant receiver, ZoneOffset offset) {
        return receiver.atOffset(offset);
    }

    public static ZoneOffset getUtcOffset() {
        return ZoneOffset.UTC;
    }

    public static DateTimeFormatter getIsoDateFormatter() {
        return DateTimeFormatter.ISO_LOCAL_DATE;
    }

    /**
     * Jumps the set to the given millisecond position rather than playing it from the start.
     */
    public static void setPlayTime(AnimatorSet receiver, long playTime) {
        receiver.setCurrentPlayTime(playTime);
    }

    public static void setChannelDescription(NotificationChannel receiver) {
        receiver.setDescription("Notifications when profiles auto-switch");
    }

    public static void setChannelName(NotificationChannel receiver, String name) {
        receiver.setName(name);
    }

    public static void setBatteryNotLowRequired(JobInfo.Builder receiver, boolean required) {
        receiver.setRequiresBatteryNotLow(required);
    }

    public static void registerStatusReceiver(Context context, StatusReceiver receiver, IntentFilter filter) {
        // Exported, so broadcasts from other apps that match the filter also reach this receiver,
        // unlike registerActivityReceiver below.
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void startVpnService(Context context, Intent intent) {
        // A service started this way has to call startForeground soon after starting, or the
        // system stops it with an error.
        context.startForegroundService(intent);
    }

    /**
     * Removes the rectangle from the clip, so later drawing on this canvas skips that area.
     */
    public static void clipOutBounds(Canvas receiver, RectF bounds) {
        receiver.clipOutRect(bounds);
    }

    public static void setSafeBrowsing(WebSettings receiver, boolean enabled) {
        receiver.setSafeBrowsingEnabled(enabled);
    }

    public static void registerActivityReceiver(MainActivity activity, BroadcastReceiver receiver, IntentFilter filter) {
        // Not exported, so only broadcasts sent from within this app reach the receiver.
        activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Same foreground rule as startVpnService; these variants differ only in the context type they
     * accept.
     */
    public static void startMainService(MainActivity activity, Intent intent) {
        activity.startForegroundService(intent);
    }

    public static void startProfilesService(ProfilesActivity activity, Intent intent) {
        activity.startForegroundService(intent);
    }

    public static void startSettingsService(SettingsActivity receiver, Intent intent) {
        receiver.startForegroundService(intent);
    }
}
