/*
 * Runs one of three jobs chosen by kind. Kind 0 runs a delete through a shared Room statement
 * inside a transaction. Kind 1 wraps a JsReplyProxyBoundaryInterface in a new O0.n_2. Any other
 * kind builds a zzava from a zzu's fields.
 */
package app.adapter;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.android.gms.ads.internal.zzu;
import com.google.android.gms.internal.ads.zzaux;
import com.google.android.gms.internal.ads.zzauz;
import com.google.android.gms.internal.ads.zzava;
import com.syvera.stardns.data.AppDatabase_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class LogQuery implements Callable {
    public final int kind;
    /**
     * Cast per kind: TaggedHolder for 0, JsReplyProxyBoundaryInterface for 1, zzu otherwise.
     */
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
                // The holder's extra field supplies the shared delete statement, and its target
                // field supplies the database.
                SharedSQLiteStatement deleteStatement = (SharedSQLiteStatement) taggedHolder.extra;
                AppDatabase_Impl database = (AppDatabase_Impl) taggedHolder.target;
                // The statement is acquired before beginTransaction(), and the outer finally releases
                // it even if beginTransaction(), executeUpdateDelete() or endTransaction() throws.
                SupportSQLiteStatement statement = deleteStatement.acquire();
                try {
                    // endTransaction() runs on every path, and setTransactionSuccessful() only after
                    // executeUpdateDelete() returns normally.
                    database.beginTransaction();
                    try {
                        // The row count returned by executeUpdateDelete() is dropped, so the call
                        // yields Unit however many rows were deleted.
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteStatement.release(statement);
                }
            case 1:
                // A new object is built on each call, and only its a field is set.
                O0.n_2 replyProxy = new O0.n_2();
                replyProxy.a = (JsReplyProxyBoundaryInterface) this.owner;
                return replyProxy;
            default:
                zzu ads = (zzu) this.owner;
                // Any kind other than 0 or 1 lands here. It reads ads.e and ads.b.afmaVersion and
                // passes false as the second zzaux argument.
                return new zzava(zzauz.zzu(ads.e, new zzaux(ads.b.afmaVersion, false)));
        }
    }
}
