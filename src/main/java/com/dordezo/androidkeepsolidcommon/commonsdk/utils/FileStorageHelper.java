/*
 * Reads and writes whole text files by path, including JSON stored as its string form;
 * KSPreferencesManager builds its per-key file store on these methods. Reads report a missing or
 * unreadable file as null, while writes log and rethrow IOException.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class FileStorageHelper {
    private static final String LOG_TAG = FileStorageHelper.class.getSimpleName();

    public static JSONObject getJsonFromFile(String path) throws JSONException {
        // The file is read twice, once for the null check and once for parsing; a missing or
        // unreadable file becomes a JSONException.
        if (getStringFromFile(path) == null) {
            throw new JSONException("File content is null!");
        }
        return new JSONObject(getStringFromFile(path));
    }

    public static String getStringFromFile(String path) {
        File file = new File(path);
        FileInputStream fIn = null;
        if (!file.exists()) {
            Log.v(LOG_TAG, "file " + path + " does not exists!");
            return null;
        }

        try {
            fIn = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fIn, "UTF-8");

            BufferedReader bufferedReader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Every line, including the last, gets a newline appended, so a file holding abc
                // with no trailing newline returns abc followed by a newline.
                sb.append(line).append("\n");
            }
            return sb.toString();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error while reading file! " + path + ", \n" + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if (fIn != null) fIn.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    public static void removeFile(String path) {
        File file = new File(path);
        if (file.delete()) {
            file.getAbsoluteFile().delete();
        }
    }

    public static void saveJsonToFile(JSONObject json, String path) throws IOException {
        saveStringToFile(json.toString(), path);
    }

    public static void saveStringToFile(String text, String path) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Log.e(LOG_TAG, "Exception while creating file! " + path + ", \n" + e.getMessage());
                throw e;
            }
        }

        FileWriter fileWriter = null;
        try {
            // FileWriter opens the file for overwriting, so any earlier content is replaced rather
            // than appended to.
            fileWriter = new FileWriter(path);
            fileWriter.write(text);
            fileWriter.flush();
        } catch (IOException e) {
            Log.v(LOG_TAG, "Can not save file! " + path + ", \n" + e.getMessage());
            throw e;
        } finally {
            if (fileWriter != null) fileWriter.close();
        }
    }
}
