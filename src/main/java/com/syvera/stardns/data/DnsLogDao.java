package com.syvera.stardns.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import app.adapter.DnsLog;

@Dao
public interface DnsLogDao {
    /** Newest first, as the history and the Stats log show them. */
    @Query("SELECT * FROM dns_logs ORDER BY timestamp DESC, id DESC")
    List<DnsLog> getAllLogs();

    @Insert
    void insertAll(List<DnsLog> logs);

    @Query("DELETE FROM dns_logs")
    void deleteAll();
}
