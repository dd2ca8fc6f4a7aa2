/*
 * Stand-in for the wizard framework's link listener (outside code): opens an activated link in
 * the browser through java.awt.Desktop and reports a failure through the wizard.
 */
package com.mathworks.instwiz;

import java.awt.Desktop;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class WILinkListener implements HyperlinkListener {
    private final InstWizard app;

    public WILinkListener(InstWizard app) {
        this.app = app;
    }

    public void hyperlinkUpdate(HyperlinkEvent evt) {
        if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            try {
                Desktop.getDesktop().browse(evt.getURL() != null ? evt.getURL().toURI()
                        : new java.net.URI(evt.getDescription()));
            } catch (Exception | LinkageError e) {
                app.exception(e, false);
            }
        }
    }
}
