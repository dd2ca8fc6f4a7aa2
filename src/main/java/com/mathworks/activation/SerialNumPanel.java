/*
 * Shows one wizard card, built only once, where the user enters a serial number in a masked
 * monospaced field and an email address, alongside a help link whose target depends on network
 * access. activatePanel copies the values held in the shared ActivationInfo into the fields before
 * showing the card, and both the Next and Back actions write the field contents back into that
 * same object, so entries survive moving between cards. Next rejects a blank serial number, then
 * relies on EmailValidator, then either asks the activation service about an existing account or
 * moves to the offline login card. The service result picks between the existing-login and
 * create-login cards, or shows the returned errors.
 */
package com.mathworks.activation;

import com.mathworks.instwiz.FixedLengthDocument;
import com.mathworks.instwiz.InstWizard;
import com.mathworks.instwiz.WIButton;
import com.mathworks.instwiz.WIButtonFactory;
import com.mathworks.instwiz.WIEditorPane;
import com.mathworks.instwiz.WILabel;
import com.mathworks.instwiz.WIOptionPane;
import com.mathworks.instwiz.WIResourceBundle;
import com.mathworks.instwiz.WISwingComponentFactory;
import com.mathworks.mlwebservices.EmailValidator;
import com.mathworks.mlwebservices.svact.ActivateResponse;
import com.mathworks.mlwebservices.svact.ListElement;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.text.MessageFormat;
import java.text.ParseException;

import javax.swing.AbstractAction;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

public class SerialNumPanel extends ActivatorPanel {

    private JFormattedTextField snTextField = WISwingComponentFactory.createFormattedTextField();
    private final JTextField emailTextField = WISwingComponentFactory.createTextField();
    /**
     * Five groups of four characters joined by " - ", 32 characters in all; the same string is
     * measured in the monospaced font to size the serial field.
     */
    private final static String MASK = "AAAA - AAAA - AAAA - AAAA - AAAA";
    private final WIButton nextButton;



    /**
     * Holder idiom: the panel is built the first time getInstance runs, and class initialization
     * guarantees a single instance, created against StudentActivator's wizard.
     */
    private static class LazyHolder {
        public static final SerialNumPanel instance = new SerialNumPanel(StudentActivator.getInstance());
    }

    static SerialNumPanel getInstance() {
        return LazyHolder.instance;
    }


    private SerialNumPanel(InstWizard app) {
        super(app, "serialNum", new BorderLayout());

        WIResourceBundle resources = app.getResources();

        // The serial number field only accepts input matching MASK.
        snTextField.setFormatterFactory(new JFormattedTextField.AbstractFormatterFactory() {
            // A new MaskFormatter is returned on each request; if MASK fails to parse, the
            // exception is reported without being fatal and null is returned, leaving the field
            // with no formatter.
            public JFormattedTextField.AbstractFormatter getFormatter(JFormattedTextField tf) {

                try {
                    return new MaskFormatter(MASK);
                } catch (ParseException e) {
                    app.exception(e, false);
                    return null;
                }
            }
        });
        // PERSIST keeps the typed text when focus leaves instead of committing or reverting it, so
        // a partly filled serial number is still what getText returns in the actions.
        snTextField.setFocusLostBehavior(JFormattedTextField.PERSIST);

        Font font = getFont();
        int style = font.getStyle();
        int size = font.getSize();
        // A monospaced face in the panel's own style and size gives every mask position the same
        // width, which the field width calculation below depends on.
        Font monoFont = new Font("Monospaced", style, size);
        snTextField.setFont(monoFont);




        WIButtonFactory buttonFactory = app.getButtonFactory();
        nextButton = buttonFactory.createNextButton(new NextAction());
        WIButton backButton = buttonFactory.createBackButton(new BackAction());
        WIButton cancelButton = buttonFactory.createCancelButton();
        JPanel buttonPanel = layoutButtons(
                new WIButton[]{backButton, nextButton},
                new WIButton[]{cancelButton});

        JPanel imageLinkPanel = getImageLinkPanel();



        // the text1 label
        String text1Text = resources.getString("serialnum.text1");
        WILabel   textLabel =   new WILabel(text1Text);
        textLabel.setFont(getBoldFont());


        FixedLengthDocument doc = new FixedLengthDocument(70);
        emailTextField.setDocument(doc);

        String noteText = resources.getString("serialnum.note");
        MessageFormat noteFormat = new MessageFormat(noteText);
        String hostId = StudentActivator.getHostId();
        String noteValue = noteFormat.format(new Object[]{hostId});
        WILabel noteLabel =  new WILabel(noteValue);


        String serialLabelText = resources.getString("serialnum.serialnum.label");
        WILabel serialLabel = new WILabel(serialLabelText);

        String emailLabelText = resources.getString("serialnum.email.label");
        WILabel emailLabel =  new WILabel(emailLabelText);

        String serialHintText = resources.getString("serialnum.serialnum.text");



        WILabel serialHint = new WILabel(serialHintText);

        // the email link
        String emailTemplate = resources.getString("serialnum.email.text");
        MessageFormat emailFormat = new MessageFormat(emailTemplate);

        String emailLink = "";

        // With network access the link comes from a resource string; otherwise it points at the
        // account anchor of the local FAQ file, turned into a URL through File.toURL, and a
        // malformed URL is reported non-fatally while the template is still formatted with the
        // initial value.
        if (StudentActivationServiceWrapper.hasNetworkAccess()) {
            emailLink = resources.getString("serialnum.email.link");
        }
        else {
            String faqLocation = StudentActivator.getFaqLocation();
            File file = new File(faqLocation + "#account");
            try {
                emailLink = file.toURL().toString();
            }
            catch (MalformedURLException e) {
                getApp().exception(e, false);
            }
        }
        String emailHtml = emailFormat.format(new Object[]{emailLink});


        WIEditorPane emailLinkPane = new WIEditorPane(this, "");
        int displayableWidth = getDisplayableWidth();
        int space = getSpace();
        emailLinkPane.setText(emailHtml);
        String tipText = resources.getString("mathworksacct.tip");
        emailLinkPane.addHyperlinkListener(new ComponentLinkListener(app, emailLinkPane, tipText));



        // Finds the wider of the two field labels so the email field can take the remaining width.
        WILabel[] labels = new WILabel[] {serialLabel, emailLabel};
        int maxLabelWidth = 0;

        for (int idx = 0; idx < labels.length; idx++) {
            int labelWidth = (int) labels[idx].getPreferredSize().getWidth();
            maxLabelWidth = (labelWidth > maxLabelWidth)? labelWidth : maxLabelWidth;
        }

        // Set the preferred size for the email text field
        int emailWidth = (displayableWidth - maxLabelWidth - 6 * space);
        double height = emailTextField.getPreferredSize().getHeight();
        Dimension dimension = new Dimension(emailWidth, (int) height);
        emailTextField.setPreferredSize(dimension);

        // Set the preferred size for the serial number text field
        height = snTextField.getPreferredSize().getHeight();
        // The wizard's Graphics serves only to measure MASK in the monospaced font and is disposed
        // right after. Example: 32 characters at 7 pixels each is 224, plus left and right insets
        // of 2 each and the extra pixel gives 229.
        Graphics2D graphics = (Graphics2D) app.getGraphics();
        graphics.setFont(monoFont);
        FontMetrics fontMetrics = graphics.getFontMetrics();
        Insets insets = snTextField.getInsets();
        int snWidth = fontMetrics.stringWidth(MASK) + insets.left + insets.right + 1;
        graphics.dispose();
        dimension = new Dimension(snWidth, (int) height);
        snTextField.setPreferredSize(dimension);

        // Column 0 holds the image panel across eight rows; the heading spans columns 1 to 3, the
        // serial and email labels sit in column 1 with their fields across columns 2 and 3, the
        // hint and link pane sit under the fields in column 2, and the note in the last row takes
        // weighty 1 so it absorbs any extra height.
        JPanel contentPanel  = new JPanel(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridheight = 8;
        contentPanel.add(imageLinkPanel, constraints);
        constraints.gridx = 1;
        constraints.insets = new Insets(space, 0, space, space);
        constraints.gridwidth = 3;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        contentPanel.add(textLabel, constraints);
        constraints.gridy = 1;
        constraints.insets = new Insets(0, 0, space, space);
        constraints.gridwidth = 1;
        contentPanel.add(serialLabel, constraints);
        constraints.gridx = 2;
        constraints.gridwidth = 2;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        contentPanel.add(snTextField, constraints);
        ++constraints.gridy;
        constraints.gridwidth = 2;
        constraints.insets = new Insets(0, 0, space, 0);
        contentPanel.add(serialHint, constraints);
        constraints.gridx = 1;
        ++constraints.gridy;
        constraints.gridwidth = 1;
        constraints.weightx = 0;
        constraints.insets = new Insets(0, 0, space, space);
        contentPanel.add(emailLabel, constraints);
        constraints.gridx = 2;
        constraints.gridwidth = 2;
        constraints.weightx = 1;
        contentPanel.add(emailTextField, constraints);
        ++constraints.gridy;
        constraints.insets = new Insets(0, 0, space, 0);
        contentPanel.add(emailLinkPane, constraints);
        constraints.gridx = 1;
        ++constraints.gridy;
        constraints.weighty = 1;
        constraints.gridwidth = 3;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.insets = new Insets(0, 0, 0, space);
        contentPanel.add(noteLabel, constraints);



        add(contentPanel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);

        // Tab order runs through both fields and then the buttons from left to right.
        setFocusOrder(new Component[]{snTextField, emailTextField, backButton, nextButton, cancelButton});

        String titleText = resources.getString("serialnum.title");
        setDefaults(nextButton, snTextField, titleText);

    }



    /**
     * Refreshes both fields from the shared ActivationInfo each time the card is shown, so values
     * saved by the Next or Back action reappear, then makes this the visible card.
     */
    public void activatePanel() {


        ActivationInfo activationInfo = StudentActivator.getActivationInfo();
        String email = activationInfo.getEmail();
        emailTextField.setText(email);
        String serialNumber = activationInfo.getSerialNumber();
        snTextField.setText(serialNumber);

        getApp().getCardPanel().selectPanel(this);
    }


    /**
     * Validates, stores the entries and advances; nothing is stored when either check fails.
     */
    private class NextAction extends AbstractAction {

        public void actionPerformed(ActionEvent event) {

            String text = snTextField.getText();
            String email = emailTextField.getText();

            // Removing the dashes and trimming reduces an untouched field, empty or holding only
            // the mask's spaces and dashes, to an empty string, so the error dialog appears; any
            // single entered character passes this check.
            if (text.replaceAll("-", "").trim().length() < 1) {
                WIResourceBundle resources = getResources();
                String errorText = resources.getString("serialnum.error1.text");
                String errorTitle = resources.getString("serialnum.error.title");
                WIOptionPane.show(getApp(), errorText, errorTitle, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);

            }
            else if (EmailValidator.validate(getApp(), email)) {

                // Reached only when EmailValidator accepts the address; the values are stored
                // before either branch runs.
                ActivationInfo activationInfo = StudentActivator.getActivationInfo();
                activationInfo.setEmail(email);
                activationInfo.setSerialNumber(text);

                if (StudentActivationServiceWrapper.hasNetworkAccess()) {
                    activate();
                }
                else {
                    AccessLoginInfoPanel.getInstance().activatePanel();
                }
            }
        }

        /**
         * Asks the service wrapper whether an account exists; on success the email address status
         * is handed to the AccessLogin singleton, whose exists() then picks the login card or the
         * create-login card, and on failure the response's errors are shown through
         * StudentActivator.
         */
        private void activate()  {

            try {
                StudentActivationServiceWrapper wrapper = StudentActivator.getServiceWrapper();
                ActivateResponse response = wrapper.checkForAccount();

                if (response.isSuccess()) {
                    AccessLogin accessLogin = AccessLogin.getInstance();
                    accessLogin.setStatus(response.getEmailAddressStatus());

                    if (accessLogin.exists()) {
                        AccessLoginPanel.getInstance().activatePanel();
                    } else {
                        CreateAccessLoginPanel.getInstance().activatePanel();
                    }
                }

              else {
                  ListElement[] errors = response.getErrors();
                  ((StudentActivator) getApp()).showErrors(errors);
              }
            }
            catch (Throwable e) {

                // Any Throwable from the service call or the card switch is reported non-fatally
                // instead of propagating out of the button handler.
                getApp().exception(e, false);
            }
        }
    }


    /**
     * Saves the current entries without validating them, so a partly typed serial or an invalid
     * email is kept, then returns to the information card when the network is reachable or the
     * network access card otherwise.
     */
    private class BackAction extends AbstractAction {
        public void actionPerformed(ActionEvent event) {

            String text = snTextField.getText();
            String email = emailTextField.getText();

            ActivationInfo activationInfo = StudentActivator.getActivationInfo();
            activationInfo.setEmail(email);
            activationInfo.setSerialNumber(text);

            if (StudentActivationServiceWrapper.hasNetworkAccess()) {
                InformationPanel.getInstance().activatePanel();
            }
            else {
                NetworkAccessPanel.getInstance().activatePanel();
            }
        }
    }

    public WIButton getNextButton() {
        return nextButton;
    }

}
