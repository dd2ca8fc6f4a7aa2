/*
 * Stand-in for the activation web service's InfoResponse bean (outside code, replacing the generated
 * client's): a response with plain getters and setters, written and read with java.beans.
 */
package com.mathworks.mlwebservices.svact;

public class InfoResponse {
    private boolean success;
    private ListElement[] errors;
    private String emailAddressStatus;
    private Info info;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ListElement[] getErrors() {
        return errors;
    }

    public void setErrors(ListElement[] errors) {
        this.errors = errors;
    }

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
