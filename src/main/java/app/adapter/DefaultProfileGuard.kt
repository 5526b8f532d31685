/*
 * Turns a profile into a non-default copy when it is default and its id differs from the kept
 * profile; any other profile is returned unchanged.
 */
package app.adapter

import java.util.function.UnaryOperator

class DefaultProfileGuard(val profile: ConnectionProfile) : UnaryOperator<ConnectionProfile> {
    override fun apply(t: ConnectionProfile): ConnectionProfile {
        return if (t.isDefault && t.id != profile.id) {
            ConnectionProfile.copyAsNonDefault(t)
        } else {
            t
        }
    }
}
