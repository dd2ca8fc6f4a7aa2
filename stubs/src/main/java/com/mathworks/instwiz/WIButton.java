/*
 * Stand-in for the wizard framework's button (outside code).
 */
package com.mathworks.instwiz;

import javax.swing.Action;
import javax.swing.JButton;

public class WIButton extends JButton {
    WIButton(Action action, String text) {
        super(action);
        setText(text);
    }
}
