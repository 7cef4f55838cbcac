/*
 * Room access to the settings table: write a row, read one row, or empty the table.
 */
package com.welrolor.baasinternationalgroup.utils.room.Dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.welrolor.baasinternationalgroup.utils.room.Entity.SettingsEntity;

@Dao
public interface SettingsDao {

    /**
     * REPLACE overwrites a row with the same sid instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSettings(SettingsEntity settingsEntity);

    /**
     * Returns null when the table is empty, as it is after logout.
     */
    @Query("SELECT * FROM settings LIMIT 1")
    SettingsEntity getCurrentSettings();

    @Query("DELETE FROM settings")
    void deleteAllSettings();
}
