package com.mathworks.activation;

import com.mathworks.instwiz.InstWizard;
import com.mathworks.instwiz.WIButton;
import com.mathworks.instwiz.WIButtonFactory;
import com.mathworks.instwiz.WIEditorPane;
import com.mathworks.instwiz.WILabel;
import com.mathworks.instwiz.WIOptionPane;
import com.mathworks.instwiz.WIResourceBundle;
import com.mathworks.mlwebservices.svact.ListElement;
import com.mathworks.mlwebservices.svact.ListsResponse;
import com.mathworks.mwswing.MJMultilineRadioButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Displays either the activation/installation path, depending on whether
 * the user has network access.
 */
public class NetworkAccessPanel extends ActivatorPanel
{
    private final MJMultilineRadioButton internetRB;
    private final WIButton nextButton;

    /**
     * The instance getter uses the initialization on demand model.
     * This removes the need for synchronization.
     */
    private static class LazyHolder
    {
        /**
         * The panel is built on the first call to getInstance, with the StudentActivator instance
         * as its parent, so that instance must be obtainable by then.
         */
        static final NetworkAccessPanel instance = new NetworkAccessPanel(StudentActivator.getInstance());
    }

    static NetworkAccessPanel getInstance()
    {
        return LazyHolder.instance;
    }


    /**
     * The class constructor is private to enforce the singleton pattern.
     *
     * @param parent the parent application
     */
    private NetworkAccessPanel(InstWizard parent)
    {
        super(parent, "network", new BorderLayout());
        WIResourceBundle r = parent.getResources();
        WIButtonFactory bf = parent.getButtonFactory();

        // Add the buttons
        nextButton   = bf.createNextButton(new NextAction());
        WIButton backButton   = bf.createBackButton(new BackAction());
        WIButton cancelButton = bf.createCancelButton();
        JPanel buttonPanel = layoutButtons(new WIButton[] {backButton, nextButton},
                new WIButton[] {cancelButton});

        String text = r.getString("network.text");
        WIEditorPane textPane = new WIEditorPane(parent, text);
        String connectedText = r.getString("network.connected");
        // The connected option starts selected, so pressing Next without changing anything takes
        // the online path.
        internetRB = new MJMultilineRadioButton(connectedText, true);
        String notConnectedText = r.getString("network.notconnected");
        MJMultilineRadioButton notConnectedRB = new MJMultilineRadioButton(notConnectedText);
        // The group keeps the two options mutually exclusive. The next action reads only the
        // connected button, so "not connected" is simply that button being unselected.
        ButtonGroup bg = new ButtonGroup();
        bg.add(internetRB.getRadioButton());
        bg.add(notConnectedRB.getRadioButton());
        String noteText = r.getString("network.note");
        WILabel noteLabel = new WILabel(noteText);

        JPanel imageLinkPanel = getImageLinkPanel();

        // Layout the components.
        // The image link panel is on the left; the text, the radio buttons
        // and the note are stacked to its right.
        JPanel contentPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        int space = getSpace();
        // Spanning four rows lets the image panel sit beside all four components stacked on the
        // right.
        gbc.gridheight = 4;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        contentPanel.add(imageLinkPanel, gbc);
        // gbc is reused, so the anchor, fill and weightx set here carry into every later row. Only
        // gridy, insets and weighty change after this.
        gbc.gridx = 1;
        gbc.gridheight = 1;
        gbc.insets = new Insets(space, 0, space, space);
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        contentPanel.add(textPane, gbc);
        gbc.gridy = 1;
        gbc.insets = new Insets(0, 0, space, space);
        contentPanel.add(internetRB, gbc);
        gbc.gridy++;
        gbc.insets = new Insets(0, 0, 0, space);
        contentPanel.add(notConnectedRB, gbc);
        gbc.gridy++;
        // Only the last row has vertical weight, so spare height goes below the note and the rows
        // stay packed at the top.
        gbc.weighty = 1;
        // The 20-pixel left inset indents the note relative to the radio buttons above it.
        gbc.insets = new Insets(0, 20, space, space);
        contentPanel.add(noteLabel, gbc);

        add(contentPanel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);

        // Establish the focus order
        setFocusOrder(new Component[] {internetRB.getRadioButton(),
                notConnectedRB.getRadioButton(),
                nextButton, cancelButton});

        // Set default buttons
        String title = r.getString("network.title");
        // The next button is passed for both default-button arguments.
        setDefaults(nextButton, nextButton, title);
    }

    /**
     * Causes this panel to be displayed.
     */
    @Override
    public void activatePanel()
    {
        getApp().getCardPanel().selectPanel(this);
    }

    /**
     * Do the action appropriate to the user input
     */
    private class NextAction extends AbstractAction
    {
        /**
         * Did the user click on the next button?
         */
        public void actionPerformed(ActionEvent e)
        {
            if(internetRB.getRadioButton().isSelected()) {
                StudentActivationServiceWrapper serviceWrapper = StudentActivator.getServiceWrapper();
                // If binding fails, the user sees the connection error and this panel stays
                // showing.
                if(serviceWrapper.bind()) {
                    ListsResponse listsResponse = serviceWrapper.getLists();
                    // The four lists are stored and the network access flag is set only after a
                    // successful response, and before the serial number panel is shown. On failure
                    // the returned errors are shown and this panel stays.
                    if(listsResponse.isSuccess()) {
                        ActivationInfo.setStudyFields(listsResponse.getStudyFields());
                        ActivationInfo.setStudentTypes(listsResponse.getStudentTypes());
                        ActivationInfo.setCountries(listsResponse.getSchoolCountries());
                        ActivationInfo.setGradYears(listsResponse.getGraduationYears());
                        StudentActivationServiceWrapper.setNetworkAccess(true);
                        // Now go on to the serial number panel.
                        SerialNumPanel.getInstance().activatePanel();
                    } else {
                        ListElement[] errors = listsResponse.getErrors();
                        ((StudentActivator) getApp()).showErrors(errors);
                    }
                } else {    // Something went wrong; tell the user to try later.
                    WIResourceBundle r = getResources();
                    String errStr = r.getString("error.connect");
                    String title = r.getString("network.title");
                    WIOptionPane.show(getApp(), errStr, title, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
                }
            } else {    // not on the internet
                // This path neither binds to the service nor changes the network access flag.
                SerialNumPanel.getInstance().activatePanel();
            }
        }
    }

    /**
     * Do the action appropriate to the user input
     */
    private class BackAction extends AbstractAction
    {
        /**
         * Did the user click on the back button?
         */
        public void actionPerformed(ActionEvent e)
        {
            // Go back to the Information panel.
            InformationPanel.getInstance().activatePanel();
        }
    }

    /**
     * Get the default next button.
     */
    public WIButton getNextButton()
    {
        // This is the same button the constructor registered as the default.
        return nextButton;
    }
}
