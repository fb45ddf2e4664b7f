package com.dordezo.androidkeepsolidcommon.commonsdk.entities;

import android.util.Log;

import com.dordezo.androidkeepsolidcommon.commonsdk.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class KSAccountDevice {

  private static final String LOG_TAG = KSAccountDevice.class.getSimpleName();

  private String identifier, name, platform;
  private long traffic;

  /**
   * Constructor.
   *
   * @param jsonDevice The JSON object with server data for this device.
   * @throws JSONException Parsing any JSON object exception.
   */
  public KSAccountDevice(JSONObject jsonDevice) throws JSONException {

    Log.v(LOG_TAG, "VPNUAccountDevice from " + LogUtils.prepareJson(jsonDevice.toString()));

    // The identifier is upper-cased so that it compares equal whatever case the server sends. A
    // missing key leaves it null.
    identifier = jsonDevice.has("deviceid") ? jsonDevice.getString("deviceid").toUpperCase() : null;
    // A missing traffic key counts as 0.
    traffic = jsonDevice.has("traffic") ? jsonDevice.getLong("traffic") : 0;
    name = jsonDevice.has("name") ? jsonDevice.getString("name") : null;
    platform = jsonDevice.has("platform") ? jsonDevice.getString("platform") : null;
  }

  @Override
  public boolean equals(Object obj) {
    // Identity is the identifier alone. Name, platform and traffic are ignored, and hashCode
    // follows the same rule.
    return (obj instanceof KSAccountDevice) && ((KSAccountDevice) obj).getIdentifier().equals(getIdentifier());
  }

  /**
   * The unique device identifier.
   *
   * @return the unique device identifier
   */
  public String getIdentifier() {
    return identifier;
  }

  /**
   * Gets device name.
   *
   * @return the device name
   */
  public String getName() {
    return name;
  }

  /**
   * Gets the platform of this device.
   *
   * @return the device platform
   */
  public String getPlatform() {
    return platform;
  }

  /**
   * Gets traffic used by this device.
   *
   * @return the used traffic
   */
  public long getTraffic() {
    return traffic;
  }

  @Override
  public int hashCode() {
    return getIdentifier().hashCode();
  }


  /**
   * Changing the identifier changes equals and hashCode, so do not change it while the object is
   * stored in a hash set or used as a map key.
   */
  public void setIdentifier(String identifier) {
    this.identifier = identifier;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPlatform(String platform) {
    this.platform = platform;
  }

  public void setTraffic(long traffic) {
    this.traffic = traffic;
  }
}
