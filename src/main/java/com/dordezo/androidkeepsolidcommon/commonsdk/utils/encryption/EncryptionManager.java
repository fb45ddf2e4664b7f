package com.dordezo.androidkeepsolidcommon.commonsdk.utils.encryption;

/**
 * Encryption of stored preferences. KSPreferencesManager never sets one, so values are stored as they are.
 */
public class EncryptionManager {

    public String encrypt(String data) {
        return data;
    }

    public String decrypt(String data) {
        return data;
    }
}
