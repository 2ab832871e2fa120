/*
 * A mutable holder filled through setters before a purchase. Every field is a String stored as
 * given, with no check for format, range or null, so a price stays text. Field names keep their
 * mixed snake and camel case in the getters and setters.
 */
package com.bradaria.sdkplay.open.info;

/**
 * 支付信息: what the game sells (price in yuan, e.g. "6.00") and its own order data, which the server
 * passes on to the game's notify_url.
 */
public class PayInfo {
    private String product_id;
    private String productName;
    private String productInfo;
    /**
     * Text in yuan; nothing here parses it, so "6" and "6.00" are both stored unchanged.
     */
    private String productPrice;
    private String cp_order_id;
    private String notify_url;
    /**
     * Held as given; this class neither computes nor checks the sign.
     */
    private String pay_sign_type;
    private String pay_sign;

    public String getProduct_id() {
        return product_id;
    }
    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
    public String getProductName() {
        return productName;
    }
    public void setProductName(String productName) {
        this.productName = productName;
    }
    public String getProductInfo() {
        return productInfo;
    }
    public void setProductInfo(String productInfo) {
        this.productInfo = productInfo;
    }
    public String getProductPrice() {
        return productPrice;
    }
    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }
    public String getCp_order_id() {
        return cp_order_id;
    }
    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }
    public String getNotify_url() {
        return notify_url;
    }
    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }
    public String getPay_sign_type() {
        return pay_sign_type;
    }
    public void setPay_sign_type(String pay_sign_type) {
        this.pay_sign_type = pay_sign_type;
    }
    public String getPay_sign() {
        return pay_sign;
    }
    public void setPay_sign(String pay_sign) {
        this.pay_sign = pay_sign;
    }
}
