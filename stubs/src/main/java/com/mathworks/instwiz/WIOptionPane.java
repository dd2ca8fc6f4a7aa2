/*
 * Stand-in for the wizard framework's option pane (outside code): modal message and question
 * dialogs.
 */
package com.mathworks.instwiz;

import java.awt.Component;

import javax.swing.JOptionPane;

public class WIOptionPane extends JOptionPane {
    /** Shows a modal dialog and returns the option chosen (CLOSED_OPTION when closed). */
    public static int show(Component parent, Object message, String title, int messageType, int optionType) {
        int[] answer = new int[1];
        InstWizard.onEventThread(() ->
                answer[0] = showOptionDialog(parent, message, title, optionType, messageType, null, null, null));
        return answer[0];
    }
}
