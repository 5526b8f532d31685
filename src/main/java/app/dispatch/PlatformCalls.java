/*
 * Static pass-throughs that create the VPN and profile auto-switch notification channels, set the
 * auto-switch description, start foreground services from a context or one of two activities, and
 * register a receiver on the main activity. No state is kept between calls.
 */
package app.dispatch;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.syvera.stardns.MainActivity;
import com.syvera.stardns.ui.ProfilesActivity;

public abstract class PlatformCalls {
    public static NotificationChannel createVpnChannel() {
        return new NotificationChannel("dns_vpn_channel", "VPN Status", NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel createProfileSwitchChannel() {
        return new NotificationChannel("auto_profile_switch", "Profile Auto-Switch", NotificationManager.IMPORTANCE_LOW);
    }

    /**
     * The user sees the new description only once this channel object is passed to the
     * notification manager after the call.
     */
    public static void setChannelDescription(NotificationChannel channel) {
        channel.setDescription("Notifications when profiles auto-switch");
    }

    public static void startVpnService(Context context, Intent intent) {
        // The started service must call startForeground shortly after, or the system stops it.
        context.startForegroundService(intent);
    }

    public static void registerActivityReceiver(MainActivity activity, BroadcastReceiver receiver, IntentFilter filter) {
        // Not exported: only broadcasts from this app reach the activity's receiver.
        activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void startMainService(MainActivity activity, Intent intent) {
        activity.startForegroundService(intent);
    }

    public static void startProfilesService(ProfilesActivity activity, Intent intent) {
        activity.startForegroundService(intent);
    }
}
