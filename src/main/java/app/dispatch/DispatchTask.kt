package app.dispatch

import com.syvera.stardns.MainActivity

/**
 * Runnable merged lambdas; kind 0 is MainActivity's one-second premium timer tick. The library
 * kinds stay in src/leftover/java.
 */
class DispatchTask(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        val activity = target as MainActivity
        activity.updateTimer()
        // The timer reposts itself every second only while the end time is still ahead and
        // it has not been stopped by a lasting purchase. Otherwise the loop ends after this tick.
        if (activity.prefs.getPremiumExpiry() > System.currentTimeMillis()) {
            if (!activity.prefs.isPremium()) {
                activity.handler.postDelayed(this, 1000L)
            }
        }
    }
}
