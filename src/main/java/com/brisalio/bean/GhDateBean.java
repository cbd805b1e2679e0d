/*
 * Wraps a list of strings under data; it is null until set.
 */
package com.brisalio.bean;

import java.util.List;

public class GhDateBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
