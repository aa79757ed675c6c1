/*
 * Holds one pay item as Gson fills it from JSON by field name, so the snake_case field names must
 * match the JSON keys exactly. Only the pay order id can be changed after parsing. toString gives
 * the whole object back as JSON, including a null order id left out by Gson's default.
 */
package com.beldevia.natives;

import com.calretro.utils.GsonHelper;

public class MTPayData {
    private int id;
    private String good_id;
    private String good_name;
    private int price; //分
    private int virtual_currency;
    private String pay_type;
    private String pay_order_id;

    public int getId() {
        return id;
    }

    public String getGood_id() {
        return good_id;
    }

    public String getGood_name() {
        return good_name;
    }

    public int getPrice() {
        return price;
    }

    public int getVirtual_currency() {
        return virtual_currency;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPay_order_id() {
        return pay_order_id;
    }

    public void setPay_order_id(String pay_order_id) {
        this.pay_order_id = pay_order_id;
    }

    @Override
    public String toString() {
        return GsonHelper.toJsonString(this);
    }
}
