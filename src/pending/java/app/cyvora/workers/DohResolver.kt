package app.cyvora.workers

import android.util.Log
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import data.HttpClientHolder
import data.SettingsStore
import dispatch.RequestBuilder
import http.BytesRequestBody
import http.HttpClient
import http.MediaType
import httpcall.HttpCall
import httputil.HttpUtil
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
        val store = resolver.store as SettingsStore
        val holder = resolver.holder as HttpClientHolder

        // The Cloudflare endpoint is the default both when the preference is missing and when it
        // is stored as null.
        val upstreamUrl = store.prefs.getString("selected_provider_url", "https://cloudflare-dns.com/dns-query")
            ?: "https://cloudflare-dns.com/dns-query"

        val requestBuilder = RequestBuilder()
        requestBuilder.url(upstreamUrl)
        // With offset 0 and a count equal to the full length, this check always passes, including
        // for an empty query.
        HttpUtil.checkOffsetAndCount(query.size.toLong(), 0, query.size.toLong())
        requestBuilder.method("POST", BytesRequestBody(query.size, 0, holder.mediaType as MediaType, query))
        // application/dns-message asks the server for a binary DNS answer as defined for DoH in
        // RFC 8484.
        requestBuilder.header("Accept", "application/dns-message")
        val postRequest = requestBuilder.build()

        try {
            // use closes the response on every path, including the early return, which frees the
            // connection.
            FirebasePerfOkHttpClient.execute(HttpCall(holder.client as HttpClient, postRequest)).use { response ->
                val code = response.code
                if (code in 200..299) {
                    // A success response with no body also returns null, so callers cannot tell it
                    // apart from a failure.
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
