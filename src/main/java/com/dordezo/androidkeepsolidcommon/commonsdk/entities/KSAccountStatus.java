package com.dordezo.androidkeepsolidcommon.commonsdk.entities;

import com.dordezo.androidkeepsolidcommon.commonsdk.utils.DateComponents;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains actual fields which indicate account's VPNUStatus or other information related to it.
 */
public class KSAccountStatus {

  private static final String LOG_TAG = KSAccountStatus.class.getSimpleName();

  private boolean expired;
  private long expiredDate, currentDate;
  private boolean trialPeriod;
  private String timeLeftString;
  private List<String> availableProtocol;

  private boolean vpnActive;
  private KSLocationCoordinate2D coordinates;
  private String realIP, country, city;
  private KSLocationCoordinate2D virtualCoordinates;
  private String serverIP, currentRegion, vpnRegionDescription;

  /**
   * Constructor.
   *
   * @param jsonAccountStatus The JSON object with server data for this account status.
   */
  public KSAccountStatus(JSONObject jsonAccountStatus) {

    // Without real_location the coordinates, IP, country and city all stay null.
    JSONObject jsonRealLocation = jsonAccountStatus.optJSONObject("real_location");
    if (jsonRealLocation != null) {
      coordinates = new KSLocationCoordinate2D(jsonRealLocation.optJSONObject("coordinates"));
      // Passing null as the fallback gives null for a missing key rather than an empty string.
      realIP = jsonRealLocation.optString("ip", null);
      country = jsonRealLocation.optString("country", null);
      city = jsonRealLocation.optString("city", null);
    }
    JSONObject jsonVirtualLocation = jsonAccountStatus.optJSONObject("virtual_location");
    // The VPN counts as active exactly when virtual_location is present. Its country and city
    // become the current region and the region description.
    vpnActive = (jsonVirtualLocation != null);
    if (jsonVirtualLocation != null) {
      virtualCoordinates = new KSLocationCoordinate2D(jsonVirtualLocation.optJSONObject("coordinates"));
      serverIP = jsonVirtualLocation.optString("ip", null);
      currentRegion = jsonVirtualLocation.optString("country", null);
      vpnRegionDescription = jsonVirtualLocation.optString("city", null);
    }

    // When a timestamp is missing it defaults to 0. If both are missing, no seconds are left and
    // the account reads as expired.
    expiredDate = jsonAccountStatus.optLong("expired_timestamp", 0);
    currentDate = jsonAccountStatus.optLong("today_timestamp", 0);
    parseAvailableProtocols(jsonAccountStatus);
    this.trialPeriod = jsonAccountStatus.optBoolean("trial_period", false);
  }

  /**
   * Parse available protocols list.
   *
   * @param jsonObject incoming json.
   */
  private void parseAvailableProtocols(JSONObject jsonObject) {
    // The list is never null. It is empty when the key is missing.
    availableProtocol = new ArrayList<String>();
    try {
      if (jsonObject.has("available_protocols")) {
        JSONArray array = jsonObject.getJSONArray("available_protocols");

        for (int i = 0; i < array.length(); i++) {
          availableProtocol.add(array.getString(i));
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * The list of available to use protocols with this account
   *
   * @return the list of available to use protocols
   */
  public List<String> getAvailableProtocol() {
    return availableProtocol;
  }

  /**
   * City name, where you are currently placed.
   *
   * @return the city name
   */
  public String getCity() {
    return city;
  }

  /**
   * Place coordinates, where you are currently located.
   *
   * @return the place coordinates
   */
  public KSLocationCoordinate2D getCoordinates() {
    return coordinates;
  }

  /**
   * Country name, where you are currently placed.
   *
   * @return the country name
   */
  public String getCountry() {
    return country;
  }

  /**
   * Current unix time reported by the server.
   *
   * @return the current time
   */
  public long getCurrentDate() {
    return currentDate;
  }

  /**
   * Country of the virtual location currently used.
   *
   * @return the current region
   */
  public String getCurrentRegion() {
    return currentRegion;
  }

  /**
   * Unix time when current subscription will expire.
   *
   * @return the subscription expired date
   */
  public long getExpiredDate() {
    return expiredDate;
  }

  /**
   * Gets real ip.
   *
   * @return the real ip
   */
  public String getRealIP() {
    return realIP;
  }

  /**
   * Difference between expiration date and current date.
   *
   * @return the seconds count until account will be expired
   */
  public long getSecondsLeft() {
    long secondsLeft = (expiredDate - currentDate);
    // A past expiry is clamped to 0, so this is never negative.
    return secondsLeft < 0 ? 0 : secondsLeft;
  }

  /**
   * The IP of the virtual location currently used.
   *
   * @return VPN IP address
   */
  public String getServerIP() {
    return serverIP;
  }

  /**
   * Never filled from JSON, only through setTimeLeftString. Null until that is called.
   */
  public String getTimeLeftString() {
    return timeLeftString;
  }

  public KSLocationCoordinate2D getVirtualCoordinates() {
    return virtualCoordinates;
  }

  public String getVpnRegionDescription() {
    return vpnRegionDescription;
  }

  /**
   * Check the expiration date and current date. If no seconds are left,
   * the subscription has expired.
   *
   * @return boolean flag indicate account is valid or not. If return true, then
   * the subscription has expired.
   */
  public boolean isExpired() {
    // Exactly zero seconds left also counts as expired.
    return getSecondsLeft() <= 0;
  }

  /**
   * Check the time left and if it greater 50 years,
   * then account is lifetime otherwise checked account is regular.
   *
   * @return boolean flag indicate account is Lifetime or Regular subscription.
   * If return true, then response is Lifetime subscription.
   */
  public boolean isLifetimeSubscription() {
    // Returns false early when nothing is left, so DateComponents is only built from a positive
    // count.
    if (getSecondsLeft() <= 0) return false;
    try {
      DateComponents dateComponents = new DateComponents(getSecondsLeft());
      return dateComponents.years() > 50;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Show if user is on trial VPNUStatus.
   *
   * @return true - trial, else paid.
   */
  public boolean isTrialPeriod() {
    return trialPeriod;
  }

  public boolean isVpnActive() {
    return vpnActive;
  }

  public void setTimeLeftString(String timeLeftString) {
    this.timeLeftString = timeLeftString;
  }
}
