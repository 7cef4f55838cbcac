/*
 * Room database over the user and settings tables, opened once per process through getAppDatabase
 * and reached through its two DAO getters.
 */
package com.welrolor.baasinternationalgroup.utils.room;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.welrolor.baasinternationalgroup.utils.room.Dao.SettingsDao;
import com.welrolor.baasinternationalgroup.utils.room.Dao.UserDao;
import com.welrolor.baasinternationalgroup.utils.room.Entity.SettingsEntity;
import com.welrolor.baasinternationalgroup.utils.room.Entity.UserEntity;

/**
 * The app's one database; every caller queries on the main thread.
 */
@Database(entities = {UserEntity.class, SettingsEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // The cached database; tests close it and set it back to null after each run.
    private static AppDatabase INSTANCE;

    public abstract UserDao getUserDao();

    public abstract SettingsDao getSettingsDao();

    // Synchronized so that concurrent first calls build only one database; using the application
    // context keeps it from holding an activity.
    public static synchronized AppDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "baas_database")
                    .allowMainThreadQueries()
                    .build();
        }
        return INSTANCE;
    }
}
