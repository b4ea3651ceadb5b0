/*
 * Stores Test objects as rows of the tests table and reads them back, using one Room database
 * handle. The constructor builds, once, the insert, delete and update adapters and the delete-all
 * statement, and every call reuses them. Each write first checks it is not running inside a
 * suspending transaction, then runs in its own transaction that is committed only if the statement
 * finishes without throwing. Each read runs a SELECT, finds the column positions by name and
 * decodes every row into a new Test through the static JSON converters of TestsTypeConvertors.
 */
package com.quabeNia.psychotests.data.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TestDao_Impl implements TestDao {
  // Database that all adapters, statements and queries here run against and whose transactions
  // wrap every write.
  private final RoomDatabase __db;

  // Writes all 14 columns of a Test. It is shared by insertTest and insertArrayOfTests.
  private final EntityInsertionAdapter<Test> __insertionAdapterOfTest;

  // Deletes by id alone, so only entity.id matters to it and the other fields of the passed Test
  // are ignored.
  private final EntityDeletionOrUpdateAdapter<Test> __deletionAdapterOfTest;

  // Rewrites all 14 columns of the row whose id matches. It is shared by updateTest and
  // updateTests.
  private final EntityDeletionOrUpdateAdapter<Test> __updateAdapterOfTest;

  // Statement taken from its pool and handed back on each deleteAllTestsInTable call, never kept
  // open between calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTestsInTable;

  public TestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholder numbers 1 to 14 in bind must follow the column order in createQuery; moving a
    // column in one without the other would store values in the wrong columns.
    this.__insertionAdapterOfTest = new EntityInsertionAdapter<Test>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, Test entity) {
        final String _tmp;
        // Array fields are stored as JSON text, so int[][] {{1,2},{3}} is bound as the string
        // "[[1,2],[3]]".
        _tmp = TestsTypeConvertors.fromDoubleIntArray(entity.testAnswerOptionsPrices);
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = TestsTypeConvertors.fromIntArray(entity.testChosenAnswers);
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp_1);
        }
        statement.bindLong(3, entity.testPosition);
        final int _tmp_2;
        // Booleans are stored as 1 or 0; reads turn any non-zero value back into true.
        _tmp_2 = entity.favourite ? 1 : 0;
        statement.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.testHistoryRedactingAllowed ? 1 : 0;
        statement.bindLong(5, _tmp_3);
        // Placeholder 6 sits inside nullif(?, 0) in the query, so an id of 0 is written as NULL
        // instead of 0.
        statement.bindLong(6, entity.id);
        if (entity.testNameResID == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.testNameResID);
        }
        if (entity.testQuestionsResID == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.testQuestionsResID);
        }
        final String _tmp_4;
        _tmp_4 = TestsTypeConvertors.fromStringArray(entity.testAnswerOptionsNamesResID);
        if (_tmp_4 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_4);
        }
        if (entity.testDecriptionResID == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.testDecriptionResID);
        }
        final String _tmp_5;
        _tmp_5 = TestsTypeConvertors.fromStringArray(entity.testTextAnswears);
        if (_tmp_5 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_5);
        }
        if (entity.correctAnswearsResID == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.correctAnswearsResID);
        }
        final String _tmp_6;
        _tmp_6 = TestsTypeConvertors.fromIntegerArray(entity.typesOfInput);
        if (_tmp_6 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = TestsTypeConvertors.fromStringArray(entity.imagesResourcesIDs);
        if (_tmp_7 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_7);
        }
      }

      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint conflict, such as a duplicate id, throw. The exception skips
        // setTransactionSuccessful in the caller, so the transaction is rolled back.
        return "INSERT OR ABORT INTO `tests` (`test_answer_options_prices`,`test_chosen_answers`,`test_position`,`favourite`,`test_history_redacting_allowed`,`id`,`test_name_res_id`,`test_questions_res_id`,`test_answer_options_names_res_id`,`test_decription_res_id`,`test_text_answears`,`test_correct_answears_res_id`,`test_types_of_input`,`images_resource_ids`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfTest = new EntityDeletionOrUpdateAdapter<Test>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, Test entity) {
        // Fills the single placeholder in the WHERE clause; rows whose id equals entity.id are
        // removed.
        statement.bindLong(1, entity.id);
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `tests` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfTest = new EntityDeletionOrUpdateAdapter<Test>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, Test entity) {
        // Placeholders 1 to 14 are bound exactly as in the insert adapter, including the id at
        // position 6.
        final String _tmp;
        _tmp = TestsTypeConvertors.fromDoubleIntArray(entity.testAnswerOptionsPrices);
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = TestsTypeConvertors.fromIntArray(entity.testChosenAnswers);
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp_1);
        }
        statement.bindLong(3, entity.testPosition);
        final int _tmp_2;
        _tmp_2 = entity.favourite ? 1 : 0;
        statement.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.testHistoryRedactingAllowed ? 1 : 0;
        statement.bindLong(5, _tmp_3);
        statement.bindLong(6, entity.id);
        if (entity.testNameResID == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.testNameResID);
        }
        if (entity.testQuestionsResID == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.testQuestionsResID);
        }
        final String _tmp_4;
        _tmp_4 = TestsTypeConvertors.fromStringArray(entity.testAnswerOptionsNamesResID);
        if (_tmp_4 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_4);
        }
        if (entity.testDecriptionResID == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.testDecriptionResID);
        }
        final String _tmp_5;
        _tmp_5 = TestsTypeConvertors.fromStringArray(entity.testTextAnswears);
        if (_tmp_5 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_5);
        }
        if (entity.correctAnswearsResID == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.correctAnswearsResID);
        }
        final String _tmp_6;
        _tmp_6 = TestsTypeConvertors.fromIntegerArray(entity.typesOfInput);
        if (_tmp_6 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = TestsTypeConvertors.fromStringArray(entity.imagesResourcesIDs);
        if (_tmp_7 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_7);
        }
        // Placeholder 15 is the WHERE id. Positions 6 and 15 both take entity.id, so an update
        // always writes a row's id back unchanged and cannot give a row a new id.
        statement.bindLong(15, entity.id);
      }

      @Override
      protected String createQuery() {
        // OR REPLACE means that if the new values clash with a unique constraint of another row,
        // SQLite deletes that other row instead of failing the update.
        return "UPDATE OR REPLACE `tests` SET `test_answer_options_prices` = ?,`test_chosen_answers` = ?,`test_position` = ?,`favourite` = ?,`test_history_redacting_allowed` = ?,`id` = ?,`test_name_res_id` = ?,`test_questions_res_id` = ?,`test_answer_options_names_res_id` = ?,`test_decription_res_id` = ?,`test_text_answears` = ?,`test_correct_answears_res_id` = ?,`test_types_of_input` = ?,`images_resource_ids` = ? WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteAllTestsInTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of tests is removed.
        final String _query = "DELETE FROM tests";
        return _query;
      }
    };
  }

  @Override
  public void insertTest(final Test test) {
    // Throws if called from inside a suspending transaction, before any transaction is begun here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the transaction back.
    try {
      __insertionAdapterOfTest.insert(test);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertArrayOfTests(final List<Test> tests) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction. With three tests where the second has a duplicate
      // id, the abort rolls back the first one too and nothing from this call is saved.
      __insertionAdapterOfTest.insert(tests);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTest(final Test test) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows is not used; deleting a Test whose id has no row still commits
      // without error.
      __deletionAdapterOfTest.handle(test);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTest(final Test test) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates the single row whose id is test.id; if no row has that id, nothing changes and no
      // error is raised.
      __updateAdapterOfTest.handle(test);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTests(final List<Test> tests) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each test is updated in turn inside the same transaction, so an exception on any one of
      // them rolls back the updates already made in this call.
      __updateAdapterOfTest.handleMultiple(tests);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllTestsInTable() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction begins and released in the outer finally, so
    // it goes back to its owner even when the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTestsInTable.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllTestsInTable.release(_stmt);
    }
  }

  @Override
  public List<Test> getAllTests() {
    // Rows come back in ascending id order.
    final String _sql = "SELECT * FROM tests ORDER BY id";
    // The second argument is the number of placeholders, 0 here; the statement goes back to its
    // pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name, so they do not depend on column order in the
      // table. A renamed or missing column makes getColumnIndexOrThrow throw before any row is
      // read.
      final int _cursorIndexOfTestAnswerOptionsPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "test_answer_options_prices");
      final int _cursorIndexOfTestChosenAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "test_chosen_answers");
      final int _cursorIndexOfTestPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "test_position");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfTestHistoryRedactingAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "test_history_redacting_allowed");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTestNameResID = CursorUtil.getColumnIndexOrThrow(_cursor, "test_name_res_id");
      final int _cursorIndexOfTestQuestionsResID = CursorUtil.getColumnIndexOrThrow(_cursor, "test_questions_res_id");
      final int _cursorIndexOfTestAnswerOptionsNamesResID = CursorUtil.getColumnIndexOrThrow(_cursor, "test_answer_options_names_res_id");
      final int _cursorIndexOfTestDecriptionResID = CursorUtil.getColumnIndexOrThrow(_cursor, "test_decription_res_id");
      final int _cursorIndexOfTestTextAnswears = CursorUtil.getColumnIndexOrThrow(_cursor, "test_text_answears");
      final int _cursorIndexOfCorrectAnswearsResID = CursorUtil.getColumnIndexOrThrow(_cursor, "test_correct_answears_res_id");
      final int _cursorIndexOfTypesOfInput = CursorUtil.getColumnIndexOrThrow(_cursor, "test_types_of_input");
      final int _cursorIndexOfImagesResourcesIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "images_resource_ids");
      // Sized from the row count; an empty table gives an empty list, never null.
      final List<Test> _result = new ArrayList<Test>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Test _item;
        final int[][] _tmpTestAnswerOptionsPrices;
        final String _tmp;
        // A SQL NULL becomes a null string, which the JSON converter turns into a null array.
        if (_cursor.isNull(_cursorIndexOfTestAnswerOptionsPrices)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTestAnswerOptionsPrices);
        }
        _tmpTestAnswerOptionsPrices = TestsTypeConvertors.toDoubleIntArray(_tmp);
        final int[] _tmpTestChosenAnswers;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTestChosenAnswers)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfTestChosenAnswers);
        }
        _tmpTestChosenAnswers = TestsTypeConvertors.toIntArray(_tmp_1);
        final int _tmpTestPosition;
        _tmpTestPosition = _cursor.getInt(_cursorIndexOfTestPosition);
        final boolean _tmpFavourite;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFavourite);
        // Any non-zero value counts as true, so 1, 2 and -1 all read as favourite.
        _tmpFavourite = _tmp_2 != 0;
        final boolean _tmpTestHistoryRedactingAllowed;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfTestHistoryRedactingAllowed);
        _tmpTestHistoryRedactingAllowed = _tmp_3 != 0;
        final int _tmpId;
        // The id is read as an int.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTestNameResID;
        if (_cursor.isNull(_cursorIndexOfTestNameResID)) {
          _tmpTestNameResID = null;
        } else {
          _tmpTestNameResID = _cursor.getString(_cursorIndexOfTestNameResID);
        }
        final String _tmpTestQuestionsResID;
        if (_cursor.isNull(_cursorIndexOfTestQuestionsResID)) {
          _tmpTestQuestionsResID = null;
        } else {
          _tmpTestQuestionsResID = _cursor.getString(_cursorIndexOfTestQuestionsResID);
        }
        final String[] _tmpTestAnswerOptionsNamesResID;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfTestAnswerOptionsNamesResID)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfTestAnswerOptionsNamesResID);
        }
        _tmpTestAnswerOptionsNamesResID = TestsTypeConvertors.toStringArray(_tmp_4);
        final String _tmpTestDecriptionResID;
        if (_cursor.isNull(_cursorIndexOfTestDecriptionResID)) {
          _tmpTestDecriptionResID = null;
        } else {
          _tmpTestDecriptionResID = _cursor.getString(_cursorIndexOfTestDecriptionResID);
        }
        final String[] _tmpTestTextAnswears;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfTestTextAnswears)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfTestTextAnswears);
        }
        _tmpTestTextAnswears = TestsTypeConvertors.toStringArray(_tmp_5);
        final String _tmpCorrectAnswearsResID;
        if (_cursor.isNull(_cursorIndexOfCorrectAnswearsResID)) {
          _tmpCorrectAnswearsResID = null;
        } else {
          _tmpCorrectAnswearsResID = _cursor.getString(_cursorIndexOfCorrectAnswearsResID);
        }
        final Integer[] _tmpTypesOfInput;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfTypesOfInput)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfTypesOfInput);
        }
        _tmpTypesOfInput = TestsTypeConvertors.toIntegerArray(_tmp_6);
        final String[] _tmpImagesResourcesIDs;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfImagesResourcesIDs)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfImagesResourcesIDs);
        }
        _tmpImagesResourcesIDs = TestsTypeConvertors.toStringArray(_tmp_7);
        // The Test constructor takes its arguments in a different order from the table columns,
        // with id first, then the name, the questions and so on, so this argument list must follow
        // the constructor and not the column indexes above.
        _item = new Test(_tmpId,_tmpTestNameResID,_tmpTestQuestionsResID,_tmpTestAnswerOptionsNamesResID,_tmpTestDecriptionResID,_tmpTestAnswerOptionsPrices,_tmpTestChosenAnswers,_tmpTestPosition,_tmpFavourite,_tmpTestHistoryRedactingAllowed,_tmpTestTextAnswears,_tmpCorrectAnswearsResID,_tmpTypesOfInput,_tmpImagesResourcesIDs);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query statement released even when decoding a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Test getTestByNameResId(final String testNameResId) {
    // Matches on test_name_res_id. With a null argument the placeholder is bound to NULL; in SQL,
    // NULL = NULL is not true, so no row matches and the method returns null.
    final String _sql = "SELECT * FROM tests WHERE test_name_res_id = ?";
    // One placeholder, filled with the name below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (testNameResId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, testNameResId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTestAnswerOptionsPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "test_answer_options_prices");
      final int _cursorIndexOfTestChosenAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "test_chosen_answers");
      final int _cursorIndexOfTestPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "test_position");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfTestHistoryRedactingAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "test_history_redacting_allowed");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTestNameResID = CursorUtil.getColumnIndexOrThrow(_cursor, "test_name_res_id");
      final int _cursorIndexOfTestQuestionsResID = CursorUtil.getColumnIndexOrThrow(_cursor, "test_questions_res_id");
      final int _cursorIndexOfTestAnswerOptionsNamesResID = CursorUtil.getColumnIndexOrThrow(_cursor, "test_answer_options_names_res_id");
      final int _cursorIndexOfTestDecriptionResID = CursorUtil.getColumnIndexOrThrow(_cursor, "test_decription_res_id");
      final int _cursorIndexOfTestTextAnswears = CursorUtil.getColumnIndexOrThrow(_cursor, "test_text_answears");
      final int _cursorIndexOfCorrectAnswearsResID = CursorUtil.getColumnIndexOrThrow(_cursor, "test_correct_answears_res_id");
      final int _cursorIndexOfTypesOfInput = CursorUtil.getColumnIndexOrThrow(_cursor, "test_types_of_input");
      final int _cursorIndexOfImagesResourcesIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "images_resource_ids");
      final Test _result;
      // Only the first row is decoded. With no match the result is null. With several rows sharing
      // the name, which one comes first is not fixed, because the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        final int[][] _tmpTestAnswerOptionsPrices;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTestAnswerOptionsPrices)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTestAnswerOptionsPrices);
        }
        _tmpTestAnswerOptionsPrices = TestsTypeConvertors.toDoubleIntArray(_tmp);
        final int[] _tmpTestChosenAnswers;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTestChosenAnswers)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfTestChosenAnswers);
        }
        _tmpTestChosenAnswers = TestsTypeConvertors.toIntArray(_tmp_1);
        final int _tmpTestPosition;
        _tmpTestPosition = _cursor.getInt(_cursorIndexOfTestPosition);
        final boolean _tmpFavourite;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_2 != 0;
        final boolean _tmpTestHistoryRedactingAllowed;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfTestHistoryRedactingAllowed);
        _tmpTestHistoryRedactingAllowed = _tmp_3 != 0;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTestNameResID;
        if (_cursor.isNull(_cursorIndexOfTestNameResID)) {
          _tmpTestNameResID = null;
        } else {
          _tmpTestNameResID = _cursor.getString(_cursorIndexOfTestNameResID);
        }
        final String _tmpTestQuestionsResID;
        if (_cursor.isNull(_cursorIndexOfTestQuestionsResID)) {
          _tmpTestQuestionsResID = null;
        } else {
          _tmpTestQuestionsResID = _cursor.getString(_cursorIndexOfTestQuestionsResID);
        }
        final String[] _tmpTestAnswerOptionsNamesResID;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfTestAnswerOptionsNamesResID)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfTestAnswerOptionsNamesResID);
        }
        _tmpTestAnswerOptionsNamesResID = TestsTypeConvertors.toStringArray(_tmp_4);
        final String _tmpTestDecriptionResID;
        if (_cursor.isNull(_cursorIndexOfTestDecriptionResID)) {
          _tmpTestDecriptionResID = null;
        } else {
          _tmpTestDecriptionResID = _cursor.getString(_cursorIndexOfTestDecriptionResID);
        }
        final String[] _tmpTestTextAnswears;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfTestTextAnswears)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfTestTextAnswears);
        }
        _tmpTestTextAnswears = TestsTypeConvertors.toStringArray(_tmp_5);
        final String _tmpCorrectAnswearsResID;
        if (_cursor.isNull(_cursorIndexOfCorrectAnswearsResID)) {
          _tmpCorrectAnswearsResID = null;
        } else {
          _tmpCorrectAnswearsResID = _cursor.getString(_cursorIndexOfCorrectAnswearsResID);
        }
        final Integer[] _tmpTypesOfInput;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfTypesOfInput)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfTypesOfInput);
        }
        _tmpTypesOfInput = TestsTypeConvertors.toIntegerArray(_tmp_6);
        final String[] _tmpImagesResourcesIDs;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfImagesResourcesIDs)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfImagesResourcesIDs);
        }
        _tmpImagesResourcesIDs = TestsTypeConvertors.toStringArray(_tmp_7);
        _result = new Test(_tmpId,_tmpTestNameResID,_tmpTestQuestionsResID,_tmpTestAnswerOptionsNamesResID,_tmpTestDecriptionResID,_tmpTestAnswerOptionsPrices,_tmpTestChosenAnswers,_tmpTestPosition,_tmpFavourite,_tmpTestHistoryRedactingAllowed,_tmpTestTextAnswears,_tmpCorrectAnswearsResID,_tmpTypesOfInput,_tmpImagesResourcesIDs);
      } else {
        // Callers must handle a null result when no test has this name.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Test> getFavouriteTests() {
    // Selects rows whose favourite column is exactly 1, the value the adapters store for true,
    // ordered by ascending id.
    final String _sql = "SELECT * FROM tests WHERE favourite = 1 ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTestAnswerOptionsPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "test_answer_options_prices");
      final int _cursorIndexOfTestChosenAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "test_chosen_answers");
      final int _cursorIndexOfTestPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "test_position");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfTestHistoryRedactingAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "test_history_redacting_allowed");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTestNameResID = CursorUtil.getColumnIndexOrThrow(_cursor, "test_name_res_id");
      final int _cursorIndexOfTestQuestionsResID = CursorUtil.getColumnIndexOrThrow(_cursor, "test_questions_res_id");
      final int _cursorIndexOfTestAnswerOptionsNamesResID = CursorUtil.getColumnIndexOrThrow(_cursor, "test_answer_options_names_res_id");
      final int _cursorIndexOfTestDecriptionResID = CursorUtil.getColumnIndexOrThrow(_cursor, "test_decription_res_id");
      final int _cursorIndexOfTestTextAnswears = CursorUtil.getColumnIndexOrThrow(_cursor, "test_text_answears");
      final int _cursorIndexOfCorrectAnswearsResID = CursorUtil.getColumnIndexOrThrow(_cursor, "test_correct_answears_res_id");
      final int _cursorIndexOfTypesOfInput = CursorUtil.getColumnIndexOrThrow(_cursor, "test_types_of_input");
      final int _cursorIndexOfImagesResourcesIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "images_resource_ids");
      // Sized from the row count; with no favourites the result is an empty list.
      final List<Test> _result = new ArrayList<Test>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Test _item;
        final int[][] _tmpTestAnswerOptionsPrices;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTestAnswerOptionsPrices)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTestAnswerOptionsPrices);
        }
        _tmpTestAnswerOptionsPrices = TestsTypeConvertors.toDoubleIntArray(_tmp);
        final int[] _tmpTestChosenAnswers;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTestChosenAnswers)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfTestChosenAnswers);
        }
        _tmpTestChosenAnswers = TestsTypeConvertors.toIntArray(_tmp_1);
        final int _tmpTestPosition;
        _tmpTestPosition = _cursor.getInt(_cursorIndexOfTestPosition);
        final boolean _tmpFavourite;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_2 != 0;
        final boolean _tmpTestHistoryRedactingAllowed;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfTestHistoryRedactingAllowed);
        _tmpTestHistoryRedactingAllowed = _tmp_3 != 0;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTestNameResID;
        if (_cursor.isNull(_cursorIndexOfTestNameResID)) {
          _tmpTestNameResID = null;
        } else {
          _tmpTestNameResID = _cursor.getString(_cursorIndexOfTestNameResID);
        }
        final String _tmpTestQuestionsResID;
        if (_cursor.isNull(_cursorIndexOfTestQuestionsResID)) {
          _tmpTestQuestionsResID = null;
        } else {
          _tmpTestQuestionsResID = _cursor.getString(_cursorIndexOfTestQuestionsResID);
        }
        final String[] _tmpTestAnswerOptionsNamesResID;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfTestAnswerOptionsNamesResID)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfTestAnswerOptionsNamesResID);
        }
        _tmpTestAnswerOptionsNamesResID = TestsTypeConvertors.toStringArray(_tmp_4);
        final String _tmpTestDecriptionResID;
        if (_cursor.isNull(_cursorIndexOfTestDecriptionResID)) {
          _tmpTestDecriptionResID = null;
        } else {
          _tmpTestDecriptionResID = _cursor.getString(_cursorIndexOfTestDecriptionResID);
        }
        final String[] _tmpTestTextAnswears;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfTestTextAnswears)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfTestTextAnswears);
        }
        _tmpTestTextAnswears = TestsTypeConvertors.toStringArray(_tmp_5);
        final String _tmpCorrectAnswearsResID;
        if (_cursor.isNull(_cursorIndexOfCorrectAnswearsResID)) {
          _tmpCorrectAnswearsResID = null;
        } else {
          _tmpCorrectAnswearsResID = _cursor.getString(_cursorIndexOfCorrectAnswearsResID);
        }
        final Integer[] _tmpTypesOfInput;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfTypesOfInput)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfTypesOfInput);
        }
        _tmpTypesOfInput = TestsTypeConvertors.toIntegerArray(_tmp_6);
        final String[] _tmpImagesResourcesIDs;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfImagesResourcesIDs)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfImagesResourcesIDs);
        }
        _tmpImagesResourcesIDs = TestsTypeConvertors.toStringArray(_tmp_7);
        // Built the same way as in getAllTests, with the constructor argument order, not the
        // column order.
        _item = new Test(_tmpId,_tmpTestNameResID,_tmpTestQuestionsResID,_tmpTestAnswerOptionsNamesResID,_tmpTestDecriptionResID,_tmpTestAnswerOptionsPrices,_tmpTestChosenAnswers,_tmpTestPosition,_tmpFavourite,_tmpTestHistoryRedactingAllowed,_tmpTestTextAnswears,_tmpCorrectAnswearsResID,_tmpTypesOfInput,_tmpImagesResourcesIDs);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, because every converter used in this class is a static method and none
  // needs an instance to be supplied.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
