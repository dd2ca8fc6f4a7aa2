/*
 * Starts a wizard with only a fresh root, then checks the Yes/No choice on StudentPanel and how
 * PanelListener sets the Next button of SerialNumPanel. The tests run in name order: a_ moves from
 * StudentPanel to SerialNumPanel, and b_ then works on that panel's Next button. Panels are shown
 * with activatePanel on the event thread, and their state is read back through WizardDriver.
 */
package com.mathworks.activation;

import static com.mathworks.activation.WizardDriver.RES;
import static com.mathworks.activation.WizardDriver.click;
import static com.mathworks.activation.WizardDriver.waitForPanel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mathworks.instwiz.EmailValidationDocument;
import com.mathworks.instwiz.SerialNumValidationDocumentListener;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.text.PlainDocument;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** StudentPanel and PanelListener, from another version, exercised in a started wizard. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OtherVersionPanelsTest {

    @BeforeClass
    public static void startWizard() throws Exception {
        // Only -root is given, and its path must end with a slash.
        WizardDriver.start("-root", WizardDriver.newRoot().getPath() + "/");
        WizardDriver.wizard();
        waitForPanel(InformationPanel.getInstance());
    }

    /** No keeps Next disabled, Yes enables it; Back and Next move between panels. */
    @Test
    public void a_studentPanel() throws Exception {
        StudentPanel panel = StudentPanel.getInstance();
        SwingUtilities.invokeAndWait(panel::activatePanel);
        // Confirms the panel is really showing before its contents and the window's accessible
        // name are checked.
        waitForPanel(panel);
        assertEquals(RES.getString("student.accessible"),
                StudentActivator.getInstance().getAccessibleContext().getAccessibleName());
        // Back must return to InformationPanel; the panel is then shown again for the answer
        // checks.
        click(WizardDriver.button(panel, RES.getString("button.back")));
        waitForPanel(InformationPanel.getInstance());
        SwingUtilities.invokeAndWait(panel::activatePanel);

        // The first radio button works as Yes and the second as No, as the clicks below use them.
        List<JRadioButton> answers = WizardDriver.all(JRadioButton.class, panel);
        // doClick runs the button's listeners on the event thread and finishes before the
        // assertion reads Next's state.
        SwingUtilities.invokeAndWait(() -> answers.get(1).doClick());
        assertFalse(panel.getNextButton().isEnabled());
        SwingUtilities.invokeAndWait(() -> answers.get(0).doClick());
        assertTrue(panel.getNextButton().isEnabled());
        click(panel.getNextButton());
        waitForPanel(SerialNumPanel.getInstance());
    }

    /** Each change of Next's state leaves it enabled only for a good e-mail and serial. */
    @Test
    public void b_panelListener() throws Exception {
        JButton next = SerialNumPanel.getInstance().getNextButton();
        EmailValidationDocument email = new EmailValidationDocument();
        SerialNumValidationDocumentListener serial = new SerialNumValidationDocumentListener();
        // The serial listener is attached to a plain document so that it sees every edit; the
        // e-mail document checks itself on each edit.
        PlainDocument serialDocument = new PlainDocument();
        serialDocument.addDocumentListener(serial);
        SwingUtilities.invokeAndWait(() -> {
            // Ties SerialNumPanel's Next button to the two validators, built on the event thread
            // like the panels.
            new PanelListener(SerialNumPanel.getInstance()).setDocsandListeners(serial, email);
        });
        // Next's enabled state after each of three changes, recorded inside the event-thread task
        // and asserted outside it.
        boolean[] enabled = new boolean[3];
        SwingUtilities.invokeAndWait(() -> {
            try {
                serialDocument.insertString(0, "ABCD - EFGH - IJKL - MNOP - QRST", null);
                // "student@" has no domain, so the e-mail is malformed while the serial is
                // complete.
                email.insertString(0, "student@", null);
                // Flipping the selected flag of Next's model is the change that makes the listener
                // check both inputs again.
                next.getModel().setSelected(true);
                enabled[0] = next.isEnabled();
                email.insertString(email.getLength(), "school.example", null);
                // The e-mail is now complete, but removing the first character leaves the serial
                // one character short.
                serialDocument.remove(0, 1);
                next.getModel().setSelected(false);
                enabled[1] = next.isEnabled();
                // Putting "A" back restores the full serial, so both inputs are valid.
                serialDocument.insertString(0, "A", null);
                next.getModel().setSelected(true);
                enabled[2] = next.isEnabled();
            } catch (Exception e) {
                // A BadLocationException from the edits is rethrown unchecked so that
                // invokeAndWait passes it on to the test.
                throw new IllegalStateException(e);
            }
        });
        assertFalse("malformed e-mail", enabled[0]);
        assertFalse("incomplete serial number", enabled[1]);
        assertTrue("both valid", enabled[2]);
    }
}
