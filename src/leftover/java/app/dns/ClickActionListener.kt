/*
 * Turns a target and a case number into a click listener whose onClick casts the target to the
 * type that case expects and runs its body. Case 0 adds a custom DNS server for a DnsFragment. It
 * enforces a one-custom-server limit when premium is not active, then inflates the add form,
 * checks each required view and builds the dialog around an AddDnsBinding. Cases 1 to 4 act on
 * their targets directly, and the remaining cases pass the target and the clicked view to static
 * helpers. Each index must be paired with a target of the matching type, or the cast throws.
 */
package app.dns

import com.syvera.stardns.R
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ScrollView
import app.shared.AddDnsBinding
import managers.UpdateManager
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity
import yads.an3
import yads.fo2
import yads.jg3
import yads.jh0
import yads.ni5
import yads.nr4
import yads.pg3
import yads.wa
import yads.yt5

/**
 * Click listener that runs one of several bodies on [target],
 * chosen by [caseIndex].
 */
public class ClickActionListener(
    public val target: Any?,
    public val caseIndex: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val resume = target
        // Indices outside 0 to 14 fall to the else branch and reach the yt5 cast.
        when (caseIndex) {
            0 -> {
                val fragment = resume as DnsFragment
                if (!fragment.prefs.isPremiumActive()) {
                    // A provider list with no value yet counts as zero custom servers, so the add
                    // form opens.
                    val customCount = fragment.viewModel.providers.value?.count { it.isCustom } ?: 0
                    // Example: one custom server already present gives customCount 1, so the limit
                    // branch runs and the form never opens; with zero the check passes.
                    if (customCount >= 1) {
                        val builder: Q.i_2 = u2.b_2(fragment.requireContext())
                        val params = builder.d as i.e_2
                        params.d = "Limit Reached"
                        params.f = "Free users can add only 1 custom DNS. Upgrade to Pro for unlimited custom servers!"
                        params.g = "Upgrade"
                        // The listener stored here is DnsButtonListener case 0 for the same
                        // fragment, while params.j is left null.
                        params.h = DnsButtonListener(fragment, 0)
                        params.i = "Maybe Later"
                        params.j = null
                        builder.g()
                        // Returning here keeps the add form from opening once the limit applies.
                        return
                    }
                }
                val dialogView = fragment.getLayoutInflater().inflate(
                    R.layout.dialog_add_dns,
                    /* root = */ null,
                    /* attachToRoot = */ false
                )
                // Each required view is looked up in the inflated layout, and a missing one throws
                // NullPointerException naming its resource before any dialog is built.
                val nameInput = i.a_2.i<TextInputEditText>(R.id.nameInput, dialogView) ?: throw NullPointerException("Missing required view with ID: ".plus(dialogView.getResources().getResourceName(R.id.nameInput)))
                val primaryInput = i.a_2.i<TextInputEditText>(R.id.primaryInput, dialogView) ?: throw NullPointerException("Missing required view with ID: ".plus(dialogView.getResources().getResourceName(R.id.primaryInput)))
                // The IPv6 fields and all five input layouts are only checked for presence; none
                // of them is kept or passed into the binding.
                i.a_2.i<TextInputEditText>(R.id.primaryIpv6Input, dialogView) ?: throw NullPointerException("Missing required view with ID: ".plus(dialogView.getResources().getResourceName(R.id.primaryIpv6Input)))
                val secondaryInput = i.a_2.i<TextInputEditText>(R.id.secondaryInput, dialogView) ?: throw NullPointerException("Missing required view with ID: ".plus(dialogView.getResources().getResourceName(R.id.secondaryInput)))
                i.a_2.i<TextInputEditText>(R.id.secondaryIpv6Input, dialogView) ?: throw NullPointerException("Missing required view with ID: ".plus(dialogView.getResources().getResourceName(R.id.secondaryIpv6Input)))
                i.a_2.i<TextInputLayout>(R.id.nameInputLayout, dialogView) ?: throw NullPointerException("Missing required view with ID: ".plus(dialogView.getResources().getResourceName(R.id.nameInputLayout)))
                i.a_2.i<TextInputLayout>(R.id.primaryInputLayout, dialogView) ?: throw NullPointerException("Missing required view with ID: ".plus(dialogView.getResources().getResourceName(R.id.primaryInputLayout)))
                i.a_2.i<TextInputLayout>(R.id.primaryIpv6InputLayout, dialogView) ?: throw NullPointerException("Missing required view with ID: ".plus(dialogView.getResources().getResourceName(R.id.primaryIpv6InputLayout)))
                i.a_2.i<TextInputLayout>(R.id.secondaryInputLayout, dialogView) ?: throw NullPointerException("Missing required view with ID: ".plus(dialogView.getResources().getResourceName(R.id.secondaryInputLayout)))
                i.a_2.i<TextInputLayout>(R.id.secondaryIpv6InputLayout, dialogView) ?: throw NullPointerException("Missing required view with ID: ".plus(dialogView.getResources().getResourceName(R.id.secondaryIpv6InputLayout)))
                // The layout's root must be a ScrollView, or this cast throws.
                val scrollView = dialogView as ScrollView
                // Only the name, primary and secondary inputs go into the binding, together with
                // the root and the constant 3.
                val binding = AddDnsBinding(scrollView, nameInput, primaryInput, secondaryInput, 3)
                val builder = u2.b_2(fragment.requireContext())
                (builder.d as i.e_2).p = scrollView
                // The add action is wired to DnsDialogListener case 0, which receives both the
                // binding and the fragment.
                builder.j(R.string.add, DnsDialogListener(0, binding, fragment))
                builder.i()
                builder.g()
            }
            1 -> (resume as UpdateManager).appUpdateManager.completeUpdate()
            2 -> {
                val dialog = resume as J2.d_2
                val editText = dialog.i
                // When dialog.i is null the click does nothing; otherwise its text is cleared
                // before dialog.q runs.
                if (editText != null) {
                    editText.text?.clear()
                    dialog.q()
                }
            }
            3 -> (resume as J2.k).u()
            4 -> {
                val dialog = resume as J2.x_2
                // The cursor end is read before the swap so it can be put back afterwards; a null
                // dialog.f ends the click here.
                val cursorPosition = dialog.f?.selectionEnd ?: return
                // The field toggles between masked and plain text: an existing
                // PasswordTransformationMethod is removed, and anything else is replaced by the
                // shared instance.
                if (dialog.f?.getTransformationMethod() is PasswordTransformationMethod) {
                    dialog.f?.setTransformationMethod(null)
                } else {
                    dialog.f?.setTransformationMethod(PasswordTransformationMethod.getInstance())
                }
                // selectionEnd is -1 when the field has no selection, and in that case the cursor
                // is left as it is.
                if (cursorPosition >= 0) {
                    dialog.f?.setSelection(cursorPosition)
                }
                dialog.q()
            }
            // From here on, each case hands the target and the clicked view to its matching
            // helper.
            5 -> MaxNativeAdView.b(resume as MaxNativeAd, view)
            6 -> (resume as com.google.android.material.datepicker.l_2).n()
            7 -> IntegrationInspectorActivity.i(resume as IntegrationInspectorActivity, view)
            8 -> fo2.a(resume as fo2, view)
            9 -> jg3.a(resume as jg3, view)
            10 -> jh0.a(resume as an3, view)
            11 -> ni5.a(resume as ni5, view)
            12 -> (resume as nr4).a(view)
            13 -> pg3.a(resume as pg3, view)
            14 -> wa.a(resume as wa, view)
            else -> yt5.a(resume as yt5, view)
        }
    }
}
