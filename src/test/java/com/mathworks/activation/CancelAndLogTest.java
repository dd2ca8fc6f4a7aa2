/*
 * Runs the wizard with a log file and an unknown option, and dismisses the option's error dialog.
 * It then tries both answers to the cancel question. Closing the window and answering No must
 * leave InformationPanel showing; the Cancel button with Yes must end the run. Afterwards the log
 * must hold the start line, the arguments as given and the quit line.
 */
package com.mathworks.activation;

import static com.mathworks.activation.WizardDriver.RES;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class CancelAndLogTest {

    /** An unknown option is named and ignored; cancel asks; the log holds the run. */
    @Test
    public void unknownOptionCancelAndLog() throws Exception {
        File root = WizardDriver.newRoot();
        File log = new File(root, "wizard.log");
        // The root is passed with a trailing "/"; it comes after "-bogus", so the log check below
        // matches only the leading arguments.
        Thread run = WizardDriver.start("-log", log.getPath(), "-bogus", "-root", root.getPath() + "/");
        WizardDriver.dismiss("The option \"-bogus\" is not valid");
        StudentActivator wizard = WizardDriver.wizard();
        InformationPanel panel = InformationPanel.getInstance();
        WizardDriver.waitForPanel(panel);

        // invokeLater rather than invokeAndWait: the close opens a modal dialog, and invokeAndWait
        // would block until that dialog closed, so the test could never answer it.
        SwingUtilities.invokeLater(() -> wizard.dispatchEvent(new WindowEvent(wizard, WindowEvent.WINDOW_CLOSING)));
        WizardDriver.answer(WizardDriver.waitForDialog(RES.getString("cancel.message1")), JOptionPane.NO_OPTION);
        // Gives the No answer time to take effect before the panel is checked.
        WizardDriver.pause(300);
        assertTrue(panel.isShowing());

        WizardDriver.click(WizardDriver.button(panel, RES.getString("button.cancel")));
        WizardDriver.answer(WizardDriver.waitForDialog(RES.getString("cancel.message1")), JOptionPane.YES_OPTION);
        WizardDriver.waitForEnd(run);
        String text = new String(Files.readAllBytes(log.toPath()));
        assertTrue(text, text.contains(RES.getString("log.start"))
                && text.contains(RES.getString("log.args") + " -log " + log.getPath() + " -bogus")
                && text.contains(RES.getString("log.quit")));
    }
}
