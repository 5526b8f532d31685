package com.syvera.stardns.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import app.adapter.DnsLog;
import app.adapter.DnsSpeedMigration;
import app.adapter.DnsSpeedResult;

/** The query log and the speed-test results. Version 1 held the log only. */
@Database(entities = {DnsLog.class, DnsSpeedResult.class}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    static volatile AppDatabase instance;
    static final Migration migration = new DnsSpeedMigration(1, 2);

    public abstract DnsLogDao dnsLogDao();

    public abstract DnsSpeedDao dnsSpeedDao();

    public static AppDatabase getDatabase(Context context) {
        AppDatabase db = instance;
        if (db != null) {
            return db;
        }
        synchronized (AppDatabase.class) {
            // The application context is used so the database never holds on to the context it
            // was given.
            db = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "stardns_database")
                    .addMigrations(migration)
                    .fallbackToDestructiveMigration()
                    .build();
            instance = db;
            return db;
        }
    }
}
