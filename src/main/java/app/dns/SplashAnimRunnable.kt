/*
 * Drives the splash screen. Code 0 brightens and enlarges glowView over 400 ms, then chains code
 * 2, which eases it back to a dim, normal size. Code 1 leaves the splash.
 */
package app.dns

import android.content.Intent
import android.view.animation.AccelerateDecelerateInterpolator

import com.syvera.stardns.MainActivity
import com.syvera.stardns.ui.SplashActivity

class SplashAnimRunnable(val activity: SplashActivity, val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                activity.binding.glowView.animate().alpha(0.5f).scaleX(1.2f).scaleY(1.2f).setDuration(400L).setInterpolator(AccelerateDecelerateInterpolator()).withEndAction(SplashAnimRunnable(activity, 2)).start()
            }
            1 -> {
                // Exits only once, since an activity that is already finishing is skipped.
                // MainActivity starts only when the splash is its task's root; otherwise finishing
                // simply reveals the activity beneath it.
                if (!activity.isFinishing) {
                    if (activity.isTaskRoot) {
                        activity.startActivity(Intent(activity, MainActivity::class.java))
                    }
                    activity.finish()
                    @Suppress("DEPRECATION")
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                }
            }
            else -> {
                activity.binding.glowView.animate().alpha(0.2f).scaleX(1.0f).scaleY(1.0f).setDuration(400L).setInterpolator(AccelerateDecelerateInterpolator()).start()
            }
        }
    }
}
