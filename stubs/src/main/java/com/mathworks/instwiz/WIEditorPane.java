/*
 * Stand-in for the wizard framework's editor pane (outside code): read-only HTML text that wraps
 * to the panel's width, whose links open in the browser.
 */
package com.mathworks.instwiz;

import java.awt.Dimension;

import javax.swing.JEditorPane;
import javax.swing.UIManager;

public class WIEditorPane extends JEditorPane {
    private final int width;

    public WIEditorPane(WIPanel panel, String text) {
        this(panel.getApp(), text, panel.getDisplayableWidth());
    }

    public WIEditorPane(InstWizard app, String text) {
        this(app, text, 400);
    }

    private WIEditorPane(InstWizard app, String text, int width) {
        this.width = width;
        setContentType("text/html");
        setEditable(false);
        setOpaque(false);
        // Styled while the document is empty: a style change to a filled document is applied
        // later on the event thread, which may then wait for the thread that lays it out.
        putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        setFont(UIManager.getFont("Label.font"));
        setText(text);
        addHyperlinkListener(new WILinkListener(app));
    }

    /** The height that the text takes when wrapped to the pane's width. */
    public Dimension getPreferredSize() {
        if (getWidth() == 0) {
            setSize(width, Short.MAX_VALUE);
        }
        Dimension size = super.getPreferredSize();
        return new Dimension(Math.min(width, size.width), size.height);
    }
}
