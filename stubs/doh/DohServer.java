package doh;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Base64;

/**
 * Stand-in for a DNS-over-HTTPS provider (RFC 8484), whose servers cannot be reached here: a JDK
 * HttpServer on 127.0.0.1 (plain HTTP) that takes a wire-format DNS query at /dns-query, by POST
 * (the body) or GET (the base64url "dns" parameter), passes it to a DNS server over UDP and returns
 * that server's reply as application/dns-message, or 502 when the server gives none.
 */
public final class DohServer implements AutoCloseable {
    private final HttpServer server;
    private final InetSocketAddress upstream;

    /** Serves on a free port of 127.0.0.1 and asks the DNS server at upstream. */
    public DohServer(InetSocketAddress upstream) throws IOException {
        this.upstream = upstream;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/dns-query", this::handle);
        server.start();
    }

    /** The DoH URL a provider entry points at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/dns-query";
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] query;
        if ("POST".equals(exchange.getRequestMethod())) {
            query = exchange.getRequestBody().readAllBytes();
        } else {
            String params = exchange.getRequestURI().getRawQuery();
            String dns = params == null ? "" : params.replaceAll("(^|.*&)dns=([^&]*).*", "$2");
            query = Base64.getUrlDecoder().decode(dns);
        }
        byte[] reply = ask(query);
        if (reply == null) {
            exchange.sendResponseHeaders(502, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/dns-message");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(reply);
            }
        }
        exchange.close();
    }

    private byte[] ask(byte[] query) {
        try (DatagramSocket socket = new DatagramSocket()) {
            // Waits at most 2 seconds for the DNS server's reply; a timeout or a failed send gives
            // null, and the client then gets 502.
            socket.setSoTimeout(2000);
            socket.send(new DatagramPacket(query, query.length, upstream));
            DatagramPacket reply = new DatagramPacket(new byte[4096], 4096);
            socket.receive(reply);
            return Arrays.copyOf(reply.getData(), reply.getLength());
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
