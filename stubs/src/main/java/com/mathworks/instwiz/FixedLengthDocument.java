/*
 * Stand-in for the wizard framework's fixed-length document (outside code): text that never grows
 * past a maximum length.
 */
package com.mathworks.instwiz;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class FixedLengthDocument extends PlainDocument {
    private final int maxLength;

    public FixedLengthDocument(int maxLength) {
        this.maxLength = maxLength;
    }

    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        if (text != null && getLength() + text.length() <= maxLength) {
            super.insertString(offset, text, attributes);
        }
    }
}
