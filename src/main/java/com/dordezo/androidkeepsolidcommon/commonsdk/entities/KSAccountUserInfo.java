package com.dordezo.androidkeepsolidcommon.commonsdk.entities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains fields which indicate account's user info.
 */
public class KSAccountUserInfo {

  private final boolean needConfirmation, confirmed, firstLogin, invitesAvailable;
  private final String name, userName;
  private final String autologinUrl;
  private final Integer ownerId;
  private final String ownerUserName, firstName, lastName, company;
  private long registrationDateTime;

  /**
   * Constructor.
   *
   * @param jsonUserInfo the json user info.
   */
  public KSAccountUserInfo(JSONObject jsonUserInfo) throws JSONException {
    // These keys are required. A missing one throws JSONException and no object is built.
    needConfirmation = jsonUserInfo.getBoolean("need_confirmation");
    confirmed = jsonUserInfo.getBoolean("confirmed");
    firstLogin = jsonUserInfo.getBoolean("firstlogin");
    invitesAvailable = jsonUserInfo.getBoolean("invites_available");
    name = jsonUserInfo.getString("name");
    userName = jsonUserInfo.getString("username");
    autologinUrl = jsonUserInfo.getString("autologin_url");
    // A missing owner_id or an empty string gives null. Otherwise the value must parse as an int,
    // or JSONException is thrown.
    ownerId = jsonUserInfo.has("owner_id") && jsonUserInfo.getString("owner_id").length() > 0 ?
        Integer.valueOf(jsonUserInfo.getInt("owner_id")) : null;
    // An empty string is stored as null, so callers only need to check for null.
    ownerUserName = jsonUserInfo.has("owner_username") && jsonUserInfo.getString("owner_username").length() > 0 ?
        jsonUserInfo.getString("owner_username") : null;
    firstName = jsonUserInfo.has("firstname") && jsonUserInfo.getString("firstname").length() > 0 ?
        jsonUserInfo.getString("firstname") : null;
    lastName = jsonUserInfo.has("lastname") && jsonUserInfo.getString("lastname").length() > 0 ?
        jsonUserInfo.getString("lastname") : null;
    company = jsonUserInfo.has("company") && jsonUserInfo.getString("company").length() > 0 ?
        jsonUserInfo.getString("company") : null;

    // Read as a double and truncated, so 1500000000.7 becomes 1500000000. A missing key gives 0.
    registrationDateTime = (long) jsonUserInfo.optDouble("registration_datetime", 0);
  }

  /**
   * The url for autoLogin in the browser.
   *
   * @return the AutoLogin URL
   */
  public String getAutologinUrl() {
    return autologinUrl;
  }

  /**
   * Gets company.
   *
   * @return the company
   */
  public String getCompany() {
    return company;
  }

  /**
   * Gets first name.
   *
   * @return the first name
   */
  public String getFirstName() {
    return firstName;
  }

  /**
   * Gets last name.
   *
   * @return the last name
   */
  public String getLastName() {
    return lastName;
  }

  /**
   * Gets the name of the user.
   *
   * @return the user name
   */
  public String getName() {
    return name;
  }

  /**
   * Gets identifier of owner of collection account.
   *
   * @return the identifier of owner.
   */
  public Integer getOwnerId() {
    return ownerId;
  }

  /**
   * Gets username of owner of collection account.
   *
   * @return the username of owner.
   */
  public String getOwnerUserName() {
    return ownerUserName;
  }

  /**
   * Gets registration time
   *
   * @return the registration time.
   */
  public long getRegistrationDateTime() {
    return registrationDateTime;
  }

  /**
   * Username of current account, for example: username@vpn.example
   *
   * @return the user name
   */
  public String getUserName() {
    return userName;
  }

  /**
   * Specification is account confirmed
   *
   * @return the confirmed flag
   */
  public boolean isConfirmed() {
    return confirmed;
  }

  /**
   * Specification is first login
   *
   * @return the first login flag
   */
  public boolean isFirstLogin() {
    return firstLogin;
  }

  /**
   * Specification are invites available
   *
   * @return the invite available
   */
  public boolean isInvitesAvailable() {
    return invitesAvailable;
  }

  /**
   * Specification is Need confirmation
   * or not
   *
   * @return the need confirmation
   */
  public boolean isNeedConfirmation() {
    return needConfirmation;
  }

  public void setRegistrationDateTime(long registrationDateTime) {
    this.registrationDateTime = registrationDateTime;
  }
}
