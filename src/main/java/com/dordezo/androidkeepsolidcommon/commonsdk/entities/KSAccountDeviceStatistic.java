/*
 * Holds one day of a device's traffic parsed from a JSON object. Null or missing fields become
 * null or 0, and the vpn_date string is split into a Date, a zero-based month code, a year, a
 * localized month name and an unpadded day number. Only date, day and month have setters.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.entities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains all available statistics per one day from one device.
 */
public class KSAccountDeviceStatistic {
  private static final String LOG_TAG = KSAccountDeviceStatistic.class.getSimpleName();
  private final String username;
  private final String deviceID;
  private int monthCode = 0;
  private final long inputTraffic;
  private final long outputTraffic;
  private String month;
  private String day;
  private Date date;
  private int year;

  public KSAccountDeviceStatistic(JSONObject jsonObject) throws JSONException {
    username = jsonObject.isNull("username") ? null : jsonObject.getString("username");
    deviceID = jsonObject.isNull("deviceid") ? null : jsonObject.getString("deviceid").toUpperCase();
    String monthDateString = jsonObject.isNull("vpn_date") ? null : jsonObject.getString("vpn_date");
    // When vpn_date is absent, date, month and day stay null, and monthCode and year stay 0.
    if (monthDateString != null) initDeviceHistoryInfo(monthDateString);
    inputTraffic = jsonObject.isNull("acctinputoctets") ? 0 : jsonObject.getLong("acctinputoctets");
    outputTraffic = jsonObject.isNull("acctoutputoctets") ? 0 : jsonObject.getLong("acctoutputoctets");
  }

  private void initDeviceHistoryInfo(String dateString) {
    // Locale.US keeps the numeric pattern independent of the device locale. A string that does not
    // start with a yyyy-MM-dd date throws, and the catch below leaves every date field unset.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    try {
      this.date = dateFormat.parse(dateString);
      Calendar cal = Calendar.getInstance();
      cal.setTime(this.date);
      // Calendar.MONTH is zero-based: 2023-05-07 gives monthCode 4 and year 2023.
      monthCode = cal.get(Calendar.MONTH);
      year = cal.get(Calendar.YEAR);

      // LLLL is the standalone full month name in the device locale, upper-cased below; for
      // example, MAY in English.
      SimpleDateFormat monthFormat = new SimpleDateFormat("LLLL", Locale.getDefault());
      String dateInString = monthFormat.format(this.date);
      month = dateInString.toUpperCase();

      monthFormat = new SimpleDateFormat("dd");
      dateInString = monthFormat.format(this.date);
      day = dateInString.toUpperCase();
      // Drops the leading zero, so 07 becomes 7; this runs only for days 01 to 09, which contain
      // no other zero.
      if (day.charAt(0) == '0') day = day.replace("0", "");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public Date getDate() {
    return date;
  }

  public String getDay() {
    return day;
  }

  public String getDeviceID() {
    return deviceID;
  }

  public long getInputTraffic() {
    return inputTraffic;
  }

  public String getMonth() {
    return month;
  }

  public int getMonthCode() {
    return monthCode;
  }

  public long getOutputTraffic() {
    return outputTraffic;
  }

  public float getTrafficMB() {
    // Sums both directions and divides by 1024 twice: 1048576 + 524288 bytes gives 1.5.
    return (inputTraffic + outputTraffic) / 1024f / 1024f;
  }

  public String getUsername() {
    return username;
  }

  public int getYear() {
    return year;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  public void setDay(String day) {
    this.day = day;
  }

  public void setMonth(String month) {
    this.month = month;
  }
}
