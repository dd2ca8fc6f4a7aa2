/*
 * Starts a run with the service closed and calls writeLicenseFile twice with the flag true. Both
 * lines must be in etc/license.dat in call order, and getDaysLeft must still differ from
 * LICENSE_PERPETUAL afterwards.
 */
package com.mathworks.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class LicenseFileTest {

    /** A granted license is written, or appended, under etc/; the check stays in force. */
    @Test
    public void licenseFileIsWritten() throws Exception {
        File root = WizardDriver.newRoot();
        WizardDriver.start("-root", root.getPath() + "/", "-service", OfflineActivationTest.closedService());
        StudentActivator wizard = WizardDriver.wizard();
        // With the flag true on both calls, the second line follows the first instead of replacing
        // it.
        wizard.writeLicenseFile(new String[] {"LINE 1"}, "license.dat", true);
        wizard.writeLicenseFile(new String[] {"LINE 2"}, "license.dat", true);
        assertEquals(Arrays.asList("LINE 1", "LINE 2"), Files.readAllLines(new File(root, "etc/license.dat").toPath()));
        assertNotEquals(StudentActivator.LICENSE_PERPETUAL, StudentActivator.getDaysLeft());
    }
}
