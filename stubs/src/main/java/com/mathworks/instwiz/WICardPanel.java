/*
 * Stand-in for the wizard framework's card panel (outside code): shows one wizard panel at a time
 * and remembers which panel was shown before each, for DefaultBackAction.
 */
package com.mathworks.instwiz;

import java.awt.CardLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

public class WICardPanel extends JPanel {
    private final InstWizard app;
    private final CardLayout layout = new CardLayout();
    private final Map<WIPanel, WIPanel> previous = new HashMap<>();
    private WIPanel current;

    WICardPanel(InstWizard app) {
        super(null);
        setLayout(layout);
        this.app = app;
    }

    public void selectPanel(WIPanel panel) {
        InstWizard.onEventThread(() -> show(panel));
    }

    private void show(WIPanel panel) {
        if (panel.getParent() != this) {
            add(panel, panel.getName());
        }
        if (current != null && current != panel) {
            previous.put(panel, current);
        }
        current = panel;
        panel.preDisplay();
        layout.show(this, panel.getName());
        app.setTitle(panel.getTitle());
        app.getRootPane().setDefaultButton(panel.getDefaultButton());
        validate();
        if (panel.getFocusComponent() != null) {
            panel.getFocusComponent().requestFocusInWindow();
        }
    }

    WIPanel getPreviousPanel(WIPanel panel) {
        return previous.get(panel);
    }
}
