/*
 * Saves a temporary-license state dated one second ago and starts from the host with the service
 * port closed. After No to the check dialog, ProofLaterPanel must show the later text and
 * "days.none", and its Next button must end the run.
 */
package com.mathworks.activation;

import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JOptionPane;

import org.junit.Test;

public class CheckLaterTest {

    /** No, started from the host, shows ProofLaterPanel; Finish ends the run. */
    @Test
    public void noFromHostShowsProofLaterPanel() throws Exception {
        File root = WizardDriver.newRoot();
        // Dated 1000 ms before now; with this date the panel is expected to show the "days.none"
        // text.
        WizardDriver.save(root, WizardDriver.tempLicense(System.currentTimeMillis() - 1000));
        Thread run = WizardDriver.start("-root", root.getPath() + "/", "-fromMatlab",
                "-service", OfflineActivationTest.closedService());
        WizardDriver.answer(WizardDriver.waitForDialog("The software has no license yet."), JOptionPane.NO_OPTION);
        ProofLaterPanel panel = ProofLaterPanel.getInstance();
        WizardDriver.waitForPanel(panel);
        String text = WizardDriver.textOf(panel);
        assertTrue(text, text.contains("You chose to submit your proof") && text.contains(WizardDriver.RES.getString("days.none")));
        WizardDriver.click(panel.getNextButton());
        WizardDriver.waitForEnd(run);
    }
}
