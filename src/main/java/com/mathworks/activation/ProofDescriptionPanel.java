/*
 * Lays out a bold heading across two columns, with two labels side by side beneath it. Font,
 * strings and spacing all come from the ActivatorPanel passed in.
 */
package com.mathworks.activation;

import com.mathworks.instwiz.WILabel;
import com.mathworks.instwiz.WIResourceBundle;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Tells what counts as proof of student status: a heading above two columns of examples.
 */
public class ProofDescriptionPanel extends JPanel {

    public ProofDescriptionPanel(ActivatorPanel panel) {
        super(new GridBagLayout());
        WIResourceBundle resources = panel.getResources();

        WILabel headLabel = new WILabel(resources.getString("proofdesc.head"));
        headLabel.setFont(panel.getBoldFont());
        WILabel leftLabel = new WILabel(resources.getString("proofdesc.left"), false);
        WILabel rightLabel = new WILabel(resources.getString("proofdesc.right"), false);

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.NORTHWEST;
        // Spanning two cells puts the heading over both columns.
        constraints.gridwidth = 2;
        add(headLabel, constraints);
        // The two columns share the width equally.
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.weightx = 1;
        // Each column gets a right gap of getSpace(); the right column gets it too.
        constraints.insets = new Insets(0, 0, 0, panel.getSpace());
        add(leftLabel, constraints);
        constraints.gridx = 1;
        add(rightLabel, constraints);
    }
}
