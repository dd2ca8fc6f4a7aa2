/*
 * Stand-in for the activation web service's generated client locator (outside code): gives a
 * client for a service URL, or for the default address on this machine.
 */
package com.mathworks.mlwebservices.svact;

import java.net.MalformedURLException;
import java.net.URL;

public class StudentVersionActivationServiceServiceLocator {
    static final String DEFAULT_ADDRESS = "http://localhost:8089/svact";

    public StudentVersionActivationServiceSoapBindingStub getStudentVersionActivationService()
            throws MalformedURLException {
        return getStudentVersionActivationService(new URL(DEFAULT_ADDRESS));
    }

    public StudentVersionActivationServiceSoapBindingStub getStudentVersionActivationService(URL address) {
        return new StudentVersionActivationServiceSoapBindingStub(address);
    }
}
