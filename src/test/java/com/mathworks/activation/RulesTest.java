package com.mathworks.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules that the requests to the service rest on. */
public class RulesTest {

    /** E-mail and serial number are sent stripped of names, quotes and separators. */
    @Test
    public void activationInfoStripsEmailAndSerial() {
        ActivationInfo info = new ActivationInfo();
        info.setEmail("\"Ada Lovelace\" <ada@school.example>");
        info.setSerialNumber("ABCD - EF12 - 34_5");
        assertEquals("ada@school.example", info.getStrippedEmail());
        assertEquals("ABCDEF1234_5", info.getStrippedSerialNumber());
        info.setEmail("\"Ada\" ada@school.example");
        assertEquals("ada@school.example", info.getStrippedEmail());
    }

    /** Service status codes map case-insensitively; an unknown code is invalid and has no login. */
    @Test
    public void activationStatusCodes() {
        assertEquals(ActivationStatus.PROOF_AUTHENTICATED, ActivationStatus.getActivationStatus("aut"));
        ActivationStatus unknown = ActivationStatus.getActivationStatus(null);
        assertFalse(unknown.isValid() || unknown.hasLogin() || unknown.proofNotReceived());
        assertTrue(ActivationStatus.DOES_NOT_HAVE_LOGIN.proofNotReceived());
        assertFalse(ActivationStatus.DOES_NOT_HAVE_LOGIN.hasLogin());
        assertTrue(ActivationStatus.getActivationStatus("RECD").proofPending());
    }
}
