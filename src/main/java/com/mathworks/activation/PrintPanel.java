/*
 * Builds the wizard step that shows where to send the proof of student status. The constructor
 * lays out an image and link column beside a bold heading and an editor pane, with Back, Print and
 * Next buttons. activatePanel fills the pane from the "print.text" pattern and then selects the
 * panel. writeFile and PrintAction both render getForm, which reads StudentActivator's shared
 * activation info and host id. That info must hold filled details and a location before either is
 * called. Next always goes to FinalPanel; Back picks its target from the checking flag and network
 * access.
 */
package com.mathworks.activation;

import com.mathworks.activation.resources.StudentActivationComponentName;
import com.mathworks.instwiz.InstWizard;
import com.mathworks.instwiz.WIButton;
import com.mathworks.instwiz.WIButtonFactory;
import com.mathworks.instwiz.WIButtonProperties;
import com.mathworks.instwiz.WIEditorPane;
import com.mathworks.instwiz.WILabel;
import com.mathworks.instwiz.WIOptionPane;
import com.mathworks.instwiz.WIResourceBundle;
import com.mathworks.mlwebservices.svact.Location;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;

import javax.print.PrintServiceLookup;
import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Shows where to send the printed form with the proof of student status. writeFile() saves the
 * form, with the student's details, the host id and the mailing and fax location, under the
 * install root's activation folder; Print prints it.
 */
public class PrintPanel extends ActivatorPanel {

    /**
     * OfflineActivationTest also reads this name to find the written form.
     */
    static final String FILE_NAME = "activation_form.txt";

    /**
     * Kept as a field only so getNextButton can hand it out; the other buttons live only in the
     * constructor.
     */
    private final WIButton nextButton;
    /**
     * Starts empty; only activatePanel sets its text.
     */
    private final WIEditorPane sendPane;

    /**
     * Holder idiom: the panel is built on the first getInstance call, and the JVM's class
     * initialisation yields exactly one instance. StudentActivator.getInstance() is called at that
     * moment.
     */
    private static class LazyHolder {
        static final PrintPanel instance = new PrintPanel(StudentActivator.getInstance());
    }

    public static PrintPanel getInstance() {
        return LazyHolder.instance;
    }

    private PrintPanel(InstWizard app) {
        super(app, StudentActivationComponentName.PRINT_PANEL, new BorderLayout(),
              StudentActivationComponentName.PRINT_PRIVACY_LINK,
              StudentActivationComponentName.PRINT_ACTIVATION_LINK);
        WIResourceBundle resources = app.getResources();
        WIButtonFactory buttonFactory = app.getButtonFactory();

        nextButton = buttonFactory.createNextButton(new NextAction());
        WIButton backButton = buttonFactory.createBackButton(new BackAction());
        WIButton printButton = buttonFactory.createButton(WIButtonProperties.PRINT, new PrintAction(),
                StudentActivationComponentName.PRINT_PRINT_BUTTON);
        WIButton cancelButton = buttonFactory.createCancelButton();
        JPanel buttonPanel = layoutButtons(new WIButton[] {backButton, printButton, nextButton},
                new WIButton[] {cancelButton});

        JPanel imageLinkPanel = getImageLinkPanel();

        WILabel boldLabel = new WILabel(resources.getString("print.bold"));
        boldLabel.setFont(getBoldFont());
        sendPane = new WIEditorPane(this, "");
        sendPane.setName(StudentActivationComponentName.PRINT_PROOF_LABEL.name());

        JPanel contentPanel = new JPanel(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        int space = getSpace();
        constraints.anchor = GridBagConstraints.NORTHWEST;
        // The image and link column spans both rows of column 0, so the label and the pane stack
        // beside it in column 1.
        constraints.gridheight = 2;
        contentPanel.add(imageLinkPanel, constraints);
        constraints.gridx = 1;
        constraints.gridheight = 1;
        // With weightx 1 and horizontal fill, column 1 takes all spare width.
        constraints.weightx = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // The label gets spacing above and below it; the pane's insets leave out the top, so it
        // sits just under the label.
        constraints.insets = new Insets(space, 0, space, space);
        contentPanel.add(boldLabel, constraints);
        constraints.gridy = 1;
        // The last row takes the spare height, so the rows stay at the top.
        constraints.weighty = 1;
        constraints.insets = new Insets(0, 0, space, space);
        contentPanel.add(sendPane, constraints);

        add(contentPanel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);

        // Focus starts on Print rather than on the leftmost Back button.
        setFocusOrder(new Component[] {printButton, backButton, nextButton, cancelButton});
        setDefaults(nextButton, printButton, resources.getString("print.title"));
    }

    /**
     * The text names the current location, which the fax choice may have just fetched.
     */
    public void activatePanel() {
        // Token {0} is the location joined with "<br>" breaks for the pane, and token {1} is the
        // full form path. The OfflineActivationTest checks that this path appears in the panel.
        Object[] tokens = {getLocationText("<br>"), getFormFile().getPath()};
        sendPane.setText(new MessageFormat(getResources().getString("print.text")).format(tokens));
        // Selected only after the text is set, so the panel never shows stale text.
        getApp().getCardPanel().selectPanel(this);
    }

    static File getFormFile() {
        // The path is built by plain concatenation, so getMatlabRoot must end with a separator:
        // "/tmp/r/" gives "/tmp/r/activation/activation_form.txt".
        return new File(StudentActivator.getMatlabRoot() + "activation" + File.separator + FILE_NAME);
    }

    /**
     * Writes the form to the activation folder; a failure is shown like the other save errors.
     */
    void writeFile() {
        File file = getFormFile();
        // The result of mkdirs is not checked. If the folder cannot be made, FileWriter throws an
        // IOException, which reaches the error dialog below.
        file.getParentFile().mkdirs();
        // Try-with-resources closes the writer even when the write throws; FileWriter uses the
        // platform's default charset.
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(getForm());
        } catch (IOException e) {
            WIResourceBundle resources = getResources();
            Object[] tokens = {file.getPath()};
            // The "error.save" pattern gets the file path as {0}.
            WIOptionPane.show(getApp(), new MessageFormat(resources.getString("error.save")).format(tokens),
                    resources.getString("error.title"), JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
        }
    }

    /**
     * The form: the student's details and host id, then where to send it.
     */
    private String getForm() {
        WIResourceBundle resources = getResources();
        ActivationInfo info = StudentActivator.getActivationInfo();
        // The platform line separator gives the saved file native line endings; the pane uses
        // "<br>" instead.
        String newline = System.getProperty("line.separator");
        // Each row pairs the resource key of a label with its value, in the order the form lists
        // them.
        String[][] rows = {
            {"ALinfo.firstname", info.getFirstName()},
            {"ALinfo.middlename", info.getMiddleName()},
            {"ALinfo.lastname", info.getLastName()},
            {"serialnum.email.label", info.getEmail()},
            {"serialnum.serialnum.label", info.getSerialNumber()},
            {"ALinfo.school", info.getSchoolName()},
            {"ALinfo.country", info.getSchoolLocation().getDescription()},
            {"ALinfo.studenttype", info.getStudentType().getDescription()},
            {"ALinfo.field", info.getFieldOfStudy().getDescription()},
            {"ALinfo.gradyear", info.getGradYear().getDescription()},
            {"print.hostid", StudentActivator.getHostId()},
        };
        // The title is followed by one blank line.
        StringBuilder form = new StringBuilder(resources.getString("print.form.title")).append(newline).append(newline);
        for (int i = 0; i < rows.length; i++) {
            // Each line is "label value". A null value appends the text "null", as StringBuilder
            // does.
            form.append(resources.getString(rows[i][0])).append(' ').append(rows[i][1]).append(newline);
        }
        // A blank line, the send-to heading, then the location lines and one closing separator.
        form.append(newline).append(resources.getString("print.form.sendto")).append(newline);
        form.append(getLocationText(newline)).append(newline);
        return form.toString();
    }

    /**
     * The mailing address, then the fax number and e-mail address, one item a line.
     */
    private String getLocationText(String newline) {
        WIResourceBundle resources = getResources();
        Location location = StudentActivator.getActivationInfo().getLocation();
        // Null getters turn into the text "null" here too. The city line reads "City, ST 12345"
        // for city "City", state "ST" and zip "12345". No separator follows the e-mail line, so
        // callers add their own.
        return location.getCompanyName() + newline
            + location.getAddressLine1() + newline
            + location.getAddressLine2() + newline
            + location.getCity() + ", " + location.getState() + " " + location.getZip() + newline
            + location.getCountryName() + newline
            + resources.getString("print.fax") + ' ' + location.getFax() + newline
            + resources.getString("print.email") + ' ' + location.getEmail();
    }

    /**
     * A missing default printer is raised as a PrinterException, so one catch shows both that case
     * and real print failures. JTextArea.print() returns false when the user cancels; that result
     * is ignored, so a cancel shows nothing.
     */
    private class PrintAction extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            try {
                // Without a printer the print dialog would offer nothing to print on.
                if (PrintServiceLookup.lookupDefaultPrintService() == null) {
                    throw new PrinterException(getResources().getString("print.noprinter"));
                }
                new JTextArea(getForm()).print();
            } catch (PrinterException pe) {
                WIResourceBundle resources = getResources();
                // Uses the exception's message; if that is null, the cause's text; if there is no
                // cause, the exception's own toString.
                Object[] tokens = {pe.getMessage() != null ? pe.getMessage() : String.valueOf(pe.getCause() != null ? pe.getCause() : pe)};
                WIOptionPane.show(getApp(), new MessageFormat(resources.getString("print.error")).format(tokens),
                        resources.getString("error.title"), JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
            }
        }
    }

    /**
     * Moves to FinalPanel and changes no state itself.
     */
    private class NextAction extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            FinalPanel.getInstance().activatePanel();
        }
    }

    /**
     * Back returns to the panel that led here, as FinalPanel's Back reasons.
     */
    private class BackAction extends AbstractAction {

        /**
         * The checking flag is tested before network access, so a check run always returns to
         * StartFromMatlabPanel, whatever the network state.
         */
        public void actionPerformed(ActionEvent e) {
            if (StudentActivator.justCheckingActivation()) {
                StartFromMatlabPanel.getInstance().activatePanel();
            } else if (StudentActivationServiceWrapper.hasNetworkAccess()) {
                StudentProofPanel.getInstance().activatePanel();
            } else {
                AccessLoginInfoPanel.getInstance().activatePanel();
            }
        }
    }

    /**
     * Tests click this button to move on.
     */
    public WIButton getNextButton() {
        return nextButton;
    }
}
