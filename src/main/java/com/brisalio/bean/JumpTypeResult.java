/*
 * Holds one type value, kept as text, so compare it as a String.
 */
package com.brisalio.bean;

public class JumpTypeResult {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
