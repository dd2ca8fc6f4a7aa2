/*
 * Stand-in for the activation web service's InfoRequest bean (outside code, replacing the
 * generated client's): a request, with plain getters and setters for java.beans.
 */
package com.mathworks.mlwebservices.svact;

public class InfoRequest {
    private String emailAddress;
    private String locale;
    private String password;

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
