/*
 * Holds one order's number, cursor, amount, statuses, processedAt value, fulfillments and line
 * items for Gson, whose @SerializedName keys map JSON fields onto these members. Text values are
 * kept as strings, and the nested fulfillment and line item data stay as raw JsonObjects for
 * callers to read.
 */
package com.dalritix.view.home;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Order_Detail_Model {

    @SerializedName("orderNumber")
    @Expose
    private String orderNumber;

    @SerializedName("cursor")
    @Expose
    private String cursor;

    /**
     * Stored as text; any arithmetic needs a parse by the caller.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("fulfillmentStatus")
    @Expose
    private String fulfillmentStatus;

    @SerializedName("financialStatus")
    @Expose
    private String financialStatus;

    /**
     * Kept as the string received, with no parsing.
     */
    @SerializedName("processedAt")
    @Expose
    private String processedAt;

    /**
     * Filled from the JSON key successfulFulfillments, not a key matching the field name.
     */
    @SerializedName("successfulFulfillments")
    @Expose
    private JsonObject fullFilmentObj;


    /**
     * Kept unparsed; a reader must walk this JsonObject itself to reach individual line items.
     */
    @SerializedName("lineItems")
    @Expose
    private JsonObject lineItems;


    /**
     * The constructor takes the values in field order and stores each as given, without checks, so
     * null members are allowed.
     */
    public Order_Detail_Model(String orderNumber, String cursor, String amount, String fulfillmentStatus, String financialStatus, String processedAt, JsonObject fullFilmentObj, JsonObject lineItems) {
        this.orderNumber = orderNumber;
        this.cursor = cursor;
        this.amount = amount;
        this.fulfillmentStatus = fulfillmentStatus;
        this.financialStatus = financialStatus;
        this.processedAt = processedAt;
        this.fullFilmentObj = fullFilmentObj;
        this.lineItems = lineItems;
    }

    public JsonObject getLineItems() {
        return lineItems;
    }

    public void setLineItems(JsonObject lineItems) {
        this.lineItems = lineItems;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFulfillmentStatus() {
        return fulfillmentStatus;
    }

    public void setFulfillmentStatus(String fulfillmentStatus) {
        this.fulfillmentStatus = fulfillmentStatus;
    }

    public String getFinancialStatus() {
        return financialStatus;
    }

    public void setFinancialStatus(String financialStatus) {
        this.financialStatus = financialStatus;
    }

    public String getProcessedAt() {
        return processedAt;
    }

    public void setProcessedAt(String processedAt) {
        this.processedAt = processedAt;
    }

    public JsonObject getFullFilmentObj() {
        return fullFilmentObj;
    }

    public void setFullFilmentObj(JsonObject fullFilmentObj) {
        this.fullFilmentObj = fullFilmentObj;
    }
}
