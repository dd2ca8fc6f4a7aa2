/*
 * Stand-in for the wizard framework's e-mail document (outside code): tracks, as the user types,
 * whether the text is a well-formed e-mail address.
 */
package com.mathworks.instwiz;

import com.mathworks.mlwebservices.EmailValidator;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class EmailValidationDocument extends PlainDocument {
    private boolean emailValid;

    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        super.insertString(offset, text, attributes);
        update();
    }

    public void remove(int offset, int length) throws BadLocationException {
        super.remove(offset, length);
        update();
    }

    private void update() throws BadLocationException {
        emailValid = EmailValidator.isWellFormed(getText(0, getLength()));
    }

    public boolean getEmailValid() {
        return emailValid;
    }
}
