/*
 * Runs the wizard twice from the host with -fromMatlab, on a root holding a temporary license due
 * for its next check a day from now, against a closed service.
 */
package com.mathworks.activation;

import static org.junit.Assert.assertFalse;

import java.awt.Window;
import java.io.File;

import org.junit.Test;

public class QuietCheckTest {

    /** From the host before the next check time the run ends with no window; forcecheck asks. */
    @Test
    public void quietBeforeNextCheckUnlessForced() throws Exception {
        File root = WizardDriver.newRoot();
        // TWENTYFOURHR added to the current time puts the next check one day ahead.
        WizardDriver.save(root, WizardDriver.tempLicense(System.currentTimeMillis() + StudentActivator.TWENTYFOURHR));
        String service = OfflineActivationTest.closedService();
        Thread run = WizardDriver.start("-root", root.getPath() + "/", "-fromMatlab", "-service", service);
        WizardDriver.waitForEnd(run);
        for (Window window : Window.getWindows()) {
            assertFalse(window.toString(), window.isShowing());
        }

        // forcecheck makes the run check anyway, and the resulting failure dialog must be
        // dismissed before the run can end.
        run = WizardDriver.start("-root", root.getPath() + "/", "-fromMatlab", "forcecheck", "-service", service);
        WizardDriver.dismiss(WizardDriver.RES.getString("matlab.failed"));
        WizardDriver.waitForEnd(run);
    }
}
