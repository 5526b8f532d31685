package app.adapter;

import com.google.android.gms.ads.internal.zzu;
import com.google.android.gms.internal.ads.zzaux;
import com.google.android.gms.internal.ads.zzauz;
import com.google.android.gms.internal.ads.zzava;
import com.syvera.stardns.data.AppDatabase_Impl;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

import p5.v_2;

/**
 * kind selects one of three unrelated jobs, and owner must match the type that branch casts it to.
 */
public final class LogQuery implements Callable {
    public final int kind;
    public final Object owner;

    public LogQuery(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                TaggedHolder taggedHolder = (TaggedHolder) this.owner;
                DeleteStatement deleteStatement = (DeleteStatement) taggedHolder.extra;
                AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) taggedHolder.target;
                // The statement is taken before c(), and the outer finally returns it through f()
                // even if c(), d() or j() throws.
                C0.k statement = deleteStatement.a();
                try {
                    // j() runs on every path, and p() only after d() returns normally.
                    appDatabase_Impl.c();
                    try {
                        statement.d();
                        appDatabase_Impl.p();
                        return v_2.a;
                    } finally {
                        appDatabase_Impl.j();
                    }
                } finally {
                    deleteStatement.f(statement);
                }
            case 1:
                O0.n_2 replyProxy = new O0.n_2();
                replyProxy.a = (JsReplyProxyBoundaryInterface) this.owner;
                return replyProxy;
            // Every kind other than 0 and 1 lands here.
            default:
                zzu ads = (zzu) this.owner;
                return new zzava(zzauz.zzu(ads.e, new zzaux(ads.b.afmaVersion, false)));
        }
    }
}
