/*
 * Fallback provider that the manager holds until init installs another one. It returns fixed texts
 * for the company name, product name and support address, and null for the feedback address and
 * every link.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.utils.stringutils;

public class KSDefaultStringProvider extends KSStringProvider {

    @Override
    public String getCompanyName() {
        return "Sample Company";
    }

    @Override
    public String getProductName() {
        return "VPN Unlimited";
    }

    @Override
    public String getSupportAddress() {
        return "support@company.example";
    }

    /**
     * Null here, and in each getter below, makes StringUtils replace the matching placeholder with
     * an empty string rather than the text "null".
     */
    @Override
    public String getPrivacyLink() {
        return null;
    }

    @Override
    public String getPolicyLink() {
        return null;
    }

    @Override
    public String getFAQLink() {
        return null;
    }

    @Override
    public String getTellFriendLinks() {
        return null;
    }

    @Override
    public String getFeedbackAddress() {
        return null;
    }

    @Override
    public String getDownloadsLink() {
        return null;
    }

    @Override
    public String getAppWebsiteLink() {
        return null;
    }

    @Override
    public String getAppShareLink() {
        return null;
    }

    @Override
    public String getAgeCertificationLink() {
        return null;
    }

    @Override
    public String getDataUsageLink() {
        return null;
    }
}
