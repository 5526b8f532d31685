/*
 * Captures six values and, on each invoke(), passes them unchanged to zs0.a and returns its
 * result, so the call waits until invoke runs.
 */
package app.callbacks

import yads.bt0
import yads.fs2
import yads.ur0
import yads.vq0
import yads.zs0

class DeferredSupplier : C5.a_2 {

    val store: ur0
    val scope: fs2
    val owner: kotlin.jvm.internal.v_2
    val binder: bt0
    val data: vq0
    val position: Int

    constructor(store: ur0, scope: fs2, owner: kotlin.jvm.internal.v_2, binder: bt0, data: vq0, position: Int) : super() {
        this.store = store
        this.scope = scope
        this.owner = owner
        this.binder = binder
        this.data = data
        this.position = position
    }

    /**
     * Nothing is cached, so every invoke repeats the call.
     */
    override fun invoke(): Any? {
        return zs0.a(store, scope, owner, binder, data, position)
    }
}
