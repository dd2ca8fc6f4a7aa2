/*
 * Checks whether a graphics display can be used, then either prints a localized error message or
 * hands the command-line arguments to the activator.
 */
package com.mathworks.activation;

import java.awt.GraphicsEnvironment;
import java.util.ResourceBundle;

/**
 * Entry point: prints an error when no display is available, otherwise
 * runs the activator.
 */
public final class StartActivator {

    private StartActivator() {}

    public static void main(final String[] args) {
        
        boolean headless = false;

        try {
            final GraphicsEnvironment gEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
            headless = gEnv.isHeadlessInstance();
        }
        catch (Throwable t) {
            // Any failure while querying the graphics environment, including errors, is treated as
            // having no display.
            headless = true;
        }

        if (headless) {
            final ResourceBundle res = ResourceBundle.getBundle("com.mathworks.activation.resources.RES_Activator");
            final String display = res.getString("error.display");
            // print adds no newline, so the message text controls its own line ending.
            System.out.print(display);
            return;
        }
        final StudentActivator activator = StudentActivator.getInstance();
        activator.run(args);
    }

}
