package com.syvera.stardns.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import app.adapter.DnsSpeedResult;

@Dao
public interface DnsSpeedDao {
    /** A newer result for the same provider replaces the older one. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertResult(DnsSpeedResult result);

    @Query("SELECT * FROM dns_speed_results")
    List<DnsSpeedResult> getAll();
}
