package com.syvera.stardns.vpn

import android.net.VpnService
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowVpnService
import java.io.File
import java.io.FileDescriptor
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.util.concurrent.LinkedBlockingQueue

/**
 * Stands in for the phone's TUN device: establish() hands the service one end of a UNIX-domain
 * socket pair; the test reads and writes IP packets at the other end, taken from [ends].
 */
@Implements(VpnService.Builder::class)
class TunDevice {
    /**
     * Each call makes its own socket path in a new temporary directory, so bind never meets a
     * leftover file.
     */
    @Implementation
    protected fun establish(): ParcelFileDescriptor {
        val path = Files.createTempDirectory("tun").resolve("tun0")
        val server = ServerSocketChannel.open(StandardProtocolFamily.UNIX).bind(UnixDomainSocketAddress.of(path))
        // Connecting before accept() lets one thread make both ends: the bound server queues the
        // connection, so accept() returns at once.
        val outside = SocketChannel.open(UnixDomainSocketAddress.of(path))
        val inside = server.accept()
        server.close()
        // ParcelFileDescriptor needs a FileDescriptor, but SocketChannel has no public accessor
        // for one; this reaches its implementation class's getFD.
        val fd = inside.javaClass.getMethod("getFD").apply { isAccessible = true }.invoke(inside) as FileDescriptor
        ends.put(outside)
        return object : ParcelFileDescriptor(fd) {
            // Closing the interface takes the device down, as the system does with a VPN's.
            override fun close() {
                // Shutting down both directions first makes reads at the test's end return
                // end-of-stream, which exchange() reports as null.
                inside.shutdownInput()
                inside.shutdownOutput()
                inside.close()
            }
        }
    }

    companion object {
        val ends = LinkedBlockingQueue<SocketChannel>()
    }
}

/** Robolectric's VpnService shadow protects stream sockets only; the service also protects UDP ones. */
@Implements(VpnService::class)
class ProtectingVpnService : ShadowVpnService() {
    @Implementation
    protected fun protect(socket: DatagramSocket): Boolean = true
}

/** Debian's dnsmasq on a loopback address, answering from [hosts]; fail.test goes to a server that never answers. */
class Dnsmasq(address: String, port: Int, hosts: String) : AutoCloseable {
    private val silent = DatagramSocket(0, InetAddress.getLoopbackAddress())
    private val hostsFile = File.createTempFile("hosts", "").apply { writeText(hosts) }
    /**
     * timeout stops dnsmasq after 120 s even if close() never runs, as when init fails.
     */
    private val process = ProcessBuilder(
        "timeout", "120", if (File("/usr/sbin/dnsmasq").exists()) "/usr/sbin/dnsmasq" else "dnsmasq",
        "--keep-in-foreground", "--no-resolv", "--no-hosts", "--addn-hosts=$hostsFile", "--pid-file=", "--user=",
        "--listen-address=$address", "--bind-interfaces", "--port=$port", "--server=/fail.test/127.0.0.1#${silent.localPort}",
    ).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()

    init {
        val probe = dnsQuery(1, hosts.trim().substringAfter(' ').substringBefore('\n'))
        DatagramSocket().use { socket ->
            socket.soTimeout = 100
            // Up to 50 tries of 100 ms, about 5 s, while dnsmasq starts; until it listens,
            // receive() times out.
            repeat(50) {
                try {
                    socket.send(DatagramPacket(probe, probe.size, InetSocketAddress(address, port)))
                    socket.receive(DatagramPacket(ByteArray(512), 512))
                    return@use
                } catch (e: java.io.IOException) {
                }
            }
            error("dnsmasq did not answer on $address:$port")
        }
    }

    override fun close() {
        // Waits for exit so the port is free before another test binds it.
        process.destroy()
        process.waitFor()
        silent.close()
        hostsFile.delete()
    }
}

fun freePort(): Int = DatagramSocket(0, InetAddress.getLoopbackAddress()).use { it.localPort }

/** A DNS query for the A record of [name]. */
fun dnsQuery(id: Int, name: String): ByteArray {
    // Header: id, flags 0x0100 (recursion desired), one question, then zero answer, authority and
    // additional records.
    val out = ByteBuffer.allocate(512).putShort(id.toShort()).putShort(0x0100).putShort(1).putInt(0).putShort(0)
    for (label in name.split('.')) out.put(label.length.toByte()).put(label.toByteArray())
    // Root label, then type A (1) and class IN (1); "a.test" gives 12 + 8 + 4 = 24 bytes.
    out.put(0).putShort(1).putShort(1)
    return out.array().copyOf(out.position())
}

/** [query] in an IPv4/UDP packet from the phone (port 40000) to the tunnel's DNS address. */
fun ipv4Packet(query: ByteArray): ByteArray = ByteBuffer.allocate(28 + query.size)
    .put(0x45).put(0).putShort((28 + query.size).toShort()).putInt(0).put(64).put(17).putShort(0)
    .put(byteArrayOf(10, 111, 222.toByte(), 1, 10, 111, 222.toByte(), 2))
    .putShort(40000.toShort()).putShort(53).putShort((8 + query.size).toShort()).putShort(0).put(query).array()

/** Writes [packet] into the device and returns the next packet it gets back, or null on EOF or after 10 s. */
fun SocketChannel.exchange(packet: ByteArray): ByteArray? {
    // Non-blocking, so an empty read returns 0 and the deadline can end the loop.
    configureBlocking(false)
    write(ByteBuffer.wrap(packet))
    val buffer = ByteBuffer.allocate(4096)
    val deadline = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < deadline) {
        if (read(buffer) < 0) return null
        // A stream read may hold only part of a packet; wait for the IPv4 total length in bytes
        // 2-3, read unsigned.
        if (buffer.position() >= 4 && buffer.position() >= (buffer.getShort(2).toInt() and 0xFFFF)) {
            return buffer.array().copyOf(buffer.position())
        }
        Thread.sleep(10)
    }
    return null
}
