/*
 * Closing page of the activation wizard. It shows a status message chosen from the activation
 * state and, when conditions at construction allow, a checkbox for starting the application on
 * finish. Because the panel is a lazily built singleton, the constructor fixes the layout and the
 * checkbox visibility only once. layOutMainPanel reruns on every activatePanel call and picks the
 * message from the license files, the days-left count and the choices recorded on
 * StartFromMatlabPanel or StudentProofPanel. Finish records the checkbox state and ends the
 * wizard, and Back uses the same choices to reopen an earlier page.
 */
package com.mathworks.activation;

import com.mathworks.instwiz.InstWizard;
import com.mathworks.instwiz.WIButton;
import com.mathworks.instwiz.WIButtonFactory;
import com.mathworks.instwiz.WIEditorPane;
import com.mathworks.instwiz.WIResourceBundle;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class FinalPanel extends ActivatorPanel
{
    private final WIButton nextButton;

    /**
     * The box starts unselected. The constructor selects it and deselects it again when it is not
     * shown, so Finish reads false unless the box is visible.
     */
    private JCheckBox matlabCheckBox = new JCheckBox("", false);
    private final WIEditorPane theLabel;
    
    private static class LazyHolder
    {
        static final FinalPanel instance = new FinalPanel(StudentActivator.getInstance());
    }
    public static FinalPanel getInstance()
    {
        return LazyHolder.instance;
    }
    
    private FinalPanel(InstWizard app)
    {
        super(app, "Finish", new BorderLayout());
        
        WIResourceBundle resources = app.getResources();

        JPanel leftPanel = getImageLinkPanel();
        
        // Buttons
        WIButtonFactory buttonFactory = app.getButtonFactory();
        
        nextButton = buttonFactory.createFinishButton(new DoneAction());
        WIButton backButton = buttonFactory.createBackButton(new BackAction());
        WIButton cancelButton = buttonFactory.createCancelButton();
        // Cancel stays disabled on this page. activatePanel also disables it through
        // StudentActivator, and BackAction re-enables it before leaving.
        cancelButton.setEnabled(false);

        String matlabString = resources.getString("final.startmatlab");
        matlabCheckBox.setText(matlabString);
        matlabCheckBox.setSelected(true);

        String matlabRoot = StudentActivator.getMatlabRoot();
        // matlabRoot is concatenated directly, so it must already end in a separator. Example: a
        // root of /opt/app/ on a non-Windows system gives /opt/app/etc/, where both license files
        // are looked up.
        String matlabBinLocation =
	    StudentActivator.isWindows() ?
	    matlabRoot + "bin" + File.separator + "win32" + File.separator :
	    matlabRoot + "etc" + File.separator;
	
        File masterLicense = new File(matlabBinLocation + "license.dat");
        File demoLic = new File(matlabBinLocation + "demo.lic");

        // check if matlab is running.
        boolean showCheckBox = false;
        ActivationInfo activationInfo = StudentActivator.getActivationInfo();
        
	// A permanent license counts only when the activation info says so and license.dat exists as a
	// regular file.
	boolean haveNewLicense = activationInfo.getPermanantLicense() &&
	    masterLicense.isFile();
	int daysLeft = StudentActivator.getDaysLeft();
	// A days-left value of -10 takes the expired path here and in layOutMainPanel; in the
	// constructor it stops a temporary license from counting.
	boolean demoIsExpired = (daysLeft == -10);
	boolean haveTempLicense =
	    activationInfo.getTempLicense() && demoLic.isFile() &&
	    !demoIsExpired;

        // The checkbox is offered only on Windows, and only when getFromMatlab is false, some
        // counting license exists, and the native check reports nothing running. On other systems
        // it stays hidden.
        if(StudentActivator.isWindows())
        {
            boolean isMatlabRunning = nativefcns.isMatlabRunning();
            StudentActivator.justCheckingActivation();
            boolean fromMatlab = StudentActivator.getFromMatlab();

            boolean noProofNotFromMatlab =
                !fromMatlab && (haveNewLicense || haveTempLicense) &&
                !isMatlabRunning;
            
            if (noProofNotFromMatlab)
                showCheckBox = true;
        }
        
        // Created empty; layOutMainPanel fills in its text each time the panel is activated.
        theLabel = new WIEditorPane(this, "");

        JPanel southPanel = layoutButtons(
            new WIButton[] { backButton, nextButton },
            new WIButton[] { cancelButton });
        add(southPanel, BorderLayout.SOUTH);

        JPanel centerPanel = new JPanel(new GridBagLayout());
        
        // Constraints
        GridBagConstraints constraints = new GridBagConstraints();

        int inset = super.getSpace();
        
        constraints.anchor = GridBagConstraints.NORTHWEST;
        // The image panel spans three rows in column 0, beside the label and the optional
        // checkbox.
        constraints.gridheight = 3;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        centerPanel.add(leftPanel, constraints);
        
        // generic message
        constraints.gridx = 1;
        constraints.weightx = 1;
        constraints.insets = new Insets(inset, 0, inset, inset);
        constraints.gridheight = 1;

        // The last component in column 1 gets weighty 1, so spare height goes below it: below the
        // label when the checkbox is hidden, otherwise below the checkbox in row 1.
        if (!showCheckBox)
            constraints.weighty = 1;
        centerPanel.add(theLabel, constraints);

        // Checkbox asking if they'd like to start Matlab right now
        if (showCheckBox)
        {
            constraints.gridy = 1;
            constraints.weighty = 1;
            constraints.insets = new Insets(0, 0, inset, inset);
            centerPanel.add(matlabCheckBox, constraints);
        }

        add(centerPanel, BorderLayout.CENTER);

        JComponent[] focusOrder;
        if (showCheckBox)
        {
            focusOrder = new JComponent[]
            { nextButton, matlabCheckBox, backButton };
        } else {
            focusOrder = new JComponent[] { nextButton, backButton };
            matlabCheckBox.setSelected(false);
        }

        setFocusOrder(focusOrder);

        String title = resources.getString("final.title");
        setDefaults(nextButton, nextButton, title);
    }

    /**
     * Sets theLabel's text from the current state each time the panel is shown. There are two
     * parallel chains that differ only in their first tests. When justCheckingActivation is true,
     * the StartFromMatlabPanel choices are asked (alreadySent, sendLater, faxMail); otherwise the
     * StudentProofPanel choices are asked (onlineLater, faxMail). Both chains then fall through
     * the same tests in order, and the first match wins: a permanent license needs its flag,
     * license.dat and a daysLeft of exactly 3650000; a temporary license needs its flag and
     * demo.lic; anything else gets final.text2 with a link listener.
     */
    void layOutMainPanel()
    {
        String matlabRoot = StudentActivator.getMatlabRoot();

        String matlabBinLocation =
	    StudentActivator.isWindows() ?
	    matlabRoot + "bin" + File.separator + "win32" + File.separator :
	    matlabRoot + "etc" + File.separator;

        File masterLicense = new File(matlabBinLocation + "license.dat");
        File demoLic = new File(matlabBinLocation + "demo.lic");

        //  check number of days left
        int daysLeft = StudentActivator.getDaysLeft();
        // Builds the single argument for index 0 of the MessageFormat patterns below. The values
        // -1, 3650000 and -10 are shown as "0"; any other count appears as is, so 12 becomes "12".
        String[] daysArgs =
            { (daysLeft ==-1 || daysLeft == 3650000 || daysLeft ==-10) ?
                  "0" : Integer.toString(daysLeft) };
					
        ActivationInfo activationInfo =
            StudentActivator.getActivationInfo();

        if (StudentActivator.justCheckingActivation())
        {
            StartFromMatlabPanel sat = StartFromMatlabPanel.getInstance();
            WIResourceBundle resources = getResources();

            // if they already sent proof
            if(sat.alreadySent())
            {
                String text = resources.getString("check.no");
                MessageFormat form = new MessageFormat(text);
                text = form.format(daysArgs);
                theLabel.setText(text);
            }
            // if they are going to send in the proof after ordering
            else if(sat.sendLater())
            {
                String text = resources.getString("proofLaterPanel.text");
                MessageFormat form = new MessageFormat(text);
                text = form.format(daysArgs);
                theLabel.setText(text);
                String tip = resources.getString("studentstatus.tip");
                ComponentLinkListener linkListener =
                    new ComponentLinkListener(getApp(), theLabel, tip);
                theLabel.addHyperlinkListener(linkListener);
            }
            else if (sat.faxMail())
            {
                String text = resources.getString("statusfax.text");
                MessageFormat form = new MessageFormat(text);
                text = form.format(daysArgs);
                theLabel.setText(text);
	    }
            // if they already have a permanent license
            else if (activationInfo.getPermanantLicense() &&
                     masterLicense.isFile() && (daysLeft == 3650000))
            {
                String text = resources.getString("check.yes");
                theLabel.setText(text);
            }
            // if they have a temporary license
            else if (activationInfo.getTempLicense() &&
                     demoLic.isFile())
            {
                String text;
                // Unlike in the constructor, this branch is taken even when daysLeft is -10. Only
                // the text changes: it becomes check.expired2, unformatted, while other counts go
                // through check.no with the days argument.
                if(daysLeft == -10)
                    text = resources.getString("check.expired2");
                else
                {
                    text = resources.getString("check.no");
                    MessageFormat form = new MessageFormat(text);
                    text = form.format(daysArgs);
                }
                theLabel.setText(text);
            }
            else
            {
                String text = resources.getString("final.text2");
                theLabel.setText(text);
                String tip = resources.getString("proof.tip");
                ComponentLinkListener linkListener =
                    new ComponentLinkListener(getApp(), theLabel, tip);
                theLabel.addHyperlinkListener(linkListener);
            }
        }
        else
        {
            StudentProofPanel sat = StudentProofPanel.getInstance();
            WIResourceBundle resources = getResources();
            // "I'll do it later"
            if(sat.onlineLater())
            {
                String text = resources.getString("proofLaterPanel.text");
                MessageFormat form = new MessageFormat(text);
                text = form.format(daysArgs);
                theLabel.setText(text);
                String tip = resources.getString("studentstatus.tip");
                ComponentLinkListener linkListener =
                    new ComponentLinkListener(getApp(), theLabel, tip);
                theLabel.addHyperlinkListener(linkListener);
            }
            // "faxMail"
            else if (sat.faxMail())
            {
                String text = resources.getString("statusfax.text");
                MessageFormat form = new MessageFormat(text);
                text = form.format(daysArgs);
                theLabel.setText(text);
            }
            // "permanent"
            else if (activationInfo.getPermanantLicense() &&
                     masterLicense.isFile() && (daysLeft == 3650000))
            {
                String text = resources.getString("check.yes");
                theLabel.setText(text);
            }
            // "temporary"
            else if (activationInfo.getTempLicense() &&
                     demoLic.isFile())
            {
                String text;
                if(daysLeft == -10)
                    text = resources.getString("check.expired2");
                else
                {
                    text = resources.getString("check.no");
                    MessageFormat form = new MessageFormat(text);
                    text = form.format(daysArgs);
                }
                theLabel.setText(text);
            }
            else
            {
                String text = resources.getString("final.text2");
                theLabel.setText(text);
                String tip = resources.getString("proof.tip");
                ComponentLinkListener linkListener =
                    new ComponentLinkListener(getApp(), theLabel, tip);
                theLabel.addHyperlinkListener(linkListener);
            }
        }
    }

    /**
     * The message is rebuilt before the card is selected, so it reflects the state at this visit;
     * Cancel is disabled for the wizard while this page is up.
     */
    public void activatePanel()
    {
        layOutMainPanel();
        StudentActivator.setCancelEnabled(false);
        getApp().getCardPanel().selectPanel(FinalPanel.this);
    }
    
    private class DoneAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent ev)
        {
            // The checkbox state is handed to StudentActivator before done() ends the wizard; when
            // the box was hidden it is always false.
            StudentActivator.setStartMatlab(matlabCheckBox.isSelected());
            FinalPanel.this.getApp().done();
        }
    }

    private class BackAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent ev)
        {
            // Cancel is re-enabled first because this page's activatePanel turned it off for the
            // whole wizard.
            StudentActivator.setCancelEnabled(true);
            StudentProofPanel proofPanel = StudentProofPanel.getInstance();

            // Do they have network access?
            boolean networkAccess = StudentActivationServiceWrapper.hasNetworkAccess();
            // Chooses the page to go back to. Without network access it is PrintPanel. With
            // network access the choice comes from the same source as layOutMainPanel's:
            // StartFromMatlabPanel when only checking activation, otherwise StudentProofPanel and
            // the permanent-license flag.
            if(networkAccess == true)
            {
                if (StudentActivator.justCheckingActivation())
                {
                    StartFromMatlabPanel sat = StartFromMatlabPanel.getInstance();
                    if(sat.onlineNow())
                    {
                        OnlineNowPanel.getInstance().activatePanel();
                    }
                    else if(sat.faxMail())
                    {
                        PrintPanel.getInstance().activatePanel();
                    }
                    else
                    {
                        // When neither online nor fax was chosen, the StartFromMatlabPanel page
                        // itself is reopened.
                        sat.activatePanel();
                    }
                }
                else // isn't just checking activation
                {
                    if(proofPanel.onlineLater())
                    {
                        proofPanel.activatePanel();
                    }
                    else
                    {
                        ActivationInfo activationInfo =
                            StudentActivator.getActivationInfo();
                        // With a permanent license, Back goes to the access-login info page.
                        // Otherwise the recorded proof method picks between the online page and
                        // the print page.
                        if(activationInfo.getPermanantLicense())
                        {
                            AccessLoginInfoPanel.getInstance().activatePanel();
                        }
                        else
                        {
                            if(proofPanel.onlineNow())
                            {
                                OnlineNowPanel.getInstance().activatePanel();
                            }
                            else
                            {
                                PrintPanel.getInstance().activatePanel();
                            }
                        }
                    }
                }
            }
            else // no internet access
            {
                PrintPanel.getInstance().activatePanel();
            }
        }
    }
    

    @Override
    public WIButton getNextButton()
    {
        return nextButton;
    }
    
}
