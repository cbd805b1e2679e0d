/*
 * Holds a single name string with a getter and setter.
 */
package com.brisalio.bean;

public class Needs {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
