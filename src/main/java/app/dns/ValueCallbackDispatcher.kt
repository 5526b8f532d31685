package app.dns

import app.adapter.DnsProvider

/**
 * One-argument callback that runs one of several bodies on [target],
 * chosen by [caseIndex].
 */
public class ValueCallbackDispatcher(
    public val target: Any?,
    public val caseIndex: Int,
) : (Any?) -> Any {

    /**
     * The unchecked cast is needed because each case reinterprets the untyped argument as its own
     * type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any {
        // Kind 0, the provider list's observer; the SDK kinds stay in src/leftover/java.
        return when (caseIndex) {
            else -> {
                val list = value as List<DnsProvider>
                val adapter = target as ProviderAdapter
                // The list is replaced in place rather than reassigned, so the adapter keeps its
                // own list instance and the incoming list can change later without affecting it.
                adapter.providers.clear()
                adapter.providers.addAll(list)
                // A full refresh is used because the old and new lists are not compared.
                adapter.notifyDataSetChanged()
                Unit
            }
        }
    }
}
