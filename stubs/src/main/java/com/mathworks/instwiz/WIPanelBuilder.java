/*
 * Stand-in for the wizard framework's panel builder (outside code): stacks the added rows and
 * lays the panel's image-and-links column beside them.
 */
package com.mathworks.instwiz;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class WIPanelBuilder {
    private final WIPanel panel;
    private final List<JComponent[]> rows = new ArrayList<>();

    WIPanelBuilder(WIPanel panel) {
        this.panel = panel;
    }

    /** Adds one row holding the given components side by side. */
    public void addRow(JComponent... row) {
        rows.add(row);
    }

    public JPanel buildPanelWithPrivacyPolicyLink() {
        JPanel result = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        int space = panel.getSpace();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridheight = Math.max(1, rows.size());
        result.add(panel.getImageLinkPanel(), c);
        c.gridheight = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(space, 0, 0, space);
        for (int y = 0; y < rows.size(); y++) {
            JPanel row = new JPanel(new FlowLayout(FlowLayout.LEADING, space, 0));
            for (JComponent component : rows.get(y)) {
                row.add(component);
            }
            c.gridx = 1;
            c.gridy = y;
            c.weighty = y == rows.size() - 1 ? 1 : 0;
            result.add(row, c);
        }
        return result;
    }
}
