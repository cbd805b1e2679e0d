/*
 * Groups StandardDepartment entries under one id and name. The list starts empty, so
 * addStandardDepartments can append right away. setStandardDepartments replaces it with the
 * caller's list, which later appends then modify. Unlike the beans beside it, this class is not
 * Serializable.
 */
package com.brisalio.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupDepartment {
    /**
     * The id is a long that reads 0 until set.
     */
    private long standardDepartmentGroupId;
    private String standardDepartmentGroupName;
    private List<StandardDepartment> standardDepartments=new ArrayList<StandardDepartment>();

    public long getStandardDepartmentGroupId() {
        return standardDepartmentGroupId;
    }

    public void setStandardDepartmentGroupId(long standardDepartmentGroupId) {
        this.standardDepartmentGroupId = standardDepartmentGroupId;
    }

    public String getStandardDepartmentGroupName() {
        return standardDepartmentGroupName;
    }

    public void setStandardDepartmentGroupName(String standardDepartmentGroupName) {
        this.standardDepartmentGroupName = standardDepartmentGroupName;
    }

    /**
     * Returns the held list itself, so changes made through it show up in this group.
     */
    public List<StandardDepartment> getStandardDepartments() {
        return standardDepartments;
    }

    public void setStandardDepartments(List<StandardDepartment> standardDepartments) {
        this.standardDepartments = standardDepartments;
    }
    public void addStandardDepartments(StandardDepartment department){
        this.standardDepartments.add(department);
    }
}
