/*
 * Stand-in for the wizard framework's serial number listener (outside code): tracks, as the user
 * types, whether the document holds a complete serial number of 20 letters or digits.
 */
package com.mathworks.instwiz;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class SerialNumValidationDocumentListener implements DocumentListener {
    private static final int LENGTH = 20;
    private boolean serialNumValid;

    public void insertUpdate(DocumentEvent e) {
        update(e.getDocument());
    }

    public void removeUpdate(DocumentEvent e) {
        update(e.getDocument());
    }

    public void changedUpdate(DocumentEvent e) {
        update(e.getDocument());
    }

    private void update(Document document) {
        try {
            String text = document.getText(0, document.getLength());
            serialNumValid = text.replaceAll("[^A-Za-z0-9]", "").length() == LENGTH;
        } catch (BadLocationException e) {
            serialNumValid = false;
        }
    }

    public boolean getSerialNumValid() {
        return serialNumValid;
    }
}
