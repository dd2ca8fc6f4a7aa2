/*
 * Stand-in for the wizard framework's label (outside code): plain text, or text that wraps when it
 * is wider than a wizard panel's content.
 */
package com.mathworks.instwiz;

import javax.swing.JLabel;

public class WILabel extends JLabel {
    private static final int WRAP_WIDTH = 430;

    public WILabel() {
        this("", false);
    }

    public WILabel(String text) {
        this(text, true);
    }

    /** With wrap, text wider than the panel's content runs over several lines. */
    public WILabel(String text, boolean wrap) {
        super(text);
        if (wrap && getPreferredSize().width > WRAP_WIDTH) {
            setText("<html><body style='width:" + WRAP_WIDTH + "px'>" + text + "</body></html>");
        }
    }
}
