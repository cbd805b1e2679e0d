/*
 * Extends Result with a GroupDepartment list that starts empty. addObj appends to it, and getObj
 * returns the same list rather than a copy.
 */
package com.brisalio.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupDepartmentResult extends Result {
    private List<GroupDepartment> obj = new ArrayList<GroupDepartment>();

    public List<GroupDepartment> getObj() {
        return obj;
    }

    public void setObj(List<GroupDepartment> obj) {
        this.obj = obj;
    }

    public void addObj(GroupDepartment department) {
        this.obj.add(department);
    }
}
