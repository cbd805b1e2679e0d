/*
 * Extends Result with a DutySource list that starts empty. addObj appends to whichever list setObj
 * last installed, so installing null makes addObj throw.
 */
package com.brisalio.bean;

import java.util.ArrayList;
import java.util.List;

public class DutySourceResult extends Result {
    private List<DutySource> obj = new ArrayList<DutySource>();

    public List<DutySource> getObj() {
        return obj;
    }

    public void setObj(List<DutySource> obj) {
        this.obj = obj;
    }
    public void addObj(DutySource dutySource) {
        this.obj.add(dutySource);
    }
}
