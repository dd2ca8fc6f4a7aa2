/*
 * Stand-in for the wizard framework's component factory (outside code): labels and editor panes
 * named after their component names.
 */
package com.mathworks.instwiz;

import com.mathworks.instwiz.resources.ComponentName;

import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

public class SwingComponentFactory {
    /** Read-only text that wraps at word boundaries. */
    public JTextComponent createLabel(String text) {
        JTextArea label = new JTextArea(text);
        label.setEditable(false);
        label.setOpaque(false);
        label.setLineWrap(true);
        label.setWrapStyleWord(true);
        label.setColumns(40);
        label.setFont(UIManager.getFont("Label.font"));
        return label;
    }

    public WIEditorPane createWIEditorPane(InstWizard app, String text, ComponentName name) {
        WIEditorPane pane = new WIEditorPane(app, text);
        pane.setName(name.name());
        return pane;
    }
}
