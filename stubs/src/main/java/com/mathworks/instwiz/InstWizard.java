/*
 * Stand-in for the installer wizard framework's main window (outside code): holds the resources,
 * button factory, logger and the card panel that shows one wizard panel at a time.
 */
package com.mathworks.instwiz;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class InstWizard extends JFrame {
    private final CountDownLatch finished = new CountDownLatch(1);
    private final WICardPanel cardPanel = new WICardPanel(this);
    private final WIFontConverter fontConverter = new WIFontConverter();
    private final SwingComponentFactory componentFactory = new SwingComponentFactory();
    private WIResourceBundle resources;
    private WIButtonFactory buttonFactory;
    private WILogger logger;

    public InstWizard(String resourcePath) {
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setContentPane(cardPanel);
        cardPanel.setPreferredSize(new Dimension(fontConverter.getSize(640), fontConverter.getSize(440)));
        // Displayable from the start: panels measure text with getGraphics() while they are built.
        pack();
        setLocationRelativeTo(null);
    }

    public WIResourceBundle getResources() {
        return resources;
    }

    public void setResources(WIResourceBundle resources) {
        this.resources = resources;
    }

    public WIButtonFactory getButtonFactory() {
        return buttonFactory;
    }

    public void setButtonFactory(WIButtonFactory buttonFactory) {
        this.buttonFactory = buttonFactory;
    }

    public WILogger getLogger() {
        return logger;
    }

    public void setLogger(WILogger logger) {
        this.logger = logger;
    }

    public WICardPanel getCardPanel() {
        return cardPanel;
    }

    public WIFontConverter getFontConverter() {
        return fontConverter;
    }

    public SwingComponentFactory getSwingComponentFactory() {
        return componentFactory;
    }

    /** Sets a blank placeholder as the window icon. */
    public void setUpIcon() {
        BufferedImage icon = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = icon.createGraphics();
        g.setColor(new Color(0x4a6fa5));
        g.fillRect(0, 0, 32, 32);
        g.dispose();
        setIconImage(icon);
    }

    public void showGUI() {
        onEventThread(() -> {
            setVisible(true);
            toFront();
        });
    }

    /**
     * Runs the task on the event thread and waits for it. The wizard drives its panels from the
     * main thread; layout there would race the event thread for the locks of HTML documents.
     */
    static void onEventThread(Runnable task) {
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(task);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        }
    }

    /** Ends the wizard normally: releases waitUntilDone(). */
    public void done() {
        finished.countDown();
    }

    /** Ends the wizard on the user's cancel: releases waitUntilDone(). */
    public void cancel() {
        finished.countDown();
    }

    /** Blocks until done() or cancel() was called, also when that came first. */
    public void waitUntilDone() {
        try {
            finished.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    protected void exit() {
        disposeAndCloseLog(JOptionPane.OK_OPTION);
    }

    public void disposeAndCloseLog(int status) {
        dispose();
        if (logger != null) {
            logger.close();
        }
    }

    /** Logs the throwable and shows it in an error dialog. */
    public void exception(Throwable t, boolean fatal) {
        StringWriter trace = new StringWriter();
        t.printStackTrace(new PrintWriter(trace));
        if (logger != null) {
            logger.log(Level.SEVERE, trace.toString());
        }
        JTextArea text = new JTextArea(trace.toString(), 12, 60);
        text.setEditable(false);
        WIOptionPane.show(this, new Object[] {String.valueOf(t), new JScrollPane(text)},
                t.getClass().getSimpleName(), JOptionPane.ERROR_MESSAGE, -1);
    }
}
