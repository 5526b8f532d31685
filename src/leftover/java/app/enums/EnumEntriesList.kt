package app.enums

import java.io.Serializable

/**
 * Read-only list over the given enum entries; membership and index lookups
 * go through each entry's ordinal.
 */
class EnumEntriesList<T : Enum<T>>(val entries: Array<out T>) : q5.f_2<T>(), w5.a_2<T>, Serializable {
    override val size: Int
        get() = entries.size

    override fun get(index: Int): T {
        // Bounds check runs before indexing, so a bad index goes through that check rather than
        // the array access.
        q5.c_2.a(index, entries.size)
        return entries[index]
    }

    /**
     * Identity comparison at the entry's ordinal rejects an entry of the same type that is not in
     * this array.
     */
    override fun contains(element: T): Boolean =
        q5.k.L(element.ordinal, entries) === element

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        if (q5.k.L(ordinal, entries) !== element) return -1
        return ordinal
    }

    /**
     * Each ordinal holds one entry, so the first and last index are the same.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
