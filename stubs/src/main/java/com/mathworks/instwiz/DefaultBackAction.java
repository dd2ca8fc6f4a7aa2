/*
 * Stand-in for the wizard framework's back action (outside code): shows the panel that was shown
 * before the given one.
 */
package com.mathworks.instwiz;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class DefaultBackAction extends AbstractAction {
    private final WIPanel panel;

    public DefaultBackAction(WIPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        WIPanel previous = panel.getApp().getCardPanel().getPreviousPanel(panel);
        if (previous != null) {
            previous.activatePanel();
        }
    }
}
