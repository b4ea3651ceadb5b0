/*
 * Room database implementation for a single table, tests. The open helper callback creates the
 * table at schema version 1. Before use, it checks that the table on disk has exactly the 14
 * columns the Test entity expects, and reports a mismatch if not. On open, it stores the database
 * handle and starts the invalidation tracker for tests. clearAllTables removes all rows, and
 * testDao hands out one TestDao_Impl per database instance.
 */
package com.quabeNia.psychotests.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DB_Impl extends DB {
  /**
   * volatile so the double-checked creation in testDao publishes a fully built object to other
   * threads.
   */
  private volatile TestDao _testDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 1 of the schema. The two hash strings passed at the end of this call let
    // RoomOpenHelper tell whether an existing file was made for this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Array fields of Test are stored as TEXT columns. Booleans and int fields are INTEGER NOT
        // NULL, and id is the auto-incremented key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tests` (`test_answer_options_prices` TEXT, `test_chosen_answers` TEXT, `test_position` INTEGER NOT NULL, `favourite` INTEGER NOT NULL, `test_history_redacting_allowed` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `test_name_res_id` TEXT, `test_questions_res_id` TEXT, `test_answer_options_names_res_id` TEXT, `test_decription_res_id` TEXT, `test_text_answears` TEXT, `test_correct_answears_res_id` TEXT, `test_types_of_input` TEXT, `images_resource_ids` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one row with id 42, so reopening never duplicates it.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '33d38524d359ce1f7756c91eacc6d814')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs during a destructive migration. Registered callbacks are told afterwards so they
        // can react to the lost data.
        _db.execSQL("DROP TABLE IF EXISTS `tests`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle must be stored before the callbacks run, because the invalidation tracker and
        // callbacks use the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before a migration; this schema has no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of tests: name, type, not-null flag and primary-key position for each
        // column. Renaming any @ColumnInfo in Test changes this and makes validation fail against
        // an existing file.
        final HashMap<String, TableInfo.Column> _columnsTests = new HashMap<String, TableInfo.Column>(14);
        _columnsTests.put("test_answer_options_prices", new TableInfo.Column("test_answer_options_prices", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTests.put("test_chosen_answers", new TableInfo.Column("test_chosen_answers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTests.put("test_position", new TableInfo.Column("test_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTests.put("favourite", new TableInfo.Column("favourite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTests.put("test_history_redacting_allowed", new TableInfo.Column("test_history_redacting_allowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTests.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTests.put("test_name_res_id", new TableInfo.Column("test_name_res_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTests.put("test_questions_res_id", new TableInfo.Column("test_questions_res_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTests.put("test_answer_options_names_res_id", new TableInfo.Column("test_answer_options_names_res_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTests.put("test_decription_res_id", new TableInfo.Column("test_decription_res_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTests.put("test_text_answears", new TableInfo.Column("test_text_answears", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTests.put("test_correct_answears_res_id", new TableInfo.Column("test_correct_answears_res_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTests.put("test_types_of_input", new TableInfo.Column("test_types_of_input", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTests.put("images_resource_ids", new TableInfo.Column("images_resource_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTests = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTests = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTests = new TableInfo("tests", _columnsTests, _foreignKeysTests, _indicesTests);
        final TableInfo _existingTests = TableInfo.read(_db, "tests");
        // Any difference in columns, foreign keys or indices fails the open. The message lists the
        // expected and found schema side by side.
        if (! _infoTests.equals(_existingTests)) {
          return new RoomOpenHelper.ValidationResult(false, "tests(com.quabeNia.psychotests.data.database.Test).\n"
                  + " Expected:\n" + _infoTests + "\n"
                  + " Found:\n" + _existingTests);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "33d38524d359ce1f7756c91eacc6d814", "caafa7777dee3916733ef1b077c49d8b");
    // Uses the file name and helper factory from the Room configuration, so a null name there
    // gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only tests is watched, so observers are notified when that table changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tests");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction, so either all rows go or none do.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tests`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction ends, because SQLite cannot VACUUM
      // inside a transaction. The check skips it if an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks that the type converters TestDao_Impl needs are registered, which covers the
    // array columns of Test.
    _typeConvertersMap.put(TestDao.class, TestDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are declared for this schema.
    return new ArrayList<>();
  }

  @Override
  public TestDao testDao() {
    // Fast path without locking once the DAO exists. The second null check inside the lock stops
    // two threads from each creating one.
    if (_testDao != null) {
      return _testDao;
    } else {
      synchronized(this) {
        if(_testDao == null) {
          _testDao = new TestDao_Impl(this);
        }
        return _testDao;
      }
    }
  }
}
