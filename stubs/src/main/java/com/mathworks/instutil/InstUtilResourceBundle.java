/*
 * Stand-in for the installer utilities' resource bundle (outside code): reads messages from a
 * java.util.ResourceBundle by key.
 */
package com.mathworks.instutil;

import java.util.ResourceBundle;

public class InstUtilResourceBundle {
    private final ResourceBundle bundle;

    public InstUtilResourceBundle(String baseName) {
        bundle = ResourceBundle.getBundle(baseName);
    }

    public String getString(String key) {
        return bundle.getString(key);
    }
}
