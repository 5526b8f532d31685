/*
 * Pairs a kind code with two captured values so that a no-argument invoke() can later make one of
 * twenty-five static calls with both of them. The constructor takes kind as given and never checks
 * it. Both values are cast on each invoke, so a value of the wrong type fails only then. Several
 * targets appear under more than one kind and are told apart only by the type that second is cast
 * to.
 */
package app.callbacks

import com.yandex.mobile.ads.common.AdRequestError

import yads.ag6
import yads.ao6
import yads.b42
import yads.bo6
import yads.bp2
import yads.bt0
import yads.co6
import yads.cp
import yads.e42
import yads.eg
import yads.fm6
import yads.fs2
import yads.hc3
import yads.hi0
import yads.hm1
import yads.io6
import yads.jk1
import yads.jn6
import yads.kn6
import yads.ko2
import yads.lg
import yads.ln6
import yads.on6
import yads.pm6
import yads.r84
import yads.rn6
import yads.tm6
import yads.v41
import yads.vq0
import yads.xc3
import yads.yo1
import yads.zn6

class SupplierDispatch : C5.a_2 {

    // selects the call that invoke() makes
    val kind: Int

    /**
     * The types that first and second must hold depend on kind; in most branches, first has the
     * type of the class whose a method is called.
     */
    val first: Any
    val second: Any

    constructor(kind: Int, first: Any, second: Any) : super() {
        this.kind = kind
        this.first = first
        this.second = second
    }

    override fun invoke(): Any? {
        // Kinds 0 to 23 have branches, and any other value, negatives included, reaches else.
        when (kind) {
            0 -> {
                return ag6.a(first as android.widget.ImageView, second as android.view.View)
            }
            1 -> {
                return b42.a(first as b42, second as e42)
            }
            2 -> {
                // Kinds 2, 3 and 4 all call bo6.a and differ only in whether second is a zn6, a
                // tm6 or an fm6.
                return bo6.a(first as bo6, second as zn6)
            }
            3 -> {
                return bo6.a(first as bo6, second as tm6)
            }
            4 -> {
                return bo6.a(first as bo6, second as fm6)
            }
            5 -> {
                return bp2.a(first as bp2, second as ko2)
            }
            6 -> {
                return bt0.a(first as android.view.View.OnClickListener, second as android.view.View)
            }
            7 -> {
                return co6.a(first as co6, second as ao6)
            }
            8 -> {
                // Kinds 8, 17, 19 and 22 each take an AdRequestError as second.
                return co6.a(first as co6, second as AdRequestError)
            }
            9 -> {
                // Kind 9 takes the Context as first while kind 10 takes it as second, so the order
                // of values at construction must match the branch.
                return cp.a(first as android.content.Context, second as cp)
            }
            10 -> {
                return eg.a(first as lg, second as android.content.Context)
            }
            11 -> {
                return hc3.a(first as kotlin.jvm.internal.v_2, second as xc3)
            }
            12 -> {
                return hi0.a(first as hi0, second as android.graphics.Bitmap)
            }
            13 -> {
                return jk1.a(first as hm1, second as fs2)
            }
            14 -> {
                return kn6.a(first as kn6, second as tm6)
            }
            15 -> {
                return kn6.a(first as kn6, second as fm6)
            }
            16 -> {
                return ln6.a(first as ln6, second as jn6)
            }
            17 -> {
                return ln6.a(first as ln6, second as AdRequestError)
            }
            18 -> {
                return on6.a(first as on6, second as tm6)
            }
            19 -> {
                return pm6.a(first as pm6, second as AdRequestError)
            }
            20 -> {
                return pm6.a(first as pm6, second as tm6)
            }
            21 -> {
                return r84.a(first as io6, second as android.content.Context)
            }
            22 -> {
                return rn6.a(first as rn6, second as AdRequestError)
            }
            23 -> {
                return rn6.a(first as rn6, second as com.yandex.mobile.ads.nativeads.g_2)
            }
            else -> {
                return v41.a(first as yo1, second as vq0)
            }
        }
    }
}
