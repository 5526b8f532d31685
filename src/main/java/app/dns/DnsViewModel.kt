/*
 * Keeps the DNS screen's state in LiveData and mirrors the chosen provider into DnsSettingsAdapter
 * preferences. Construction runs loadProviders, which builds two fixed provider lists and
 * interleaves them. It then appends user-defined entries parsed from prefs, publishes the result,
 * and restores the stored selection or falls back to the first entry. selectProvider later
 * replaces the selection and rewrites the same six preference fields, so prefs hold the fields of
 * the provider last selected. Family protection and fastest DNS are kept mutually exclusive by two
 * setters that switch each other off, and onVpnStateChanged clears live statistics when the tunnel
 * stops with no state string.
 */
package app.dns

import com.syvera.stardns.R
import android.app.Application
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import app.adapter.DnsMode
import app.adapter.DnsModeStore
import app.adapter.DnsProvider
import app.dns2.DnsSettingsAdapter
import app.shared.NetworkUtils

/**
 * Extends AndroidViewModel so getApplication() is available after construction for NetworkUtils,
 * the intent URI and the DNS mode store.
 */
internal class DnsViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Every selection and toggle below is written through this adapter as well as posted to
     * LiveData.
     */
    val prefs = DnsSettingsAdapter(application)
    private val _providers = MutableLiveData<List<DnsProvider>>()
    /**
     * The public property is the same object as the private backing field, so observers see each
     * value posted or set here.
     */
    val providers: MutableLiveData<List<DnsProvider>> = _providers
    private val _selectedProvider = MutableLiveData<DnsProvider?>()
    val selectedProvider: MutableLiveData<DnsProvider?> = _selectedProvider
    private val _vpnConnected = MutableLiveData(false)
    val vpnConnected: MutableLiveData<Boolean> = _vpnConnected
    private val _vpnState = MutableLiveData("DISCONNECTED")
    val vpnState: MutableLiveData<String> = _vpnState
    private val _uptime = MutableLiveData("00:00:00")
    val uptime: MutableLiveData<String> = _uptime
    /**
     * Read once from the current network at construction; the disconnect reset in
     * onVpnStateChanged is the only other place that refreshes it.
     */
    private val _ipVersion = MutableLiveData(if (NetworkUtils.isIpv6Active(application)) "IPv6" else "IPv4")
    val ipVersion: MutableLiveData<String> = _ipVersion
    private val _traffic = MutableLiveData("0.00 KB")
    val traffic: MutableLiveData<String> = _traffic
    /**
     * Starts from the stored flag, so the toggle shown matches prefs before any setter runs.
     */
    private val _fastestDns = MutableLiveData(prefs.isFastestDnsActive)
    val fastestDns: MutableLiveData<Boolean> = _fastestDns
    private val _familyProtection = MutableLiveData(prefs.isFamilyProtectionActive)
    val familyProtection: MutableLiveData<Boolean> = _familyProtection

    init {
        // Runs during construction, so providers and selectedProvider get their first values via
        // postValue, and observers may briefly see no selected provider until the posted value
        // arrives on the main thread.
        loadProviders()
    }

    fun loadProviders() {
        // Each entry gives name, DoH URL, primary and secondary IPv4, primary and secondary IPv6,
        // a description string resource and two boolean flags; null address fields are copied into
        // prefs as null when the provider is selected.
        val standardProviders = listOf(
            DnsProvider(
                "AdGuard",
                "https://dns.adguard.com/dns-query",
                "94.140.14.14",
                "94.140.15.15",
                "2a10:50c0::ad1:ff",
                "2a10:50c0::ad2:ff",
                R.string.provider_adguard,
                false,
                false
            ),
            DnsProvider(
                "Cloudflare",
                "https://cloudflare-dns.com/dns-query",
                "1.1.1.1",
                "1.0.0.1",
                "2606:4700:4700::1111",
                "2606:4700:4700::1001",
                R.string.provider_cloudflare,
                false,
                false
            ),
            DnsProvider(
                "Cloudflare Security",
                "https://security.cloudflare-dns.com/dns-query",
                "1.1.1.2",
                "1.0.0.2",
                "2606:4700:4700::1112",
                "2606:4700:4700::1002",
                R.string.provider_cloudflare_security,
                false,
                false
            ),
            DnsProvider(
                "OpenDNS",
                "https://doh.opendns.com/dns-query",
                "208.67.222.222",
                "208.67.220.220",
                "2620:0:ccc::2",
                "2620:0:ccd::2",
                R.string.provider_opendns,
                false,
                false
            ),
            DnsProvider(
                "Yandex Basic",
                "https://common.dot.dns.yandex.net/dns-query",
                "77.88.8.8",
                "77.88.8.1",
                "2a02:6b8::feed:0ff",
                "2a02:6b8:0:1::feed:0ff",
                R.string.provider_yandex_basic,
                false,
                false
            ),
            DnsProvider(
                "Yandex Safe",
                "https://safe.dot.dns.yandex.net/dns-query",
                "77.88.8.88",
                "77.88.8.2",
                "2a02:6b8::feed:bad",
                "2a02:6b8:0:1::feed:bad",
                R.string.provider_yandex_safe,
                false,
                false
            ),
            DnsProvider(
                "OpenBLD Ada",
                "https://ada.openbld.net/dns-query",
                "74.82.42.42",
                null,
                "2a0f:6400:ada::",
                null,
                R.string.provider_openbld_ada,
                false,
                false
            ),
            DnsProvider(
                "Google",
                "https://dns.google/dns-query",
                "8.8.8.8",
                "8.8.4.4",
                "2001:4860:4860::8888",
                "2001:4860:4860::8844",
                R.string.provider_google,
                false,
                false
            ),
            DnsProvider(
                "Quad9",
                "https://dns.quad9.net/dns-query",
                "9.9.9.9",
                "149.112.112.112",
                "2620:fe::fe",
                "2620:fe::9",
                R.string.provider_quad9,
                false,
                false
            ),
            DnsProvider(
                "DNS.SB",
                "https://doh.dns.sb/dns-query",
                "185.222.222.222",
                "45.11.45.11",
                "2a09::",
                "2a11::",
                R.string.provider_dns_sb,
                false,
                false
            ),
            DnsProvider(
                "Rethink",
                "https://sky.rethinkdns.com/rs",
                "161.35.250.231",
                null,
                "2a01:4f8:c2c:123f::1",
                null,
                R.string.provider_rethink,
                false,
                false
            ),
            DnsProvider(
                "Tokyo DNS",
                "https://doh.verisign-dns.com/dns-query",
                "103.29.68.118",
                null,
                null,
                null,
                R.string.provider_tokyo,
                false,
                false
            )
        )
        // Differs from the standard list by passing true as the first boolean flag; both lists
        // hold twelve entries.
        val familyProviders = listOf(
            DnsProvider(
                "AdGuard Family",
                "https://family.adguard-dns.com/dns-query",
                "94.140.14.15",
                "94.140.15.16",
                "2a10:50c0::bad1:ff",
                "2a10:50c0::bad2:ff",
                R.string.adguard_family,
                true,
                false
            ),
            DnsProvider(
                "OpenDNS Family",
                "https://doh.familyshield.opendns.com/dns-query",
                "208.67.222.123",
                "208.67.220.123",
                "2620:0:ccc::2",
                "2620:0:ccd::2",
                R.string.provider_opendns_family,
                true,
                false
            ),
            DnsProvider(
                "Cloudflare Family",
                "https://family.cloudflare-dns.com/dns-query",
                "1.1.1.3",
                "1.0.0.3",
                "2606:4700:4700::1113",
                "2606:4700:4700::1003",
                R.string.provider_cloudflare_family,
                true,
                false
            ),
            DnsProvider(
                "Yandex Family",
                "https://family.dot.dns.yandex.net/dns-query",
                "77.88.8.7",
                "77.88.8.3",
                "2a02:6b8::feed:a11",
                "2a02:6b8:0:1::feed:a11",
                R.string.provider_yandex_family,
                true,
                false
            ),
            DnsProvider(
                "OpenBLD Ric",
                "https://ric.openbld.net/dns-query",
                "74.82.42.42",
                null,
                "2a0f:6400:ric::",
                null,
                R.string.provider_openbld_ric,
                true,
                false
            ),
            DnsProvider(
                "NextDNS Kids",
                "https://dns.nextdns.io/dcef46",
                "45.90.28.0",
                "45.90.30.0",
                "2a07:a8c0::fa:a475",
                "2a07:a8c1::fa:a475",
                R.string.provider_nextdns_kids,
                true,
                false
            ),
            DnsProvider(
                "CleanBrowsing",
                "https://doh.cleanbrowsing.org/doh/family-filter/",
                "185.228.168.168",
                "185.228.169.168",
                "2a0d:2a00:1::",
                "2a0d:2a00:2::",
                R.string.provider_cleanbrowsing,
                true,
                false
            ),
            DnsProvider(
                "Mullvad",
                "https://dns.mullvad.net/dns-query",
                "194.242.2.3",
                "194.242.2.4",
                "2a07:e340::3",
                "2a07:e340::4",
                R.string.mullvad,
                true,
                false
            ),
            DnsProvider(
                "Control D",
                "https://freedns.controld.com/dns-query",
                "76.76.2.0",
                "76.76.10.0",
                "2606:4700:4700::1111",
                "2606:4700:4700::1001",
                R.string.control_d,
                true,
                false
            ),
            DnsProvider(
                "NextDNS",
                "https://dns.nextdns.io/b863cf",
                "45.90.28.0",
                "45.90.30.0",
                "2a07:a8c0::b8:63cf",
                "2a07:a8c1::b8:63cf",
                R.string.provider_nextdns,
                true,
                false
            ),
            DnsProvider(
                "OISD",
                "https://x-oisd.freedns.controld.com/dns-query",
                "76.76.2.0",
                "76.76.10.0",
                "2606:4700:4700::1111",
                "2606:4700:4700::1001",
                R.string.oisd,
                true,
                false
            ),
            DnsProvider(
                "LavaDNS",
                "https://us1.dns.lavate.ch/dns-query",
                "159.203.14.24",
                null,
                null,
                null,
                R.string.lavadns,
                true,
                false
            )
        )
        // Interleaves the lists so each standard entry is followed by the family entry at the same
        // index; with twelve of each the order is S0, F0, S1, F1 … S11, F11, 24 entries, before
        // custom entries are appended.
        val merged = mutableListOf<DnsProvider>()
        // Taking the larger size and guarding each add keeps the interleave valid if one list
        // grows longer; the surplus entries of the longer list then sit together at the end.
        val maxSize = maxOf(standardProviders.size, familyProviders.size)
        for (i in 0 until maxSize) {
            if (i < standardProviders.size) {
                merged.add(standardProviders[i])
            }
            if (i < familyProviders.size) {
                merged.add(familyProviders[i])
            }
        }
        // Custom entries are stored as "name|url[|ip[|secondaryIp[|ipv6[|secondaryIpv6]]]]".
        val customSet = prefs.customProviders
        // A null set from prefs is treated as having no custom entries.
        for (entry in customSet ?: emptySet()) {
            val parts = entry.split("|")
            // Entries that split into one field or more than six match no branch and are dropped
            // without notice; every custom provider gets the custom description and true as the
            // second flag.
            when (parts.size) {
                2 -> merged.add(DnsProvider(parts[0], parts[1], "8.8.8.8", null, null, null, R.string.custom_dns_description, false, true))
                // The third field is used as given, without the empty-to-null conversion applied
                // to the later fields.
                3 -> merged.add(DnsProvider(parts[0], parts[1], parts[2], null, null, null, R.string.custom_dns_description, false, true))
                4 -> {
                    val secondaryIp = if (parts[3].isNotEmpty()) parts[3] else null
                    merged.add(DnsProvider(parts[0], parts[1], parts[2], secondaryIp, null, null, R.string.custom_dns_description, false, true))
                }
                5 -> {
                    val secondaryIp = if (parts[3].isNotEmpty()) parts[3] else null
                    val ipv6 = if (parts[4].isNotEmpty()) parts[4] else null
                    merged.add(DnsProvider(parts[0], parts[1], parts[2], secondaryIp, ipv6, null, R.string.custom_dns_description, false, true))
                }
                6 -> {
                    val secondaryIp = if (parts[3].isNotEmpty()) parts[3] else null
                    val ipv6 = if (parts[4].isNotEmpty()) parts[4] else null
                    val secondaryIpv6 = if (parts[5].isNotEmpty()) parts[5] else null
                    merged.add(DnsProvider(parts[0], parts[1], parts[2], secondaryIp, ipv6, secondaryIpv6, R.string.custom_dns_description, false, true))
                }
            }
        }
        // Posted rather than set, so this method may run off the main thread; the list reaches
        // observers asynchronously.
        _providers.postValue(merged)
        val selectedUrl = prefs.selectedProviderUrl
        // Matching is by DoH URL, not name; find returns the first hit, so if a custom entry
        // repeats a built-in URL the built-in entry is selected.
        val found = if (selectedUrl != null) merged.find { provider -> provider.dohUrl == selectedUrl } else null
        if (found != null) {
            _selectedProvider.postValue(found)
            // Rewrites the address fields from the freshly built list, so prefs follow any change
            // to the matched provider's addresses while its stored URL stays the same.
            prefs.selectedUdpIp = found.udpIp
            prefs.selectedSecondaryUdpIp = found.secondaryUdpIp
            prefs.selectedUdpIpv6 = found.udpIpV6
            prefs.selectedSecondaryUdpIpv6 = found.secondaryUdpIpV6
        } else {
            // The list is never empty because the built-ins are always present, so merged[0] is
            // safe to read here. On first run, or when the stored URL no longer exists, the first
            // provider is shown and also written to prefs, so stored and shown selections agree.
            _selectedProvider.postValue(merged[0])
            prefs.selectedProviderUrl = merged[0].dohUrl
            prefs.selectedProviderName = merged[0].name
            prefs.selectedUdpIp = merged[0].udpIp
            prefs.selectedSecondaryUdpIp = merged[0].secondaryUdpIp
            prefs.selectedUdpIpv6 = merged[0].udpIpV6
            prefs.selectedSecondaryUdpIpv6 = merged[0].secondaryUdpIpV6
        }
    }

    fun selectProvider(provider: DnsProvider) {
        // Uses setValue, so this must be called on the main thread; observers get the provider
        // synchronously, unlike the postValue calls in loadProviders.
        _selectedProvider.value = provider
        // Writes the same six fields as the fallback branch of loadProviders, keeping URL, name
        // and addresses of one provider together in prefs.
        prefs.selectedProviderUrl = provider.dohUrl
        prefs.selectedProviderName = provider.name
        prefs.selectedUdpIp = provider.udpIp
        prefs.selectedSecondaryUdpIp = provider.secondaryUdpIp
        prefs.selectedUdpIpv6 = provider.udpIpV6
        prefs.selectedSecondaryUdpIpv6 = provider.secondaryUdpIpV6
    }

    val batteryOptimizationIntent: Intent
        get() = Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS").apply {
            data = Uri.parse("package:" + getApplication<Application>().packageName)
        }

    fun setAdvancedProtection(enabled: Boolean) {
        // Delegates to the prefs adapter only; no LiveData here reflects this flag.
        prefs.setAdvancedProtection(enabled)
    }

    /** Moves to the next DNS mode in the dialog's order and stores it; gives the new mode. */
    fun toggleDnsMode(): DnsMode? {
        val store = DnsModeStore(getApplication())
        // Ordinal plus one modulo the entry count wraps the last mode back to the first; with
        // three modes, ordinal 2 gives (2 + 1) % 3 = 0.
        val next = DnsMode.entries[(store.getDnsMode().ordinal + 1) % DnsMode.entries.size]
        // Stored as the enum name under "dns_mode"; commit() writes synchronously, so a store read
        // right after returns the new mode.
        store.prefs.edit().putString("dns_mode", next.name).commit()
        return next
    }

    fun setFamilyProtection(enabled: Boolean) {
        prefs.isFamilyProtectionActive = enabled
        _familyProtection.postValue(enabled)
        // Enabling family protection forces fastest DNS off; the mutual calls stop after one step
        // because setFastestDns(false) does not call back into this method.
        if (enabled) {
            setFastestDns(false)
        }
    }

    fun setFastestDns(enabled: Boolean) {
        prefs.isFastestDnsActive = enabled
        _fastestDns.postValue(enabled)
        // Mirror of setFamilyProtection: setFastestDns(true) writes and posts true, then
        // setFamilyProtection(false) writes and posts false and returns without further calls.
        if (enabled) {
            setFamilyProtection(false)
        }
    }

    fun onVpnStateChanged(state: String?, isConnected: Boolean) {
        _vpnConnected.postValue(isConnected)
        // A non-null state string is shown as given; only a null state is replaced by CONNECTED or
        // DISCONNECTED from the flag.
        _vpnState.postValue(state ?: (if (isConnected) "CONNECTED" else "DISCONNECTED"))
        // The full reset runs only when disconnected with no state string: (null, false) clears
        // statistics and both toggles, while ("CONNECTING", false) only updates the two values
        // above.
        if (!isConnected && state == null) {
            prefs.isVpnEnabled = false
            // Both toggles go through their setters so prefs and LiveData agree; neither call
            // chains further since both pass false.
            setFastestDns(false)
            setFamilyProtection(false)
            _uptime.postValue("00:00:00")
            // Re-reads the current network, the only refresh of this value after construction.
            _ipVersion.postValue(if (NetworkUtils.isIpv6Active(getApplication<Application>())) "IPv6" else "IPv4")
            _traffic.postValue("0.00 KB")
        }
    }
}
