/*
 * Walks the whole offline route in one run with the service port closed: InformationPanel,
 * NetworkAccessPanel, SerialNumPanel, AccessLoginInfoPanel, PrintPanel and FinalPanel. Each input
 * panel first gets bad values and its error dialog is dismissed, then good values move the run on.
 * At the end the test reads the written form and the saved activation.xml. closedService is shared
 * with the other tests that need a service that cannot be reached.
 */
package com.mathworks.activation;

import static com.mathworks.activation.WizardDriver.RES;
import static com.mathworks.activation.WizardDriver.click;
import static com.mathworks.activation.WizardDriver.dismiss;
import static com.mathworks.activation.WizardDriver.waitForPanel;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Offline activation to the end, with the activation service down. */
public class OfflineActivationTest {

    /**
     * Binds port 0 to get a free port, then closes the socket before returning, so the URL names a
     * port with no listener.
     */
    static String closedService() throws Exception {
        // Try-with-resources frees the port before the URL is used.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://localhost:" + socket.getLocalPort() + "/svact";
        }
    }

    /** Offline: from InformationPanel to a saved activation. */
    @Test
    public void offlineActivationWritesFormAndState() throws Exception {
        File root = WizardDriver.newRoot();
        Thread run = WizardDriver.start("-root", root.getPath() + "/", "-service", closedService());
        WizardDriver.wizard();
        waitForPanel(InformationPanel.getInstance());

        // Service down, so Next asks whether this computer is connected.
        click(InformationPanel.getInstance().getNextButton());
        NetworkAccessPanel network = NetworkAccessPanel.getInstance();
        waitForPanel(network);
        // "connected" fails to reach the service and stays.
        click(network.getNextButton());
        // After the failed connect the panel stays; index 1 then picks the other choice.
        dismiss(RES.getString("error.connect"));
        List<JRadioButton> choices = WizardDriver.all(JRadioButton.class, network);
        SwingUtilities.invokeAndWait(() -> choices.get(1).setSelected(true));
        click(network.getNextButton());

        // A blank serial number, then a malformed address, are rejected.
        SerialNumPanel serial = SerialNumPanel.getInstance();
        waitForPanel(serial);
        // Next with the serial number still blank.
        click(serial.getNextButton());
        dismiss(RES.getString("serialnum.error1.text"));
        // "student@" has no domain part, so the address check fails.
        WizardDriver.fillSerialNumber("ABCD - EFGH - IJKL - MNOP - QRST", "student@");
        click(serial.getNextButton());
        dismiss("is not a valid e-mail address");
        WizardDriver.fillSerialNumber("ABCD - EFGH - IJKL - MNOP - QRST", "student@school.example");
        click(serial.getNextButton());

        // An empty required field is rejected; a filled form writes the printable form.
        AccessLoginInfoPanel details = AccessLoginInfoPanel.getInstance();
        waitForPanel(details);
        WizardDriver.fillDetails();
        // fillDetails runs before each bad case, so exactly one field is wrong at a time; text
        // field 3 is the school.
        SwingUtilities.invokeAndWait(() -> WizardDriver.all(JTextField.class, details).get(3).setText(""));
        click(details.getNextButton());
        dismiss(RES.getString("ALinfo.school.error"));
        WizardDriver.fillDetails();
        // Index 0 of combo box 2 leaves the graduation year unchosen.
        SwingUtilities.invokeAndWait(() -> WizardDriver.all(JComboBox.class, details).get(2).setSelectedIndex(0));
        click(details.getNextButton());
        dismiss(RES.getString("ALinfo.gradyear.error"));
        assertTrue(details.isShowing());
        WizardDriver.fillDetails();
        click(details.getNextButton());

        // The form holds the details, the host id and where to send it.
        PrintPanel print = PrintPanel.getInstance();
        waitForPanel(print);
        // Built from the root just as getFormFile builds it.
        File form = new File(root, "activation/" + PrintPanel.FILE_NAME);
        String formText = new String(Files.readAllBytes(form.toPath()));
        // The values come from fillDetails, the serial number, the host id and the fetched
        // location.
        for (String expected : new String[] {"Ada", "Lovelace", "Analytical College", "Freedonia",
                "student@school.example", "ABCD - EFGH", StudentActivator.getHostId(), "100 Sample Street",
                "010 555-010-0001"}) {
            assertTrue(expected + " in " + formText, formText.contains(expected));
        }
        assertTrue(WizardDriver.textOf(print).contains(form.getPath()));

        // Next shows FinalPanel; its Back returns to PrintPanel offline; Finish ends and saves.
        click(print.getNextButton());
        waitForPanel(FinalPanel.getInstance());
        // Offline, FinalPanel's Back returns to PrintPanel.
        click(WizardDriver.button(FinalPanel.getInstance(), RES.getString("button.back")));
        waitForPanel(print);
        click(print.getNextButton());
        waitForPanel(FinalPanel.getInstance());
        assertTrue(WizardDriver.textOf(FinalPanel.getInstance()).contains("Your information is saved."));
        click(FinalPanel.getInstance().getNextButton());
        WizardDriver.waitForEnd(run);
        String saved = new String(Files.readAllBytes(new File(root, "activation/activation.xml").toPath()));
        assertTrue(saved, saved.contains("student@school.example") && saved.contains("ABCD - EFGH"));
        // After Finish the frame is disposed, so it is no longer displayable.
        assertFalse(StudentActivator.getInstance().isDisplayable());
    }
}
