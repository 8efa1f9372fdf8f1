/*
 * Order line for one product; the constructor stores each value as given, and total is not
 * computed here from amount and quanity.
 */
package com.belbera.bean;

public class OrderDTO {
    public int product_id;
    public String product_name;
    public double amount;
    public int quanity;
    public double total;

    public OrderDTO(int product_id, String product_name, double amount, int quanity, double total) {
        this.product_id = product_id;
        this.product_name = product_name;
        this.amount = amount;
        this.quanity = quanity;
        this.total = total;
    }
}
