/*
 * Sends one DNS wire-format query as an HTTP POST to the DoH endpoint stored in shared
 * preferences, falling back to a built-in default, and returns the raw answer bytes. The HTTP
 * client and the media type both come from the resolver context's holder. A non-2xx status or an
 * IOException is logged and yields null.
 */
package app.cyvora.workers

import android.util.Log
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * Posts a DNS wire-format query to the selected DoH provider and returns the raw answer,
 * or null when the request fails.
 */
class DohResolver(
    private val resolver: ResolverContext,
    private val query: ByteArray,
) {
    fun resolve(): ByteArray? {
        val store = resolver.store
        val holder = resolver.holder

        // The default appears twice: getString returns it when the key is absent, and the elvis
        // operator covers a stored null.
        val upstreamUrl = store.sharedPreferences.getString("selected_provider_url", "https://cloudflare-dns.com/dns-query")
            ?: "https://cloudflare-dns.com/dns-query"

        val requestBuilder = Request.Builder()
        requestBuilder.url(upstreamUrl)
        // holder.extra must be a MediaType and holder.payload must be an OkHttpClient. Otherwise
        // these casts throw ClassCastException, which the IOException handler below does not
        // catch.
        requestBuilder.method("POST", query.toRequestBody(holder.extra as MediaType, 0, query.size))
        requestBuilder.header("Accept", "application/dns-message")
        val postRequest = requestBuilder.build()

        // use closes the response on every path, including the early return, so the connection is
        // released.
        try {
            (holder.payload as OkHttpClient).newCall(postRequest).execute().use { response ->
                val code = response.code
                if (code in 200..299) {
                    // A 2xx response with no body also returns null.
                    return response.body?.bytes()
                } else {
                    Log.w("DohResolver", "DoH failed for $upstreamUrl with code: $code")
                }
            }
        } catch (e: IOException) {
            Log.e("DohResolver", "DoH Error for $upstreamUrl: ${e.message}")
        }
        return null
    }
}
