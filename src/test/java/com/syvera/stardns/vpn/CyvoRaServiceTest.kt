/*
 * Runs CyvoRaService under Robolectric with the TunDevice and ProtectingVpnService shadows.
 * dnsmasq answers one.test, and the tests reach it through raw IPv4/UDP packets written into the
 * tunnel. Each test starts its local servers in startServers, then start() stores and selects one
 * custom provider, starts the service, and waits for the tunnel end and the running flag. ask()
 * sends a query and address() reads the answer. The servers and the port property are shared
 * across tests, so stopServers destroys the service, closes every server and clears the property
 * after each one.
 */
package com.syvera.stardns.vpn

import android.content.Intent
import android.os.Looper
import androidx.work.testing.WorkManagerTestInitHelper
import app.adapter.DnsMode
import app.dns.DnsViewModel
import app.dns2.DnsSettingsAdapter
import com.syvera.stardns.data.AppDatabase
import com.syvera.stardns.data.closeDatabase
import doh.DohServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The service as the app starts it, with dnsmasq as the provider's UDP server, the DoH stand-in
 * passing queries on to it, and TunDevice as the phone's tunnel.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TunDevice::class, ProtectingVpnService::class])
class CyvoRaServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = DnsSettingsAdapter(app)
    /**
     * The dnsmasq port, which is also handed to the service through the stardns.dns_port property.
     */
    private val port = freePort()
    /**
     * Every server started here; each is closed after the test.
     */
    private val servers = ArrayList<AutoCloseable>()
    private lateinit var doh: DohServer
    private lateinit var service: ServiceController<CyvoRaService>
    private lateinit var tun: SocketChannel

    /** Nothing listens here, so a provider pointing at it never answers. */
    private val deadUrl = "http://127.0.0.1:${freePort()}/dns-query"

    @Before
    fun startServers() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app) // the VPN's start schedules its watchdog worker
        System.setProperty("stardns.dns_port", "$port")
        servers += Dnsmasq("127.0.0.1", port, "10.1.1.1 one.test\n")
        doh = DohServer(InetSocketAddress("127.0.0.1", port)).also { servers += it }
    }

    @After
    fun stopServers() {
        // A test that failed before start() leaves service unset.
        if (::service.isInitialized) service.destroy()
        servers.forEach { it.close() }
        System.clearProperty("stardns.dns_port")
        closeDatabase()
    }

    /** Stores a custom provider as the provider sheet does, selects it, and starts the VPN. */
    private fun start(mode: DnsMode, dohUrl: String, udpIp: String) {
        // Six fields separated by |, the last three empty; commit() writes them synchronously
        // before the view model reads them.
        prefs.sharedPreferences.edit().putStringSet("custom_providers", setOf("Local|$dohUrl|$udpIp|||"))
            .putString("dns_mode", mode.name).commit()
        prefs.selectedProviderUrl = dohUrl
        DnsViewModel(app) // finds the stored selection among the providers and stores its addresses
        service = Robolectric.buildService(CyvoRaService::class.java, Intent("com.syvera.stardns.START")).create().startCommand(0, 1)
        // Waits up to 10 s for the tunnel's outer end; !! fails the test if establish() never ran.
        tun = TunDevice.ends.poll(10, TimeUnit.SECONDS)!!
        // Then waits up to about one second for the service's loop to report running.
        for (i in 0 until 100) if (!service.get().running) Thread.sleep(10)
    }

    /**
     * !! fails the test when no reply arrives within exchange's 10 s.
     */
    private fun ask(id: Int, name: String): ByteArray = tun.exchange(ipv4Packet(dnsQuery(id, name)))!!

    /** The address in the reply's last record, an A record. */
    private fun address(reply: ByteArray) = reply.copyOfRange(reply.size - 4, reply.size).joinToString(".") { "${it.toInt() and 0xFF}" }

    private fun sendStop() {
        service.withIntent(Intent("com.syvera.stardns.STOP")).startCommand(0, 2)
        // Idling the main looper runs the stop work the service posted there.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Runs the block on a fresh thread and waits for it, which keeps database calls off the test
     * thread.
     */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    @Test
    fun fastModeAnswersOverUdpLogsAndCountsTheQuery() {
        start(DnsMode.FAST_MODE, deadUrl, "127.0.0.1")
        val reply = ask(0x1234, "one.test")
        assertEquals("10.1.1.1", address(reply))
        // the reply goes back to the asking port, under a valid IPv4 header checksum
        assertEquals(40000, ((reply[22].toInt() and 0xFF) shl 8) or (reply[23].toInt() and 0xFF))
        // Summing the ten 16-bit header words, checksum included, and folding the carries gives
        // 0xFFFF for a valid header; for example, 0x2FFFD folds to 0xFFFD + 2.
        var sum = (0 until 20 step 2).sumOf { ((reply[it].toInt() and 0xFF) shl 8) or (reply[it + 1].toInt() and 0xFF) }
        while (sum > 0xFFFF) sum = (sum and 0xFFFF) + (sum shr 16)
        assertEquals(0xFFFF, sum)
        assertEquals(1, prefs.sharedPreferences.getInt("total_dns_requests", 0))

        sendStop() // the last flush writes the queued log
        val dao = AppDatabase.getDatabase(app).dnsLogDao()
        var logs = io { dao.getAllLogs() }
        // Polls up to 50 times at 100 ms intervals for the log row.
        for (i in 0 until 50) if (logs.isEmpty()) logs = io { Thread.sleep(100); dao.getAllLogs() }
        assertEquals(listOf("one.test"), logs.map { it.domain })
    }

    @Test
    fun secureModeAnswersThroughDoh() {
        start(DnsMode.SECURE_MODE, doh.url(), "127.0.0.3")
        assertEquals("10.1.1.1", address(ask(7, "one.test")))
    }

    @Test
    fun aNameThatFailsGetsServfail() {
        start(DnsMode.SECURE_MODE, doh.url(), "127.0.0.3")
        val reply = ask(0x4242, "fail.test")
        // Skips the 28 bytes of IPv4 and UDP header to reach the DNS message.
        val dns = reply.copyOfRange(28, reply.size)
        assertEquals(0x4242, ((dns[0].toInt() and 0xFF) shl 8) or (dns[1].toInt() and 0xFF))
        // The QR bit marks the message as a response.
        assertEquals(0x80, dns[2].toInt() and 0x80)
        // RCODE 2 is SERVFAIL.
        assertEquals(2, dns[3].toInt() and 0x0F)
    }

    @Test
    fun smartModeFallsBackToUdpWhenDohFails() {
        // DoH points at the dead URL, so the answer must come over UDP from 127.0.0.1.
        start(DnsMode.SMART_MODE, deadUrl, "127.0.0.1")
        assertEquals("10.1.1.1", address(ask(8, "one.test")))
    }

    @Test
    fun refreshSwitchesProvider() {
        servers += Dnsmasq("127.0.0.2", port, "10.2.2.2 one.test\n")
        start(DnsMode.FAST_MODE, deadUrl, "127.0.0.1")
        assertEquals("10.1.1.1", address(ask(1, "one.test")))
        // The refresh names the new UDP address while the service keeps running.
        service.withIntent(
            Intent("com.syvera.stardns.REFRESH").putExtra("extra_doh_url", deadUrl).putExtra("extra_udp_ip", "127.0.0.2")
                .putExtra("extra_provider_name", "Second"),
        ).startCommand(0, 2)
        assertEquals("10.2.2.2", address(ask(2, "one.test")))
    }

    @Test
    fun stopEndsTheLoopAndTheService() {
        start(DnsMode.FAST_MODE, deadUrl, "127.0.0.1")
        val running = service.get()
        assertTrue(prefs.isVpnEnabled)
        // The service runs in the foreground under notification id 1.
        assertEquals(1, shadowOf(running).lastForegroundNotificationId)

        sendStop()
        assertFalse(running.running)
        assertFalse(prefs.isVpnEnabled)
        assertTrue(shadowOf(running).isStoppedBySelf)
        assertTrue(shadowOf(running).isForegroundStopped)
        // A read of -1 is end of stream, which TunDevice's descriptor gives once the service
        // closes it.
        assertEquals(-1, tun.apply { configureBlocking(false) }.read(ByteBuffer.allocate(1))) // the tunnel is closed
        val states = shadowOf(app).broadcastIntents.filter { it.action == "com.syvera.stardns.UPDATE_STATUS" }.map { it.getStringExtra("state") }
        // One CONNECTED update and then one DISCONNECTED update, in that order.
        assertEquals(listOf("CONNECTED", "DISCONNECTED"), states)
    }
}
