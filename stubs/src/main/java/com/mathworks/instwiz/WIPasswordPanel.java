/*
 * Stand-in for the wizard framework's password row (outside code): a label and a password field.
 */
package com.mathworks.instwiz;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class WIPasswordPanel extends JPanel {
    private final WILabel label;
    private final JPasswordField field = new JPasswordField(20);

    public WIPasswordPanel(WIPanel panel, String labelText) {
        super(new FlowLayout(FlowLayout.LEADING, panel.getSpace(), 0));
        label = new WILabel(labelText, false);
        add(label);
        add(field);
    }

    public WILabel getLabel() {
        return label;
    }

    public JComponent getInputField() {
        return field;
    }

    public String getValue() {
        return new String(field.getPassword());
    }

    public void setValue(String value) {
        field.setText(value);
    }
}
