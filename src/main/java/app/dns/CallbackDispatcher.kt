package app.dns

/**
 * No-argument callback that runs one of several bodies on [target], chosen by [caseIndex].
 */
public class CallbackDispatcher(
    public val target: Any?,
    public val caseIndex: Int,
) : () -> Any {

    override fun invoke(): Any {
        // Kind 0, the sheet's view-model owner; the other kinds stay in src/leftover/java.
        return when (caseIndex) {
            else -> (target as DnsFragment).requireActivity()
        }
    }
}
