/*
 * Stand-in for the activation web service's InfoResponse bean (outside code, replacing the
 * generated client's): a response (success and errors come from Response), with plain getters
 * and setters for java.beans.
 */
package com.mathworks.mlwebservices.svact;

public class InfoResponse extends Response {
    private String emailAddressStatus;
    private Info info;

    public String getEmailAddressStatus() {
        return emailAddressStatus;
    }

    public void setEmailAddressStatus(String emailAddressStatus) {
        this.emailAddressStatus = emailAddressStatus;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }
}
