/*
 * Shows a splash screen that draws edge to edge, runs staggered entrance animations on the logo,
 * title, subtitle and footer, then moves to MainActivity. The logo animation also runs a
 * SplashAnimRunnable when it ends. Navigation is posted on a fixed 1800 ms timer, separate from
 * the animations, so it fires whether or not they have finished.
 */
package com.syvera.stardns.ui

import app.binding.SplashBinding
import app.dns.SplashAnimRunnable
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.syvera.stardns.MainActivity

@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {

    lateinit var binding: SplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pads the root by the system-bar insets so content clears the status and navigation bars;
        // returning CONSUMED keeps child views from padding for the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                left   = systemBars.left,
                top    = systemBars.top,
                right  = systemBars.right,
                bottom = systemBars.bottom
            )
            WindowInsetsCompat.CONSUMED
        }

        // Animate logo: scale-in with overshoot
        binding.logo.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(600)
            .setInterpolator(AnticipateOvershootInterpolator())
            .withEndAction(SplashAnimRunnable(this, 0))
            .start()

        // Title fade-up
        binding.title.translationY = 20f
        // Resulting timeline: logo 0–600 ms, title 400–900, subtitle 600–1100, footer 800–1600,
        // and navigation at 1800, after every animation ends.
        binding.title.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(500)
            .setStartDelay(400)
            .setInterpolator(DecelerateInterpolator())
            .start()

        // Subtitle fade-up
        binding.subtitle.translationY = 20f
        binding.subtitle.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(500)
            .setStartDelay(600)
            .setInterpolator(DecelerateInterpolator())
            .start()

        // Footer fade in
        binding.footer.animate()
            .alpha(0.6f)
            .setDuration(800)
            .setStartDelay(800)
            .start()

        // Auto-navigate after ~1.8s
        binding.root.postDelayed(::goToMain, 1800)
    }

    /**
     * Finishing removes the splash from the back stack, so Back from MainActivity does not return
     * here; the transition override swaps the default animation for a fade.
     */
    private fun goToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
