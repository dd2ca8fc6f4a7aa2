/*
 * Information page whose Next action contacts the activation service, loads its selection lists
 * into ActivationInfo, and then opens the serial-number page. Back is created without an action
 * and disabled, so the page offers only Next and Cancel. Next binds the service first, and a
 * failed bind leads to the network-access page. If the list request reports failure, its errors
 * are shown and this page stays up. On success, study fields, student types, countries and
 * graduation years are stored statically on ActivationInfo, and network access is marked
 * available.
 */
package com.mathworks.activation;

import com.mathworks.instwiz.InstWizard;
import com.mathworks.instwiz.WIButton;
import com.mathworks.instwiz.WIButtonFactory;
import com.mathworks.instwiz.WIEditorPane;
import com.mathworks.instwiz.WIResourceBundle;
import com.mathworks.mlwebservices.svact.ListElement;
import com.mathworks.mlwebservices.svact.ListsResponse;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPanel;

public class InformationPanel extends ActivatorPanel
{
    private final WIButton nextButton;

    
    private static class LazyHolder
    {
        static final InformationPanel instance = new InformationPanel(StudentActivator.getInstance());
    }
    /**
     * Holder initialization builds the panel on the first call; the synchronized modifier also
     * takes the class lock on every call.
     */
    public static synchronized InformationPanel getInstance()
    {
        return LazyHolder.instance;
    }
    
    private InformationPanel(InstWizard app)
    {
        super(app, "info", new BorderLayout());

        WIResourceBundle resources = app.getResources();

        // Buttons
        WIButtonFactory buttonFactory = app.getButtonFactory();
        nextButton = buttonFactory.createNextButton(new NextAction());
        // Back has no action and is disabled, so it does nothing on this page.
        WIButton backButton = buttonFactory.createBackButton(null);
        backButton.setEnabled(false);
        WIButton cancelButton = buttonFactory.createCancelButton();

        JPanel southPanel = layoutButtons(new WIButton[] { backButton,
                nextButton }, new WIButton[] { cancelButton });

        JPanel leftPanel = getImageLinkPanel();
        
        String infoString = resources.getString("infoPanel.html");
        WIEditorPane theLabel = new WIEditorPane(this, infoString);

        // now layout the center
        JPanel centerPanel = new JPanel(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();

        int inset = super.getSpace();
        constraints.anchor = GridBagConstraints.NORTHWEST;
        centerPanel.add(leftPanel, constraints);
        
        constraints.gridx = 1;
        constraints.insets = new Insets(inset, 0, 0, 0);
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        centerPanel.add(theLabel, constraints);

        add(centerPanel, BorderLayout.CENTER);
        add(southPanel, BorderLayout.SOUTH);

        // Focus starts at Next, then moves to Cancel; the disabled Back comes last.
        setFocusOrder(new Component[] {nextButton, cancelButton, backButton });

        String title = resources.getString("info.title");

        setDefaults(nextButton, nextButton, title);
    }

    public void activatePanel()
    {
        getApp().getCardPanel().selectPanel(InformationPanel.this);
    }

    private class NextAction extends AbstractAction
    {

        public void actionPerformed(ActionEvent ev)
        {
            StudentActivationServiceWrapper service = StudentActivator.getServiceWrapper();

            // bind() must succeed before getLists is called; a false result sends the user to the
            // network-access page instead of showing an error.
            if (service.bind())
            {
                ListsResponse listResponse = service.getLists();

                if (listResponse.isSuccess())
                {
                    ActivationInfo
                            .setStudyFields(listResponse.getStudyFields());
                    ActivationInfo.setStudentTypes(listResponse
                            .getStudentTypes());
                    ActivationInfo.setCountries(listResponse
                            .getSchoolCountries());
                    ActivationInfo.setGradYears(listResponse
                            .getGraduationYears());
                    
                    // The network-access flag is set only after the lists load successfully;
                    // neither failure path changes it here.
                    StudentActivationServiceWrapper.setNetworkAccess(true);
                    SerialNumPanel.getInstance().activatePanel();
                } else {
                    ListElement[] errors = listResponse.getErrors();
                    // The cast relies on the wizard being a StudentActivator, as the holder class
                    // builds it; the errors are shown and the wizard stays on this page.
                    StudentActivator app = (StudentActivator)getApp();
                    app.showErrors(errors);
                }
            } else {
                NetworkAccessPanel.getInstance().activatePanel();
            }
        }

    }
    @Override
    public WIButton getNextButton()
    {
        return nextButton;
    }

}
