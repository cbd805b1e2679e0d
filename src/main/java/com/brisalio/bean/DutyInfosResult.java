/*
 * Adds a refer string and a Data114 payload under obj to the fields inherited from Result.
 */
package com.brisalio.bean;

public class DutyInfosResult extends Result {

    private String refer;
    private Data114 obj;

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public Data114 getObj() {
        return obj;
    }

    public void setObj(Data114 obj) {
        this.obj = obj;
    }
}
