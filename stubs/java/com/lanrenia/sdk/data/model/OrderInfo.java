// Stand-in for the Acehand SDK (stubs/): a game's order.
package com.lanrenia.sdk.data.model;

public class OrderInfo {
    private String orderIDFromCP;
    private String productID;
    private String itemTypes;
    private String extraData;

    public void setOrderIDFromCP(String orderIDFromCP) {
        this.orderIDFromCP = orderIDFromCP;
    }

    public String getOrderIDFromCP() {
        return orderIDFromCP;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setItemTypes(String itemTypes) {
        this.itemTypes = itemTypes;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getExtraData() {
        return extraData;
    }

    @Override
    public String toString() {
        return "cpOrderID=" + orderIDFromCP + " productID=" + productID + " itemTypes=" + itemTypes
                + " extraData=" + extraData;
    }
}
