package app.dispatch

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * The app's kind of the merged callback class (the merged original stays in src/leftover/java):
 * kind 9 is a screen root's window-insets listener.
 */
class MultiCallback(val kind: Int) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val values = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Applying the insets as padding keeps content out from under the system bars; the insets
        // are returned unchanged.
        view.setPadding(values.left, values.top, values.right, values.bottom)
        return insets
    }
}
