/*
 * Resolves the backend URLs. installCABundle copies the CA bundle from app assets into a private
 * directory, findAvailibleURLs passes its path to the native getUrls on a worker thread and blocks
 * until that thread ends, and the result is stored as JSON through KSPreferencesManager.
 * getCurrentUrls reads that stored set back and substitutes the three built-in URLs when nothing
 * usable was saved. The native library is loaded in the static initializer, before any native
 * method can run.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.transport.jni;

import android.content.Context;
import android.content.res.AssetManager;

import com.dordezo.androidkeepsolidcommon.commonsdk.transport.entities.UrlRotatorResults;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.KSPreferencesManager;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Semaphore;

import org.json.JSONException;

public class UrlRotator {

    public static class ChangeApiRunnable implements Runnable {
        private boolean detectedAvailableUrl = false;
        private String certFile;

        public ChangeApiRunnable(String filePath) {
            certFile = filePath;
        }

        @Override
        public void run() {
            UrlRotatorResults results = getUrls(certFile);
            // True only when the native call returned an object whose three URLs are all
            // non-empty.
            detectedAvailableUrl = (results != null && !results.isEmptyResults());
            // Saved whatever the outcome: partial results are stored and later replaced by
            // defaults in getCurrentUrls, while a null result makes saveUrls land in its
            // NullPointerException handler, so nothing is written.
            saveUrls(results);
        }

        public boolean isDetectedAvailableUrl() {
            return detectedAvailableUrl;
        }
    }

    private static final String URL_ROTATOR_VALUE = "URL_ROTATOR_RESULTS";
    private static final String AUTH_API_URL = "https://auth.backend.example/api/v1";
    private static final String API_URL = "https://api.mainservice.example/api/v1";
    private static final String SIMPLEX_URL = "https://api.backend.example/api/v1";
    private static final String CA_CERT = "ca-bundle.crt";
    private static final String MY_CERT = "Company_chain.pem";
    private static final String LOG_TAG = UrlRotator.class.getSimpleName();
    private static final boolean DEBUG_API = false;

    static {
        System.loadLibrary("rotator-plus");
    }

    /**
     * @return path of the installed CA bundle, or null on an I/O error
     */
    public static String installCABundle(Context context) {
        try {
            File filesDir = context.getDir("Files", Context.MODE_PRIVATE);
            if (!filesDir.exists() && !filesDir.mkdir()) {
                Log.e(LOG_TAG, "Unable to create dir for CA bundle.");
            }
            String path = filesDir.getAbsolutePath() + File.separator + CA_CERT;
            File pemCA = new File(path);
            // Only a missing file is filled from assets; an existing file is returned as it
            // stands, whatever it holds.
            if (!pemCA.exists()) {
                if (!pemCA.createNewFile()) {
                    Log.e(LOG_TAG, "Unable to create  CA bundle file.");
                }
                copyCertToFile(context, CA_CERT, pemCA);
                Log.v(LOG_TAG, "cert files created");
            }
            return path;
        } catch (IOException e) {
            Log.v(LOG_TAG, "UrlRotator IOException " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }


    private static void copyCertToFile(Context context, String srcFile, File dest) throws IOException {
        AssetManager assetManager = context.getAssets();
        InputStream srcIs = assetManager.open(srcFile);
        FileOutputStream dstOs = new FileOutputStream(dest);
        copyFile(srcIs, dstOs);
    }

    private static void copyFile(InputStream srcIs, FileOutputStream dstOs) throws IOException {
        // Copies in 1024-byte chunks until read returns -1, then closes both streams.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = srcIs.read(buffer)) != -1) {
            dstOs.write(buffer, 0, read);
        }
        srcIs.close();
        dstOs.close();
    }

    public static boolean findAvailibleURLs(Context context) throws InterruptedException {

        String path = installCABundle(context);
        if (path == null) {
            return false;
        }

        // The single permit is taken before the worker starts, so the second acquire blocks until
        // SemaphoreChangeApiRunnable releases it in finally; that release also makes the worker's
        // write to detectedAvailableUrl visible to this thread.
        Semaphore semaphore = new Semaphore(1);
        semaphore.acquire();
        ChangeApiRunnable changeApiRunnable = new SemaphoreChangeApiRunnable(path, semaphore);
        new Thread(changeApiRunnable).start();
        // wait until the worker releases the permit
        semaphore.acquire();
        return changeApiRunnable.isDetectedAvailableUrl();
    }

    public static UrlRotatorResults getCurrentUrls() {
        UrlRotatorResults results = new UrlRotatorResults(KSPreferencesManager.getInstance().
                getJSONPreference(URL_ROTATOR_VALUE));
        // A missing or unparsable preference gives a null JSONObject and therefore all-null
        // fields, so this also covers the first run; one blank field replaces all three with
        // defaults rather than mixing stored and built-in URLs.
        if (results.isEmptyResults()) {
            return new UrlRotatorResults(AUTH_API_URL, API_URL, SIMPLEX_URL);
        } else {
            return results;
        }
    }

    public static native UrlRotatorResults getUrls(String path);

    public static native UrlRotatorResults getLiteUrl(String path);

    static void saveUrls(UrlRotatorResults urlRotatorResults) {

        try {
            KSPreferencesManager.getInstance().saveJSONPreference(URL_ROTATOR_VALUE,
                    urlRotatorResults.toJson());
        } catch (JSONException | NullPointerException e) {
            Log.e(LOG_TAG, "Unable to save results to preferences!");
            e.printStackTrace();
        }
    }
}
