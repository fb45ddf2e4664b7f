/*
 * Overrides the base string provider with app-specific values: fixed web links for the
 * age-certification, data-usage, policy and terms pages, the company and product names, and a
 * support address. The share, website, downloads, FAQ, feedback and tell-a-friend entries return
 * null.
 */
package com.fenvatra.vpn.utils

import com.dordezo.androidkeepsolidcommon.commonsdk.utils.stringutils.KSStringProvider

class VpnStringProvider : KSStringProvider() {
    override fun getAgeCertificationLink(): String {
        return "https://shieldapp.example/age-certification/"
    }

    /**
     * The nullable return type lets this entry be absent, and here it always is.
     */
    override fun getAppShareLink(): String? {
        return null
    }

    override fun getAppWebsiteLink(): String? {
        return null
    }

    override fun getCompanyName(): String {
        return "Shield App"
    }

    override fun getDataUsageLink(): String {
        return "https://shieldapp.example/data-usage-regulations/"
    }

    override fun getDownloadsLink(): String? {
        return null
    }

    override fun getFAQLink(): String? {
        return null
    }

    override fun getFeedbackAddress(): String? {
        return null
    }

    override fun getPolicyLink(): String {
        return "https://shieldapp.example/privacy-policy/"
    }

    /**
     * Despite the method name, this returns the terms-and-conditions page. The privacy policy page
     * comes from getPolicyLink.
     */
    override fun getPrivacyLink(): String {
        return "https://shieldapp.example/terms-and-conditions/"
    }

    override fun getProductName(): String {
        return "Shield App"
    }

    override fun getSupportAddress(): String {
        return "support@shieldapp.example"
    }

    override fun getTellFriendLinks(): String? {
        return null
    }
}
