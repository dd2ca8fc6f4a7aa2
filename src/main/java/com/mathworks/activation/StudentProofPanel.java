/*
 * Builds the wizard step where a student chooses how to submit proof of student status: online
 * now, online later, or by fax or mail. One shared instance is created lazily on the first
 * getInstance call and bound to the StudentActivator wizard. The constructor places an image panel
 * beside a header, a description panel and three grouped radio buttons, with back, next and cancel
 * buttons below. NextAction reads which choice is selected and activates the matching panel, while
 * BackAction returns to the login info panel. The package-level query methods let other code read
 * the same choice later.
 */
package com.mathworks.activation;

import com.mathworks.instwiz.InstWizard;
import com.mathworks.instwiz.WIButton;
import com.mathworks.instwiz.WIButtonFactory;
import com.mathworks.instwiz.WILabel;
import com.mathworks.instwiz.WIResourceBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class StudentProofPanel extends ActivatorPanel {

    private final WIButton nextButton;
    private final JRadioButton onlineNowRB;
    private final JRadioButton onlineLaterRB;
    private final JRadioButton faxMailRB;

    /**
     * Holder idiom: the nested class is initialised only when getInstance first reads instance, so
     * the panel and its StudentActivator are built on demand, and JVM class initialisation makes
     * that happen once.
     */
    private static class LazyHolder {
        static final StudentProofPanel instance = new StudentProofPanel(StudentActivator.getInstance());
    }

    public static StudentProofPanel getInstance() {
        return LazyHolder.instance;
    }

    private StudentProofPanel(InstWizard app) {
        super(app, "Student Proof", new BorderLayout());

        final WIResourceBundle res = app.getResources();
        final WIButtonFactory buttonFactory = app.getButtonFactory();

        // Kept in a field because getNextButton returns it and setDefaults receives it.
        nextButton = buttonFactory.createNextButton(new NextAction());
        final WIButton backButton = buttonFactory.createBackButton(new BackAction());
        final WIButton cancelButton = buttonFactory.createCancelButton();

        final JPanel buttonPanel = layoutButtons(new WIButton[] { backButton, nextButton },
                                             new WIButton[] { cancelButton });

        final JPanel imagePanel = getImageLinkPanel();

        final String boldText = res.getString("proof.bold");
        final WILabel boldLabel = new WILabel(boldText);
        boldLabel.setFont(getBoldFont());
        
        final ProofDescriptionPanel descriptionPanel = new ProofDescriptionPanel(this);

        final String nowRbText = res.getString("proof.now.rb");
        // Online now starts selected, so a fresh panel already has a choice before the user clicks
        // anything.
        onlineNowRB = new JRadioButton(nowRbText, true);
        onlineNowRB.setFont(getBoldFont());

        final String nowText = res.getString("proof.now.text");
        final WILabel nowLabel = new WILabel(nowText);

        final String laterRbText = res.getString("proof.later.rb");
        onlineLaterRB = new JRadioButton(laterRbText);
        onlineLaterRB.setFont(getBoldFont());

        final String laterText = res.getString("proof.later.text");
        final WILabel laterLabel = new WILabel(laterText);

        final String faxRbText = res.getString("proof.fax.rb");
        faxMailRB = new JRadioButton(faxRbText);
        faxMailRB.setFont(getBoldFont());

        final String faxText = res.getString("proof.fax.text");
        final WILabel faxLabel = new WILabel(faxText);

        // The group makes the three choices mutually exclusive, which is what lets NextAction
        // treat "neither online option" as the fax or mail choice.
        final ButtonGroup bg = new ButtonGroup();
        bg.add(onlineNowRB);
        bg.add(onlineLaterRB);
        bg.add(faxMailRB);

        final JPanel centerPanel = new JPanel(new GridBagLayout());
        final GridBagConstraints gbc = new GridBagConstraints();
        final int space = getSpace();

        gbc.anchor = GridBagConstraints.NORTHWEST;
        // The image panel spans ten rows, more than the eight rows (0 to 7) the text column uses,
        // so it stays beside the whole column.
        gbc.gridheight = 10;
        centerPanel.add(imagePanel, gbc);

        gbc.gridx = 1;
        gbc.gridheight = 1;
        gbc.insets = new Insets(space, 0, 0, space);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        centerPanel.add(boldLabel, gbc);

        gbc.gridy = 1;
        gbc.insets = new Insets(space, 0, space, space);
        // weightx is never reset, so every later row also takes a share of the spare width.
        gbc.weightx = 1.0;
        centerPanel.add(descriptionPanel, gbc);

        gbc.gridy++;
        gbc.insets = new Insets(0, 0, 0, space);
        centerPanel.add(onlineNowRB, gbc);
        gbc.gridy++;
        // Each explanatory label is indented by two spacing units so it sits under its radio
        // button.
        gbc.insets = new Insets(0, space * 2, 0, space);
        centerPanel.add(nowLabel, gbc);

        gbc.gridy++;
        gbc.insets = new Insets(0, 0, 0, space);
        centerPanel.add(onlineLaterRB, gbc);
        gbc.gridy++;
        gbc.insets = new Insets(0, space * 2, 0, space);
        centerPanel.add(laterLabel, gbc);

        gbc.gridy++;
        gbc.insets = new Insets(0, 0, 0, space);
        centerPanel.add(faxMailRB, gbc);
        gbc.gridy++;
        // Only the last row gets weighty, so extra vertical space collects below the fax text and
        // the content stays at the top.
        gbc.weighty = 1.0;
        gbc.insets = new Insets(0, space * 2, 0, space);
        centerPanel.add(faxLabel, gbc);

        add(centerPanel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);

        // Tab order visits the three choices first, then the navigation buttons in their on-screen
        // order.
        setFocusOrder(new Component[] { onlineNowRB, onlineLaterRB, faxMailRB,
                                     backButton, nextButton, cancelButton });

        final String titleText = res.getString("proof.title");
        setDefaults(nextButton, onlineNowRB, titleText);
    }

    @Override
    public void activatePanel() {
        // Shows this panel by selecting it in the wizard's card panel.
        getApp().getCardPanel().selectPanel(this);
    }

    private class NextAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Online now goes to the online submission panel, online later to the final panel, and
            // any other state, which with the grouped buttons means fax or mail, to the print
            // panel.
            if (onlineNowRB.isSelected()) {
                OnlineNowPanel.getInstance().activatePanel();
            } else if (onlineLaterRB.isSelected()) {
                FinalPanel.getInstance().activatePanel();
            } else {
                PrintPanel.getInstance().activatePanel();
            }
        }
        
    }

    private class BackAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            AccessLoginInfoPanel.getInstance().activatePanel();
        }
        
    }

    /**
     * Reads the selection at call time, so callers see whatever the user last chose here.
     */
    boolean onlineNow() {
        return onlineNowRB.isSelected();
    }

    boolean onlineLater() {
        return onlineLaterRB.isSelected();
    }

    boolean faxMail() {
        return faxMailRB.isSelected();
    }

    @Override
    public WIButton getNextButton() {
        return nextButton;
    }
}
