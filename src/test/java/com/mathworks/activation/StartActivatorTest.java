/*
 * Starts the wizard through StartActivator.main on a fresh root and checks its first panel, then
 * uses that same running wizard to check the tooltips of a link pane on SerialNumPanel. Name order
 * makes the first-start test run first; linkTooltips starts nothing itself and only finds the
 * window already showing.
 */
package com.mathworks.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartActivatorTest {

    /** A first activation starts on InformationPanel, with its title and text. */
    @Test
    public void firstStartShowsInformationPanel() throws Exception {
        File root = WizardDriver.newRoot();
        // Starts through StartActivator.main rather than WizardDriver.start; as a daemon thread,
        // it does not keep the JVM alive.
        Thread run = new Thread(() -> StartActivator.main(new String[] {"-root", root.getPath() + "/"}));
        run.setDaemon(true);
        run.start();

        StudentActivator wizard = WizardDriver.wizard();
        InformationPanel panel = InformationPanel.getInstance();
        WizardDriver.waitForPanel(panel);
        assertEquals(WizardDriver.RES.getString("info.title"), wizard.getTitle());
        // textOf collapses runs of whitespace into single spaces, so the phrases still match
        // across the panel's line breaks.
        String text = WizardDriver.textOf(panel);
        assertTrue(text, text.contains("Welcome to activation.") && text.contains("Privacy policy"));
    }

    /** A link pane shows its tooltip while the pointer is over a link. */
    @Test
    public void linkTooltips() throws Exception {
        WizardDriver.wizard();
        SerialNumPanel panel = SerialNumPanel.getInstance();
        JEditorPane pane = WizardDriver.all(JEditorPane.class, panel).stream()
                .filter(p -> p.getText().contains("account")).findFirst().get();
        java.net.URL url = new java.net.URL("http://www.vendor.example/accesslogin/");
        // Fires the hover events on the event thread, as Swing would for the pointer entering the
        // link.
        SwingUtilities.invokeAndWait(() -> pane.fireHyperlinkUpdate(
                new HyperlinkEvent(pane, HyperlinkEvent.EventType.ENTERED, url)));
        assertEquals(WizardDriver.RES.getString("mathworksacct.tip"), pane.getToolTipText());
        SwingUtilities.invokeAndWait(() -> pane.fireHyperlinkUpdate(
                new HyperlinkEvent(pane, HyperlinkEvent.EventType.EXITED, url)));
        // Leaving the link must clear the tooltip back to null.
        assertEquals(null, pane.getToolTipText());
    }
}
