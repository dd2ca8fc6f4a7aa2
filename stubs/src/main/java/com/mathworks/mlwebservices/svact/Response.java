/*
 * Stand-in for what the activation web service's responses share (outside code): whether the call
 * succeeded, and its errors.
 */
package com.mathworks.mlwebservices.svact;

public class Response {
    private boolean success;
    private ListElement[] errors;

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
}
