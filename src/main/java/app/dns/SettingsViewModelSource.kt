/*
 * Returns the activity's view model factory for code 0, its store for code 1, or its creation
 * extras otherwise.
 */
package app.dns

import com.syvera.stardns.ui.SettingsActivity

class SettingsViewModelSource(val activity: SettingsActivity, val action: Int) : () -> Any {
    override fun invoke(): Any = when (action) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
