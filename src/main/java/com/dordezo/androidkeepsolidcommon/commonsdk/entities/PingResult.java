package com.dordezo.androidkeepsolidcommon.commonsdk.entities;

import java.util.HashMap;
import java.util.Map;

public class PingResult {
  private String host;
  private int ping;

  /**
   * Instantiates a new Ping result.
   *
   * @param host the host
   * @param ping the ping
   */
  public PingResult(String host, int ping) {
    this.host = host;
    this.ping = ping;
  }

  /**
   * Gets host.
   *
   * @return the host
   */
  public String getHost() {
    return host;
  }

  /**
   * Gets ping.
   *
   * @return the ping
   */
  public int getPing() {
    return ping;
  }

  /**
   * Sets host.
   *
   * @param host the host
   */
  public void setHost(String host) {
    this.host = host;
  }

  /**
   * Sets ping.
   *
   * @param ping the ping
   */
  public void setPing(int ping) {
    this.ping = ping;
  }

  /**
   * Converts to a map with host and ping entries.
   *
   * @return the map
   */
  public Map<String, String> toHashMap() {
    // Both values are stored as strings, so a ping of 42 becomes "42". A null host is stored as a
    // null value.
    Map<String, String> result = new HashMap<>();
    result.put("host", this.host);
    result.put("ping", String.valueOf(this.ping));
    return result;
  }
}
