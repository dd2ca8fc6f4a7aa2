/*
 * Writes an activation.xml holding a serial and an e-mail into a fresh root, starts the wizard
 * against a closed service, and walks to SerialNumPanel to check that both fields show the saved
 * values.
 */
package com.mathworks.activation;

import static com.mathworks.activation.WizardDriver.click;
import static com.mathworks.activation.WizardDriver.waitForPanel;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.List;

import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class SavedStateTest {

    /** The activation.xml of an earlier run is read at the start. */
    @Test
    public void savedStateIsShownAgain() throws Exception {
        File root = WizardDriver.newRoot();
        ActivationInfo info = new ActivationInfo();
        info.setEmail("saved@school.example");
        info.setSerialNumber("WXYZ - 1234 - 5678 - 9012 - 3456");
        // save writes the info with XMLEncoder to activation/activation.xml under the root.
        WizardDriver.save(root, info);
        WizardDriver.start("-root", root.getPath() + "/", "-service", OfflineActivationTest.closedService());
        WizardDriver.wizard();
        click(InformationPanel.getInstance().getNextButton());
        // With a closed service, Next on the first panel must lead to NetworkAccessPanel.
        NetworkAccessPanel network = NetworkAccessPanel.getInstance();
        waitForPanel(network);
        List<JRadioButton> choices = WizardDriver.all(JRadioButton.class, network);
        // Selecting the second choice is what leads on to SerialNumPanel.
        SwingUtilities.invokeAndWait(() -> choices.get(1).setSelected(true));
        click(network.getNextButton());
        waitForPanel(SerialNumPanel.getInstance());

        List<JTextField> fields = WizardDriver.all(JTextField.class, SerialNumPanel.getInstance());
        // The first text field holds the serial and the second the e-mail, in the order the panel
        // added them.
        assertEquals("WXYZ - 1234 - 5678 - 9012 - 3456", fields.get(0).getText());
        assertEquals("saved@school.example", fields.get(1).getText());
    }
}
