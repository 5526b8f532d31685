/*
 * Captures two millisecond values, a uw5 store, an owner and a ResultSupplier, and on each
 * invoke() passes all five to uw5.a and returns its result.
 */
package app.callbacks

import yads.uw5

class TimedResultSupplier : C5.a_2 {

    val timeMillis: Long
    val store: uw5
    val owner: kotlin.jvm.internal.y_2
    val startMillis: Long
    val parent: ResultSupplier

    constructor(timeMillis: Long, store: uw5, owner: kotlin.jvm.internal.y_2, startMillis: Long, parent: ResultSupplier) : super() {
        this.timeMillis = timeMillis
        this.store = store
        this.owner = owner
        this.startMillis = startMillis
        this.parent = parent
    }

    override fun invoke(): Any? {
        return uw5.a(timeMillis, store, owner, startMillis, parent)
    }
}
