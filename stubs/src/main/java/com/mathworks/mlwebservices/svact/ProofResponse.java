/*
 * Stand-in for the activation web service's ProofResponse bean (outside code, replacing the generated
 * client's): a response with plain getters and setters, written and read with java.beans.
 */
package com.mathworks.mlwebservices.svact;

public class ProofResponse {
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
