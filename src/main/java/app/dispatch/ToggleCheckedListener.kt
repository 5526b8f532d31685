package app.dispatch

import com.google.android.material.button.MaterialButtonToggleGroup
import com.syvera.stardns.R

/**
 * owner must be a ProfileFormBinding for the kinds here (any but 0); kind 0, the main screen's,
 * is in the merged original in src/leftover/java.
 */
class ToggleCheckedListener(
    val owner: Any,
    val kind: Int,
) : MaterialButtonToggleGroup.OnButtonCheckedListener {
    override fun onButtonChecked(group: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean) {
        when (kind) {
            else -> {
                if (!isChecked) return
                val b = owner as com.syvera.stardns.databinding.ProfileFormBinding
                // All panels and the clear button are hidden first so exactly one panel shows; an
                // unknown id leaves all hidden.
                b.primaryPanel.visibility = android.view.View.GONE
                b.secondaryPanel.visibility = android.view.View.GONE
                b.tertiaryPanel.visibility = android.view.View.GONE
                b.clearButton.visibility = android.view.View.GONE
                when (checkedId) {
                    R.id.btnTypePrimary -> {
                        b.primaryPanel.visibility = android.view.View.VISIBLE
                        // The clear button appears only with the primary panel and a non-empty
                        // name.
                        if (!b.triggerValueInput.text.isNullOrEmpty()) {
                            b.clearButton.visibility = android.view.View.VISIBLE
                        }
                    }
                    R.id.btnTypeSecondary -> b.secondaryPanel.visibility = android.view.View.VISIBLE
                    R.id.btnTypeTertiary -> b.tertiaryPanel.visibility = android.view.View.VISIBLE
                }
            }
        }
    }
}
