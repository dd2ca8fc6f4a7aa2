/*
 * Stand-in for the activation web service's ListsRequest bean (outside code, replacing the
 * generated client's): a request, with plain getters and setters for java.beans.
 */
package com.mathworks.mlwebservices.svact;

public class ListsRequest {
    private String locale;

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
