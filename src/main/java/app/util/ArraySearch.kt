package app.util

// Binary search over the first `size` elements of a sorted int or long array.
// A miss returns the inverted insertion point.
object ArraySearch {

    /**
     * Shared zero-length array, so callers needing an empty array do not allocate a new one each
     * time.
     */
    val EMPTY_INTS = IntArray(0)

    val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

    fun binarySearchInts(size: Int, key: Int, array: IntArray): Int {
        var low = 0
        var high = size - 1
        while (low <= high) {
            // Unsigned shift halves the sum correctly even when low + high overflows Int.
            val mid = (low + high).ushr(1)
            val midVal = array[mid]
            if (midVal < key) {
                low = mid + 1
            } else if (midVal > key) {
                high = mid - 1
            } else {
                return mid // key found
            }
        }
        // Bitwise inverse of the insertion point is always negative, even for insertion at 0
        // (gives -1). Example: key 5 in [1, 3, 7] inverts 2 to -3.
        return low.inv() // key not found
    }

    /**
     * Same search over longs; note the array comes first here but last in binarySearchInts.
     */
    fun binarySearchLongs(array: LongArray, size: Int, key: Long): Int {
        var low = 0
        var high = size - 1
        while (low <= high) {
            val mid = (low + high).ushr(1)
            val midVal = array[mid]
            if (midVal < key) {
                low = mid + 1
            } else if (midVal > key) {
                high = mid - 1
            } else {
                return mid // key found
            }
        }
        return low.inv() // key not found
    }
}
