/*
 * Stand-in for the wizard framework's label (outside code): plain text, or text that wraps.
 */
package com.mathworks.instwiz;

import javax.swing.JLabel;

public class WILabel extends JLabel {
    public WILabel() {
        this("", false);
    }

    public WILabel(String text) {
        this(text, true);
    }

    /** With wrap, the text may run over several lines. */
    public WILabel(String text, boolean wrap) {
        super(wrap ? "<html>" + text.replace("\n", "<br>") + "</html>" : text);
    }
}
