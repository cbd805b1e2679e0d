/*
 * Wraps a list of Order objects; the list stays null until setUserOrders is called.
 */
package com.brisalio.bean;

import java.util.List;

public class OrderObj {

    private List<Order> userOrders;

    public OrderObj() {
    }

    public List<Order> getUserOrders() {
        return userOrders;
    }

    public void setUserOrders(List<Order> userOrders) {
        this.userOrders = userOrders;
    }
}
