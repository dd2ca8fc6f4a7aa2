/*
 * Answering No to the check dialog without -fromMatlab ends the run. The test then decodes
 * activation.xml and requires the next check time to be about one day away.
 */
package com.mathworks.activation;

import static org.junit.Assert.assertTrue;

import java.beans.XMLDecoder;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.JOptionPane;

import org.junit.Test;

public class CheckNoTest {

    /** No ends the run and puts the next check a day later. */
    @Test
    public void noEndsAndChecksTomorrow() throws Exception {
        File root = WizardDriver.newRoot();
        WizardDriver.save(root, WizardDriver.tempLicense(System.currentTimeMillis()));
        Thread run = WizardDriver.start("-root", root.getPath() + "/", "-service", OfflineActivationTest.closedService());
        WizardDriver.answer(WizardDriver.waitForDialog("The software has no license yet."), JOptionPane.NO_OPTION);
        WizardDriver.waitForEnd(run);
        // The state file holds one XML-encoded ActivationInfo, read as the first object.
        try (XMLDecoder decoder = new XMLDecoder(new FileInputStream(new File(root, "activation/activation.xml")))) {
            long next = ((ActivationInfo) decoder.readObject()).getNextTimeChecked().getTime();
            long day = StudentActivator.TWENTYFOURHR;
            // The 60000 ms tolerance absorbs the time the run took between saving and this check.
            assertTrue(Math.abs(next - System.currentTimeMillis() - day) < 60000);
        }
    }
}
