package com.quabeNia.psychotests.AdditionalHelpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quabeNia.psychotests.R;
import com.quabeNia.psychotests.data.database.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Saves all tests as Gson JSON into the public Downloads folder and reads such a file back from a
 * document picker. The picker answers to the fragment with request code 6969.
 */
public class Backup {
    private static final String BACKUP_FILE_NAME = "psychotests_backup.json";

    public static void askForStoragePermissions(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    //сохраняем все тесты в файл в папке загрузок и сообщаем, где он лежит
    public static void saveTestsToFile(ArrayList<Test> tests, Context context) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(dir, BACKUP_FILE_NAME);
        try {
            dir.mkdirs();
            OutputStream outputStream = new FileOutputStream(file);
            outputStream.write(new Gson().toJson(tests).getBytes(StandardCharsets.UTF_8));
            outputStream.close();
            Toast.makeText(context, context.getString(R.string.recover_toast_saved, file.getAbsolutePath()), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.recover_toast_save_error, Toast.LENGTH_LONG).show();
        }
    }

    public static void startAFilePicker(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // HomeFragment.onActivityResult restores from the chosen file on this request code.
        fragment.startActivityForResult(intent, 6969);
    }

    /**
     * Reads the tests from the file the picker returned. Returns null when the file cannot be read
     * or holds no tests.
     */
    public static ArrayList<Test> getTestsFromData(Intent data, Context context) {
        if (data == null || data.getData() == null) return null;
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(data.getData());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            inputStream.close();
            ArrayList<Test> tests = new Gson().fromJson(bytes.toString("UTF-8"),
                    new TypeToken<ArrayList<Test>>(){}.getType());
            if (tests == null || tests.isEmpty() || tests.get(0) == null || tests.get(0).testNameResID == null) return null;
            return tests;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Carries the answers, text answers, position, favourite and history flag of each saved test
     * over into the current test of the same name. Answers are copied only when the question count
     * is unchanged.
     */
    public static ArrayList<Test> modifyOldTestsToAddNewData(ArrayList<Test> currentTests, ArrayList<Test> testsFromFile) {
        for (Test current : currentTests) {
            for (Test saved : testsFromFile) {
                if (saved == null || !current.testNameResID.equals(saved.testNameResID)) continue;

                if (saved.testChosenAnswers != null
                        && current.testChosenAnswers.length == saved.testChosenAnswers.length)
                    current.testChosenAnswers = Arrays.copyOf(saved.testChosenAnswers, saved.testChosenAnswers.length);

                if (saved.testTextAnswears != null && current.testTextAnswears != null
                        && current.testTextAnswears.length == saved.testTextAnswears.length)
                    current.testTextAnswears = Arrays.copyOf(saved.testTextAnswears, saved.testTextAnswears.length);

                current.testPosition = saved.testPosition;
                current.favourite = saved.favourite;
                current.testHistoryRedactingAllowed = saved.testHistoryRedactingAllowed;
                break;
            }
        }
        return currentTests;
    }
}
