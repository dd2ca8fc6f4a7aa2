/*
 * Stand-in for the activation web service's LocationsRequest bean (outside code, replacing the
 * generated client's): a request, with plain getters and setters for java.beans.
 */
package com.mathworks.mlwebservices.svact;

public class LocationsRequest {
    private String countryCode;
    private String languageCode;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }
}
