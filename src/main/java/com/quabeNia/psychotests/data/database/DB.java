package com.quabeNia.psychotests.data.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

/**
 * The app's Room database; DB_Impl is its generated implementation.
 */
@Database(entities = {Test.class}, version = 1)
@TypeConverters(TestsTypeConvertors.class)
public abstract class DB extends RoomDatabase {

    public abstract TestDao testDao();
}
