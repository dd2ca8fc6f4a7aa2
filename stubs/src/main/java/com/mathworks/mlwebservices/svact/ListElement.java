/*
 * Stand-in for the activation web service's ListElement bean (outside code, replacing the
 * generated client's): a data element, with plain getters and setters for java.beans.
 */
package com.mathworks.mlwebservices.svact;

public class ListElement {
    private String code;
    private String description;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
