/*
 * Runs one of five jobs as a Callable, with kind choosing the branch in call() and deciding how
 * owner and argument are cast. Kinds 0 and 1 insert entities into AppDatabase_Impl inside a
 * transaction. Kind 2 maps a query's rows to DnsSpeedResult objects. Kind 3 asks a
 * WorkDatabase_Impl query for a yes-or-no answer. Every other kind refreshes a per-Context entry
 * in a zzbvr cache. For kind 3 the query is released in finalize() rather than in call().
 */
package app.adapter;

import android.content.Context;
import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.ads.internal.zzv;
import com.google.android.gms.internal.ads.y2_2;
import com.google.android.gms.internal.ads.zzbea;
import com.google.android.gms.internal.ads.zzbvn;
import com.google.android.gms.internal.ads.zzbvo;
import com.google.android.gms.internal.ads.zzbvr;
import com.syvera.stardns.data.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DatabaseCallable implements Callable {
    /**
     * Selects the branch in call() and finalize(). Any value above 3 or below 0 takes the cache
     * branch.
     */
    public final int kind;
    /**
     * Cast per kind: TaggedHolder for 0, DnsSpeedDao for 1 and 2, Y0.o_2 for 3, zzbvr otherwise.
     */
    public final Object owner;
    /**
     * Cast per kind: an ArrayList of entities for 0, one DnsSpeedResult for 1, a RoomSQLiteQuery
     * for 2 and 3, a Context otherwise.
     */
    public final Object argument;

    public DatabaseCallable(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                TaggedHolder taggedHolder = (TaggedHolder) this.owner;
                // The holder's target field must be the database and its payload the insertion
                // adapter. A holder built for another job fails here with ClassCastException.
                AppDatabase_Impl database = (AppDatabase_Impl) taggedHolder.target;
                // endTransaction() sits in a finally, so it follows beginTransaction() even when an
                // insert throws. setTransactionSuccessful() is reached only after every entity was
                // inserted.
                database.beginTransaction();
                try {
                    EntityInsertionAdapter insertAdapter = (EntityInsertionAdapter) taggedHolder.payload;
                    ArrayList entities = (ArrayList) this.argument;
                    // release() in the inner finally hands the statement back even if binding or
                    // executing one row fails. The statement is reused for every entity.
                    SupportSQLiteStatement statement = insertAdapter.acquire();
                    try {
                        // An empty list inserts nothing but still begins, marks and ends the transaction.
                        for (Object entity : entities) {
                            insertAdapter.bind(statement, entity);
                            statement.executeInsert();
                        }
                    } finally {
                        insertAdapter.release(statement);
                    }
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
            case 1: {
                DnsSpeedDao dnsSpeedDao = (DnsSpeedDao) this.owner;
                AppDatabase_Impl database = (AppDatabase_Impl) dnsSpeedDao.database;
                database.beginTransaction();
                try {
                    ((EntityInsertionAdapter) dnsSpeedDao.insertAdapter).insert((DnsSpeedResult) this.argument);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
            case 2: {
                AppDatabase_Impl database = (AppDatabase_Impl) ((DnsSpeedDao) this.owner).database;
                RoomSQLiteQuery query = (RoomSQLiteQuery) this.argument;
                Cursor cursor = database.query(query, null);
                try {
                    // Column indices are looked up by name once, before the loop. A missing column
                    // throws, and the finally still closes the cursor and releases the query.
                    int providerNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "providerName");
                    int latencyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latency");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    // The list is sized to the row count up front, and a query with no rows
                    // returns an empty list, never null.
                    ArrayList results = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        results.add(new DnsSpeedResult(cursor.getString(providerNameIndex), cursor.getLong(latencyIndex), cursor.getLong(timestampIndex)));
                    }
                    return results;
                } finally {
                    // The cursor is closed before the query goes back to Room's pool, on success
                    // and on failure.
                    cursor.close();
                    query.release();
                }
            }
            case 3: {
                Cursor cursor = ((WorkDatabase_Impl) ((Y0.o_2) this.owner).a).query((RoomSQLiteQuery) this.argument, null);
                try {
                    // True only when a first row exists and its first column is non-zero, so an
                    // empty result gives false.
                    return Boolean.valueOf(cursor.moveToFirst() && cursor.getInt(0) != 0);
                } finally {
                    cursor.close();
                }
            }
            default: {
                zzbvr cache = (zzbvr) this.owner;
                WeakHashMap weakHashMap = cache.a;
                Context context = (Context) this.argument;
                y2_2 cached = (y2_2) weakHashMap.get(context);
                // Starts as stale so that a missing entry falls through to building a value with
                // no cached input.
                boolean stale = true;
                if (cached != null) {
                    // The entry is fresh when cached.a plus the value read from zzbea.zzd is at
                    // least the current time. Example: with cached.a 1000 and value 500, a clock
                    // of 1400 gives 1500 >= 1400, so the entry is fresh. At a clock of 1600 it is
                    // stale.
                    if (((((Long) zzbea.zzd.zze()).longValue() + cached.a) >= zzv.zzC().currentTimeMillis() ? 0 : 1) == 0) {
                        stale = false;
                    }
                }
                // A cached entry that is still fresh seeds the new value
                zzbvo created = stale ? new zzbvn(context).zza() : new zzbvn(context, cached.b).zza();
                // The map entry is replaced on every call, fresh or stale, by a new y2_2 wrapping
                // the value just built. Being a WeakHashMap, the map does not keep the Context key
                // alive.
                cache.a.put(context, new y2_2(created));
                return created;
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Only kind 3 releases its query here, since its call() branch closes the cursor but
        // leaves the query unreleased. Other kinds defer to Object.finalize().
        switch (this.kind) {
            case 3:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
