package com.brisalio.bean;

import java.util.List;

public class HosResult {

    private List<HosBean> data;

    public List<HosBean> getData() {
        return data;
    }

    public void setData(List<HosBean> data) {
        this.data = data;
    }
}
