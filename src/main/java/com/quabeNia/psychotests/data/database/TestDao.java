/*
 * Room DAO for the tests table: reads all, favourite or one named test, inserts single tests or
 * lists, and updates or deletes by primary key.
 */
package com.quabeNia.psychotests.data.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface TestDao {

    @Query("SELECT * FROM tests")
    List<Test> getAllTests();

    @Query("DELETE FROM tests")
    void deleteAllTestsInTable();

    /**
     * favourite is stored as INTEGER, so true is matched as 1.
     */
    @Query("SELECT * FROM tests WHERE favourite = 1")
    List<Test> getFavouriteTests();

    @Query("SELECT * FROM tests WHERE test_name_res_id = :testNameResId")
    Test getTestByNameResId(String testNameResId);

    @Insert
    void insertTest(Test test);

    /**
     * Matches rows by id, so updating a Test whose id is 0 changes nothing.
     */
    @Update
    void updateTest(Test test);

    @Update
    void updateTests(List<Test> tests);

    @Delete
    void deleteTest(Test test);

    @Insert
    void insertArrayOfTests(List<Test> tests);

}
