/*
 * Extends Result with a list of DutySourceDetail rows that starts empty, so addObj works at once.
 * setObj swaps in the caller's list, and getObj returns that live list rather than a copy.
 */
package com.brisalio.bean;

import java.util.ArrayList;
import java.util.List;

public class DutySourceDetailResult extends Result {
    private List<DutySourceDetail> obj = new ArrayList<DutySourceDetail>();

    public List<DutySourceDetail> getObj() {
        return obj;
    }

    public void setObj(List<DutySourceDetail> obj) {
        this.obj = obj;
    }
    public void addObj(DutySourceDetail dutySource) {
        this.obj.add(dutySource);
    }
}
