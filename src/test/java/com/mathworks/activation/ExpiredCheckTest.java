/*
 * Saves a temporary-license state dated a day ahead, plus an empty etc/demo.lic. With these files
 * the check dialog is expected to speak of an expired trial. After the service's refusal,
 * StartFromMatlabPanel must show the expired text with the already-sent choice disabled. The later
 * choice then leads to ProofLaterPanel, whose Back returns.
 */
package com.mathworks.activation;

import static com.mathworks.activation.WizardDriver.RES;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mathworks.mlwebservices.svact.StudentVersionActivationServiceStandIn;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ExpiredCheckTest {

    /** With an expired trial: expired texts, no "already sent", later with Back. */
    @Test
    public void expiredTrial() throws Exception {
        // This test starts and stops its own server rather than sharing one.
        HttpServer server = StudentVersionActivationServiceStandIn.start(0);
        File root = WizardDriver.newRoot();
        WizardDriver.save(root, WizardDriver.tempLicense(System.currentTimeMillis() + StudentActivator.TWENTYFOURHR));
        new File(root, "etc").mkdirs();
        // The file is created empty; its content is never written.
        new File(root, "etc/demo.lic").createNewFile();
        WizardDriver.start("-root", root.getPath() + "/", "-fromMatlab",
                "-service", "http://localhost:" + server.getAddress().getPort() + "/svact");
        WizardDriver.answer(WizardDriver.waitForDialog("trial period of the software has expired"), JOptionPane.YES_OPTION);
        WizardDriver.dismiss("Code: STANDIN");

        StartFromMatlabPanel panel = StartFromMatlabPanel.getInstance();
        WizardDriver.waitForPanel(panel);
        assertTrue(WizardDriver.textOf(panel).contains("The trial period has expired."));
        List<JRadioButton> choices = WizardDriver.all(JRadioButton.class, panel);
        // Index 1 is the already-sent choice.
        assertFalse(choices.get(1).isEnabled());
        // Index 3 is the later choice.
        SwingUtilities.invokeAndWait(() -> choices.get(3).setSelected(true));
        WizardDriver.click(panel.getNextButton());

        ProofLaterPanel later = ProofLaterPanel.getInstance();
        WizardDriver.waitForPanel(later);
        assertTrue(WizardDriver.textOf(later).contains("The trial period has expired."));
        WizardDriver.click(WizardDriver.button(later, RES.getString("button.back")));
        WizardDriver.waitForPanel(panel);
        server.stop(0);
    }
}
