/*
 * Orders items by one of three rules, chosen by kind, and the type of context depends on kind.
 * Kind 0 sorts DnsProviders by where their name sits in a list of names. Kind 1 sorts
 * ConnectionProfiles: active first, then default, then the rest, with ties broken by name. Any
 * other kind sorts MaterialButtons: unchecked before checked, unpressed before pressed, then by
 * child position in the toggle group.
 */
package app.dispatch

@Suppress("ClassName")
class ViewOrderComparator(
    val context: Any,
    val kind: Int,
) : java.util.Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        when (kind) {
            // context = provider names in display order
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val order = context as List<String>
                // indexOf gives -1 for a name not in the list, so unlisted providers sort ahead of
                // all listed ones.
                val ia = order.indexOf((a as app.adapter.DnsProvider).name)
                val ib = order.indexOf((b as app.adapter.DnsProvider).name)
                return compareValues(ia, ib)
            }
            // context = id of the active profile
            1 -> {
                val aa = a as app.adapter.ConnectionProfile
                val bb = b as app.adapter.ConnectionProfile
                // The key is rank plus name. For example, an active "Home" gives "0-Home", a
                // default "Work" gives "1-Work" and "Alpha" gives "2-Alpha". The rank digit
                // therefore decides first, then the name, compared case-sensitively.
                val aKey = when {
                    aa.id == (context as String) -> 0
                    aa.isDefault -> 1
                    else -> 2
                }.toString() + "-" + aa.name
                val bKey = when {
                    bb.id == context -> 0
                    bb.isDefault -> 1
                    else -> 2
                }.toString() + "-" + bb.name
                return compareValues(aKey, bKey)
            }
            // context = toggle group holding the buttons
            else -> {
                val a0 = a as com.google.android.material.button.MaterialButton
                val b0 = b as com.google.android.material.button.MaterialButton
                // Boolean compareTo puts false before true, so unchecked buttons come first.
                val c1 = a0.isChecked.compareTo(b0.isChecked)
                if (c1 != 0) return c1
                val c2 = a0.isPressed.compareTo(b0.isPressed)
                if (c2 != 0) return c2
                return (context as com.google.android.material.button.MaterialButtonToggleGroup)
                    .indexOfChild(a0).compareTo((context as com.google.android.material.button.MaterialButtonToggleGroup).indexOfChild(b0))
            }
        }
    }
}
