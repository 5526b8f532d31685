/*
 * Packs up to five captured values and a kind code into one object whose invoke(value) forwards
 * them, plus the incoming value, to one of fifteen static a(...) calls. The public constructors
 * take the values in different orders and store each one into the field of the same name, so
 * invoke can put them back into the order each target method expects. Nothing is type-checked when
 * the object is built. Every cast runs on each invoke, so a wrong mix of kind and values fails
 * only then, with a cast error.
 */
package app.callbacks

import yads.ao2
import yads.as2
import yads.bn1
import yads.c62
import yads.dp1
import yads.e41
import yads.ek1
import yads.fs2
import yads.g82
import yads.gw1
import yads.hd3
import yads.hh1
import yads.ii1
import yads.j36
import yads.jk1
import yads.kw5
import yads.m62
import yads.nh1
import yads.oh2
import yads.p41
import yads.ri2
import yads.tt
import yads.u52
import yads.v41
import yads.vq0
import yads.yi1
import yads.zh1
import yads.zo1

class ActionFunction : C5.l_2 {

    // selects the call that invoke() makes
    val kind: Int

    /**
     * The five captured values are nullable and untyped; the concrete type each must hold depends
     * on kind, as the casts in invoke show.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?

    private constructor(kind: Int, first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?) : super() {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Parameter order differs from field order, and each argument lands in the field it is named
     * after; for example, the third parameter becomes first and kind comes last.
     */
    constructor(second: Any?, third: Any?, first: Any?, fifth: Any?, fourth: Any?, kind: Int) : this(kind, first, second, third, fourth, fifth)

    constructor(second: Any?, third: android.view.View?, fourth: tt, first: Any?, fifth: Any?, kind: Int) : this(kind, first, second, third, fourth, fifth)

    constructor(second: Any?, third: Any?, fifth: Any?, fourth: Any?, first: fs2, kind: Int) : this(kind, first, second, third, fourth, fifth)

    /**
     * Fixes kind 9. Example: built with (e, f, b, j, t), it stores first=f, second=e, third=b,
     * fourth=t and fifth=j, and invoke(v) then calls jk1.a(e, f, b, j, t, v), which is this
     * constructor's own order.
     */
    constructor(second: ek1, first: fs2, third: bn1, fifth: jk1, fourth: tt) : this(9, first, second, third, fourth, fifth)

    constructor(second: oh2, third: android.widget.TextView?, fifth: Any?, first: fs2, fourth: Any?, kind: Int) : this(kind, first, second, third, fourth, fifth)

    /**
     * Fixes kind 6, and branch 6 reads second, third, fourth, fifth and first, which matches this
     * constructor's parameter order.
     */
    constructor(second: yi1, third: ii1, fourth: tt, fifth: zh1, first: fs2) : this(6, first, second, third, fourth, fifth)

    override fun invoke(value: Any?): Any? {
        // Kinds 0 to 13 each have a branch, and any other kind, negative ones included, takes the
        // else branch.
        when (kind) {
            0 -> {
                val fifthValue = fifth as u52
                val fourthValue = fourth as tt
                return c62.a(second as c62, third as m62, first as fs2, fifthValue, fourthValue, value)
            }
            1 -> {
                val drawable = first as android.graphics.drawable.Drawable
                val items = fifth as List<*>
                return e41.a(second as e41, third as android.view.View, fourth as tt, drawable, items, value)
            }
            2 -> {
                val firstValue = first as fs2
                // Here the incoming value must be a List; branches 5, 6, 8, 13 and else also cast
                // it, while the rest pass it through untyped.
                val list = value as List<*>
                return g82.a(second as g82, third as zo1, fifth as gw1, fourth as android.util.DisplayMetrics, firstValue, list)
            }
            3 -> {
                val firstValue = first as fs2
                val fourthValue = fourth as vq0
                return g82.a(second as g82, third as zo1, fifth as dp1, firstValue, fourthValue, value)
            }
            4 -> {
                val fifthValue = fifth as as2
                val fourthValue = fourth as as2
                return hh1.a(second as hh1, third as nh1, first as fs2, fifthValue, fourthValue, value)
            }
            5 -> {
                val fifthValue = fifth as ao2
                val uri = value as android.net.Uri
                return ii1.a(second as ii1, third as yi1, fourth as tt, first as zh1, fifthValue, uri)
            }
            6 -> {
                val firstValue = first as fs2
                val argument = value as hd3
                return ii1.a(second as yi1, third as ii1, fourth as tt, fifth as zh1, firstValue, argument)
            }
            7 -> {
                val fifthValue = fifth as j36
                val fourthValue = fourth as tt
                // Kind 7 alone expects first to be a String.
                return j36.a(second as kotlin.jvm.internal.z_2, third as vq0, first as String, fifthValue, fourthValue, value)
            }
            8 -> {
                // The incoming value is cast to Int, so a null or non-Int value makes the cast
                // fail.
                val intValue = value as Int
                return jk1.a(second as jk1, third as bn1, fourth as tt, first as ek1, fifth as ek1, intValue)
            }
            9 -> {
                val fifthValue = fifth as jk1
                val fourthValue = fourth as tt
                return jk1.a(second as ek1, first as fs2, third as bn1, fifthValue, fourthValue, value)
            }
            10 -> {
                val fifthValue = fifth as jk1
                val fourthValue = fourth as tt
                // Here third must itself implement C5.l_2, the same type this class implements.
                return jk1.a(second as List<*>, third as C5.l_2, first as fs2, fifthValue, fourthValue, value)
            }
            11 -> {
                val intValue = value as Int
                val items = third as java.util.ArrayList<*>
                val fourthValue = fourth as vq0
                val firstValue = first as fs2
                return jk1.a(second as jk1, items, fifth as bn1, fourthValue, firstValue, intValue)
            }
            12 -> {
                val firstValue = first as fs2
                val fourthValue = fourth as as2
                return jk1.a(second as jk1, third as bn1, fifth as as2, firstValue, fourthValue, value)
            }
            13 -> {
                val firstValue = first as fs2
                val json = value as org.json.JSONObject
                return kw5.a(second as android.widget.TextView, third as as2, fifth as as2, fourth as as2, firstValue, json)
            }
            else -> {
                val firstValue = first as fs2
                val argument = value as ri2
                return v41.a(second as v41, third as android.view.View, fifth as vq0, fourth as p41, firstValue, argument)
            }
        }
    }
}
