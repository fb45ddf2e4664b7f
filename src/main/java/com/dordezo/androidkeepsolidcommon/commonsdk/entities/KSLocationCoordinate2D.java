package com.dordezo.androidkeepsolidcommon.commonsdk.entities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Longitude comes first everywhere here: in the constructor, in toString and in appendToJson.
 */
public class KSLocationCoordinate2D {

  private double longitude, latitude;

  /**
   * Longitude comes before latitude in the argument order.
   */
  public KSLocationCoordinate2D(double longitude, double latitude) {
    this.longitude = longitude;
    this.latitude = latitude;
  }

  /**
   * Constructor.
   * If at least one of needed values are absent then default value is 0.
   *
   * @param jsonCoordinate2D the json coordinates.
   */
  public KSLocationCoordinate2D(JSONObject jsonCoordinate2D) {
    // A null object raises NullPointerException, which is caught, leaving both values at 0. If
    // longitude fails to parse, latitude is not read and stays 0.
    try {
      longitude = jsonCoordinate2D.has("longitude") ? jsonCoordinate2D.getDouble("longitude") : 0;
      latitude = jsonCoordinate2D.has("latitude") ? jsonCoordinate2D.getDouble("latitude") : 0;
    } catch (JSONException | NullPointerException e) {
      e.printStackTrace();
    }
  }

  /**
   * Append all coordinate values to incoming json object
   *
   * @param jsonObject incoming json object.
   * @throws JSONException forward incoming exception for catch it outside.
   */
  public void appendToJson(JSONObject jsonObject) throws JSONException {
    jsonObject.put("longitude", longitude);
    jsonObject.put("latitude", latitude);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Requires the exact class, so a subclass instance never equals a KSLocationCoordinate2D.
    if (o == null || KSLocationCoordinate2D.class != o.getClass()) return false;

    KSLocationCoordinate2D that = (KSLocationCoordinate2D) o;

    // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0. hashCode uses
    // doubleToLongBits, which matches that rule.
    if (Double.compare(that.longitude, longitude) != 0) return false;
    return Double.compare(that.latitude, latitude) == 0;

  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  @Override
  public int hashCode() {
    int result;
    long temp;
    temp = Double.doubleToLongBits(longitude);
    // Folds the 64-bit value into 32 bits by XOR-ing the high half into the low half.
    result = (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(latitude);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    return result;
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  @Override
  public String toString() {
    return longitude + ", " + latitude;
  }
}
