/*
 * Gives a cached DNS answer and its expiry time value semantics, with equality and hashing based
 * on the response bytes' content rather than on array identity.
 */
package app.cyvora.workers

import java.util.Arrays

/**
 * A cached DNS response together with the time it expires.
 */
class CacheEntry(val expiryTime: Long, val response: ByteArray) {
    /**
     * Two entries built from different arrays that hold identical bytes, with the same expiryTime,
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheEntry) return false
        return response.contentEquals(other.response) && expiryTime == other.expiryTime
    }

    override fun hashCode(): Int {
        // Combines the two fields with the usual 31 multiplier, which keeps hashCode consistent
        // with equals.
        var result = response.contentHashCode()
        result = 31 * result + expiryTime.hashCode()
        return result
    }

    override fun toString(): String = "CacheEntry(response=${Arrays.toString(response)}, expiryTime=$expiryTime)"
}
