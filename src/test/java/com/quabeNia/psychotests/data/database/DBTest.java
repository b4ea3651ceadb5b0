/*
 * Round-trips one Test through a Room database built under Robolectric. It checks that the array
 * fields come back element by element, including the nested price rows and the Integer input
 * types, along with position and favourite.
 */
package com.quabeNia.psychotests.data.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DBTest {

    @org.junit.Test
    public void insertedTestReadsBackWithItsArrayColumns() {
        DB db = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), DB.class, "db_test")
                .allowMainThreadQueries()
                .build();
        TestDao dao = db.testDao();
        dao.insertTest(new Test("t_name", "t_q",
                new String[]{"t_a1", "t_a2"}, "t_desc", new int[][]{{1, 2}, {0, 5}}, new int[]{2, -1},
                1, true, false, new String[]{"", "_k_1_"}, "t_key", new Integer[]{1, 5},
                new String[]{"p11", ""}));

        Test read = dao.getTestByNameResId("t_name");
        // A positive id shows the database assigned one on insert.
        assertTrue(read.id > 0);
        assertArrayEquals(new int[][]{{1, 2}, {0, 5}}, read.testAnswerOptionsPrices);
        assertArrayEquals(new int[]{2, -1}, read.testChosenAnswers);
        assertArrayEquals(new String[]{"t_a1", "t_a2"}, read.testAnswerOptionsNamesResID);
        // The empty entries show that blank strings are neither lost nor merged with their
        // neighbours in the round trip.
        assertArrayEquals(new String[]{"", "_k_1_"}, read.testTextAnswears);
        assertArrayEquals(new Integer[]{1, 5}, read.typesOfInput);
        assertArrayEquals(new String[]{"p11", ""}, read.imagesResourcesIDs);
        assertEquals(1, read.testPosition);
        assertTrue(read.favourite);
        db.close();
    }
}
