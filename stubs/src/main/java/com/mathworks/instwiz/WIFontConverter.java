/*
 * Stand-in for the wizard framework's font converter (outside code): scales pixel sizes laid out
 * for a 12-point font to the look and feel's font size.
 */
package com.mathworks.instwiz;

import java.awt.Font;

import javax.swing.UIManager;

public class WIFontConverter {
    public int getSize(int size) {
        Font font = UIManager.getFont("Label.font");
        int points = font == null ? 12 : font.getSize();
        return Math.max(size, size * points / 12);
    }
}
