package app.tunnel

import android.net.VpnService
import app.adapter.TaggedHolder
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import javax.net.SocketFactory

/**
 * Makes the DoH client's sockets and has the holder's VPN service protect each one, so its
 * traffic leaves by the phone's network instead of coming back into the tunnel.
 */
class TunnelSocketFactory(private val holder: TaggedHolder) : SocketFactory() {
    override fun createSocket(): Socket {
        val socket = Socket()
        // Reading an option makes the platform create the socket's descriptor, which protect needs.
        socket.reuseAddress
        (holder.target as VpnService).protect(socket)
        return socket
    }

    override fun createSocket(host: String, port: Int): Socket =
        createSocket().apply { connect(InetSocketAddress(host, port)) }

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
        createSocket().apply { bind(InetSocketAddress(localHost, localPort)); connect(InetSocketAddress(host, port)) }

    override fun createSocket(host: InetAddress, port: Int): Socket =
        createSocket().apply { connect(InetSocketAddress(host, port)) }

    override fun createSocket(host: InetAddress, port: Int, localHost: InetAddress, localPort: Int): Socket =
        createSocket().apply { bind(InetSocketAddress(localHost, localPort)); connect(InetSocketAddress(host, port)) }
}
