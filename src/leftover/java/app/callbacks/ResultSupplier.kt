/*
 * Captures an owner, a uw5 store and a time in milliseconds, and on each invoke() returns what
 * uw5.a computes from those three values.
 */
package app.callbacks

import yads.uw5

class ResultSupplier : C5.a_2 {

    val owner: kotlin.jvm.internal.y_2
    val store: uw5
    val timeMillis: Long

    constructor(owner: kotlin.jvm.internal.y_2, store: uw5, timeMillis: Long) : super() {
        this.owner = owner
        this.store = store
        this.timeMillis = timeMillis
    }

    override fun invoke(): Any? {
        return uw5.a(owner, store, timeMillis)
    }
}
