package com.quabeNia.psychotests.data;

import android.content.Context;

import com.quabeNia.psychotests.data.database.Test;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Builds every test of CategoriesBundle once (sq_name is listed there twice), in its order, as a
 * new unanswered Test: every chosen answer -1, every text answer "", position 0. Like
 * CategoriesBundle it holds resource names only. The options of a question are priced 1..n in the
 * order of its options array, so the price rows are read from the arrays; lusher and pen keep
 * their own prices.
 */
public class TestsBundle {
    // options of the questions with typed answers or none
    private static final String NO_OPTIONS = "no_options";

    private final Context context;
    private final ArrayList<Test> tests = new ArrayList<>();

    public TestsBundle(Context context) {
        this.context = context;

        // category_1
        tests.add(sondy());
        tests.add(lusher());
        tests.add(withPicture("markert_name", "markert_description", "markert_q", "markert_a", 3, "markert_image"));
        tests.add(withPicture("twotrees_name", "twotrees_description", "twotrees_q", "twotrees_a", 3, "two_trees"));
        tests.add(sq());
        tests.add(got());

        // category_7
        tests.add(shared("liri_name", "liri_description", "liri_q", "liri_a", 3));
        tests.add(shared("tomas_name", "tomas_description", "tomas_q", "tomas_a", 3));
        tests.add(shared("agression_name", "agression_description", "agression_q", "agression_a", 3));
        tests.add(perQuestion("assinger_name", "assinger_description", "assinger_q", "assinger_a", 20));
        tests.add(shared("empathy_name", "empathy_description", "empathy_q", "empathy_a", 3));
        tests.add(shared("raho_name", "raho_description", "raho_q", "raho_a", 3));
        tests.add(shared("snaider_name", "snaider_description", "snaider_q", "snaider_a", 3));
        tests.add(shared("comm_name", "comm_description", "comm_q", "comm_a", 3));
        tests.add(shared("qsort_name", "qsort_description", "qsort_q", "qsort_a", 3));
        tests.add(shared("lifePos_name", "lifePos_desc", "lifePos_q", "lifePos_a", 3));

        // category_2
        tests.add(shared("tempstruct_name", "tempstruct_description", "tempstruct_q", "tempstruct_a", 3));
        tests.add(shared("oprosnicUnga_name", "oprosnicUnga_description", "oprosnicUnga_q", "oprosnicUnga_a", 3));
        tests.add(shared("aizek_name", "aizek_description", "aizek_q", "aizek_a", 3));
        tests.add(perQuestion("impulsive_name", "impulsive_description", "impulsive_q", "impulsive_a", 20));
        tests.add(shared("rigidnost_name", "rigidnost_description", "rigidnost_q", "rigidnost_a", 3));
        tests.add(shared("leonardo_name", "leonardo_description", "leonardo_q", "leonardo_a", 3));
        tests.add(shared("hal_name", "hal_description", "hal_q", "hal_a", 3));
        tests.add(shared("strelau_name", "strelau_description", "strelau_q", "strelau_a", 3));
        tests.add(shared("perseption_name", "perseption_description", "perseption_q", "perseption_a", 3));
        tests.add(shared("mbti_name_m", "mbti_desc", "mbti_m_q", "mbti_m_a", 3));
        tests.add(shared("mbti_name_w", "mbti_desc", "mbti_w_q", "mbti_w_a", 3));
        tests.add(shared("orientation_name", "orientation_description", "orientation_q", "orientation_a", 3));
        tests.add(perQuestion("disc_name", "disc_description", "disc_q", "disc_a_", 15));
        tests.add(shared("mili_name", "mili_desc", "mili_q", "mili_a", 3));
        tests.add(shared("maslow_name", "maslow_desc", "maslow_q", "maslow_a", 3));
        tests.add(shared("menFem_name", "menFem_desc", "menFem_q", "menFem_a", 3));
        tests.add(shared("ito_name", "ito_desc", "ito_q", "ito_a", 3));

        // category_3
        tests.add(shared("depression_name", "depression_description", "depression_q_array", "depression_a_array", 3));
        tests.add(shared("trevoga_name", "trevoga_description", "trevoga_q", "trevoga_a", 3));
        tests.add(shared("san_name", "san_description", "san_q", "san_a", 3));
        tests.add(shared("shiz_name", "shiz_description", "shiz_q", "shiz_a", 3));
        tests.add(shared("spq_name", "spq_description", "spq_q", "spq_a", 3));
        tests.add(shared("aq_name", "aq_description", "aq_q", "aq_a", 3));
        tests.add(pen());
        tests.add(shared("pf16_name", "pf16_description", "pf16_q", "pf16_a", 3));
        tests.add(shared("mult_name", "mult_description", "mult_q", "mult_a", 3));
        tests.add(shared("mmpifull_name", "mmpifull_desc", "mmpifull_q", "mmpifull_a", 3));
        tests.add(shared("usk_name", "usk_description", "usk_q", "usk_a", 3));
        tests.add(shared("SCL90_name", "SCL90_description", "SCL90_q", "SCL90_a", 3));

        // category_4
        tests.add(perQuestion("ddo_name", "ddo_description", "ddo_q", "ddo_a", 20));
        tests.add(shared("mapIn_name", "mapIn_description", "mapIn_q", "mapIn_a", 3));
        tests.add(shared("yovachi_name", "yovachi_description", "yovachi_q", "yovachi_a", 3));
        // Questions go in pairs, and the two answers of a pair must differ: napr_a has the three
        // options priced 1, 2 and 3 that QuestionActivity.initForNapr disables.
        tests.add(shared("napr_name", "napr_description", "napr_q", "napr_a", 4));
        tests.add(perQuestion("holland_name", "holland_desc", "holland_q", "holland_a_", 43));

        // category_5
        tests.add(iqamt());
        tests.add(raven());
        tests.add(iq(1, new int[]{2, 4, 5, 8, 9, 11, 17, 18, 20, 24, 25, 27, 28, 31, 32, 34},
                new int[]{8, 9, 10, 11, 12, 14, 18, 21, 24, 27, 28, 31, 32, 35, 36}));
        tests.add(iq(2, new int[]{2, 3, 5, 6, 9, 12, 16, 18, 20, 22, 27, 30, 31, 33, 36, 38},
                new int[]{2, 9, 11, 12, 13, 14, 16, 21, 22, 27, 30, 31, 34, 35}));
        tests.add(iq(3, new int[]{2, 4, 5, 7, 9, 12, 14, 18, 20, 24, 27, 30, 33, 36, 37, 39},
                new int[]{7, 9, 11, 12, 13, 14, 15, 21, 22, 26, 27, 30, 31, 34, 35, 36, 40}));
        tests.add(iq(4, new int[]{2, 3, 5, 6, 9, 17, 19, 20, 22, 25, 26, 30, 31, 32, 38},
                new int[]{3, 8, 9, 11, 13, 14, 19, 21, 22, 25, 31, 32, 34, 35, 36, 40}));

        // category_6 (its sq_name is the test of category_1)
        tests.add(col());
        tests.add(shared("kos1_name", "kos1_description", "kos1_q", "kos1_a", 3));

        // category_8
        tests.add(shared("udBr_name", "udBr_description", "udBr_q", "udBr_a", 3));
        tests.add(shared("hvsMen_name", "hsvMen_description", "hvsMen_q", "hvsMen_a", 3));
        tests.add(shared("hvsWom_name", "hsvWom_description", "hvsWom_q", "hvsWom_a", 3));
        tests.add(shared("wippf_name", "wippf_description", "wippf_q", "wippf_a", 3));
        tests.add(shared("rop_m_name", "rop_m_description", "rop_m_q", "rop_m_a", 3));
        tests.add(shared("rop_w_name", "rop_w_description", "rop_w_q", "rop_w_a", 3));

        // category_9
        tests.add(mkb());
        tests.add(shared("tolerance_name", "tolerance_description", "tolerance_q", "tolerance_a", 3));
        tests.add(shared("watchfulness_name", "watchfulness_description", "watchfulness_q", "watchfulness_a", 3));
        tests.add(shared("unRazb_name", "unRazb_description", "unRazb_q", "unRazb_a", 3));
        tests.add(shared("samostoyatilnost_name", "samostoyatilnost_description", "samostoyatilnost_q", "samostoyatilnost_a", 3));
        tests.add(perQuestion("biznesBeginner_name", "biznesBeginner_description", "biznesBeginner_q", "biznesBeginner_a", 13));
        tests.add(shared("samootsenka_name", "samootsenka_description", "samootsenka_q", "samootsenka_a", 3));
        tests.add(shared("risk_name", "risk_description", "risk_q", "risk_a", 3));
        tests.add(perQuestion("hudOrMisl_name", "hudOrMisl_description", "hudOrMisl_q", "hudOrMisl_a", 4));
        tests.add(shared("assertiv_name", "assertiv_description", "assertiv_q", "assertiv_a", 3));
    }

    public ArrayList<Test> getTests() {
        return tests;
    }

    /**
     * Six series of four picks among the same eight cards. A series' four price rows are equal,
     * because a pick locks its card for the rest of the series by its price.
     */
    private Test sondy() {
        int count = 24;
        String[] options = new String[count];
        for (int i = 0; i < count; i++) {
            options[i] = "sondy_a" + (i / 4 + 1);
        }
        return test("sondy_name", "sondy_description", "sondy_q", options, prices(options), null,
                filled(count, Test.INPUT_TYPE_8_PICTURES_RECYCLER), null);
    }

    /**
     * Eight picks of the eight colour cards l0..l7, each card priced by its colour number 0..7.
     */
    private Test lusher() {
        int count = 8;
        int[][] prices = new int[count][];
        for (int i = 0; i < count; i++) {
            prices[i] = range(0, 8);
        }
        return test("lusher_name", "lusher_desc", "lusher_q", repeat("lusher_a", count), prices, null,
                filled(count, Test.INPUT_TYPE_8_PICTURES_RECYCLER), null);
    }

    /**
     * 63 questions in the timed blocks of QuestionActivity; the pictures of series 1, 2 and 4
     * start at questions 2, 18 and 49.
     */
    private Test sq() {
        int count = 63;
        String[] images = repeat("", count);
        putNumbered(images, 2, "sq_1_", 0, 15);
        putNumbered(images, 18, "sq_2_", 0, 16);
        putNumbered(images, 49, "sq_4_", 0, 15);
        String[] options = repeat("sq_a", count);
        return test("sq_name", "sq_description", "sq_q", options, prices(options), null, null, images);
    }

    /**
     * The first question is the instruction without an answer, because the timer counts its
     * seconds in the first answer slot. Three examples and 30 tasks with pictures follow.
     */
    private Test got() {
        int count = 34;
        Integer[] types = filled(count, Test.INPUT_TYPE_RADIO);
        types[0] = Test.INPUT_TYPE_NO_INPUT;
        String[] images = repeat("", count);
        putNumbered(images, 2, "got_ex", 1, 3);
        putNumbered(images, 5, "got_", 1, 30);
        String[] options = repeat("got_a", count);
        return test("got_name", "got_desc", "got_q", options, prices(options), "got_correct", types, images);
    }

    /**
     * Radio questions with a key, col_correct, that names the correct option (the first, priced 1).
     */
    private Test col() {
        String[] options = repeat("col_a", 3);
        return test("col_name", "col_desc", "col_q", options, prices(options), "col_correct", null, null);
    }

    /**
     * MainActivity's one-time patch gives question 101 the prices 0 and 5; new tests get them here.
     */
    private Test pen() {
        Test pen = shared("pen_name", "pen_description", "pen_q", "pen_a", 101);
        pen.testAnswerOptionsPrices[100] = new int[]{0, 5};
        return pen;
    }

    /**
     * 206 questions; the untimed runs between the timed blocks of QuestionActivity are
     * instructions and examples. Words (74-89) are scored 2/1/0 and numbers 1/0 against the key.
     */
    private Test iqamt() {
        int count = 206;
        String[] options = repeat(NO_OPTIONS, count);
        Integer[] types = filled(count, Test.INPUT_TYPE_NO_INPUT);
        for (int q = 1; q <= count; q++) {
            if (q >= 4 && q <= 24 || q >= 28 && q <= 47 || q >= 51 && q <= 70) {
                types[q - 1] = Test.INPUT_TYPE_RADIO;
                options[q - 1] = "iqamt_a" + q;
            } else if (q >= 139 && q <= 158 || q >= 162 && q <= 181 || q >= 186 && q <= 205) {
                types[q - 1] = Test.INPUT_TYPE_RADIO;
                options[q - 1] = "iqamt_options";
            } else if (q >= 74 && q <= 89) {
                types[q - 1] = Test.INPUT_TYPE_TEXT;
            } else if (q >= 93 && q <= 112 || q >= 116 && q <= 135) {
                types[q - 1] = Test.INPUT_TYPE_TEXT_NUM;
            }
        }
        String[] images = repeat("", count);
        putNumbered(images, 137, "iqamp7_ex", 1, 2);
        putNumbered(images, 139, "iqamp7_", 117, 20);
        putNumbered(images, 160, "iqamt8_ex", 1, 2);
        putNumbered(images, 162, "iqamt8_", 137, 20);
        Arrays.fill(images, 182, 185, "iqamt_183_184_185");
        return test("iqamt_name", "iqamt_desc", "iqamt_q", options, prices(options), "iqamt_correct_answears",
                types, images);
    }

    /**
     * 60 matrices, each answered with the number of the fitting piece.
     */
    private Test raven() {
        int count = 60;
        String[] options = repeat(NO_OPTIONS, count);
        String[] images = new String[count];
        putNumbered(images, 1, "raven", 1, count);
        return test("raven_name", "raven_description", "raven_q", options, prices(options),
                "iq_raven_correct_answears", filled(count, Test.INPUT_TYPE_TEXT_NUM), images);
    }

    /**
     * iq1..iq4: 40 questions. Those with an options array iqN_aM are radio with the correct option
     * first (priced 1); the others take a typed number graded against the key.
     */
    private Test iq(int number, int[] radioQuestions, int[] pictureQuestions) {
        String prefix = "iq" + number;
        int count = 40;
        String[] options = repeat(NO_OPTIONS, count);
        Integer[] types = filled(count, Test.INPUT_TYPE_TEXT_NUM);
        for (int q : radioQuestions) {
            options[q - 1] = prefix + "_a" + q;
            types[q - 1] = Test.INPUT_TYPE_RADIO;
        }
        String[] images = repeat("", count);
        for (int q : pictureQuestions) {
            images[q - 1] = prefix + "q" + q;
        }
        return test(prefix + "_name", prefix + "_description", prefix + "_q", options, prices(options),
                prefix + "_correct_answears", types, images);
    }

    /**
     * 181 questions. The hiding rules of QuestionActivity compare radio prices and checkbox option
     * numbers, so the MKB_aN arrays hold as many options as the rules read. A question without an
     * array of its own uses the one of the question before it.
     */
    private Test mkb() {
        int count = 181;
        String[] options = new String[count];
        putNumbered(options, 1, "MKB_a", 1, count);
        for (int q : new int[]{56, 73, 78, 121, 134, 135, 136, 137, 138, 139, 140, 141, 142, 143, 144, 145,
                157, 158}) {
            options[q - 1] = options[q - 2];
        }
        Integer[] types = filled(count, Test.INPUT_TYPE_RADIO);
        for (int q : new int[]{7, 17, 32, 33, 39, 58, 59, 61, 63, 64, 79, 80, 81, 82, 83, 85, 93, 94, 96, 99,
                106, 111, 114, 116, 127, 131, 147, 163, 165}) {
            types[q - 1] = Test.INPUT_TYPE_CHECKBOX;
        }
        // Q163's rule reads option 1, which gates the others
        types[163 - 1] = Test.INPUT_TYPE_CHECKBOX_SPECIAL;
        return test("MKB_name", "MKB_description", "MKB_q", options, prices(options), null, types, null);
    }

    // radio questions that share one options array
    private Test shared(String name, String description, String questions, String options, int count) {
        String[] optionsNames = repeat(options, count);
        return test(name, description, questions, optionsNames, prices(optionsNames), null, null, null);
    }

    // radio questions with one options array each: options1..options<count>
    private Test perQuestion(String name, String description, String questions, String options, int count) {
        String[] optionsNames = new String[count];
        putNumbered(optionsNames, 1, options, 1, count);
        return test(name, description, questions, optionsNames, prices(optionsNames), null, null, null);
    }

    // like shared, with the same picture on every question
    private Test withPicture(String name, String description, String questions, String options, int count,
                             String picture) {
        String[] optionsNames = repeat(options, count);
        return test(name, description, questions, optionsNames, prices(optionsNames), null, null,
                repeat(picture, count));
    }

    private Test test(String name, String description, String questions, String[] options, int[][] prices,
                      String correctAnswears, Integer[] types, String[] images) {
        int count = options.length;
        int[] chosenAnswers = new int[count];
        Arrays.fill(chosenAnswers, -1);
        return new Test(name, questions, options, description, prices, chosenAnswers, 0, false, false,
                repeat("", count), correctAnswears, types, images);
    }

    // options priced 1..n in order; no options give an empty row
    private int[][] prices(String[] options) {
        int[][] prices = new int[options.length][];
        for (int i = 0; i < options.length; i++) {
            prices[i] = range(1, DataUtils.getArrayByIdName(context, options[i]).length);
        }
        return prices;
    }

    private static int[] range(int first, int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = first + i;
        }
        return values;
    }

    private static Integer[] filled(int count, int value) {
        Integer[] values = new Integer[count];
        Arrays.fill(values, value);
        return values;
    }

    private static String[] repeat(String value, int count) {
        String[] values = new String[count];
        Arrays.fill(values, value);
        return values;
    }

    // names[firstQuestion - 1 + i] = prefix + (firstNumber + i) for i in 0..count-1
    private static void putNumbered(String[] names, int firstQuestion, String prefix, int firstNumber, int count) {
        for (int i = 0; i < count; i++) {
            names[firstQuestion - 1 + i] = prefix + (firstNumber + i);
        }
    }
}
