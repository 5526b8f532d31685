/*
 * Runs one of three actions chosen by caseId: case 0 shows a no-ads snackbar, case 1 activates
 * premium with a toast, and any other caseId returns a new DnsModeStore for the activity instead
 * of Unit.
 */
package app.dispatch

import com.google.android.material.snackbar.Snackbar
import com.syvera.stardns.MainActivity
import app.adapter.DnsModeStore

class PremiumAdHandler(private val activity: MainActivity, private val caseId: Int) : () -> Any {

    override fun invoke(): Any {
        val result = Unit
        val host = activity
        when (caseId) {
                    0 -> {
                Snackbar.make(host.binding.root, "No ads available right now. Please try again later.", Snackbar.LENGTH_SHORT).show()
            }
                    1 -> {
                host.activatePremium()
                android.widget.Toast.makeText(host, "Premium activated for 3 hours!", android.widget.Toast.LENGTH_LONG).show()
            }
            else -> {
                return DnsModeStore(host)
            }
        }
        return result
    }
}
