/*
 * Carries a purchase receipt and its purchase id, whether it is a subscription, an optional map of
 * extra string info, and a needCharge flag that starts true and can be cleared.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.entities;

import java.util.HashMap;

public class KSPurchaseItem {

  private String receipt, purchaseID;
  /**
   * Null until setAdditionalInfo is called; the getter returns the stored map itself.
   */
  private HashMap<String, String> additionalInfo;
  private boolean subscription, needCharge;

  public KSPurchaseItem(String receipt, String purchaseID, boolean subscription) {
    this.receipt = receipt;
    this.purchaseID = purchaseID;
    this.subscription = subscription;
    this.needCharge = true;
  }

  public HashMap<String, String> getAdditionalInfo() {
    return additionalInfo;
  }

  public String getPurchaseID() {
    return purchaseID;
  }

  public String getReceipt() {
    return receipt;
  }

  public boolean isNeedCharge() {
    return needCharge;
  }

  public boolean isSubscription() {
    return subscription;
  }

  public void setAdditionalInfo(HashMap<String, String> additionalInfo) {
    this.additionalInfo = additionalInfo;
  }

  public void setNeedCharge(boolean needCharge) {
    this.needCharge = needCharge;
  }
}
