package com.mathworks.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class StartActivatorTest {

    /** Job 2: a first activation starts on InformationPanel, with its title and text. */
    @Test
    public void firstStartShowsInformationPanel() throws Exception {
        File root = WizardDriver.newRoot();
        Thread run = new Thread(() -> StartActivator.main(new String[] {"-root", root.getPath() + "/"}));
        run.setDaemon(true);
        run.start();

        StudentActivator wizard = WizardDriver.wizard();
        InformationPanel panel = InformationPanel.getInstance();
        WizardDriver.waitForPanel(panel);
        assertEquals(WizardDriver.RES.getString("info.title"), wizard.getTitle());
        String text = WizardDriver.textOf(panel);
        assertTrue(text, text.contains("Welcome to activation.") && text.contains("Privacy policy"));
    }
}
