/*
 * Turns the array types and the integer-to-string map used by Test into JSON text and back with
 * Gson; each from/to pair is the inverse of the other. For example, String[] {"a","b"} becomes
 * "[\"a\",\"b\"]". Passing null text to a to-method yields null.
 */
package com.quabeNia.psychotests.data.database;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class TestsTypeConvertors {

    @TypeConverter
    public static int[][] toDoubleIntArray(String gsonIncome) {
        // A TypeToken keeps the full array type, which Gson needs to rebuild int[][].
        final Type type = new TypeToken<int[][]>() {}.getType();
        return new Gson().fromJson(gsonIncome, type);
    }
    @TypeConverter
    public static String fromDoubleIntArray(int[][] array) {
        return new Gson().toJson(array);
    }

    @TypeConverter
    public static int[] toIntArray(String gsonIncome) {
        final Type type = new TypeToken<int[]>() {}.getType();
        return new Gson().fromJson(gsonIncome, type);
    }
    @TypeConverter
    public static String fromIntArray(int[] array) {
        return new Gson().toJson(array);
    }

    @TypeConverter
    public static String[] toStringArray(String gsonIncome) {
        final Type type = new TypeToken<String[]>() {}.getType();
        return new Gson().fromJson(gsonIncome, type);
    }
    @TypeConverter
    public static String fromStringArray(String[] array) {
        return new Gson().toJson(array);
    }

    @TypeConverter
    public static Integer[] toIntegerArray(String gsonIncome) {
        final Type type = new TypeToken<Integer[]>() {}.getType();
        return new Gson().fromJson(gsonIncome, type);
    }
    @TypeConverter
    public static String fromIntegerArray(Integer[] array) {
        return new Gson().toJson(array);
    }

    @TypeConverter
    public static Map<Integer, String> toMapOfIntAndString(String gsonIncome) {
        // JSON object keys are always strings, so the map {1:"a"} is stored as {"1":"a"}; the
        // TypeToken has Gson read the keys back as Integer.
        final Type type = new TypeToken<Map<Integer, String>>() {}.getType();
        return new Gson().fromJson(gsonIncome, type);
    }
    @TypeConverter
    public static String fromMapOfIntAndString(Map<Integer, String> map) {
        return new Gson().toJson(map);
    }
}
