package app.dns

import com.syvera.stardns.ui.StatsActivity

// Supplies the view model factory, store or creation extras of the activity, chosen by kind
class ActivityStoreProvider(private val activity: StatsActivity, private val kind: Int) : () -> Any {
    /**
     * Kind 0 gives the factory and 1 gives the store. Any other value gives the creation extras.
     */
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
