/*
 * Holds a list of disease names under disease; it is null until set.
 */
package com.brisalio.bean;

import java.util.List;

public class HomeDiseaseBean {

    private List<String> disease;

    public List<String> getDisease() {
        return disease;
    }

    public void setDisease(List<String> disease) {
        this.disease = disease;
    }
}
