/*
 * Captures an fs2 owner and seven other values so that invoke(value) can later call one of two
 * static methods with them, with the incoming value added last. Each public constructor fixes its
 * own kind, 1 or 0, and stores its arguments into fields by name. invoke then casts the untyped
 * fields back to the types that constructor took.
 */
package app.callbacks

import yads.ao2
import yads.bn1
import yads.c62
import yads.ek1
import yads.fs2
import yads.jk1
import yads.m62
import yads.n32
import yads.tt
import yads.w41
import yads.y52

class FunctionWrapper : C5.l_2 {

    // selects the call that invoke() makes
    val kind: Int

    /**
     * Because owner is typed, both branches pass it without a cast.
     */
    val owner: fs2
    val first: Any
    val second: Any
    val third: Any
    val fourth: Any
    val fifth: Any
    val sixth: Any
    val seventh: Any

    private constructor(kind: Int, owner: fs2, first: Any, second: Any, third: Any, fourth: Any, fifth: Any, sixth: Any, seventh: Any) : super() {
        this.kind = kind
        this.owner = owner
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
        this.seventh = seventh
    }

    /**
     * Sets kind 1, which the else branch of invoke handles.
     */
    constructor(first: ek1, second: kotlin.jvm.internal.z_2, third: bn1, fourth: android.text.method.KeyListener, owner: fs2, fifth: C5.l_2, sixth: R5.u_2, seventh: ao2) : this(1, owner, first, second, third, fourth, fifth, sixth, seventh)

    constructor(first: m62, second: y52, owner: fs2, third: c62, fourth: tt, fifth: w41, sixth: n32, seventh: java.util.ArrayList<*>) : this(0, owner, first, second, third, fourth, fifth, sixth, seventh)

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 requires a Boolean, and a null or other value fails the cast.
                val flag = value as Boolean
                val list = seventh as java.util.ArrayList<*>
                return c62.a(first as m62, second as y52, owner, third as c62, fourth as tt, fifth as w41, sixth as n32, list, flag)
            }
            else -> {
                val sixthValue = sixth as R5.u_2
                val secondValue = second as kotlin.jvm.internal.z_2
                val fifthValue = fifth as C5.l_2
                // The incoming value goes through untyped as the last argument.
                return jk1.a(first as ek1, secondValue, third as bn1, fourth as android.text.method.KeyListener, owner, fifthValue, sixthValue, seventh as ao2, value)
            }
        }
    }
}
