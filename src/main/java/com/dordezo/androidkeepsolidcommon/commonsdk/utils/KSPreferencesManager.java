/*
 * Process-wide key-value store for the SDK with two backends: the SharedPreferences file named
 * sdkinfo, and one file per key under the app's files directory for the MultiProcess variants.
 * Every key, and every string or JSON value, passes through encrypt and decrypt, which change data
 * only when an EncryptionManager is present; boolean, int and string-set values are stored with
 * only the key transformed. init must run before any read or write, since those use the context or
 * the directory path it sets. Writes to SharedPreferences go through commit, whose behaviour
 * follows the CommitMode.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dordezo.androidkeepsolidcommon.commonsdk.utils.encryption.EncryptionManager;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KSPreferencesManager {
    /**
     * Absolute path of the app's files directory, set by init; each MultiProcess key becomes one
     * file name inside it.
     */
    private String multiProcessOptionsDirectory;

    enum CommitMode {
        SYNC, ASYNC;
    }

    private static final String LOG_TAG = KSPreferencesManager.class.getSimpleName();
    private static KSPreferencesManager instance;
    private Context context;
    private static final String SHARED_PREFERENSES_NAME = "sdkinfo";
    public static final String SALT = "SDK_SALT";
    /**
     * SYNC writes with commit, which blocks until the data is on disk; ASYNC uses apply, which
     * returns at once and writes in the background.
     */
    private CommitMode mode = CommitMode.SYNC;
    private EncryptionManager encryptionManager;

    private KSPreferencesManager() {}

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls cannot
     * create two.
     */
    public static synchronized KSPreferencesManager getInstance() {
        if (instance == null) {
            instance = new KSPreferencesManager();
        }
        return instance;
    }

    /**
     * @param mode
     *            if null - use default mode SYNC
     */
    public void setMode(CommitMode mode) {
        this.mode = (mode == null) ? CommitMode.SYNC : mode;
    }

    private String decrypt(String data) {

        // Null passes through unchanged, so a missing preference stays null and callers can tell
        // it apart.
        if (data == null) {
            return null;
        }
        if (encryptionManager != null) {
            data = encryptionManager.decrypt(data);
        }
        return data;
    }

    private String encrypt(String data) {
        if (data == null) {
            return null;
        } else if (encryptionManager != null) {
            data = encryptionManager.encrypt(data);
        }
        return data;
    }

    public void clearPreference(String key) {
        Log.v(LOG_TAG, "clearPreference " + key);
        // Keys are transformed the same way on every read and write, so the stored name is the
        // encrypted form and lookups only match when encrypt gives the same output for the same
        // key.
        key = encrypt(key);
        Context applicationContext = context.getApplicationContext();
        SharedPreferences prefs = applicationContext.getSharedPreferences(SHARED_PREFERENSES_NAME,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove(key);
        commit(edit);
    }

    public boolean getBooleanPreference(String key) {
        Log.v(LOG_TAG, "getPreference " + key);
        key = encrypt(key);
        Context applicationContext = context.getApplicationContext();
        SharedPreferences prefs = applicationContext.getSharedPreferences(SHARED_PREFERENSES_NAME,
                Context.MODE_MULTI_PROCESS);
        // A missing key and a stored false both return false.
        return prefs.getBoolean(key, false);
    }

    public JSONObject getJSONPreference(String key) {
        Log.v(LOG_TAG, "getPreference " + key);
        key = encrypt(key);
        Context applicationContext = context.getApplicationContext();
        SharedPreferences prefs = applicationContext.getSharedPreferences(SHARED_PREFERENSES_NAME,
                Context.MODE_MULTI_PROCESS);
        String result = prefs.getString(key, null);
        result = decrypt(result);
        // Returns null when the key is absent, the value is empty or it is not valid JSON; parse
        // errors are only logged.
        if (!TextUtils.isEmpty(result)) {
            try {
                return new JSONObject(result);
            } catch (JSONException e) {
                Log.e(LOG_TAG, "Can not get JSON preference! " + key + ", " + e.getMessage());
                e.printStackTrace();
            }
        }

        return null;
    }

    public JSONObject getJSONPreferenceMultiProcess(String key) {
        key = encrypt(key);
        // The file store is addressed by the already-encrypted key, so that key must form a valid
        // file name.
        String preferenceMultiProcess = getFilePreference(key);
        String result = decrypt(preferenceMultiProcess);

        Log.v(LOG_TAG, "getJSONPreferenceMultiProcess " + key + " = " + result);
        if (!TextUtils.isEmpty(result)) {
            try {
                return new JSONObject(result);
            } catch (JSONException e) {
                Log.e(LOG_TAG, "Can not get JSON Multi process preference! " + key + ", \n"
                        + e.getMessage());
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getPreference(String key) {
        String encryptedKey = encrypt(key);
        Context applicationContext = context.getApplicationContext();
        SharedPreferences prefs = applicationContext.getSharedPreferences(SHARED_PREFERENSES_NAME,
                Context.MODE_MULTI_PROCESS);
        String res = prefs.getString(encryptedKey, null);
        String result = decrypt(res);
        Log.v(LOG_TAG, "getPreference " + key + "\n" + result);
        return result;
    }

    public String getPreferenceMultiProcess(String key) {
        String encryptedKey = encrypt(key);
        String preference = getFilePreference(encryptedKey);
        // Values come from FileStorageHelper.getStringFromFile, which appends a newline to each
        // line: with no EncryptionManager, saving abc and reading it back here returns abc
        // followed by a newline.
        preference = decrypt(preference);
        Log.v(LOG_TAG, "getPreferenceMultiProcess " + key + "\n" + preference);
        return preference;
    }

    public Set<String> getStringSetPreference(String key) {
        Log.v(LOG_TAG, "getPreference " + key);
        key = encrypt(key);

        Context applicationContext = context.getApplicationContext();
        SharedPreferences prefs = applicationContext.getSharedPreferences(SHARED_PREFERENSES_NAME,
                Context.MODE_MULTI_PROCESS);
        // Returns null when the key is absent.
        return prefs.getStringSet(key, null);
    }

    public void init(Context context) {
        this.context = context;
        // getFilesDir gives the same app-owned path in each process of the app, which lets the
        // file-backed preferences be read from any of them.
        multiProcessOptionsDirectory = context.getFilesDir().getAbsolutePath();
    }

    public void saveBooleanPreference(String key, boolean value) {
        Log.v(LOG_TAG, "savePreference " + key + " = " + value);
        key = encrypt(key);
        Context applicationContext = context.getApplicationContext();
        SharedPreferences prefs = applicationContext.getSharedPreferences(SHARED_PREFERENSES_NAME,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        commit(edit);
    }

    public void saveJSONPreference(String key, JSONObject value) {
        // value must be non-null: its toString is called for the log before anything is stored.
        Log.v(LOG_TAG, "savePreference " + key + " = " + value.toString());
        key = encrypt(key);
        // The JSON is serialised to a string and that string is encrypted, so getJSONPreference
        // must decrypt before parsing.
        String res = encrypt(value.toString());
        Context applicationContext = context.getApplicationContext();
        SharedPreferences prefs = applicationContext.getSharedPreferences(SHARED_PREFERENSES_NAME,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, res);
        commit(edit);
    }

    public void saveJSONPreferenceMultiProcess(String key, JSONObject value) {
        Log.v(LOG_TAG, "saveJSONPreferenceMultiProcess " + key + " = " + value.toString());
        key = encrypt(key);
        String res = encrypt(value.toString());
        // IOException from the write is caught and printed, so callers get no signal that saving
        // failed.
        saveFilePreference(key, res);

    }

    public void savePreference(String key, String value) {
        Log.v(LOG_TAG, "savePreference " + key + " = " + value);
        key = encrypt(key);
        value = encrypt(value);
        Context applicationContext = context.getApplicationContext();
        SharedPreferences prefs = applicationContext.getSharedPreferences(SHARED_PREFERENSES_NAME,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        commit(edit);
    }

    public void savePreferenceMultiProcess(String key, String value) {
        Log.v(LOG_TAG, "savePreferenceMultiProcess " + key + " = " + value);
        key = encrypt(key);
        value = encrypt(value);
        saveFilePreference(key, value);
    }

    public void saveStringSetPreference(String key, Set<String> values) {
        Log.v(LOG_TAG, "savePreference " + key + " = " + values.toString());
        key = encrypt(key);
        Context applicationContext = context.getApplicationContext();
        SharedPreferences prefs = applicationContext.getSharedPreferences(SHARED_PREFERENSES_NAME,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putStringSet(key, values);
        commit(edit);
    }

    public Set<String> getStringSetPreferenceMultiProcess(String key) {
        JSONObject jsonPreference = getJSONPreferenceMultiProcess(key);
        Set<String> res = null;
        JSONArray array = null;
        if (jsonPreference != null) {
            // The array sits under the plain key inside the object, matching
            // saveStringSetPreferenceMultiProcess, which wraps the set as an object with one entry
            // named by key; only the outer file name is encrypted.
            array = jsonPreference.optJSONArray(key);
        }
        // Returns null if the file or the array is missing or an element cannot be read; an empty
        // array gives an empty set.
        if (array != null) {
            try {
                res = new HashSet<>();
                for (int i = 0; i < array.length(); i++) {
                    res.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                res = null;
            }
        }
        return res;
    }

    public void saveStringSetPreferenceMultiProcess(String key, Set<String> values) {
        JSONArray array = new JSONArray(values);
        try {
            // A JSONException from put is only printed, and nothing is saved.
            saveJSONPreferenceMultiProcess(key, new JSONObject().put(key, array));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void clearPreferenceMultiProcess(String key) {
        Log.v(LOG_TAG, "clearPreferenceMultiProcess " + key);
        key = encrypt(key);
        clearFilePreference(key);

    }

    private void clearFilePreference(String key) {
        String path = multiProcessOptionsDirectory + "/" + key;
        // A missing file leaves nothing to delete, and no error is raised.
        FileStorageHelper.removeFile(path);
    }

    private String getFilePreference(String key) {
        String path = multiProcessOptionsDirectory + "/" + key;
        return FileStorageHelper.getStringFromFile(path);
    }

    private void saveFilePreference(String key, String value) {
        String path = multiProcessOptionsDirectory + "/" + key;
        try {
            FileStorageHelper.saveStringToFile(value, path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getIntPreference(String key) {
        Log.v(LOG_TAG, "getIntPreference " + key);
        key = encrypt(key);
        Context applicationContext = context.getApplicationContext();
        SharedPreferences prefs = applicationContext.getSharedPreferences(SHARED_PREFERENSES_NAME,
                Context.MODE_MULTI_PROCESS);
        // A missing key and a stored 0 both return 0.
        return prefs.getInt(key, 0);
    }

    public void saveIntPreference(String key, int value) {
        Log.v(LOG_TAG, "saveIntPreference " + key + " = " + value);
        key = encrypt(key);
        Context applicationContext = context.getApplicationContext();
        SharedPreferences prefs = applicationContext.getSharedPreferences(SHARED_PREFERENSES_NAME,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        commit(edit);
    }

    private void commit(SharedPreferences.Editor editor) {

        switch (mode) {
            case ASYNC:
                editor.apply();
                break;
            case SYNC:
                editor.commit();
                break;
            default:
                break;
        }
    }
}
