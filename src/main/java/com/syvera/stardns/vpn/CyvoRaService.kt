package com.syvera.stardns.vpn

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.adapter.DnsLog
import app.adapter.DnsMode
import app.adapter.DnsModeStore
import app.cyvora.workers.ConnectionWatchdog
import app.cyvora.workers.DnsQueryHandler
import app.cyvora.workers.HealthCheckLoop
import app.cyvora.workers.InitialSetupTask
import app.cyvora.workers.ResolverContext
import app.cyvora.workers.ServiceRecoveryTask
import app.cyvora.workers.StartupDelayTask
import app.dispatch.PlatformCalls
import app.dns2.DnsSettingsAdapter
import app.ui.coordinator.CompatApi
import com.syvera.stardns.R
import com.syvera.stardns.data.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.InetAddress
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The VPN service. The tunnel carries only the DNS server address it gives the phone; each query
 * read from it is answered through the selected provider (ResolverContext), written back, logged
 * and counted. START and REFRESH take the provider (REFRESH's extras win over the settings store)
 * and the mode; STOP ends the tunnel and the service.
 */
class CyvoRaService : VpnService() {
    @Volatile var running = false
    @Volatile var latency = 0L
    @Volatile var totalRequests = 0
    @Volatile var dataUsageBytes = 0L
    @Volatile var mode = DnsMode.FAST_MODE
    @Volatile var udpServers: List<String> = emptyList()
    lateinit var prefs: DnsSettingsAdapter
    lateinit var dnsResolver: ResolverContext
    val pendingQueries: MutableList<DnsLog> = ArrayList()
    val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var providerName: String? = null
    private var tunnel: ParcelFileDescriptor? = null
    private var startTime = 0L
    private var startJob: Job? = null
    private val loops = ArrayList<Job>()

    override fun onCreate() {
        super.onCreate()
        prefs = DnsSettingsAdapter(this)
        dnsResolver = ResolverContext(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // STOP clears the enabled flag before shutting down, so the watchdog worker and alarm do
        // not start the VPN again.
        if (intent?.action == "com.syvera.stardns.STOP") {
            prefs.isVpnEnabled = false
            shutdown()
            return START_NOT_STICKY
        }
        // START and REFRESH come by startForegroundService, so both reach startForeground, even
        // when no tunnel is up yet.
        loadProvider(intent)
        showNotification()
        // This runs on every START and REFRESH, so it keeps a second startup from launching while
        // one is pending or the tunnel is up.
        if (!running && startJob?.isActive != true) {
            startJob = serviceScope.launch { StartupDelayTask(this@CyvoRaService).run() }
        }
        return START_STICKY
    }

    /** The mode and provider from the settings store; a REFRESH's extras win where present. */
    private fun loadProvider(intent: Intent?) {
        fun pick(extra: String, stored: String?) = intent?.getStringExtra(extra) ?: stored
        // Only the DoH URL extra is saved to the settings store. The other extras apply to this
        // run alone.
        intent?.getStringExtra("extra_doh_url")?.let { prefs.selectedProviderUrl = it }
        mode = DnsModeStore(this).getDnsMode()
        providerName = pick("extra_provider_name", prefs.selectedProviderName)
        // Missing and empty addresses are dropped, so the list can be shorter than four or empty.
        udpServers = listOfNotNull(
            pick("extra_udp_ip", prefs.selectedUdpIp),
            pick("extra_secondary_udp_ip", prefs.selectedSecondaryUdpIp),
            pick("extra_udp_ipv6", prefs.selectedUdpIpv6),
            pick("extra_secondary_udp_ipv6", prefs.selectedSecondaryUdpIpv6),
        ).filter { it.isNotEmpty() }
        dnsResolver.clearCache()
    }

    private fun showNotification() {
        getSystemService(NotificationManager::class.java)!!.createNotificationChannel(PlatformCalls.createVpnChannel())
        val notification = NotificationCompat.Builder(this, "dns_vpn_channel")
            .setContentTitle(getString(R.string.vpn_notification_title))
            .setContentText(providerName)
            .setSmallIcon(R.drawable.logo_star)
            .setOngoing(true)
            .build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            CompatApi.startForegroundCompat(this, notification)
        } else {
            // The notification id 1 stays the same, so each START or REFRESH replaces the one
            // ongoing notification.
            startForeground(1, notification)
        }
    }

    /** Establishes the tunnel and starts the read loop, the status broadcasts and the log flushes. */
    @Synchronized
    fun startVpn() {
        // The /32 and /128 routes send only traffic for the DNS address into the tunnel.
        val builder = Builder()
            .setSession(getString(R.string.app_name))
            .addAddress(InetAddress.getByName(TUN_ADDRESS), 32)
            .addDnsServer(InetAddress.getByName(DNS_ADDRESS))
            .addRoute(InetAddress.getByName(DNS_ADDRESS), 32)
            .addAddress(InetAddress.getByName(TUN_ADDRESS6), 128)
            .addDnsServer(InetAddress.getByName(DNS_ADDRESS6))
            .addRoute(InetAddress.getByName(DNS_ADDRESS6), 128)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            CompatApi.disallowMetered(builder)
        }
        // establish() gives null when the app is not prepared as the VPN, e.g. the permission was
        // revoked before a restart from the background.
        val tun = try {
            builder.establish()
        } catch (e: Exception) {
            Log.e("StarDNS_VPN", "Could not establish the tunnel", e)
            null
        }
        // Shutting down here also stops the service, so a failed establish leaves nothing in the
        // foreground.
        if (tun == null) {
            shutdown()
            return
        }
        // The tunnel is set before running is set. runVpnLoop returns at once while the tunnel is
        // null.
        tunnel = tun
        // startTime is set before running, so the first broadcast shows an uptime of 00:00:00.
        startTime = System.currentTimeMillis()
        running = true
        prefs.isVpnEnabled = true
        loops += serviceScope.launch { InitialSetupTask(this@CyvoRaService).run() }
        loops += serviceScope.launch { HealthCheckLoop(this@CyvoRaService).run() }
        loops += serviceScope.launch { ConnectionWatchdog(this@CyvoRaService).run() }
        broadcastStatus()
        scheduleWatchdogs()
    }

    /**
     * The watchdog worker and the watchdog alarm start the VPN again while it is enabled; the
     * unique work and the one alarm intent keep each scheduled once however often the VPN starts.
     */
    private fun scheduleWatchdogs() {
        // KEEP leaves an existing schedule as it is, so repeated starts do not reset its period.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "vpn_watchdog",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<VpnWatchdogWorker>(15, TimeUnit.MINUTES).build(),
        )
        val alarm = PendingIntent.getBroadcast(
            this, 0, Intent(this, WatchdogReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        // The first alarm comes about 15 minutes after the start. Inexact alarms let the system
        // batch them.
        getSystemService(AlarmManager::class.java)!!.setInexactRepeating(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
            AlarmManager.INTERVAL_FIFTEEN_MINUTES,
            alarm,
        )
        // Profiles switch by Wi-Fi, network and time while the VPN runs.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "auto_profile_switch",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<AutoProfileWorker>(15, TimeUnit.MINUTES).build(),
        )
    }

    /** Reads packets from the tunnel and hands each DNS query over UDP to its own handler. */
    suspend fun runVpnLoop() {
        val fd = tunnel?.fileDescriptor ?: return
        val input = FileInputStream(fd)
        val output = FileOutputStream(fd)
        // Each read returns one whole packet, so a packet never spans two reads.
        val buffer = ByteArray(32767)
        try {
            while (running) {
                val length = input.read(buffer)
                // A negative count means the tunnel was closed, which ends the loop.
                if (length < 0) break
                // A non-blocking tunnel, the platform's default, gives 0 while no packet waits.
                if (length == 0) {
                    delay(10)
                    continue
                }
                // The IP version is the high nibble of the first byte, e.g. 0x45 gives 4.
                val version = (buffer[0].toInt() shr 4) and 0x0F
                val udpStart = when {
                    // Byte 9 is the IPv4 protocol, and 17 is UDP. The header length is the low
                    // nibble in 32-bit words, e.g. 0x45 gives 5 * 4 = 20 bytes.
                    version == 4 && buffer[9].toInt() == 17 -> (buffer[0].toInt() and 0x0F) * 4
                    // Byte 6 is the IPv6 next header. Its header is always 40 bytes, so packets
                    // with extension headers fail this test and are skipped.
                    version == 6 && buffer[6].toInt() == 17 -> 40
                    else -> continue
                }
                // The UDP header is 8 bytes, so at least one payload byte must follow it.
                if (length <= udpStart + 8) continue
                // Bytes 2 and 3 of the UDP header are the destination port, big-endian, e.g. 0x00
                // 0x35 gives 53.
                val port = ((buffer[udpStart + 2].toInt() and 0xFF) shl 8) or (buffer[udpStart + 3].toInt() and 0xFF)
                if (port != 53) continue
                // Handlers run concurrently and keep their arrays, so each gets its own copies.
                val packet = buffer.copyOf(length)
                val query = packet.copyOfRange(udpStart + 8, length)
                // All handlers write replies to the same output stream.
                serviceScope.launch { DnsQueryHandler(this@CyvoRaService, query, version, packet, output).run() }
            }
        } catch (e: IOException) {
            // Closing the tunnel during shutdown makes the read throw. That error is expected once
            // running is false, so it is not logged.
            if (running) Log.e("StarDNS_VPN", "Tunnel read failed", e)
        }
    }

    /** Sends the state, uptime and traffic to the app's own screens. */
    fun broadcastStatus() {
        // For example, 3725 seconds gives "01:02:05". A stopped VPN always reports zero.
        val seconds = if (running) (System.currentTimeMillis() - startTime) / 1000 else 0
        sendBroadcast(
            Intent("com.syvera.stardns.UPDATE_STATUS").setPackage(packageName)
                .putExtra("state", if (running) "CONNECTED" else "DISCONNECTED")
                .putExtra("uptime", String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60))
                .putExtra("traffic", String.format(Locale.US, "%.2f KB", dataUsageBytes / 1024.0)),
        )
    }

    /** Writes the queued query logs to the database. */
    fun flushQueryLogs() {
        // The copy and the clear happen under the list's lock, so the database insert runs outside
        // it. Logs added meanwhile go into the next batch.
        val batch = synchronized(pendingQueries) {
            ArrayList(pendingQueries).also { pendingQueries.clear() }
        }
        if (batch.isNotEmpty()) {
            AppDatabase.getDatabase(this).dnsLogDao().insertAll(batch)
        }
    }

    /** Keeps the queue short by writing it out. */
    fun trimPendingQueries() = flushQueryLogs()

    /** Ends the tunnel, its loops and the foreground state, with a last flush of the logs. */
    @Synchronized
    private fun shutdown() {
        // running is cleared first so the read loop and loops stop, and the close below is not
        // logged as a read failure.
        running = false
        startJob?.cancel()
        loops.forEach { it.cancel() }
        loops.clear()
        try {
            tunnel?.close()
        } catch (e: IOException) {
            Log.w("StarDNS_VPN", "Tunnel close failed", e)
        }
        tunnel = null
        // This runs after the loops are cancelled, on the same scope, which stays alive.
        serviceScope.launch { ServiceRecoveryTask(this@CyvoRaService).run() }
        broadcastStatus()
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    override fun onDestroy() {
        // onDestroy shuts down only while running, because shutdown itself leads here through
        // stopSelf.
        if (running) shutdown()
        super.onDestroy()
    }

    companion object {
        // Private addresses of the tunnel and of the DNS server it gives the phone.
        private const val TUN_ADDRESS = "10.111.222.1"
        private const val DNS_ADDRESS = "10.111.222.2"
        private const val TUN_ADDRESS6 = "fd00:5354:4152::1"
        private const val DNS_ADDRESS6 = "fd00:5354:4152::2"

        /** The IPv4 header checksum: the one's complement of the one's-complement sum of its words. */
        @JvmStatic
        fun computeChecksum(ihl: Int, packet: ByteArray): Int {
            var sum = 0L
            // ihl is in bytes and must be even and within the packet. Each step adds one
            // big-endian 16-bit word. The checksum field must be zero when the checksum is
            // computed.
            for (i in 0 until ihl step 2) {
                sum += (((packet[i].toInt() and 0xFF) shl 8) or (packet[i + 1].toInt() and 0xFF)).toLong()
            }
            // The carries are folded back in, e.g. 0x12345 becomes 0x2346.
            while (sum shr 16 != 0L) {
                sum = (sum and 0xFFFF) + (sum shr 16)
            }
            // For example, a folded sum of 0xB861 gives 0x479E.
            return (sum.inv() and 0xFFFF).toInt()
        }
    }
}
