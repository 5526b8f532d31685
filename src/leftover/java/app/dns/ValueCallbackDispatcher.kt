/*
 * Turns a target and a case number into a one-argument callback. invoke casts both the target and
 * the incoming value to the types that case expects, runs the body and returns the result as Any.
 * Case 0 refills a ProviderAdapter from a list of DnsProvider. Cases 1 to 28, and every other
 * index, pass the pair to static helpers. Pairing an index with the wrong target or value type
 * makes a cast throw.
 */
package app.dns

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.adapter.DnsProvider
import com.monetization.ads.mediation.base.MediatedAdRequestError
import yads.b05
import yads.b76
import yads.bn1
import yads.cs1
import yads.d22
import yads.e14
import yads.et1
import yads.fg3
import yads.fo2
import yads.gg3
import yads.go2
import yads.gs2
import yads.ho2
import yads.jk1
import yads.kv1
import yads.kw5
import yads.l24
import yads.l44
import yads.lf
import yads.m24
import yads.ms2
import yads.my1
import yads.o80
import yads.ph1
import yads.pj4
import yads.pp
import yads.q31
import yads.q74
import yads.rg2
import yads.rn6
import yads.rx2
import yads.s22
import yads.sd4
import yads.st
import yads.sy0
import yads.tq
import yads.ts3
import yads.u66
import yads.uh1
import yads.vb5
import yads.vq0
import yads.wc5
import yads.x44
import yads.yb5

/**
 * One-argument callback that runs one of several bodies on [target],
 * chosen by [caseIndex].
 */
public class ValueCallbackDispatcher(
    public val target: Any?,
    public val caseIndex: Int,
) : (Any?) -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any {
        return when (caseIndex) {
            0 -> {
                // This List cast is unchecked: element types are not verified here, so a list
                // holding other objects fails only later, when an element is used.
                val list = value as List<DnsProvider>
                val adapter = target as ProviderAdapter
                // Clearing before addAll leaves the adapter holding exactly the new list. For
                // example, an adapter with 5 items that is given a 3-item list ends up with those
                // 3.
                adapter.providers.clear()
                adapter.providers.addAll(list)
                // notifyDataSetChanged rebinds every row, because no per-item change is worked
                // out.
                adapter.notifyDataSetChanged()
            }
            1 -> com.monetization.ads.mediation.appopenad.b_2.a(
                target as com.monetization.ads.mediation.appopenad.b_2, value as q74)
            2 -> com.monetization.ads.mediation.interstitial.c_2.a(
                target as com.monetization.ads.mediation.interstitial.c_2, value as q74)
            3 -> b76.a(target as b76, value as u66)
            4 -> cs1.a(target as et1, value as Boolean)
            5 -> d22.a(target as s22, value as Boolean)
            6 -> e14.a(target as e14, value as sd4)
            7 -> fo2.a(target as fo2, value as go2)
            8 -> gg3.a(target as I5.d_2, value as fg3)
            9 -> gs2.a(target as gs2, value as u66)
            10 -> ho2.a(target as ho2, value as st)
            11 -> jk1.a(target as bn1, value as Boolean)
            // Some cases take platform objects as their target: a TextView here, and a View or a
            // ViewGroup in cases 25 and 26.
            12 -> kw5.a(target as TextView, value as Int)
            13 -> l44.a(target as l44, value as MediatedAdRequestError)
            14 -> lf.a(target as lf, value as Throwable)
            15 -> m24.a(target as m24, value as l24)
            16 -> my1.a(target as vq0, value as ms2)
            17 -> o80.a(target as rn6, value as Throwable)
            18 -> ph1.a(target as uh1, value as Long)
            19 -> pj4.a(target as Context, value as b05)
            20 -> pp.a(target as pp, value as Throwable)
            21 -> q31.a(target as wc5, value as Bitmap)
            22 -> rg2.a(target as kv1, value as Boolean)
            23 -> rx2.a(target as rx2, value as Int)
            // Here the target is passed on without any cast.
            24 -> sy0.a(target, value as List<Nothing>)
            25 -> tq.a(target as View, value as Double)
            26 -> tq.a(target as ViewGroup, value as Boolean)
            27 -> ts3.a(target as ts3, value as String)
            // Here the target is itself a function that takes a yb5.
            28 -> vb5.a(target as (yb5) -> Unit, value as yb5)
            else -> x44.a(target as x44, value as q74)
        }
    }
}
