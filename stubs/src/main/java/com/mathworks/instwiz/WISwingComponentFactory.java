/*
 * Stand-in for the wizard framework's text field factory (outside code).
 */
package com.mathworks.instwiz;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

public class WISwingComponentFactory {
    public static JTextField createTextField() {
        return new JTextField();
    }

    public static JFormattedTextField createFormattedTextField() {
        return new JFormattedTextField();
    }
}
