/*
 * Drives one wizard run across ordered methods. NAME_ASCENDING keeps a_ to f_ in sequence, since
 * each method starts on the panel the previous one left and only a_ starts the wizard. A local
 * HTTP server, started once for the class, answers the service calls; the tests expect each call
 * to end in a dialog containing "Code: STANDIN". The run covers the check dialog, sending a proof
 * file, the fax route, remind later and "already sent".
 */
package com.mathworks.activation;

import static com.mathworks.activation.WizardDriver.RES;
import static com.mathworks.activation.WizardDriver.answer;
import static com.mathworks.activation.WizardDriver.click;
import static com.mathworks.activation.WizardDriver.dismiss;
import static com.mathworks.activation.WizardDriver.waitForDialog;
import static com.mathworks.activation.WizardDriver.waitForPanel;
import static org.junit.Assert.assertTrue;

import com.mathworks.mlwebservices.svact.StudentVersionActivationServiceStandIn;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.JOptionPane;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Checking a saved activation, with the service up, and the choices after the check. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CheckActivationTest {
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which a_ reads back through
        // getAddress().getPort().
        server = StudentVersionActivationServiceStandIn.start(0);
    }

    @AfterClass
    public static void stopServer() {
        // Stops at once, with no grace period.
        server.stop(0);
    }

    /** The check dialog asks to connect; Yes gets the refusal, then StartFromMatlabPanel. */
    @Test
    public void a_checkAsksThenShowsRefusal() throws Exception {
        File root = WizardDriver.newRoot();
        // A saved temporary-license state makes the run open with the check dialog rather than
        // InformationPanel.
        WizardDriver.save(root, WizardDriver.tempLicense(System.currentTimeMillis()));
        // The thread is not kept, because later methods continue this same run.
        WizardDriver.start("-root", root.getPath() + "/",
                "-service", "http://localhost:" + server.getAddress().getPort() + "/svact");
        JOptionPane check = waitForDialog("The software has no license yet.");
        assertTrue(WizardDriver.textOf(check).contains(RES.getString("connect.checkbox")));
        answer(check, JOptionPane.YES_OPTION);
        dismiss("Code: STANDIN");
        waitForPanel(StartFromMatlabPanel.getInstance());
    }

    /** Submit online leads to OnlineNowPanel. */
    @Test
    public void b_submitOnlineShowsOnlineNowPanel() {
        StartFromMatlabPanel panel = StartFromMatlabPanel.getInstance();
        click(panel.getNextButton());
        waitForPanel(OnlineNowPanel.getInstance());
    }

    /** A missing, empty, too large or wrongly typed file is rejected; a .png is sent. */
    @Test
    public void c_onlineNowChecksTheFileThenSends() throws Exception {
        OnlineNowPanel panel = OnlineNowPanel.getInstance();
        File dir = Files.createTempDirectory("proof").toFile();
        File empty = new File(dir, "empty.png");
        empty.createNewFile();
        File large = new File(dir, "large.png");
        // 2,097,152 bytes (2 × 1024 × 1024) of zeros, a size the test expects onlinenow.error1 to
        // reject.
        Files.write(large.toPath(), new byte[2097152]);
        File text = new File(dir, "proof.txt");
        // One byte makes the file non-empty, so only its extension can be wrong.
        Files.write(text.toPath(), new byte[] {1});
        File png = new File(dir, "proof.png");
        // A real 4 × 4 PNG, so the last attempt passes every check.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // Each case pairs a path with part of the error text expected for it: missing, empty, too
        // large, wrong type.
        String[][] cases = {
            {new File(dir, "missing.png").getPath(), RES.getString("onlinenow.error2")},
            {empty.getPath(), RES.getString("error.file2")},
            {large.getPath(), RES.getString("onlinenow.error1")},
            {text.getPath(), "gif, or bmp"},
        };
        for (String[] c : cases) {
            // invokeAndWait ensures the field holds the path on the event thread before Next is
            // clicked.
            SwingUtilities.invokeAndWait(() -> WizardDriver.find(JTextField.class, panel).setText(c[0]));
            click(panel.getNextButton());
            dismiss(c[1]);
        }
        SwingUtilities.invokeAndWait(() -> WizardDriver.find(JTextField.class, panel).setText(png.getPath()));
        click(panel.getNextButton());
        // The "status.proof" dialog shows while the file is sent; after the refusal the panel
        // stays put.
        waitForDialog(RES.getString("status.proof"));
        dismiss("Code: STANDIN");
        WizardDriver.pause(300);
        assertTrue(panel.isShowing());
    }

    /** Fax asks for the locations, refused, then shows PrintPanel; Back returns. */
    @Test
    public void d_faxShowsPrintPanel() throws Exception {
        StartFromMatlabPanel panel = StartFromMatlabPanel.getInstance();
        click(WizardDriver.button(OnlineNowPanel.getInstance(), RES.getString("button.back")));
        waitForPanel(panel);
        // Index 2 is the fax choice; e_ uses index 3 for later and f_ index 1 for already sent.
        SwingUtilities.invokeAndWait(() -> WizardDriver.all(JRadioButton.class, panel).get(2).setSelected(true));
        click(panel.getNextButton());
        // The "status.locations" dialog shows while the locations are fetched; PrintPanel still
        // follows the refusal.
        waitForDialog(RES.getString("status.locations"));
        dismiss("Code: STANDIN");
        waitForPanel(PrintPanel.getInstance());
        // This is a check run, so PrintPanel's Back takes the first branch, back to
        // StartFromMatlabPanel.
        click(WizardDriver.button(PrintPanel.getInstance(), RES.getString("button.back")));
        waitForPanel(panel);
    }

    /** Remind later, not started from the host, ends on FinalPanel with the later text. */
    @Test
    public void e_laterShowsFinalPanel() throws Exception {
        StartFromMatlabPanel panel = StartFromMatlabPanel.getInstance();
        SwingUtilities.invokeAndWait(() -> WizardDriver.all(JRadioButton.class, panel).get(3).setSelected(true));
        click(panel.getNextButton());
        waitForPanel(FinalPanel.getInstance());
        assertTrue(WizardDriver.textOf(FinalPanel.getInstance()).contains("Remember to"));
    }

    /** "already sent" shows FinalPanel and puts the next check at least a day away. */
    @Test
    public void f_alreadySentShowsFinalPanel() throws Exception {
        StartFromMatlabPanel panel = StartFromMatlabPanel.getInstance();
        // f_ starts on the FinalPanel left by e_, so Back is clicked first.
        click(WizardDriver.button(FinalPanel.getInstance(), RES.getString("button.back")));
        waitForPanel(panel);
        SwingUtilities.invokeAndWait(() -> WizardDriver.all(JRadioButton.class, panel).get(1).setSelected(true));
        click(panel.getNextButton());
        waitForPanel(FinalPanel.getInstance());
        assertTrue(WizardDriver.textOf(FinalPanel.getInstance()).contains("has not been approved yet"));
        long next = StudentActivator.getActivationInfo().getNextTimeChecked().getTime();
        // The next check must lie within a minute of now plus TWENTYFOURHR; for example, 30
        // seconds of drift gives |30000| < 60000.
        assertTrue(Math.abs(next - System.currentTimeMillis() - StudentActivator.TWENTYFOURHR) < 60000);
    }
}
