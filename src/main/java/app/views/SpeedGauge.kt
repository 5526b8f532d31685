package app.views

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/**
 * The Stats screen's bandwidth gauge: shows a speed in Mbps and moves to each new value over the
 * given time, a new value replacing a move still under way.
 */
class SpeedGauge(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    var value = 0f
        private set
    private var animator: ValueAnimator? = null

    init {
        show(0f)
    }

    fun animateValue(durationMs: Long, target: Float) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(value, target).setDuration(durationMs).apply {
            addUpdateListener { show(it.animatedValue as Float) }
            start()
        }
    }

    private fun show(speed: Float) {
        value = speed
        text = String.format(Locale.US, "%.1f Mbps", speed)
    }
}
