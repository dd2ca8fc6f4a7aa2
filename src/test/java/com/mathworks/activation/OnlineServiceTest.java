/*
 * Runs one shared wizard against a local HTTP service from StudentVersionActivationServiceStandIn
 * and walks the panels whose Next buttons send requests to it. The tests run in name order, from
 * a_ to f_, and share state: startWizard starts the wizard once, a_ leaves network access off, and
 * b_ turns it back on before the later tests run. Each request first opens a status dialog and
 * then a refusal dialog. The tests find each dialog by its text and answer it with OK so the
 * wizard thread can go on, and most of them then check that the same panel is still shown.
 */
package com.mathworks.activation;

import static com.mathworks.activation.WizardDriver.click;
import static com.mathworks.activation.WizardDriver.dismiss;
import static com.mathworks.activation.WizardDriver.waitForDialog;
import static com.mathworks.activation.WizardDriver.waitForPanel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mathworks.mlwebservices.svact.StudentVersionActivationServiceStandIn;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.List;

import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The online jobs against the licence-server stand-in, which refuses. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OnlineServiceTest {
    /**
     * Text that the refusal dialogs in b_ to d_ contain; waitForDialog and dismiss match it as a
     * substring of all the texts collected from a dialog.
     */
    private static final String REFUSAL = "grants nothing";
    /**
     * Started once before all the tests and stopped after them; its port goes into the -service
     * URL.
     */
    private static HttpServer server;

    @BeforeClass
    public static void startWizard() throws Exception {
        // The port is read back from the server's address below, so the URL matches whatever port
        // start(0) bound.
        server = StudentVersionActivationServiceStandIn.start(0);
        File root = WizardDriver.newRoot();
        // The root path must end with a slash; -service points the wizard's requests at the local
        // server under /svact.
        WizardDriver.start("-root", root.getPath() + "/",
                "-service", "http://localhost:" + server.getAddress().getPort() + "/svact");
        WizardDriver.wizard();
        // The tests begin only once InformationPanel shows, so a_ can press its Next button.
        waitForPanel(InformationPanel.getInstance());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /** Next asks the service for its lists; the refusal is shown and the panel stays. */
    @Test
    public void a_informationNextShowsRefusal() {
        InformationPanel panel = InformationPanel.getInstance();
        click(panel.getNextButton());
        // The status dialog comes first; the refusal that follows carries the service's code,
        // which is matched here as "Code: STANDIN".
        waitForDialog(WizardDriver.RES.getString("status.lists"));
        dismiss("Code: STANDIN");
        // Gives the wizard time to handle the OK before the panel and the network flag are
        // checked.
        WizardDriver.pause(300);
        assertTrue(panel.isShowing());
        // The refused request for the lists leaves network access off, which b_ then has to undo.
        assertTrue(!StudentActivationServiceWrapper.hasNetworkAccess());
    }

    /** Online, behind the refusal: a good serial number and e-mail ask for the account. */
    @Test
    public void b_serialNumberOnlineAsksForAccount() throws Exception {
        // Turned back on after a_ turned it off, so that this panel's Next sends a request.
        StudentActivationServiceWrapper.setNetworkAccess(true);
        SerialNumPanel panel = SerialNumPanel.getInstance();
        // activatePanel runs on the event thread and shows the panel directly, without passing
        // through the panels before it.
        SwingUtilities.invokeAndWait(panel::activatePanel);
        WizardDriver.fillSerialNumber("ABCD - EFGH - IJKL - MNOP - QRST", "student@school.example");
        click(panel.getNextButton());
        waitForDialog(WizardDriver.RES.getString("status.account"));
        // waitForDialog returns the dialog's option pane, and the texts collected from it must
        // include the service's code.
        assertTrue(WizardDriver.textOf(waitForDialog(REFUSAL)).contains("STANDIN"));
        dismiss(REFUSAL);
        WizardDriver.pause(300);
        assertTrue(panel.isShowing());
    }

    /**
     * Online, behind the refusal: a filled form is sent to register, which is refused. The
     * service gave no country list, so the country is typed into a text field.
     */
    @Test
    public void c_studentDetailsOnlineRegister() throws Exception {
        // With no country list, the panel takes the country as typed text, which fillDetails sets
        // in the fifth text field.
        ActivationInfo.setCountries(null);
        AccessLoginInfoPanel panel = AccessLoginInfoPanel.getInstance();
        SwingUtilities.invokeAndWait(panel::activatePanel);
        WizardDriver.fillDetails();
        click(panel.getNextButton());
        waitForDialog(WizardDriver.RES.getString("status.register"));
        dismiss(REFUSAL);
        WizardDriver.pause(300);
        assertTrue(panel.isShowing());
    }

    /** Behind the refusal: an empty or short password is rejected; a good one asks for the profile. */
    @Test
    public void d_accessLogin() throws Exception {
        AccessLoginPanel panel = AccessLoginPanel.getInstance();
        SwingUtilities.invokeAndWait(panel::activatePanel);
        JPasswordField password = WizardDriver.find(JPasswordField.class, panel);
        // Each case pairs a typed password with the resource key of the error dialog it must
        // raise: an empty one gives passworderror3, three letters give passworderror1.
        String[][] cases = {{"", "passworderror3.text"}, {"abc", "passworderror1.text"}};
        for (String[] c : cases) {
            // setText finishes on the event thread before click queues doClick there, so Next sees
            // the new text.
            SwingUtilities.invokeAndWait(() -> password.setText(c[0]));
            click(panel.getNextButton());
            // dismiss waits for the error dialog before answering OK, so the case fails on a
            // timeout if no such dialog appears.
            dismiss(WizardDriver.RES.getString(c[1]));
        }
        // Seven characters pass both checks, so Next goes on to ask the service for the profile.
        SwingUtilities.invokeAndWait(() -> password.setText("secret1"));
        click(panel.getNextButton());
        waitForDialog(WizardDriver.RES.getString("status.info"));
        dismiss(REFUSAL);
        // The password stays in AccessLogin even though the service refused.
        assertEquals("secret1", AccessLogin.getInstance().getPassword());
    }

    /** Behind the refusal: empty, short and mismatched passwords are rejected. */
    @Test
    public void e_createAccessLogin() throws Exception {
        CreateAccessLoginPanel panel = CreateAccessLoginPanel.getInstance();
        SwingUtilities.invokeAndWait(panel::activatePanel);
        List<JPasswordField> fields = WizardDriver.all(JPasswordField.class, panel);
        // Each case is a password, its confirmation and the expected error key: both empty, both
        // three letters, then two good ones that differ.
        String[][] cases = {{"", "", "passworderror0.text"}, {"abc", "abc", "passworderror1.text"},
            {"secret1", "secret2", "passworderror2.text"}};
        for (String[] c : cases) {
            SwingUtilities.invokeAndWait(() -> {
                fields.get(0).setText(c[0]);
                fields.get(1).setText(c[1]);
            });
            click(panel.getNextButton());
            dismiss(WizardDriver.RES.getString(c[2]));
        }
        // Only the confirmation changes: the first field still holds secret1 from the last case,
        // so the two now match.
        SwingUtilities.invokeAndWait(() -> fields.get(1).setText("secret1"));
        click(panel.getNextButton());
        waitForPanel(AccessLoginInfoPanel.getInstance());
    }

    /** Behind the refusal: now, later and fax lead to their panels. */
    @Test
    public void f_studentProofChoices() throws Exception {
        StudentProofPanel panel = StudentProofPanel.getInstance();
        List<JRadioButton> choices = WizardDriver.all(JRadioButton.class, panel);
        // The radio buttons are taken in the order they were added, and the i-th must lead to the
        // i-th target.
        java.awt.Component[] targets = {OnlineNowPanel.getInstance(), FinalPanel.getInstance(), PrintPanel.getInstance()};
        for (int i = 0; i < targets.length; i++) {
            JRadioButton choice = choices.get(i);
            SwingUtilities.invokeAndWait(() -> {
                // The panel is shown again in each round, since the previous Next moved away from
                // it.
                panel.activatePanel();
                choice.setSelected(true);
            });
            click(panel.getNextButton());
            waitForPanel(targets[i]);
        }
    }
}
