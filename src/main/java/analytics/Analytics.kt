package analytics

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

/** The app's analytics wrapper; nothing is sent until MainActivity sets [firebaseAnalytics]. */
object Analytics {
    var firebaseAnalytics: FirebaseAnalytics? = null

    /**
     * The pairs become a Bundle, and events sent before firebaseAnalytics is set are dropped.
     */
    fun logEvent(name: String, vararg params: Pair<String, Any?>) {
        firebaseAnalytics?.logEvent(name, bundleOf(*params))
    }
}
