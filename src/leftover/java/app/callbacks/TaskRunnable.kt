/*
 * Pairs a kind code with a target and an argument so that run() later makes one of twenty calls
 * with them. For any other kind, run() instead runs target as a Runnable and then calls a() on
 * argument. The casts happen inside run, so a wrong type for the kind fails when the task runs,
 * not when it is built.
 */
package app.callbacks

import android.app.Activity

import yads.j5
import yads.ja5
import yads.m4_2
import yads.n8
import yads.ni4
import yads.np3
import yads.o25
import yads.og4
import yads.p25
import yads.pg4
import yads.pn3
import yads.q25
import yads.r25
import yads.s25
import yads.s95
import yads.sh5
import yads.v15
import yads.wn
import yads.y6
import yads.zt

class TaskRunnable : Runnable {

    // selects the call that run() makes
    val kind: Int

    val target: Any
    val argument: Any

    constructor(kind: Int, target: Any, argument: Any) : super() {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    /**
     * Sets kind 6 and takes argument first; run then calls p25.a(argument, target), in the order
     * given here.
     */
    constructor(argument: p25, target: np3) : this(6, target, argument)

    override fun run() {
        when (kind) {
            0 -> np3.a(target as np3, argument as Activity)
            1 -> o25.a(target as o25, argument as j5)
            2 -> og4.a(target as og4, argument as m4_2)
            3 -> og4.a(target as og4, argument as ni4)
            4 -> og4.a(target as og4, argument as java.util.ArrayList<*>)
            5 -> og4.a(target as og4, argument as pg4)
            6 -> p25.a(argument as p25, target as np3)
            7 -> p25.a(target as p25, argument as m4_2)
            8 -> pn3.b(target as pn3, argument as n8)
            9 -> q25.a(target as q25, argument as j5)
            // In kinds 10, 12 and 14, target has a different type and is passed before the
            // argument whose class owns the method.
            10 -> q25.a(target as y6, argument as q25)
            11 -> r25.a(target as r25, argument as ja5)
            12 -> r25.a(target as m4_2, argument as r25)
            13 -> s25.a(target as s25, argument as s95)
            14 -> s25.a(target as y6, argument as s25)
            15 -> s25.a(target as s25, argument as j5)
            // Kind 16 alone calls an instance method, b, on target.
            16 -> (target as v15).b(argument as sh5)
            17 -> wn.a(target as wn, argument as m4_2)
            18 -> wn.a(target as wn, argument as j5)
            19 -> zt.a(target as zt, argument as android.graphics.Bitmap)
            else -> {
                val command = target as java.lang.Runnable
                val owner = argument as Z0.i_2
                try {
                    command.run()
                } finally {
                    owner.a()
                }
            }
        }
    }
}
