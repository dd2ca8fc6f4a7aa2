/*
 * Stand-in for the Swing extensions' multi-line radio button (outside code): a radio button whose
 * text wraps over several lines.
 */
package com.mathworks.mwswing;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class MJMultilineRadioButton extends JPanel {
    private final JRadioButton radioButton;

    public MJMultilineRadioButton(String text) {
        this(text, false);
    }

    public MJMultilineRadioButton(String text, boolean selected) {
        super(new BorderLayout());
        radioButton = new JRadioButton("<html>" + text + "</html>", selected);
        add(radioButton, BorderLayout.CENTER);
    }

    public JRadioButton getRadioButton() {
        return radioButton;
    }
}
