/*
 * Stand-in for the wizard framework's resource bundle (outside code): the wizard's messages,
 * loaded from the named properties bundle.
 */
package com.mathworks.instwiz;

import com.mathworks.instutil.InstUtilResourceBundle;

public class WIResourceBundle extends InstUtilResourceBundle {
    public WIResourceBundle(String baseName, InstWizard app) {
        super(baseName);
    }
}
