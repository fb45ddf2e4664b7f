package com.dordezo.androidkeepsolidcommon.commonsdk.utils;

import java.util.regex.Pattern;

/**
 * Prepares request/response texts for the log: values of secret keys are masked
 */
public class LogUtils {

    private static final Pattern SECRET_VALUE = Pattern.compile(
            "(\"?\\b(?:password|passwordold|newpassword|session|ws_session)\"?\\s*[:=]\\s*\"?)([^\",}\\s]*)");

    private LogUtils() {}

    public static String prepareJson(String json) {
        return json == null ? null : SECRET_VALUE.matcher(json).replaceAll("$1***");
    }

    public static String prepareMap(String map) {
        return prepareJson(map);
    }
}
