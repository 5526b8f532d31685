/*
 * Turns a target and a case number into a click listener in which only case 0 has a body. Case 0
 * works on a DnsFragment. When premium access is missing and one custom provider already exists,
 * it shows a Material dialog about the limit with an Upgrade action. Otherwise it inflates the
 * add-DNS layout, checks that every required view is present, wraps the root and three inputs in a
 * DnsDialogBinding, and shows a dialog whose add button goes to DnsDialogListener case 0.
 */
package app.dns

import com.syvera.stardns.R
import android.view.View
import android.widget.ScrollView
import androidx.viewbinding.ViewBindings
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.syvera.stardns.databinding.DnsDialogBinding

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
        // The when has no else branch, so any index other than 0 makes the click do nothing
        // instead of failing.
        when (caseIndex) {
            0 -> {
                val fragment = resume as DnsFragment
                if (!fragment.prefs.hasPremiumAccess()) {
                    // A provider list with no value yet counts as zero custom servers, so the form
                    // opens.
                    val customCount = fragment.viewModel.providers.value?.count { it.isCustom } ?: 0
                    // Example: one existing custom server gives customCount 1 and shows the limit
                    // dialog; with zero, the check is skipped.
                    if (customCount >= 1) {
                        val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                        builder.setTitle("Limit Reached")
                        builder.setMessage("Free users can add only 1 custom DNS. Upgrade to Pro for unlimited custom servers!")
                        builder.setPositiveButton("Upgrade", DnsButtonListener(fragment, 0))
                        // Maybe Later has no listener, so it only closes the dialog.
                        builder.setNegativeButton("Maybe Later", null)
                        builder.show()
                        // Returning here keeps the add form from opening once the limit applies.
                        return
                    }
                }
                val dialogView = fragment.getLayoutInflater().inflate(
                    R.layout.dialog_add_dns,
                    /* root = */ null,
                    /* attachToRoot = */ false
                )
                // A missing view throws NullPointerException naming its resource, before any
                // dialog is shown.
                val nameInput = ViewBindings.findChildViewById<TextInputEditText>(dialogView, R.id.nameInput) ?: throw NullPointerException("Missing required view with ID: ".plus(dialogView.getResources().getResourceName(R.id.nameInput)))
                val primaryInput = ViewBindings.findChildViewById<TextInputEditText>(dialogView, R.id.primaryInput) ?: throw NullPointerException("Missing required view with ID: ".plus(dialogView.getResources().getResourceName(R.id.primaryInput)))
                // The IPv6 fields and all five layouts are only checked for presence and are not
                // used afterwards.
                ViewBindings.findChildViewById<TextInputEditText>(dialogView, R.id.primaryIpv6Input) ?: throw NullPointerException("Missing required view with ID: ".plus(dialogView.getResources().getResourceName(R.id.primaryIpv6Input)))
                val secondaryInput = ViewBindings.findChildViewById<TextInputEditText>(dialogView, R.id.secondaryInput) ?: throw NullPointerException("Missing required view with ID: ".plus(dialogView.getResources().getResourceName(R.id.secondaryInput)))
                ViewBindings.findChildViewById<TextInputEditText>(dialogView, R.id.secondaryIpv6Input) ?: throw NullPointerException("Missing required view with ID: ".plus(dialogView.getResources().getResourceName(R.id.secondaryIpv6Input)))
                ViewBindings.findChildViewById<TextInputLayout>(dialogView, R.id.nameInputLayout) ?: throw NullPointerException("Missing required view with ID: ".plus(dialogView.getResources().getResourceName(R.id.nameInputLayout)))
                ViewBindings.findChildViewById<TextInputLayout>(dialogView, R.id.primaryInputLayout) ?: throw NullPointerException("Missing required view with ID: ".plus(dialogView.getResources().getResourceName(R.id.primaryInputLayout)))
                ViewBindings.findChildViewById<TextInputLayout>(dialogView, R.id.primaryIpv6InputLayout) ?: throw NullPointerException("Missing required view with ID: ".plus(dialogView.getResources().getResourceName(R.id.primaryIpv6InputLayout)))
                ViewBindings.findChildViewById<TextInputLayout>(dialogView, R.id.secondaryInputLayout) ?: throw NullPointerException("Missing required view with ID: ".plus(dialogView.getResources().getResourceName(R.id.secondaryInputLayout)))
                ViewBindings.findChildViewById<TextInputLayout>(dialogView, R.id.secondaryIpv6InputLayout) ?: throw NullPointerException("Missing required view with ID: ".plus(dialogView.getResources().getResourceName(R.id.secondaryIpv6InputLayout)))
                // The root must be a ScrollView, or this cast throws.
                val scrollView = dialogView as ScrollView
                val binding = DnsDialogBinding(scrollView, nameInput, primaryInput, secondaryInput)
                val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                builder.setView(scrollView)
                // DnsDialogListener case 0 receives both the binding and the fragment, while
                // Cancel has no listener and only closes the dialog.
                builder.setPositiveButton(R.string.add, DnsDialogListener(0, binding, fragment))
                builder.setNegativeButton(android.R.string.cancel, null)
                builder.show()
            }
        }
    }
}
