/*
 * Holds twelve values describing one host check: an availability flag, a host, a predicate and its
 * result, and for both DNS and HTTPS a value, a time, a status code and a status string. The
 * constructor sets every field and there is no setter, so an instance does not change after
 * creation. Getters expose most fields, and toHashMap flattens all twelve into string pairs.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.entities;

import java.util.HashMap;
import java.util.Map;

public class UrlHostResult {

    /**
     * The raw dns and https values and the predicate have no getter and are reachable only through
     * toHashMap.
     */
    private int dns;
    private int dnsStatusCode;
    private double dnsTime;
    private int https;
    private int httpsStatusCode;
    private double httpsTime;
    private boolean isOK;
    private String host;
    private String predicate;
    private String predicateResult;
    private String dnsStatusString;
    private String httpsStatusString;

    public UrlHostResult(String host, String predicate, String predicateResult, boolean isOK,
                         int dns, double dnsTime, int dnsStatusCode, String dnsStatusString,
                         int https, double httpsTime, int httpsStatusCode, String httpsStatusString) {
        this.host = host;
        this.predicate = predicate;
        this.predicateResult = predicateResult;
        this.isOK = isOK;
        this.dns = dns;
        this.dnsTime = dnsTime;
        this.dnsStatusCode = dnsStatusCode;
        this.dnsStatusString = dnsStatusString;
        this.https = https;
        this.httpsTime = httpsTime;
        this.httpsStatusCode = httpsStatusCode;
        this.httpsStatusString = httpsStatusString;
    }

    public int getDnsStatusCode() {
        return dnsStatusCode;
    }

    public String getDnsStatusString() {
        return dnsStatusString;
    }

    public double getDnsTime() {
        return dnsTime;
    }

    public String getHost() {
        return host;
    }

    public int getHttpsStatusCode() {
        return httpsStatusCode;
    }

    public String getHttpsStatusString() {
        return httpsStatusString;
    }

    public double getHttpsTime() {
        return httpsTime;
    }

    public String getPredicateResult() {
        return predicateResult;
    }

    public boolean isOK() {
        return isOK;
    }

    /**
     * Builds a new map on each call, turning numbers and the flag into text with String.valueOf.
     * For example, isOK true gives "available" -> "true" and a dnsTime of 0.25 gives "dns_time" ->
     * "0.25". String fields go in unchanged, null included, since HashMap accepts null values.
     * predicateResult is stored under the key "substring", not under its own name.
     */
    public Map<String, String> toHashMap() {
        Map<String, String> hashMap = new HashMap<>();

        hashMap.put("available", String.valueOf(isOK));
        hashMap.put("dns", String.valueOf(dns));
        hashMap.put("dns_status", String.valueOf(dnsStatusCode));
        hashMap.put("dns_status_string", dnsStatusString);
        hashMap.put("dns_time", String.valueOf(dnsTime));
        hashMap.put("host", host);
        hashMap.put("https", String.valueOf(https));
        hashMap.put("https_status", String.valueOf(httpsStatusCode));
        hashMap.put("https_status_string", httpsStatusString);
        hashMap.put("https_time", String.valueOf(httpsTime));
        hashMap.put("predicate", predicate);
        hashMap.put("substring", predicateResult);
        return hashMap;
    }


}
