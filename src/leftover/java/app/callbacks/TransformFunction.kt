/*
 * Holds an owner and a bn1 source and, on invoke(value), passes both with the value to one of two
 * jk1.a overloads, chosen by kind.
 */
package app.callbacks

import yads.bn1
import yads.jk1
import yads.qg3
import yads.ur

class TransformFunction : C5.l_2 {

    // selects the call that invoke() makes
    val kind: Int

    val owner: kotlin.jvm.internal.z_2
    val source: bn1

    constructor(owner: kotlin.jvm.internal.z_2, source: bn1, kind: Int) : super() {
        this.kind = kind
        this.owner = owner
        this.source = source
    }

    override fun invoke(value: Any?): Any? {
        when (kind) {
            // Kind 0 needs a ur and every other kind needs a qg3, so a value of the other type
            // fails the cast.
            0 -> {
                val argument = value as ur
                return jk1.a(owner, source, argument)
            }
            else -> {
                val argument = value as qg3
                return jk1.a(owner, source, argument)
            }
        }
    }
}
