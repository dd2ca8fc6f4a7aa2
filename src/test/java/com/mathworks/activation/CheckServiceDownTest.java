/*
 * With the service port closed, Yes to the check dialog must show the "matlab.failed" text, and
 * the run must then end.
 */
package com.mathworks.activation;

import static com.mathworks.activation.WizardDriver.RES;

import java.io.File;

import javax.swing.JOptionPane;

import org.junit.Test;

public class CheckServiceDownTest {

    /** Yes with the service down shows that it failed, and the run ends. */
    @Test
    public void yesWithServiceDownEnds() throws Exception {
        File root = WizardDriver.newRoot();
        WizardDriver.save(root, WizardDriver.tempLicense(System.currentTimeMillis()));
        // closedService yields a URL whose port has no listener, so the connection fails.
        Thread run = WizardDriver.start("-root", root.getPath() + "/", "-service", OfflineActivationTest.closedService());
        WizardDriver.answer(WizardDriver.waitForDialog("The software has no license yet."), JOptionPane.YES_OPTION);
        WizardDriver.dismiss(RES.getString("matlab.failed"));
        WizardDriver.waitForEnd(run);
    }
}
