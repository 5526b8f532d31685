package app.adapter;

public final class DnsSpeedMigration extends y0.a_2 {
    @Override
    public void a(C0.c_2 db) {
        // providerName is the primary key, so the table keeps one row per provider.
        db.i("CREATE TABLE IF NOT EXISTS `dns_speed_results` (`providerName` TEXT NOT NULL, `latency` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`providerName`))");
    }

    public DnsSpeedMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
