package app.dns

import android.view.View
import app.adapter.DnsProvider

/** A provider row's taps: kind 0 asks to delete the provider, kind 1 selects it. */
class ProviderClickListener(
    private val adapter: ProviderAdapter,
    private val provider: DnsProvider,
    private val kind: Int,
) : View.OnClickListener {
    /**
     * Every kind other than 0 selects, so a wrong kind selects rather than deletes.
     */
    override fun onClick(view: View) {
        if (kind == 0) adapter.onProviderDeleted(provider) else adapter.onProviderSelected(provider)
    }
}
