/*
 * Stand-in for the wizard framework's logger (outside code): writes the log to a file, by
 * default in java.io.tmpdir, until setLogPath moves it.
 */
package com.mathworks.instwiz;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class WILogger extends Logger {
    private Handler handler;

    public WILogger(String name, String resourcePath, String fileName) {
        super(name, resourcePath);
        setUseParentHandlers(false);
        setLogPath(new File(System.getProperty("java.io.tmpdir"), fileName).getPath());
    }

    /** Writes the log to the given file from now on; if it can't be opened, the log stays where it was. */
    public void setLogPath(String path) {
        try {
            Handler next = new FileHandler(path, true);
            next.setFormatter(new SimpleFormatter());
            close();
            handler = next;
            addHandler(handler);
        } catch (IOException | RuntimeException e) {
            // the log goes on where it was
        }
    }

    public void close() {
        if (handler != null) {
            removeHandler(handler);
            handler.close();
        }
    }
}
