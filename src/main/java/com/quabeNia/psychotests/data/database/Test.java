/*
 * Room entity for one psychological test, stored as a row of tests. Persisted fields hold resource
 * identifier names, option prices per question, chosen answers and flags. The @Ignore fields hold
 * resolved display text that is filled at runtime through the setters and never saved. The static
 * constants give category numbers, input type codes and interpretation volume levels used
 * elsewhere.
 */
package com.quabeNia.psychotests.data.database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "tests")
public class Test{
    /**
     * autoGenerate means an id of 0 is treated as unset on insert, and SQLite assigns the next
     * key.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    /**
     * Rows are questions and columns are answer options. The picture adapter reads row questionPos
     * and compares prices by value.
     */
    @ColumnInfo(name = "test_answer_options_prices")
    public int[][] testAnswerOptionsPrices;

    /**
     * Array fields like this one can only be stored by Room through the type converters that
     * DB_Impl requires.
     */
    @ColumnInfo(name = "test_chosen_answers")
    public int[] testChosenAnswers;

    @ColumnInfo(name = "test_position")
    public int testPosition;

    @ColumnInfo(name="favourite")// попадал ли тест в закладки или нет
    public boolean favourite;

    @ColumnInfo(name= "test_history_redacting_allowed")
    public boolean testHistoryRedactingAllowed;

    /**
     * Resource identifier names as strings, not int ids. The getTestByNameResId query in TestDao
     * looks a test up by this value.
     */
    @ColumnInfo(name = "test_name_res_id")
    public String testNameResID;

    @ColumnInfo(name = "test_questions_res_id")
    public String testQuestionsResID;

    /**
     * The misspelled column names must stay as they are, because DB_Impl validates the table
     * against exactly these strings.
     */
    @ColumnInfo(name = "test_answer_options_names_res_id")
    public String[] testAnswerOptionsNamesResID;

    @ColumnInfo(name = "test_decription_res_id")
    public String testDecriptionResID;

    @ColumnInfo(name = "test_text_answears")
    public String[] testTextAnswears;

    @ColumnInfo(name = "test_correct_answears_res_id")
    public String correctAnswearsResID;

    @Ignore
    public String testName;

    @Ignore
    public String testDecription;

    @Ignore
    public String[] testQuestions;

    @Ignore
    public String[][] testAnswerOptionsNames;


    /**
     * Boxed Integer array, so the array and each element may be null.
     */
    @ColumnInfo(name= "test_types_of_input")
    public Integer[] typesOfInput;



    @ColumnInfo(name= "images_resource_ids")
    public String []imagesResourcesIDs;

    /**
     * Category numbers 1 to 9, matching the category_1 to category_9 names used in
     * CategoriesBundle.
     */
    public static final int CATEGORY_1_WITH_PICTURES = 1;
    public static final int CATEGORY_2_TEMPERAMENT_AND_CHARACTER = 2;
    public static final int CATEGORY_3_PSYCHOLOGICAL_STATES = 3;
    public static final int CATEGORY_4_PROFESSION = 4;
    public static final int CATEGORY_5_IQ = 5;
    public static final int CATEGORY_6_UNDERSTANDING_ABILITIES = 6;
    public static final int CATEGORY_7_FRIENDSHIPS = 7;
    public static final int CATEGORY_8_LOVE_RELATIONS = 8;
    public static final int CATEGORY_9_AMATEUR = 9;

    /**
     * Input type codes 0 to 6.
     */
    public static final int INPUT_TYPE_NO_INPUT = 0;
    public static final int INPUT_TYPE_RADIO = 1;
    public static final int INPUT_TYPE_TEXT = 2;
    public static final int INPUT_TYPE_TEXT_NUM = 3;
    public static final int INPUT_TYPE_8_PICTURES_RECYCLER = 4;
    public static final int INPUT_TYPE_CHECKBOX = 5;
    public static final int INPUT_TYPE_CHECKBOX_SPECIAL = 6;

    public static final int VOLUME_OF_INTERPS_LOW = 1;
    public static final int VOLUME_OF_INTERPS_MEDIUM= 2;
    public static final int VOLUME_OF_INTERPS_HIGH = 3;

    //конструктор с id
    public Test(int id,
                String testNameResID,
                String testQuestionsResID,
                String[] testAnswerOptionsNamesResID,
                String testDecriptionResID,
                int[][] testAnswerOptionsPrices,
                int[] testChosenAnswers,
                int testPosition,
                boolean favourite,
                boolean testHistoryRedactingAllowed,
                String[] testTextAnswears,
                String correctAnswearsResID,
                Integer[] typesOfInput,
                String[] imagesResourcesIDs) {

        // Room builds loaded rows through this constructor, because the other constructor is
        // marked @Ignore.
        this.id = id;
        this.testAnswerOptionsPrices = testAnswerOptionsPrices;
        this.testChosenAnswers = testChosenAnswers;
        this.testPosition = testPosition;
        this.favourite = favourite;
        this.testHistoryRedactingAllowed = testHistoryRedactingAllowed;
        this.testNameResID = testNameResID;
        this.testQuestionsResID = testQuestionsResID;
        this.testAnswerOptionsNamesResID = testAnswerOptionsNamesResID;
        this.testDecriptionResID = testDecriptionResID;
        this.testTextAnswears = testTextAnswears;
        this.correctAnswearsResID = correctAnswearsResID;
        this.typesOfInput = typesOfInput;
        this.imagesResourcesIDs = imagesResourcesIDs;
    }
    //конструктор без id
    @Ignore
    public Test(String testNameResID,
                String testQuestionsResID,
                String[] testAnswerOptionsNamesResID,
                String testDecriptionResID,
                int[][] testAnswerOptionsPrices,
                int[] testChosenAnswers,
                int testPosition,
                boolean favourite,
                boolean testHistoryRedactingAllowed,
                String[] testTextAnswears,
                String correctAnswearsResID,
                Integer[] typesOfInput,
                String[] imagesResourcesIDs) {

        // Leaves id at 0 so inserting this object gets a newly generated key.
        this.testAnswerOptionsPrices = testAnswerOptionsPrices;
        this.testChosenAnswers = testChosenAnswers;
        this.testPosition = testPosition;
        this.favourite = favourite;
        this.testHistoryRedactingAllowed = testHistoryRedactingAllowed;
        this.testNameResID = testNameResID;
        this.testQuestionsResID = testQuestionsResID;
        this.testAnswerOptionsNamesResID = testAnswerOptionsNamesResID;
        this.testDecriptionResID = testDecriptionResID;
        this.testTextAnswears = testTextAnswears;
        this.correctAnswearsResID = correctAnswearsResID;
        this.typesOfInput = typesOfInput;
        this.imagesResourcesIDs = imagesResourcesIDs;
    }

    public String getTestQuestion(int position){
        // Reads the @Ignore array, so setTestQuestions must be called first, or this throws on
        // null.
        return testQuestions[position];
    }
    public int getTestQuestionsCount(){
        // The count comes from the length of testChosenAnswers, so that array must be set before
        // calling.
        return testChosenAnswers.length;
    }
    public String[][] getTestAnswerOptionsNames() {
        return testAnswerOptionsNames;
    }
    public int[][] getTestAnswerOptionsPrices() {
        return testAnswerOptionsPrices;
    }
    public int[] getTestChosenAnswers() {
        return testChosenAnswers;
    }
    public String getTestName() {
        return testName;
    }
    public int getTestPosition() {
        return testPosition;
    }
    public String[] getTestQuestions() {
        return testQuestions;
    }
    public boolean isFavourite() {
        return favourite;
    }
    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }
    public void setTestAnswerOptionsNames(String[][] testAnswerOptionsNames) {
        this.testAnswerOptionsNames = testAnswerOptionsNames;
    }

    public void setTestAnswerOptionsPrices(int[][] testAnswerOptionsPrices) {
        this.testAnswerOptionsPrices = testAnswerOptionsPrices;
    }
    public void setTestChosenAnswers(int[] testChosenAnswers) {
        this.testChosenAnswers = testChosenAnswers;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public void setTestPosition(int testPosition) {
        this.testPosition = testPosition;
    }
    public void setTestQuestions(String[] testQuestions) {
        this.testQuestions = testQuestions;
    }

}
