/*
 * Builds the wizard page that asks whether the user is a student and only lets them continue after
 * they answer yes. A single instance is created lazily, bound to the StudentActivator wizard. The
 * constructor creates the navigation buttons, the text, the yes/no radio buttons and the privacy
 * link. It also registers a listener that enables or disables Next as the radio selection changes.
 * Pressing Next calls flipForwardTo on the SerialNumPanel singleton with this panel as the
 * argument.
 */
package com.mathworks.activation;

import com.mathworks.activation.resources.StudentActivationComponentName;
import com.mathworks.instutil.InstUtilResourceBundle;
import com.mathworks.instwiz.ButtonFactory;
import com.mathworks.instwiz.DefaultBackAction;
import com.mathworks.instwiz.InstWizard;
import com.mathworks.instwiz.SwingComponentFactory;
import com.mathworks.instwiz.WIButtonProperties;
import com.mathworks.instwiz.WIPanelBuilder;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.text.JTextComponent;

public final class StudentPanel extends ActivatorPanel {

    /**
     * Kept as a field because the radio listener and getNextButton both use this button after
     * construction finishes.
     */
    private final JButton nextButton;

    private static class LazyHolder {
        /**
         * The JVM initializes LazyHolder on the first getInstance call, so the panel and its
         * StudentActivator wizard are built exactly once and only when first needed.
         */
        static final StudentPanel instance = new StudentPanel(StudentActivator.getInstance());
    }

    /**
     * Get instance of StudentPanel
     * @return the StudentPanel instance
     */
    public static synchronized StudentPanel getInstance() {
        return LazyHolder.instance;
    }

    /**
     * Constructor - called only by LazyHolder
     * @param app This application
     */
    private StudentPanel(final InstWizard app) {
        super(app,
              StudentActivationComponentName.STUDENT_PANEL,
              new BorderLayout(),
              StudentActivationComponentName.STUDENT_PRIVACY_LINK,
              StudentActivationComponentName.STUDENT_ACTIVATION_LINK);

        final InstUtilResourceBundle res = app.getResources();
        final ButtonFactory buttonFactory = app.getButtonFactory();
        final RadioButtonListener radioButtonActionListener = new RadioButtonListener();
        final Action nextAction = new NextAction();
        // NextAction holds no reference to this panel; it finds the panel again through
        // getInstance when it fires.
        nextButton = buttonFactory.createButton(WIButtonProperties.NEXT, nextAction, StudentActivationComponentName.STUDENT_NEXT);
        final JButton backButton = buttonFactory.createButton(WIButtonProperties.BACK,
                                                              new DefaultBackAction(this),
                                                              StudentActivationComponentName.STUDENT_BACK);
        final JButton cancelButton = buttonFactory.createCancelButton(StudentActivationComponentName.STUDENT_CANCEL);
        final JPanel buttonPanel =
            layoutButtons(new JButton[]{backButton, nextButton}, new JButton[]{cancelButton});

        // Next we build the middle area

        final SwingComponentFactory swingComponentsFactory = app.getSwingComponentFactory();
        final JTextComponent textLabel =
            swingComponentsFactory.createLabel(res.getString("student.text"));

        // Create Bold Label
        final JComponent boldLabel =
            swingComponentsFactory.createLabel(res.getString("student.text2"));
        boldLabel.setFont(getBoldFont());

        final String yesText = res.getString("button.yes");
        final JRadioButton yesRadioButton = new JRadioButton();
        yesRadioButton.setText(yesText);
        yesRadioButton.setName(res.getString("student.yes"));
        // RadioButtonListener matches on the "yes" and "no" action commands, so renaming either
        // string stops Next from being toggled.
        yesRadioButton.setActionCommand("yes");
        yesRadioButton.addActionListener(radioButtonActionListener);

        final JRadioButton noRadioButton = new JRadioButton(res.getString("button.no"));
        noRadioButton.setName(res.getString("student.no"));
        noRadioButton.setActionCommand("no");
        noRadioButton.addActionListener(radioButtonActionListener);

        // Initialize the button selections
        yesRadioButton.setSelected(false);
        nextButton.setEnabled(false);

        // Bundle up the two radio buttons so only one can be selected at a time
        final ButtonGroup buttonGroup = new ButtonGroup();

        // The ButtonGroup makes the radios mutually exclusive, so choosing "no" clears "yes" and
        // the listener then disables Next.
        buttonGroup.add(yesRadioButton);
        buttonGroup.add(noRadioButton);

        backButton.getAccessibleContext().setAccessibleName(res.getString("button.back.accessible"));
        nextButton.getAccessibleContext().setAccessibleName(res.getString("button.next.accessible"));

        // Build center panel
        final WIPanelBuilder panelBuilder = createPanelBuilder();

        panelBuilder.addRow(textLabel);
        panelBuilder.addRow(boldLabel);
        panelBuilder.addRow(yesRadioButton);
        panelBuilder.addRow(noRadioButton);

        add(panelBuilder.buildPanelWithPrivacyPolicyLink(), BorderLayout.CENTER);

        add(buttonPanel, BorderLayout.SOUTH);
        setDefaults(nextButton, yesRadioButton, res.getString("student.title"));
        // Non-opaque radio buttons skip painting their own background, so the surrounding panel's
        // background shows behind them.
        yesRadioButton.setOpaque(false);
        noRadioButton.setOpaque(false);
    }

    /*
     * (non-Javadoc)
     * @see com.mathworks.instwiz.WIPanel#preDisplay()
     */
    @Override
    public void preDisplay() {
        // Replaces the wizard's accessible name with this page's own text each time preDisplay is
        // called.
        getApp().getAccessibleContext()
                .setAccessibleName(getResources().getString("student.accessible"));
    }

    /**
     * Enables the next button when "yes" is selected and disables it when "no" is selected.
     */
    private final class RadioButtonListener implements ActionListener {
        public void actionPerformed(final ActionEvent event) {
            final String actionCommand = event.getActionCommand();
            // A "yes" event enables Next only if its source is still selected. Any "no" event
            // disables Next without checking selection, and other commands are ignored.
            if ("yes".equals(actionCommand) && ((AbstractButton)event.getSource()).isSelected()) {
                nextButton.setEnabled(true);
            }
            else if ("no".equals(actionCommand)) {
                nextButton.setEnabled(false);
            }
        }
    }

    /**
     * Call the assigned nextAction.
     */
    private static class NextAction extends AbstractAction {
        /**
         * Being a static class, the action reaches the panel through getInstance instead of
         * through an outer-instance reference.
         */
        public void actionPerformed(final ActionEvent event) {
            final StudentPanel here = StudentPanel.getInstance();
            final SerialNumPanel nextPanel = SerialNumPanel.getInstance();
            nextPanel.flipForwardTo(here);
        }
    }

    /**
     * Return the next button
     */
    @Override
    public JButton getNextButton() {
        // Returns the same button whose enabled state RadioButtonListener controls.
        return nextButton;
    }
}
