/*
 * Turns any default profile into a non-default copy and returns non-default profiles unchanged, so
 * applying it to each profile leaves none marked default.
 */
package app.adapter

import java.util.function.UnaryOperator

class DefaultProfileReset : UnaryOperator<ConnectionProfile> {
    override fun apply(t: ConnectionProfile): ConnectionProfile {
        return if (t.isDefault) {
            ConnectionProfile.copyAsNonDefault(t)
        } else {
            t
        }
    }
}
