package app.dns

import android.content.DialogInterface
import android.content.Intent
import com.syvera.stardns.ui.PaywallActivity

/** The sheet's "Upgrade" button (kind 0): opens the paywall. */
class DnsButtonListener(private val fragment: DnsFragment, private val kind: Int) : DialogInterface.OnClickListener {
    /**
     * Ignores which and kind, so every button this is set on opens the paywall.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.startActivity(Intent(fragment.requireContext(), PaywallActivity::class.java))
    }
}
