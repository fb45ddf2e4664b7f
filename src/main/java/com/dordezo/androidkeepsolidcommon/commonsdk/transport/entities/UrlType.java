/*
 * Names which stored URL getUrlByType returns; UNRESOLVED maps to none.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.transport.entities;

public enum UrlType {
    AUTH,
    API,
    SIMPLEX,
    UNRESOLVED;
}
