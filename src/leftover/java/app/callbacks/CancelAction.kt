/*
 * Holds a qi1 and a key so that cancel() can later hand both to qi1.a; nothing runs until cancel
 * is called.
 */
package app.callbacks

import yads.du3
import yads.qi1

class CancelAction : du3 {

    val cache: qi1
    val key: kotlin.jvm.internal.z_2

    constructor(cache: qi1, key: kotlin.jvm.internal.z_2) : super() {
        this.cache = cache
        this.key = key
    }

    override fun cancel() {
        qi1.a(cache, key)
    }
}
