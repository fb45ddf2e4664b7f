/*
 * Abstract source of project-specific texts, with one getter for each StringProviderKey constant.
 * Subclasses supply the texts. getProjectStringByKey routes a key to its getter, and StringUtils
 * calls it to fill the placeholders it finds in raw strings.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.utils.stringutils;

public abstract class KSStringProvider {

    public abstract String getCompanyName();

    public abstract String getProductName();

    public abstract String getSupportAddress();

    public abstract String getPrivacyLink();

    public abstract String getPolicyLink();

    public abstract String getFAQLink();

    public abstract String getTellFriendLinks();

    public abstract String getFeedbackAddress();

    public abstract String getDownloadsLink();

    public abstract String getAppWebsiteLink();

    public abstract String getAppShareLink();

    public abstract String getAgeCertificationLink();

    public abstract String getDataUsageLink();

    /**
     * Maps each key to the getter of the same meaning; for example, TELL_FRIEND_LINK calls
     * getTellFriendLinks. The result may be null, so callers must handle that.
     */
    public String getProjectStringByKey(StringProviderKey key) {
        // A null key makes the enum switch throw NullPointerException before any getter runs.
        switch (key) {
            case COMPANY_NAME:
                return getCompanyName();
            case PRODUCT_NAME:
                return getProductName();
            case SUPPORT_ADDRESS:
                return getSupportAddress();
            case PRIVACY_LINK:
                return getPrivacyLink();
            case POLICY_LINK:
                return getPolicyLink();
            case TELL_FRIEND_LINK:
                return getTellFriendLinks();
            case FAQ_LINK:
                return getFAQLink();
            case DOWNLOADS_LINK:
                return getDownloadsLink();
            case APP_WEBSITE_LINK:
                return getAppWebsiteLink();
            case APP_SHARE_LINK:
                return getAppShareLink();
            case FEEDBACK_ADDRESS:
                return getFeedbackAddress();
            case KEY_AGE_CERT_LINK:
                return getAgeCertificationLink();
            case KEY_DATA_USAGE_LINK:
                return getDataUsageLink();
        }

        // Reached only by a constant that has no case above. All thirteen current constants have
        // one, so a newly added key returns an empty string until a case is written for it.
        return "";
    }
}
