/*
 * Runs a Room query against the AppDatabase_Impl held in holder.target and turns every row into a
 * DnsLog built from id, domain, timestamp, status and latency. Both kind branches perform the same
 * mapping, so the result does not depend on kind. The cursor is closed and the query released when
 * call() finishes, whether it returns or throws.
 */
package app.adapter;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import com.syvera.stardns.data.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class DnsLogQuery implements Callable {
    /**
     * Picks one of two branches in call(). The branches are identical, so any value gives the same
     * list.
     */
    public final int kind;
    /**
     * Only its target field is read, and that field must be an AppDatabase_Impl.
     */
    public final TaggedHolder holder;
    public final RoomSQLiteQuery query;

    public DnsLogQuery(TaggedHolder holder, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                Cursor cursor = ((AppDatabase_Impl) this.holder.target).query(this.query, null);
                try {
                    // Indices are resolved by column name once per call. getColumnIndexOrThrow
                    // throws if the result lacks a column of that name, and the finally below
                    // still runs.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int domainIndex = CursorUtil.getColumnIndexOrThrow(cursor, "domain");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int latencyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latency");
                    // Sized to the row count, so no rows yields an empty list.
                    ArrayList logs = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        logs.add(new DnsLog(cursor.getLong(idIndex), cursor.getString(domainIndex), cursor.getLong(timestampIndex), cursor.getString(statusIndex), cursor.getLong(latencyIndex)));
                    }
                    return logs;
                } finally {
                    cursor.close();
                    // Released only after the cursor is closed, which hands the query back to
                    // Room's pool.
                    this.query.release();
                }
            }
            default: {
                Cursor cursor = ((AppDatabase_Impl) this.holder.target).query(this.query, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int domainIndex = CursorUtil.getColumnIndexOrThrow(cursor, "domain");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int latencyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latency");
                    ArrayList logs = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        logs.add(new DnsLog(cursor.getLong(idIndex), cursor.getString(domainIndex), cursor.getLong(timestampIndex), cursor.getString(statusIndex), cursor.getLong(latencyIndex)));
                    }
                    return logs;
                } finally {
                    cursor.close();
                    this.query.release();
                }
            }
        }
    }
}
