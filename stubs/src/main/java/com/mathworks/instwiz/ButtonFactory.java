/*
 * Stand-in for the wizard framework's button factory interface (outside code).
 */
package com.mathworks.instwiz;

import com.mathworks.instwiz.resources.ComponentName;

import javax.swing.Action;
import javax.swing.JButton;

public interface ButtonFactory {
    JButton createButton(WIButtonProperties kind, Action action, ComponentName name);

    JButton createCancelButton(ComponentName name);
}
