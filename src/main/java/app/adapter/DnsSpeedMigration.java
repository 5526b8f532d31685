/*
 * Room migration between the versions passed to its constructor. It creates the dns_speed_results
 * table when absent, keyed by providerName so each provider holds one row.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DnsSpeedMigration extends Migration {
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `dns_speed_results` (`providerName` TEXT NOT NULL, `latency` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`providerName`))");
    }

    public DnsSpeedMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
