/*
 * Stand-in for the activation web service's ActivateResponse bean (outside code, replacing the generated
 * client's): a response with plain getters and setters, written and read with java.beans.
 */
package com.mathworks.mlwebservices.svact;

public class ActivateResponse {
    private boolean success;
    private ListElement[] errors;
    private String emailAddressStatus;
    private String licenseFileType;
    private String[] licenseFile;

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

    public String getLicenseFileType() {
        return licenseFileType;
    }

    public void setLicenseFileType(String licenseFileType) {
        this.licenseFileType = licenseFileType;
    }

    public String[] getLicenseFile() {
        return licenseFile;
    }

    public void setLicenseFile(String[] licenseFile) {
        this.licenseFile = licenseFile;
    }
}
