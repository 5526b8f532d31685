package app.dns2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * The app's settings store: one SharedPreferences file, "stardns_prefs", shared by the screens,
 * the VPN service and the workers, which also read some keys from the file directly.
 */
public class DnsSettingsAdapter {
    /**
     * Within one process, every instance for the same file shares the same values, so a write here
     * shows at once in the service and the workers.
     */
    private final SharedPreferences sharedPreferences;

    public DnsSettingsAdapter(Context context) {
        // The workers read some keys from this file directly, so this name must stay unchanged.
        sharedPreferences = context.getSharedPreferences("stardns_prefs", Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * Null when the key was never written; there is no default.
     */
    private String getString(String key) {
        return sharedPreferences.getString(key, null);
    }

    /**
     * apply() returns before the disk write, so a process killed right after may lose it. A null
     * value removes the key.
     */
    private void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public String getSelectedProviderUrl() {
        return getString("selected_provider_url");
    }

    public void setSelectedProviderUrl(String url) {
        putString("selected_provider_url", url);
    }

    public String getSelectedProviderName() {
        return getString("selected_provider_name");
    }

    public void setSelectedProviderName(String name) {
        putString("selected_provider_name", name);
    }

    public String getSelectedUdpIp() {
        return getString("selected_udp_ip");
    }

    public void setSelectedUdpIp(String ip) {
        putString("selected_udp_ip", ip);
    }

    public String getSelectedSecondaryUdpIp() {
        return getString("selected_secondary_udp_ip");
    }

    public void setSelectedSecondaryUdpIp(String ip) {
        putString("selected_secondary_udp_ip", ip);
    }

    public String getSelectedUdpIpv6() {
        return getString("selected_udp_ipv6");
    }

    public void setSelectedUdpIpv6(String ip) {
        putString("selected_udp_ipv6", ip);
    }

    public String getSelectedSecondaryUdpIpv6() {
        return getString("selected_secondary_udp_ipv6");
    }

    public void setSelectedSecondaryUdpIpv6(String ip) {
        putString("selected_secondary_udp_ipv6", ip);
    }

    /**
     * Every flag reads false when unset, so a fresh install starts with all of them off.
     */
    public boolean isFastestDnsActive() {
        return sharedPreferences.getBoolean("is_fastest_dns_active", false);
    }

    public void setFastestDnsActive(boolean active) {
        putBoolean("is_fastest_dns_active", active);
    }

    public boolean isFamilyProtectionActive() {
        return sharedPreferences.getBoolean("is_family_protection_active", false);
    }

    public void setFamilyProtectionActive(boolean active) {
        putBoolean("is_family_protection_active", active);
    }

    public boolean isAdvancedProtectionEnabled() {
        return sharedPreferences.getBoolean("is_advanced_protection_enabled", false);
    }

    public void setAdvancedProtection(boolean enabled) {
        putBoolean("is_advanced_protection_enabled", enabled);
    }

    public boolean getAutoStart() {
        return sharedPreferences.getBoolean("auto_start_on_boot", false);
    }

    public void setAutoStart(boolean autoStart) {
        putBoolean("auto_start_on_boot", autoStart);
    }

    public boolean isVpnEnabled() {
        return sharedPreferences.getBoolean("is_vpn_enabled", false);
    }

    public void setVpnEnabled(boolean enabled) {
        putBoolean("is_vpn_enabled", enabled);
    }

    /**
     * Null, not empty, when none were saved. The set belongs to SharedPreferences, so copy it
     * before changing it.
     */
    public Set<String> getCustomProviders() {
        return sharedPreferences.getStringSet("custom_providers", null);
    }

    public boolean isPremium() {
        return sharedPreferences.getBoolean("is_premium", false);
    }

    /**
     * Milliseconds since the epoch, like System.currentTimeMillis(); 0 means no timed premium.
     */
    public long getPremiumExpiry() {
        return sharedPreferences.getLong("premium_expiry", 0L);
    }

    /** A purchase, or a timed premium whose expiry is still ahead. */
    public boolean hasPremiumAccess() {
        // For example, an expiry set 3 h ahead is now + 10 800 000 ms and grants access until
        // then. Changing the device clock moves that point.
        return isPremium() || getPremiumExpiry() > System.currentTimeMillis();
    }
}
