package com.mathworks.activation;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ResourceBundle;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the real wizard in tests: an install root copied from the build's stand-in root, the
 * wizard started on its own thread, and modal dialogs found and answered from outside.
 */
final class WizardDriver {
    static final ResourceBundle RES = ResourceBundle.getBundle("com.mathworks.activation.resources.RES_Activator");
    private static final long TIMEOUT = 20000;

    private WizardDriver() {
    }

    /** A fresh install root holding only the native stand-in library. */
    static File newRoot() throws IOException {
        File root = Files.createTempDirectory("root").toFile();
        File lib = new File(System.getProperty("root.dir", "target/root"), "bin/glnxa64/libactivation.so");
        File target = new File(root, "bin/glnxa64/libactivation.so");
        target.getParentFile().mkdirs();
        Files.copy(lib.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return root;
    }

    /** Saves the activation state into the root as a run of the wizard would. */
    static void save(File root, ActivationInfo info) throws IOException {
        new File(root, "activation").mkdirs();
        try (java.beans.XMLEncoder encoder = new java.beans.XMLEncoder(
                new java.io.FileOutputStream(new File(root, "activation/activation.xml")))) {
            encoder.writeObject(info);
        }
    }

    /** An activation state with the temporary license flag, checked next at the given time. */
    static ActivationInfo tempLicense(long nextCheck) {
        ActivationInfo info = new ActivationInfo();
        info.setTempLicense(true);
        info.setEmail("student@school.example");
        info.setSerialNumber("ABCD - EFGH - IJKL - MNOP - QRST");
        info.setNextTimeChecked(new java.util.Date(nextCheck));
        return info;
    }

    /** Runs StudentActivator.main with the arguments on its own thread. */
    static Thread start(String... args) {
        Thread thread = new Thread(() -> StudentActivator.main(args), "wizard");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            pause(50);
        }
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Waits for the shown panel. */
    static void waitForPanel(Component panel) {
        waitFor(panel.getName(), panel::isShowing);
    }

    /** Waits for the run on the thread to end. */
    static void waitForEnd(Thread thread) throws InterruptedException {
        thread.join(TIMEOUT);
        assertTrue("the run ended", !thread.isAlive());
    }

    /** Waits for a shown dialog whose texts hold the given text; returns its option pane, if any. */
    static JOptionPane waitForDialog(String text) {
        JOptionPane[] found = new JOptionPane[1];
        waitFor("a dialog saying " + text, () -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && textOf(window).contains(text)) {
                    found[0] = find(JOptionPane.class, window);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Closes the option pane's dialog with the given answer, such as JOptionPane.YES_OPTION. */
    static void answer(JOptionPane pane, int option) {
        // A shown pane resets its value once its shown event is handled: answer after that.
        pause(100);
        try {
            SwingUtilities.invokeAndWait(() -> { });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        SwingUtilities.invokeLater(() -> pane.setValue(option));
    }

    /** Answers the dialog holding the text with OK. */
    static void dismiss(String text) {
        answer(waitForDialog(text), JOptionPane.OK_OPTION);
    }

    /** Presses the button on the event thread, without waiting for the dialogs it opens. */
    static void click(AbstractButton button) {
        SwingUtilities.invokeLater(button::doClick);
    }

    /** The components of the type in the container's tree, in the order they were added. */
    static <T> java.util.List<T> all(Class<T> type, Container container) {
        java.util.List<T> list = new java.util.ArrayList<>();
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                list.add(type.cast(child));
            } else if (child instanceof Container) {
                list.addAll(all(type, (Container) child));
            }
        }
        return list;
    }

    /** The first component of the type in the container's tree, or null. */
    static <T> T find(Class<T> type, Container container) {
        java.util.List<T> list = all(type, container);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The wizard window once it shows. */
    static StudentActivator wizard() {
        StudentActivator[] found = new StudentActivator[1];
        waitFor("the wizard window", () -> {
            for (java.awt.Frame frame : java.awt.Frame.getFrames()) {
                if (frame instanceof StudentActivator && frame.isShowing()
                        && ((StudentActivator) frame).getButtonFactory() != null) {
                    found[0] = (StudentActivator) frame;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** All the texts of the labels, text components and buttons in the container's tree. */
    static String textOf(Container container) {
        StringBuilder text = new StringBuilder();
        for (Component child : container.getComponents()) {
            if (child instanceof javax.swing.text.JTextComponent) {
                text.append(((javax.swing.text.JTextComponent) child).getText()).append('\n');
            } else if (child instanceof javax.swing.JLabel) {
                text.append(((javax.swing.JLabel) child).getText()).append('\n');
            } else if (child instanceof AbstractButton) {
                text.append(((AbstractButton) child).getText()).append('\n');
            }
            if (child instanceof Container) {
                text.append(textOf((Container) child));
            }
        }
        return text.toString().replaceAll("\\s+", " ");
    }

    /** Types the serial number and e-mail address into SerialNumPanel. */
    static void fillSerialNumber(String serial, String email) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            java.util.List<javax.swing.JTextField> fields = all(javax.swing.JTextField.class, SerialNumPanel.getInstance());
            fields.get(0).setText(serial);
            fields.get(1).setText(email);
        });
    }

    /** Fills every field of AccessLoginInfoPanel, choosing the first real entry of each list. */
    static void fillDetails() throws Exception {
        String[] values = {"Ada", "", "Lovelace", "Analytical College", "Freedonia"};
        SwingUtilities.invokeAndWait(() -> {
            AccessLoginInfoPanel panel = AccessLoginInfoPanel.getInstance();
            java.util.List<javax.swing.JTextField> fields = all(javax.swing.JTextField.class, panel);
            for (int i = 0; i < values.length; i++) {
                fields.get(i).setText(values[i]);
            }
            for (javax.swing.JComboBox<?> list : all(javax.swing.JComboBox.class, panel)) {
                list.setSelectedIndex(1);
            }
        });
    }

    /** The button in the container's tree with the given text, or null. */
    static AbstractButton button(Container container, String text) {
        return all(AbstractButton.class, container).stream()
                .filter(button -> text.equals(button.getText())).findFirst().orElse(null);
    }
}
