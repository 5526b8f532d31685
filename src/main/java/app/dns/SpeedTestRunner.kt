/*
 * Measures download throughput by streaming a large HTTP response through the activity's client
 * and pushing the running rate to the speed gauge on the main thread. Reading stops at the end of
 * the stream or after about ten seconds. Any failure is logged, and the finally block always
 * re-enables and relabels the refresh button.
 */
package app.dns

import android.util.Log
import com.syvera.stardns.ui.StatsActivity
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import np.NPFog
import okhttp3.Request

class SpeedTestRunner(private val activity: StatsActivity) {
    suspend fun run() {
        try {
            // Downloads up to 25,000,000 bytes to measure throughput.
            // The "stardns.speedtest.url" system property points the download elsewhere (tests: this machine).
            val request = Request.Builder().url(System.getProperty("stardns.speedtest.url") ?: "https://speed.cloudflare.com/__down?bytes=25000000").build()
            val startTime = System.currentTimeMillis()
            var totalBytes = 0L
            
            // use closes the response even when the loop breaks early or throws.
            activity.httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Unexpected code $response")
                val inputStream = response.body?.byteStream()
                val buffer = ByteArray(8192)
                var readResult: Int
                // A null body turns the read into -1, so the loop ends at once.
                while (inputStream?.read(buffer).also { readResult = it ?: -1 } != -1) {
                    totalBytes += readResult
                    val duration = (System.currentTimeMillis() - startTime) / 1000.0
                    // Before the first whole millisecond passes, duration is 0 and the update is
                    // skipped, which avoids dividing by zero.
                    if (duration > 0) {
                        // Bits divided by 1,048,576, then by seconds. For example, 2,621,440 bytes
                        // after 2 s gives 20,971,520 bits, which is 20, and divided by 2 that is
                        // 10 Mbps.
                        val mbps = (totalBytes * 8 / 1024.0 / 1024.0) / duration
                        // Switches to Main once for every chunk read, up to 8192 bytes each.
                        withContext(Dispatchers.Main) {
                            activity.binding.speedGauge.animateValue(100L, mbps.toFloat())
                        }
                    }
                    // Checked after the gauge update, so one more chunk can be counted past ten
                    // seconds.
                    if (duration > 10) break
                }
            }
        } catch (e: Exception) {
            Log.e("StatsActivity", "Speed test failed", e)
        } finally {
            withContext(Dispatchers.Main) {
                activity.binding.refreshButton.isEnabled = true
                activity.binding.refreshButton.text = activity.getString(NPFog.d(2131127963))
            }
        }
    }
}
