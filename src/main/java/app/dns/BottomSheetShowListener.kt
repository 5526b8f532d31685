/*
 * When a BottomSheetDialog is shown, expands its sheet fully and sets skipCollapsed, so hiding the
 * sheet does not stop at the collapsed state.
 */
package app.dns

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import np.NPFog

/**
 * [DialogInterface.OnShowListener] that adjusts the bottom sheet's behaviour
 * once the dialog is shown.
 */
class BottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        val bottomSheet = (dialog as BottomSheetDialog)
            .findViewById<FrameLayout>(NPFog.d(2132635220))
        // If no FrameLayout with that id is found, the sheet keeps its default behaviour.
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
    }
}
