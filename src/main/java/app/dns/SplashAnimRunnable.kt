package app.dns

import android.content.Intent
import android.view.animation.AccelerateDecelerateInterpolator

import com.syvera.stardns.MainActivity
import com.syvera.stardns.ui.SplashActivity

class SplashAnimRunnable(val activity: SplashActivity, val action: Int) : Runnable {
    override fun run() {
        val splashActivity: SplashActivity = activity
        when (action) {
            0 -> {
                // This is the pulse-up phase. Its end action (code 2) fades the glow back, giving
                // one 800 ms pulse.
                splashActivity.binding.glowView.animate().alpha(0.5f).scaleX(1.2f).scaleY(1.2f).setDuration(400L).setInterpolator(AccelerateDecelerateInterpolator()).withEndAction(SplashAnimRunnable(splashActivity, 2)).start()
            }
            1 -> {
                if (!splashActivity.isFinishing) {
                    // MainActivity is launched only when the splash is the task root. Otherwise
                    // the splash just finishes and uncovers the existing screen.
                    if (splashActivity.isTaskRoot) {
                        splashActivity.startActivity(Intent(splashActivity, MainActivity::class.java))
                    }
                    splashActivity.finish()
                    // overridePendingTransition must follow finish so the fade applies to this
                    // exit.
                    @Suppress("DEPRECATION")
                    splashActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                }
            }
            else -> {
                splashActivity.binding.glowView.animate().alpha(0.2f).scaleX(1.0f).scaleY(1.0f).setDuration(400L).setInterpolator(AccelerateDecelerateInterpolator()).start()
            }
        }
    }
}
