package com.fenvatra.vpn.utils.models;

import org.json.JSONObject;

/**
 * A purchase offer from the backend (one element of purchases_by_services' "purchases"),
 * completed with the store's price for it.
 */
public class PurchaseInfo {

    private static final String IDENTIFIER_KEY = "identifier";
    private static final String NAME_KEY = "name";
    private static final String DESCRIPTION_KEY = "description";
    private static final String RECURRING_KEY = "recurring";

    private final String identifier;
    private final String name;
    private final String description;
    private final boolean recurring;

    private String priceString = "";
    private int cost;
    private String priceType = "";
    private boolean hasTrial;

    public PurchaseInfo(JSONObject purchase) {
        identifier = purchase.optString(IDENTIFIER_KEY);
        name = purchase.optString(NAME_KEY);
        description = purchase.optString(DESCRIPTION_KEY);
        recurring = purchase.optBoolean(RECURRING_KEY);
    }

    /**
     * @return the store's product id (SKU)
     */
    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * @return true for a subscription, false for a one-time purchase
     */
    public boolean isRecurring() {
        return recurring;
    }

    public String getPriceString() {
        return priceString;
    }

    public void setPriceString(String priceString) {
        this.priceString = priceString;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public void setHasTrial(boolean hasTrial) {
        this.hasTrial = hasTrial;
    }
}
