package com.dordezo.androidkeepsolidcommon.commonsdk.utils.stringutils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fenvatra.vpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void readsResourcesThroughTheBuiltApkAndReplacesProviderKeys() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("FenvaTra VPN", StringUtils.getStringById(context, R.string.app_name));
        assertEquals("Write to support@shieldapp.example", StringUtils.convertString("Write to KEY_SUPPORT_ADDRESS"));
    }

    @Test
    public void aLinkTheDefaultProviderLacksIsLeftEmpty() {
        KSStringProviderManager.getInstance().init(new KSDefaultStringProvider());
        assertEquals("Read the Terms: ", StringUtils.convertString("Read the Terms: KEY_PRIVACY_LINK"));
    }
}
