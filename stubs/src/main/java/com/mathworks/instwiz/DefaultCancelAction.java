/*
 * Stand-in for the wizard framework's cancel action (outside code): the Cancel buttons and the
 * window's close box both end in execute().
 */
package com.mathworks.instwiz;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class DefaultCancelAction extends AbstractAction implements WindowListener {
    private final InstWizard app;

    public DefaultCancelAction(InstWizard app) {
        this.app = app;
    }

    public InstWizard getApp() {
        return app;
    }

    /** Cancels the wizard; returns the answer, YES_OPTION here. */
    public int execute() {
        app.cancel();
        return JOptionPane.YES_OPTION;
    }

    public void actionPerformed(ActionEvent e) {
        execute();
    }

    public void windowClosing(WindowEvent e) {
        execute();
    }

    public void windowOpened(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }
}
