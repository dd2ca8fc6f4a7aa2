/*
 * Shows the wizard card, built only once, that offers four mutually exclusive ways to proceed:
 * submit online, already started, fax or mail, or decide later. The days-left value from
 * StudentActivator drives the layout: -10 disables the start option and swaps the status text, and
 * more than five offers a later delay of one to five days instead of only one. The Next action
 * branches on the selected option, writing a next check date or a location into the shared
 * ActivationInfo before switching cards. Other code can read the choice through four boolean
 * accessors.
 */
package com.mathworks.activation;

import com.mathworks.instwiz.InstWizard;
import com.mathworks.instwiz.WIButton;
import com.mathworks.instwiz.WIButtonFactory;
import com.mathworks.instwiz.WIEditorPane;
import com.mathworks.instwiz.WILabel;
import com.mathworks.instwiz.WIResourceBundle;
import com.mathworks.mlwebservices.svact.ListElement;
import com.mathworks.mlwebservices.svact.Location;
import com.mathworks.mlwebservices.svact.LocationsResponse;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class StartFromMatlabPanel extends ActivatorPanel {

    private final JRadioButton startRB;
    private final JRadioButton onlineRB;
    private final JRadioButton faxRB;
    private final JRadioButton laterRB;
    /**
     * Holds day counts as Strings, which the Next action reads back with parseInt.
     */
    private JComboBox daysField;
    private final WIButton nextButton;

    /**
     * Holder idiom: the panel is built on the first getInstance call, only once, against
     * StudentActivator's wizard.
     */
    private static class LazyHolder {
        public static final StartFromMatlabPanel instance = new StartFromMatlabPanel(StudentActivator.getInstance());
    }

    public static StartFromMatlabPanel getInstance() {
        return LazyHolder.instance;
    }


    private StartFromMatlabPanel(InstWizard wizard) {
        super(wizard, "From MATLAB", new BorderLayout());

        WIResourceBundle resources = wizard.getResources();

        WIButtonFactory buttonFactory = wizard.getButtonFactory();
        nextButton = buttonFactory.createNextButton(new NextAction());
        // Back has no action and stays disabled on this card.
        WIButton backButton = buttonFactory.createBackButton(null);
        backButton.setEnabled(false);
        WIButton cancelButton =  buttonFactory.createCancelButton();
        JPanel buttonPanel = layoutButtons(new WIButton[]{backButton, nextButton}, new WIButton[]{cancelButton});

        JPanel imageLinkPanel = getImageLinkPanel();

        String onlineBoldText = resources.getString("matlab.submit.bold");
        // Online starts selected, so the button group begins with a selection.
        onlineRB = new JRadioButton(onlineBoldText, true);
        onlineRB.setFont(getBoldFont());

        String onlineText = resources.getString("matlab.submit.text");
        WIEditorPane onlinePane = new WIEditorPane(this, onlineText);


        String startBoldText = resources.getString("matlab.start.bold");
        startRB = new JRadioButton(startBoldText);
        startRB.setFont(getBoldFont());

        // When getDaysLeft returns -10 the start option can't be chosen and online is forced to be
        // the selection.
        if (StudentActivator.getDaysLeft() == -10) {
            startRB.setSelected(false);
            startRB.setEnabled(false);
            onlineRB.setSelected(true);
        }



        String startText = resources.getString("matlab.start.text");
        WIEditorPane startPane = new WIEditorPane(this, startText);

        String faxBoldText = resources.getString("matlab.fax.bold");
        faxRB = new JRadioButton(faxBoldText);
        faxRB.setFont(getBoldFont());

        String faxText = resources.getString("matlab.fax.text");
        MessageFormat faxFormat = new MessageFormat(faxText);
        // The fax template receives the FAQ location as its single argument.
        Object[] faxArgs = {StudentActivator.getFaqLocation()};
        faxText = faxFormat.format(faxArgs);
        WIEditorPane faxPane = new WIEditorPane(this, faxText);

        String laterBoldText;
        
        // Example: 6 days left picks the later text and the five-entry combo; 5 or fewer picks the
        // daily text and a combo holding only "1".
        if (StudentActivator.getDaysLeft() > 5) {
            laterBoldText = resources.getString("matlab.later.bold");
        } else {
            laterBoldText = resources.getString("matlab.daily.bold");
        }

        laterRB = new JRadioButton(laterBoldText);
        laterRB.setFont(getBoldFont());

        Object[] fiveDays = new Object[] {"1", "2", "3", "4", "5"};
        Object[] oneDay = new Object[] {"1"};

        if (StudentActivator.getDaysLeft() > 5) {
            daysField = new JComboBox(fiveDays);
        } else {
            daysField = new JComboBox(oneDay);
        }

        Font font = getFont();
        daysField.setFont(font);

        // Grouping the four radio buttons keeps at most one selected; with online selected
        // initially, exactly one is.
        ButtonGroup  group = new ButtonGroup();
        group.add(startRB);
        group.add(onlineRB);
        group.add(faxRB);
        group.add(laterRB);

        WIEditorPane statusPane;
        int daysLeft = StudentActivator.getDaysLeft();

        if (daysLeft == -10) {
            String expiredText = resources.getString("matlab.expired.text");
            statusPane = new WIEditorPane(this, expiredText);
        } else {
            String statusText = resources.getString("matlab.text");
            MessageFormat textFormat = new MessageFormat(statusText);
            // Passing the count as a String makes MessageFormat insert the digits as they are,
            // without locale number formatting.
            Object[] daysArgs = {Integer.toString(daysLeft)};
            statusText = textFormat.format(daysArgs);
            statusPane = new WIEditorPane(this, statusText);
        }

        String tipText = resources.getString("proof.tip");
        statusPane.addHyperlinkListener(new ComponentLinkListener(wizard, statusPane, tipText));

        JPanel laterPanel = getLaterPanel();

        // Column 0 holds the image panel across ten rows; column 1 stacks the status text, then
        // each radio button followed by its description indented 21 pixels, and the later panel
        // last with weighty 1 taking any extra height.
        JPanel contentPanel = new JPanel(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        int space = getSpace();
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridheight = 10;
        constraints.fill =  GridBagConstraints.HORIZONTAL;
        contentPanel.add(imageLinkPanel, constraints);
        constraints.gridx = 1;
        constraints.insets = new Insets(space, 0,space, space);
        constraints.gridheight = 1;
        constraints.weightx = 1;
        contentPanel.add(statusPane, constraints);
        constraints.gridy = 1;
        constraints.insets = new Insets(0,0,0,space);
        contentPanel.add(onlineRB, constraints);
        constraints.gridy++;
        constraints.insets = new Insets(0,21,0,space);
        contentPanel.add(onlinePane, constraints);
        constraints.gridy++;
        constraints.insets = new Insets(space,0,0,space);
        contentPanel.add(startRB, constraints);
        constraints.gridy++;
        constraints.insets = new Insets(0,21,0,space);
        contentPanel.add(startPane, constraints);
        constraints.gridy++;
        constraints.insets = new Insets(space,0,0,space);
        contentPanel.add(faxRB, constraints);
        constraints.gridy++;
        constraints.insets = new Insets(0,21,0,space);
        contentPanel.add(faxPane, constraints);
        constraints.gridy++;
        constraints.insets = new Insets(space,0,0,space);
        contentPanel.add(laterRB, constraints);
        constraints.gridy++;
        // The later panel's FlowLayout already puts a gap of space before its first component, so
        // subtracting space keeps its label aligned with the 21-pixel indent of the other
        // descriptions.
        constraints.insets = new Insets(0,21-space,0,0);
        constraints.weighty = 1;
        contentPanel.add(laterPanel, constraints);


        // NORTH keeps the content at its preferred height at the top of the card.
        add(contentPanel, BorderLayout.NORTH);
        add(buttonPanel, BorderLayout.SOUTH);

        setFocusOrder(new Component[]{onlineRB, startRB, faxRB, laterRB, daysField, backButton, nextButton, cancelButton});

        String titleText = resources.getString("matlab.title");
        setDefaults(nextButton, nextButton, titleText);
    }


    /**
     * Lays the later text and the day combo on one row; it reads daysField, so it has to run after
     * the combo is created.
     */
    private JPanel getLaterPanel () {

        String laterText = getResources().getString("matlab.later.text");
        WILabel label = new WILabel(laterText, false);
        int space = getSpace();
        // The vertical gap is 2 pixels.
        FlowLayout layout = new FlowLayout(FlowLayout.LEADING, space, 2);
        JPanel panel = new JPanel(layout);
        panel.add(label);
        panel.add(daysField);
        return panel;
    }


     /**
      * Only selects this card; unlike the serial number card, nothing is reloaded from
      * ActivationInfo.
      */
     public void activatePanel() {

         getApp().getCardPanel().selectPanel(this);
     }

    /**
     * This and the three methods below each report whether their radio button is selected, so at
     * most one returns true.
     */
    boolean onlineNow() {
        return onlineRB.isSelected();
    }

    boolean faxMail() {
        return faxRB.isSelected();
    }


    boolean alreadySent() {
        return startRB.isSelected();
    }

    boolean sendLater() {
        return laterRB.isSelected();
    }



    private class NextAction extends AbstractAction {

        /**
         * Dispatches on the selected radio button; fax is the fallback when none of the other
         * three is selected.
         */
        public void actionPerformed(ActionEvent event) {

            InstWizard app = getApp();
            WIResourceBundle resources = app.getResources();
            int daysLeft = StudentActivator.getDaysLeft();

            if (startRB.isSelected()) {

                // The next check for the start option is daysLeft minus 2, clamped to 1 to 5 days
                // from now. Examples: 4 left gives 2 days, 1 left gives -1 and so 1 day, 10 left
                // gives 8 and so 5 days.
                int days = daysLeft - 2;
                days = (days <= 0)? 1: days;
                days = (5 < days)? 5: days;
                long time = (new Date()).getTime();
                // The long cast makes the millisecond product long arithmetic; one day is
                // 86,400,000 ms.
                Date date = new Date(time + ((long) days * 1000 * 60 * 60 * 24));
                StudentActivator.getActivationInfo().setNextTimeChecked(date);
                FinalPanel.getInstance().activatePanel();
            }

            else if (onlineRB.isSelected()) {
                OnlineNowPanel.getInstance().activatePanel();
            }


            // Submit it later
            else if (laterRB.isSelected()) {

                // Combo items are the Strings "1" to "5", so the cast and parseInt hold; choosing
                // "3" sets the check three days ahead.
                String daysSelected = (String) daysField.getSelectedItem();
                int days = Integer.parseInt(daysSelected);
                long time = (new Date()).getTime();
                Date date = new Date(time + ((long) days * 1000 * 60 * 60 * 24));
                StudentActivator.getActivationInfo().setNextTimeChecked(date);

                // When not started from MATLAB the flow ends at the final card; otherwise the
                // proof-later card is shown with its Back button enabled and the wizard GUI is
                // brought up.
                if (!StudentActivator.getFromMatlab()) {
                    FinalPanel.getInstance().activatePanel();
                }
                else  {
                    ProofLaterPanel proofLaterPanel = ProofLaterPanel.getInstance();
                    proofLaterPanel.activatePanel();
                    proofLaterPanel.enableBackButton();
                    getApp().showGUI();
                }
            }


            // Must be fax
            else {

                // The fax path fetches locations from the service and keeps the first one in
                // ActivationInfo; on failure the errors are shown, and the print card is shown in
                // both cases.
                StudentActivationServiceWrapper wrapper = StudentActivator.getServiceWrapper();
                LocationsResponse locationsResponse = wrapper.getLocations();

                if (locationsResponse.isSuccess()) {
                    Location[] locations = locationsResponse.getLocations();
                    // The first location is used.
                    StudentActivator.getActivationInfo().setLocation(locations[0]);
                }
                else {
                    ListElement[] errors = locationsResponse.getErrors();
                    ((StudentActivator) getApp()).showErrors(errors);
                }

               PrintPanel.getInstance().activatePanel();
            }
        }
    }

    public WIButton getNextButton() {
        return nextButton;
    }

}
