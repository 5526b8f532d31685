/*
 * Turns a target object and a case number into a no-argument callback whose invoke runs the body
 * chosen by caseIndex and returns its result as Any. Cases 0 to 3 have their bodies written here.
 * Cases 4 to 28, and every other index, hand the target to a static a method of the class matched
 * to that case. Each case casts the target to the type it expects, so whoever creates the callback
 * must pair each index with a target of that type, or invoke throws at the cast.
 */
package app.dns

import N5.g0_2
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.os.Build
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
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

    override fun invoke(): Any {
        // Indices outside 0 to 28, negative ones included, fall to the else branch, so a wrong
        // index reaches the um6 cast instead of being skipped.
        return when (caseIndex) {
            // requireActivity throws IllegalStateException when the fragment is not attached to an
            // activity.
            0 -> (target as DnsFragment).requireActivity()
            // A new DnsModeStore is built on each call; nothing here caches it.
            1 -> DnsModeStore(target as StatsActivity)
            2 -> {
                Z0.a_2.a(target as Q0.o_2)
                // Unit is returned explicitly because invoke must produce a non-null Any.
                Unit
            }
            3 -> {
                val workManager = target as Q0.r_2
                val context = workManager.a
                // This first step runs only on API 34 and above; older releases go straight to the
                // JobScheduler pass below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    T0.b_2.b(context).cancelAll()
                }
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler?
                val jobs: List<JobInfo>? = T0.e_2.e(context, jobScheduler)
                // A null or empty list skips the loop; otherwise each job's id is passed, one at a
                // time, to T0.e_2.a with the same scheduler.
                if (jobs != null && !jobs.isEmpty()) {
                    for (info in jobs) {
                        T0.e_2.a(jobScheduler, info.id)
                    }
                }
                val database = workManager.c
                val workSpecDao: Y0.o_2 = database.workSpecDao()
                val db: RoomDatabase = workSpecDao.a
                // The statement runs inside a transaction: setTransactionSuccessful marks success,
                // and endTransaction ends it whether or not executeUpdateDelete threw.
                db.assertNotSuspendingTransaction()
                val statement: SharedSQLiteStatement = workSpecDao.n
                // acquire hands out the DAO's shared compiled statement, and the outer finally
                // gives it back with release even when the transaction code throws.
                val compiled: SupportSQLiteStatement = statement.acquire()
                try {
                    db.beginTransaction()
                    try {
                        compiled.executeUpdateDelete()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                } finally {
                    statement.release(compiled)
                }
                // This call runs only after the transaction has ended, and it reuses the same
                // database object together with workManager.b and workManager.e.
                Q0.i_2.b(workManager.b, database, workManager.e)
                Unit
            }
            4 -> al4.a(target as al4)
            5 -> av3.a(target as av3)
            6 -> b50.a(target as b50)
            7 -> b8.a(target as b8)
            8 -> df2.a(target as df2)
            9 -> dy.a(null, target as dy)
            10 -> e42.a(target as e42)
            11 -> eo1.a(target as eo1)
            12 -> et1.a(target as et1)
            13 -> fd0.a(target as fd0)
            14 -> hc3.a(target as g0_2)
            15 -> hh0.a(target as hh0)
            16 -> ig6.a(target as ig6)
            17 -> ja5.a(target as ja5)
            18 -> kh.a(target as kh)
            19 -> lb.a(target as lb)
            20 -> m24.a(target as m24)
            21 -> np3.a(target as np3)
            22 -> on6.a(target as on6)
            23 -> pq0.a(target as pq0)
            24 -> rf5.a(target as yl0)
            25 -> rv5.a(target as rv5)
            26 -> ry2.a(target as ry2)
            27 -> sc3.a(target as sc3)
            28 -> uh.a(target as uh)
            else -> um6.a(target as um6)
        }
    }
}
