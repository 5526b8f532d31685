/*
 * Returns one of the activity's view-model sources, chosen by kind: 0 the default factory, 1 the
 * store, any other value the creation extras. The arity 0 passed to Lambda matches Function0.
 */
package app.dispatch

import com.syvera.stardns.MainActivity

// Supplies the activity's view model factory, store or creation extras.
@Suppress("ClassName")
class ViewModelSourceLambda(
    val activity: MainActivity,
    val kind: Int,
) : kotlin.jvm.internal.Lambda<Any?>(0), kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
