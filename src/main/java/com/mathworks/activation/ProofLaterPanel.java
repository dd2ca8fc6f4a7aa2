/*
 * Builds the single wizard panel shown when proof of student status is deferred or has expired: a
 * linked status message above back, finish and cancel buttons. The lone instance is created on the
 * first getInstance call and is bound to the StudentActivator wizard. Finish calls the wizard's
 * done method. Back stays disabled until enableBackButton is called, and cancel is never enabled
 * here. The message and title are chosen once, in the constructor, from StudentActivator's
 * days-left value.
 */
package com.mathworks.activation;

import com.mathworks.activation.resources.StudentActivationComponentName;
import com.mathworks.instutil.InstUtilResourceBundle;
import com.mathworks.instwiz.ButtonFactory;
import com.mathworks.instwiz.DefaultBackAction;
import com.mathworks.instwiz.InstWizard;
import com.mathworks.instwiz.WIButtonProperties;
import com.mathworks.instwiz.WIPanelBuilder;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

/**
 * Panel shown when the proof of student status is deferred or has expired.
 */
public class ProofLaterPanel extends ActivatorPanel {

    private final JButton nextButton;
    private final JButton backButton;

    /**
     * The JVM initializes this holder only when getInstance first reads it, so the panel and its
     * StudentActivator lookup are built then and only once.
     */
    private static class LazyHolder {
        static final ProofLaterPanel instance = new ProofLaterPanel(StudentActivator.getInstance());
    }

    public static synchronized ProofLaterPanel getInstance() {
        return LazyHolder.instance;
    }

    private ProofLaterPanel(InstWizard application) {

        super(application, StudentActivationComponentName.LATER_PANEL,
              new BorderLayout(),
              StudentActivationComponentName.LATER_PRIVACY_LINK,
              StudentActivationComponentName.LATER_ACTIVATION_LINK);

        InstUtilResourceBundle resources = application.getResources();
        ButtonFactory buttonFactory = application.getButtonFactory();

        nextButton = buttonFactory.createButton(
            WIButtonProperties.FINISH,
            new DoneAction(),
            StudentActivationComponentName.LATER_FINISH_BUTTON);

        backButton = buttonFactory.createButton(
            WIButtonProperties.BACK,
            new DefaultBackAction(this),
            StudentActivationComponentName.LATER_BACK_BUTTON);
        // Disabled until enableBackButton is called, so the user cannot step back unless the
        // caller allows it.
        backButton.setEnabled(false);

        JButton cancelButton = buttonFactory.createCancelButton(
                StudentActivationComponentName.PROOF_LATER_CANCEL_BUTTON);
        cancelButton.setEnabled(false);
        
        // Back and finish form one button group and cancel forms the other.
        JPanel buttonPanel = layoutButtons(new JButton[] {backButton, nextButton},
                                           new JButton[] {cancelButton});

        String status;
        String title;
        // A days-left value of exactly -10 selects the expired status and final title; any other
        // value gets the deferred-proof text and title.
        if (StudentActivator.getDaysLeft() == -10) {
            status  = resources.getString("expired.status");
            title   = resources.getString("final.title");            
        } else {
            String msg = resources.getString("proofLaterPanel2.text");
            MessageFormat format = new MessageFormat(msg);
            // The MessageFormat pattern from proofLaterPanel2.text receives getDaysExpiredMsg as
            // its only argument.
            status = format.format(new Object[]{StudentActivator.getInstance().getDaysExpiredMsg()});
            title  = resources.getString("proofLaterPanel.title");
        }
        
        JEditorPane label = application.getSwingComponentFactory().createWIEditorPane(application, status, StudentActivationComponentName.LATER_LABEL);
        String tip = resources.getString("studentstatus.tip");
        // Hyperlinks in the status text go to a listener that is given the student-status tip.
        label.addHyperlinkListener(new ComponentLinkListener(application, label, tip));
        
        WIPanelBuilder upperPanelBuilder = createPanelBuilder();
        upperPanelBuilder.addRow(new JComponent[] {label});
        this.add(upperPanelBuilder.buildPanelWithPrivacyPolicyLink(), BorderLayout.CENTER);
        this.add(buttonPanel, BorderLayout.SOUTH);

        setDefaults(nextButton, nextButton, title);
    }

    public void enableBackButton() { backButton.setEnabled(true); }

    private class DoneAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent event) {
            getApp().done();
        }
    }

    /**
     * Returns the finish button, so callers asking for the next button get the one that ends the
     * wizard.
     */
    @Override
    public JButton getNextButton() {
        return nextButton;
    }

}
