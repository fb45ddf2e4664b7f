package com.fenvatra.vpn.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Singleton;

/**
 * The app's saved state: the signed-in account, the guest flags, the migration sheet rules and the favourite servers.
 */
@Singleton
public class SharedPrefManager {

    private static final String PREFS_NAME = "fenvatra_vpn_prefs";

    private static final String KEY_EMAIL = "email";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_GUEST_AUTO_LOGIN_AVAILABLE = "guest_auto_login_available";
    private static final String KEY_USER_LOGGED_AS_GUEST = "user_logged_as_guest";
    private static final String KEY_CAN_SHOW_MIGRATION_SHEET = "can_show_migration_sheet";
    private static final String KEY_SHOW_MIGRATION_SHEET_AFTER_PURCHASE = "show_migration_sheet_after_purchase";
    private static final String KEY_DISCONNECT_COUNT = "disconnect_count";
    private static final String KEY_FAVORITE = "favorite_servers";

    private final SharedPreferences preferences;

    public SharedPrefManager(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getEmail() {
        return preferences.getString(KEY_EMAIL, "");
    }

    public void saveEmail(String email) {
        preferences.edit().putString(KEY_EMAIL, email).apply();
    }

    public String getPassword() {
        return preferences.getString(KEY_PASSWORD, "");
    }

    public void savePassword(String password) {
        preferences.edit().putString(KEY_PASSWORD, password).apply();
    }

    public boolean isGuestAutoLoginAvailable() {
        return preferences.getBoolean(KEY_GUEST_AUTO_LOGIN_AVAILABLE, false);
    }

    public void setGuestAutoLoginAvailable(boolean available) {
        preferences.edit().putBoolean(KEY_GUEST_AUTO_LOGIN_AVAILABLE, available).apply();
    }

    public boolean isUserLoggedAsGuest() {
        return preferences.getBoolean(KEY_USER_LOGGED_AS_GUEST, false);
    }

    public void setUserLoggedAsGuest(boolean loggedAsGuest) {
        preferences.edit().putBoolean(KEY_USER_LOGGED_AS_GUEST, loggedAsGuest).apply();
    }

    public boolean canShowMigrationSheet() {
        return preferences.getBoolean(KEY_CAN_SHOW_MIGRATION_SHEET, true);
    }

    public void setCanShowMigrationSheet(boolean canShow) {
        preferences.edit().putBoolean(KEY_CAN_SHOW_MIGRATION_SHEET, canShow).apply();
    }

    public boolean showMigrationSheetAfterPurchase() {
        return preferences.getBoolean(KEY_SHOW_MIGRATION_SHEET_AFTER_PURCHASE, false);
    }

    public void setShowMigrationSheetAfterPurchase(boolean show) {
        preferences.edit().putBoolean(KEY_SHOW_MIGRATION_SHEET_AFTER_PURCHASE, show).apply();
    }

    /**
     * Counts this disconnect.
     * @return true on every third one
     */
    public boolean isItWasThirdDisconnect() {
        int count = preferences.getInt(KEY_DISCONNECT_COUNT, 0) + 1;
        preferences.edit().putInt(KEY_DISCONNECT_COUNT, count).apply();
        return count % 3 == 0;
    }

    /**
     * @return a copy of the favourite server ids that the caller may change
     */
    public Set<String> getFavorite() {
        return new HashSet<>(preferences.getStringSet(KEY_FAVORITE, new HashSet<String>()));
    }

    public void saveFavorite(Set<String> favorite) {
        preferences.edit().putStringSet(KEY_FAVORITE, new HashSet<>(favorite)).apply();
    }
}
