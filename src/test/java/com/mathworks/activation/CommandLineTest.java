package com.mathworks.activation;

import static com.mathworks.activation.WizardDriver.RES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.beans.XMLDecoder;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

/** Options that end the run before the wizard shows. */
public class CommandLineTest {

    private static void endsAfterDialog(String text, String... args) throws Exception {
        Thread run = WizardDriver.start(args);
        WizardDriver.dismiss(text);
        WizardDriver.waitForEnd(run);
    }

    /**
     * -version shows version 1.0 and -help the options, then the run ends with no
     * exception, also in a root given without its trailing separator, whose saved state stays.
     */
    @Test
    public void versionAndHelp() throws Exception {
        File root = WizardDriver.newRoot();
        WizardDriver.save(root, WizardDriver.tempLicense(0L));
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        endsAfterDialog("Activation wizard version 1.0", "-root", root.getPath(), "-version");
        endsAfterDialog("-service URL", "-root", root.getPath(), "-help");
        endsAfterDialog("-timeout MS", "-root", root.getPath(), "-h");
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals("[]", thrown.toString());
        try (XMLDecoder decoder = new XMLDecoder(new FileInputStream(new File(root, "activation/activation.xml")))) {
            ActivationInfo info = (ActivationInfo) decoder.readObject();
            assertEquals("ABCD - EFGH - IJKL - MNOP - QRST", info.getSerialNumber());
            assertTrue(info.getTempLicense());
        }
    }

    /** A root that is no folder, or an option without its value, ends with its error. */
    @Test
    public void badValuesEndTheRun() throws Exception {
        File file = Files.createTempFile("root", ".txt").toFile();
        endsAfterDialog("The install folder \"" + file.getPath() + "\"", "-root", file.getPath());
        endsAfterDialog(RES.getString("error.args.root2"), "-root");
        endsAfterDialog(RES.getString("error.args.log"), "-log");
        endsAfterDialog(RES.getString("error.args.service"), "-service");
    }

    /** Without a display StartActivator prints the error.display text and nothing else. */
    @Test
    public void noDisplayPrintsError() throws Exception {
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
                StartActivator.class.getName()).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        assertEquals(0, process.waitFor());
        assertEquals(RES.getString("error.display"), output);
    }

    /** An install root without the native library shows error.load and ends, saving nothing. */
    @Test
    public void missingLibraryEnds() throws Exception {
        File root = Files.createTempDirectory("empty").toFile();
        endsAfterDialog(RES.getString("error.load"), "-root", root.getPath() + "/");
        assertFalse(new File(root, "activation/activation.xml").exists());
    }
}
