/*
 * Both kinds call the wrapped callback. Any kind other than 0 first casts it to
 * ValueCallbackDispatcher, which throws if it is another function type. equals and hashCode both
 * go by the delegate, so equality-based lookups match any adapter wrapping the same callback.
 */
package app.dispatch

// Observer that forwards LiveData values to a function, comparing by that function.
class ObserverCallbackAdapter(
    val kind: Int,
    val callback: kotlin.jvm.functions.Function1<Any?, kotlin.Unit>,
) : androidx.lifecycle.Observer<Any?>, kotlin.jvm.internal.FunctionAdapter {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> callback.invoke(value)
            else -> (callback as app.dns.ValueCallbackDispatcher).invoke(value)
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return when (kind) {
            0 -> callback
            else -> callback as app.dns.ValueCallbackDispatcher
        }
    }

    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> {
                // Both branches apply the same check: the other object must be an Observer and a
                // FunctionAdapter with an equal delegate.
                other is androidx.lifecycle.Observer<*> &&
                    other is kotlin.jvm.internal.FunctionAdapter &&
                    callback == other.getFunctionDelegate()
            }
            else -> {
                other is androidx.lifecycle.Observer<*> &&
                    other is kotlin.jvm.internal.FunctionAdapter &&
                    callback == other.getFunctionDelegate()
            }
        }
    }

    override fun hashCode(): Int {
        return when (kind) {
            // Hashes the callback, to match equals.
            0 -> callback.hashCode()
            else -> callback.hashCode()
        }
    }
}
