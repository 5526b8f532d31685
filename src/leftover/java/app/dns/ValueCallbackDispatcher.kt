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

    /**
     * The unchecked cast is needed because each case reinterprets the untyped argument as its own
     * type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(s: Any?): Any {
        val resume = target
        return when (caseIndex) {
            0 -> {
                val list = s as List<DnsProvider>
                val adapter = resume as ProviderAdapter
                // The list is replaced in place rather than reassigned, so the adapter keeps its
                // own list instance and the incoming list can change later without affecting it.
                adapter.providers.clear()
                adapter.providers.addAll(list)
                // A full refresh is used because the old and new lists are not compared.
                adapter.notifyDataSetChanged()
            }
            1 -> com.monetization.ads.mediation.appopenad.b_2.a(
                resume as com.monetization.ads.mediation.appopenad.b_2, s as q74)
            2 -> com.monetization.ads.mediation.interstitial.c_2.a(
                resume as com.monetization.ads.mediation.interstitial.c_2, s as q74)
            3 -> b76.a(resume as b76, s as u66)
            // For most cases the target and argument types differ from the called class, so the
            // pairing of caseIndex to target and argument must stay as listed.
            4 -> cs1.a(resume as et1, s as Boolean)
            5 -> d22.a(resume as s22, s as Boolean)
            6 -> e14.a(resume as e14, s as sd4)
            7 -> fo2.a(resume as fo2, s as go2)
            8 -> gg3.a(resume as I5.d_2, s as fg3)
            9 -> gs2.a(resume as gs2, s as u66)
            10 -> ho2.a(resume as ho2, s as st)
            11 -> jk1.a(resume as bn1, s as Boolean)
            12 -> kw5.a(resume as TextView, s as Int)
            13 -> l44.a(resume as l44, s as MediatedAdRequestError)
            14 -> lf.a(resume as lf, s as Throwable)
            15 -> m24.a(resume as m24, s as l24)
            16 -> my1.a(resume as vq0, s as ms2)
            17 -> o80.a(resume as rn6, s as Throwable)
            18 -> ph1.a(resume as uh1, s as Long)
            19 -> pj4.a(resume as Context, s as b05)
            20 -> pp.a(resume as pp, s as Throwable)
            21 -> q31.a(resume as wc5, s as Bitmap)
            22 -> rg2.a(resume as kv1, s as Boolean)
            23 -> rx2.a(resume as rx2, s as Int)
            // The target is passed without a cast, so any value, including null, reaches sy0.a.
            24 -> sy0.a(resume, s as List<Nothing>)
            25 -> tq.a(resume as View, s as Double)
            26 -> tq.a(resume as ViewGroup, s as Boolean)
            27 -> ts3.a(resume as ts3, s as String)
            28 -> vb5.a(resume as (yb5) -> Unit, s as yb5)
            else -> x44.a(resume as x44, s as q74)
        }
    }
}
