/*
 * Stand-in for the web services' e-mail validator (outside code): accepts a well-formed address,
 * else says so in an error dialog.
 */
package com.mathworks.mlwebservices;

import java.awt.Component;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

public final class EmailValidator {
    private static final Pattern ADDRESS =
            Pattern.compile("[A-Za-z0-9._%+'-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");

    private EmailValidator() {
    }

    public static boolean isWellFormed(String email) {
        return email != null && ADDRESS.matcher(email.trim()).matches();
    }

    /** True for a well-formed address; otherwise shows an error dialog and returns false. */
    public static boolean validate(Component parent, String email) {
        if (isWellFormed(email)) {
            return true;
        }
        JOptionPane.showMessageDialog(parent, "\"" + email + "\" is not a valid e-mail address.",
                "E-mail address", JOptionPane.ERROR_MESSAGE);
        return false;
    }
}
