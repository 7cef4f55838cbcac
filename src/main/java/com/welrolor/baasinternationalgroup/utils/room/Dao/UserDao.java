/*
 * Room access to the user table: write a row, read one row, or empty the table.
 */
package com.welrolor.baasinternationalgroup.utils.room.Dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.welrolor.baasinternationalgroup.utils.room.Entity.UserEntity;

@Dao
public interface UserDao {

    /**
     * A row with an existing uid is overwritten rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUser(UserEntity userEntity);

    /**
     * Returns null when no row exists.
     */
    @Query("SELECT * FROM user LIMIT 1")
    UserEntity getCurrentUser();

    @Query("DELETE FROM user")
    void deleteAll();
}
