/*
 * Stand-in for the activation web service's ActivateResponse bean (outside code, replacing the
 * generated client's): a response (success and errors come from Response), with plain getters
 * and setters for java.beans.
 */
package com.mathworks.mlwebservices.svact;

public class ActivateResponse extends Response {
    private String emailAddressStatus;
    private String licenseFileType;
    private String[] licenseFile;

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
