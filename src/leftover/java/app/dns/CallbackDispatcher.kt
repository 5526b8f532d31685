package app.dns

import N5.g0_2
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.os.Build
import app.adapter.DnsModeStore
import com.syvera.stardns.ui.StatsActivity
import yads.al4
import yads.av3
import yads.b50
import yads.b8
import yads.df2
import yads.dy
import yads.e42
import yads.eo1
import yads.et1
import yads.fd0
import yads.hc3
import yads.hh0
import yads.ig6
import yads.ja5
import yads.kh
import yads.lb
import yads.m24
import yads.np3
import yads.on6
import yads.pq0
import yads.rf5
import yads.rv5
import yads.ry2
import yads.sc3
import yads.uh
import yads.um6
import yads.yl0

/**
 * No-argument callback that runs one of several bodies on [target],
 * chosen by [caseIndex].
 */
public class CallbackDispatcher(
    public val target: Any?,
    public val caseIndex: Int,
) : () -> Any {

    /**
     * Cases 4 to 28 and else only cast and forward; a wrong caseIndex for a given target fails
     * with ClassCastException, not a silent no-op.
     */
    override fun invoke(): Any {
        val resume = target
        return when (caseIndex) {
            0 -> (resume as DnsFragment).requireActivity()
            1 -> DnsModeStore(resume as StatsActivity)
            2 -> {
                Z0.a_2.a(resume as Q0.o_2)
                Unit
            }
            3 -> {
                val workManager = resume as Q0.r_2
                val context = workManager.a
                // The extra cancelAll runs only on API 34 and above; older devices rely on the
                // per-job loop below.
                if (Build.VERSION.SDK_INT >= 34) {
                    T0.b_2.b(context).cancelAll()
                }
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler?
                val jobs: List<JobInfo>? = T0.e_2.e(context, jobScheduler)
                // A null or empty job list skips cancellation entirely, so no scheduler call is
                // made with no work.
                if (jobs != null && !jobs.isEmpty()) {
                    for (info in jobs) {
                        T0.e_2.a(jobScheduler, info.id)
                    }
                }
                val database = workManager.c
                val workSpecDao: Y0.o_2 = database.w()
                val db: x0.r_2 = workSpecDao.a
                // The statement runs inside a transaction: db.p marks success, and db.j ends the
                // transaction whether or not compiled.d threw.
                db.b()
                val statement: P0.H_2 = workSpecDao.n
                val compiled: C0.k = statement.a()
                try {
                    db.c()
                    try {
                        compiled.d()
                        db.p()
                    } finally {
                        db.j()
                    }
                } finally {
                    // The compiled statement is always handed back to its owner, even when
                    // beginning the transaction fails.
                    statement.f(compiled)
                }
                Q0.i_2.b(workManager.b, database, workManager.e)
                Unit
            }
            4 -> al4.a(resume as al4)
            5 -> av3.a(resume as av3)
            6 -> b50.a(resume as b50)
            7 -> b8.a(resume as b8)
            8 -> df2.a(resume as df2)
            9 -> dy.a(null, resume as dy)
            10 -> e42.a(resume as e42)
            11 -> eo1.a(resume as eo1)
            12 -> et1.a(resume as et1)
            13 -> fd0.a(resume as fd0)
            14 -> hc3.a(resume as g0_2)
            15 -> hh0.a(resume as hh0)
            16 -> ig6.a(resume as ig6)
            17 -> ja5.a(resume as ja5)
            18 -> kh.a(resume as kh)
            19 -> lb.a(resume as lb)
            20 -> m24.a(resume as m24)
            21 -> np3.a(resume as np3)
            22 -> on6.a(resume as on6)
            23 -> pq0.a(resume as pq0)
            24 -> rf5.a(resume as yl0)
            25 -> rv5.a(resume as rv5)
            26 -> ry2.a(resume as ry2)
            27 -> sc3.a(resume as sc3)
            28 -> uh.a(resume as uh)
            else -> um6.a(resume as um6)
        }
    }
}
