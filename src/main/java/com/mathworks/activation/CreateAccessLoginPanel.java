/*
 * Wizard page where the user picks a password for the email address already held in the activation
 * info. The page checks the two entries and stores the accepted one in the shared AccessLogin
 * singleton before opening the access-login info page. One instance is built lazily through a
 * holder class and reused across visits. activatePanel refreshes the shown email from
 * StudentActivator's activation info and clears the password fields only when that email has
 * changed. Next advances only when validation succeeds, and Back returns to the serial-number
 * page.
 */
package com.mathworks.activation;

import com.mathworks.instwiz.InstWizard;
import com.mathworks.instwiz.WIButton;
import com.mathworks.instwiz.WIButtonFactory;
import com.mathworks.instwiz.WIEditorPane;
import com.mathworks.instwiz.WILabel;
import com.mathworks.instwiz.WIOptionPane;
import com.mathworks.instwiz.WIPasswordPanel;
import com.mathworks.instwiz.WIResourceBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class CreateAccessLoginPanel extends ActivatorPanel
{
    private final WIButton nextButton;

    private final WILabel emailValue = new WILabel();

    private final WIPasswordPanel passwordPanel1;
    private final WIPasswordPanel passwordPanel2;

    /**
     * The holder class is initialized on the first getInstance call, so the panel is constructed
     * once, at that moment, and the same object is reused on every later visit.
     */
    private static class LazyHolder
    {
        static final CreateAccessLoginPanel 
            instance = new CreateAccessLoginPanel(StudentActivator.getInstance());
    }
    public static CreateAccessLoginPanel getInstance()
    {
        return LazyHolder.instance;
    }
    
    private CreateAccessLoginPanel(InstWizard app)
    {
        super(app, "Create Access Login", new BorderLayout());

        WIResourceBundle resources = getResources();

        WIButtonFactory factory = app.getButtonFactory();
        nextButton = factory.createNextButton(new NextAction());
        WIButton backButton = factory.createBackButton(new BackAction());
        WIButton cancelButton = factory.createCancelButton();

        // Back and Next go in one button group and Cancel in another; the inherited layoutButtons
        // arranges the groups.
        JPanel southPanel = layoutButtons(new WIButton[] { backButton, nextButton },
						  new WIButton[] { cancelButton });

        // main message
        String text = resources.getString("create.text.bold");
        WILabel boldStyleLabel = new WILabel(text);
        boldStyleLabel.setFont(getBoldFont());

	// Use WIEditorPane to put in link to login help
	String html = resources.getString("create.html");
	// The editor pane renders the bundle's HTML text, and the link listener attached below handles
	// clicks on its links, with the mathworksacct.tip text passed to it.
	WIEditorPane theEditor = new WIEditorPane(this, html);
	String tip = resources.getString("mathworksacct.tip");
	ComponentLinkListener linkListener =
	    new ComponentLinkListener(app, theEditor, tip);
	theEditor.addHyperlinkListener(linkListener);
	
        JPanel leftPanel = getImageLinkPanel();

        String labelString = resources.getString("create.email");
        WILabel standardLabel = new WILabel(labelString);

	emailValue.setFont(getBoldFont());

        String noteText = resources.getString("create.note");
        WILabel noteLabel = new WILabel(noteText);

        // Create password GUI
	String labelText = resources.getString("create.password");
        passwordPanel1 = new WIPasswordPanel(this, labelText);
	
        labelText = resources.getString("create.reenter");
        passwordPanel2 = new WIPasswordPanel(this, labelText);

	// Now make the text fields line up better.
	WILabel[] labels = new WILabel[] {passwordPanel1.getLabel(),
					  passwordPanel2.getLabel()};
	JComponent[] components = new JComponent[] {passwordPanel1.getInputField(),
						    passwordPanel2.getInputField()};

	// Finds the widest preferred width of the two password labels, so both input fields can be
	// given one common width and line up.
	int maxLabelWidth = 0;
	for (int i = 0; i < labels.length; i++) {
	    int w = (int)labels[i].getPreferredSize().getWidth();
	    if (w > maxLabelWidth)
		maxLabelWidth = w;
	}

	int w = getDisplayableWidth();
	int inset = super.getSpace();
	// This is the width left for each input field after the widest label and six insets. Example:
	// a displayable width of 500, labels of 80 and 120, and an inset of 5 give 500 - 120 - 30 =
	// 350.
	int remainderWidth = w - maxLabelWidth - 6 * inset;
	
	for (int i = 0; i < components.length; i++) {
	    JComponent c = components[i];
	    int h = (int)c.getPreferredSize().getHeight();
	    // Only the width is overridden; each field keeps its own preferred height.
	    c.setPreferredSize(new Dimension(remainderWidth,h));
	}	
        
        // UI Containing all these widgetages
        JPanel centerPanel = new JPanel(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();

        gbc.anchor = GridBagConstraints.NORTHWEST;
	
        // The image/link panel fills column 0 across the six rows used below, so all text rows sit
        // to its right.
        gbc.gridheight = 6;
        centerPanel.add(leftPanel, gbc);

        // text overview
        gbc.gridx = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = 2;
        gbc.insets = new Insets(inset, 0, 0, inset);
	gbc.fill = GridBagConstraints.HORIZONTAL;
        centerPanel.add(boldStyleLabel, gbc);
	
        // From here rows are numbered explicitly: each later gridy++ moves down one row, and
        // gridwidth 2 spans columns 1 and 2 until it is narrowed to 1.
        gbc.gridy = 1;
        gbc.insets = new Insets(0, 0, inset, inset);
        centerPanel.add(theEditor, gbc);

	// email string
        gbc.gridy++;
        gbc.gridwidth = 1;
        centerPanel.add(standardLabel, gbc);
	
	gbc.gridx = 2;
	// weightx stays 1 for every component added after this, so those cells widen with the panel.
	gbc.weightx = 1;
        centerPanel.add(emailValue, gbc);

        // password
        gbc.gridx = 1;
        gbc.gridy++;
        gbc.gridwidth = 2;
	
        centerPanel.add(passwordPanel1, gbc);

        // re-enter
        gbc.gridy++;
        centerPanel.add(passwordPanel2, gbc);

        // final note
        gbc.gridx = 2;
        gbc.gridy++;
        gbc.gridwidth = 1;
        // The note sits only in column 2, under the email value, and weighty 1 gives it the spare
        // height so the rows above stay packed at the top.
        gbc.weighty = 1;
	gbc.insets = new Insets(0, 0, inset, 0);
        centerPanel.add(noteLabel, gbc);

        add(centerPanel, BorderLayout.CENTER);

        add(southPanel, BorderLayout.SOUTH);

        JComponent passwordField = passwordPanel1.getInputField();
        // Focus moves through the two password fields first, then through the buttons.
        setFocusOrder(new Component[] {passwordField,
				       passwordPanel2.getInputField(),
				       backButton, nextButton,
				       cancelButton}
	);

        String title = resources.getString("create.title");
        setDefaults(nextButton, passwordField, title);
    }
    
    @Override
    public void activatePanel()
    {
        ActivationInfo activationInfo = StudentActivator.getActivationInfo();

        String email = activationInfo.getEmail();
        // The fields are cleared only when the email differs from the one already shown, so going
        // back and forward with the same email keeps what was typed.
        if (!emailValue.getText().equals(email))
        {
            emailValue.setText(email);

            passwordPanel1.setValue("");
            passwordPanel2.setValue("");
        }
        
        getApp().getCardPanel().selectPanel(CreateAccessLoginPanel.this);
    }


    private class NextAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent ev)
        {
            String password1 = passwordPanel1.getValue();
            String password2 = passwordPanel2.getValue();

            if (validatePassword(password1, password2))
            {
                AccessLoginInfoPanel.getInstance().activatePanel();
            }
        }

        /**
         * Returns true and stores password1 in AccessLogin only when all three checks pass. Each
         * failing check shows an error dialog and returns false without storing anything. Because
         * the checks run in order, two empty entries get their own message first, then a first
         * entry shorter than 6 characters (for example "abc" with "abc" stops here), then the
         * comparison of the two entries.
         */
        private boolean validatePassword(String password1, String password2)
        {
            WIResourceBundle resources = CreateAccessLoginPanel.this.getResources();

            String titleString = resources.getString("passworderror.title");

            if (password1.length() == 0 && password2.length() == 0)
            {
                String errString = resources.getString("passworderror0.text");
                WIOptionPane.show(CreateAccessLoginPanel.this.getApp(),
                                           errString, titleString,  
                                           JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
                return false;
            }

            // This check is also reached when only the second field has text, since an empty first
            // entry is shorter than 6 characters.
            if (password1.length() < 6)
            {
                String errString = resources.getString("passworderror1.text");
                WIOptionPane.show(CreateAccessLoginPanel.this.getApp(),
                                           errString, titleString,  
                                           JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
                return false;
            }

            if (!password1.equalsIgnoreCase(password2))
            {
                String errString = resources.getString("passworderror2.text");
                WIOptionPane.show(CreateAccessLoginPanel.this.getApp(),
                                           errString, titleString,  
                                           JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
                return false;
            }

            AccessLogin accessLogin = AccessLogin.getInstance();
            accessLogin.setPassword(password1);
            return true;
        }
    }

    private class BackAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            // Returns to the serial-number page without validating or clearing the passwords.
            SerialNumPanel.getInstance().activatePanel();
        }
    }


    @Override
    public WIButton getNextButton()
    {
        return nextButton;
    }
}
