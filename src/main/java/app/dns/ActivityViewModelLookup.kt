/*
 * Supplies one of the profiles activity's view-model objects on demand: action 0 gives the default
 * factory, 1 the store, and any other code the creation extras.
 */
package app.dns

import com.syvera.stardns.ui.ProfilesActivity

class ActivityViewModelLookup(val activity: ProfilesActivity, val action: Int) : () -> Any {

    override fun invoke(): Any {
        return when (this.action) {
            0 ->  {
                this.activity.defaultViewModelProviderFactory
            }
            1 ->  {
                this.activity.viewModelStore
            }
            else ->  {
                this.activity.defaultViewModelCreationExtras
            }
        }
    }
}
