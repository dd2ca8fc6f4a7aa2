/*
 * Builds the wizard card where a student enters the password for the e-mail address already held
 * in the shared ActivationInfo, then fetches their account details. activatePanel() shows the
 * address and brings the card forward. NextAction checks the password, stores it in AccessLogin
 * and calls the activation service. On success it copies the returned name, school and coded
 * choices into ActivationInfo and moves on to AccessLoginInfoPanel; BackAction returns to
 * SerialNumPanel. One instance exists, created on the first call to getInstance().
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
import com.mathworks.mlwebservices.svact.Info;
import com.mathworks.mlwebservices.svact.InfoResponse;
import com.mathworks.mlwebservices.svact.ListElement;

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

public class AccessLoginPanel extends ActivatorPanel {
  
  /**
   * Kept as a field because both setDefaults in the constructor and getNextButton() need this same
   * button.
   */
  private WIButton nextButton;
  /**
   * Besides showing the address, its text records which address the card last showed, and
   * activatePanel() compares against it.
   */
  private final WILabel emailValue = new WILabel();
  private WIPasswordPanel passwordPanel;
  
  /**
   * Initialization-on-demand holder for lazy instance creation.
   */
  private static class LazyHolder {
    // Lazy initialization relies on JVM-guaranteed lock during class-init.
    static final AccessLoginPanel instance
        = new AccessLoginPanel(StudentActivator.getInstance());
  }

  /**
   * Return singleton instance of AccessLoginPanel.
   * 
   * @return The singleton instance.
   */
  public static AccessLoginPanel getInstance() {
    return LazyHolder.instance;
  }
  
  private AccessLoginPanel(InstWizard app) {
    super(app, "Access Login", new BorderLayout());
    
    WIResourceBundle resources = app.getResources();
    WIButtonFactory buttonFactory = app.getButtonFactory();
    
    nextButton = buttonFactory.createNextButton(new NextAction());        
    WIButton backButton = buttonFactory.createBackButton(new BackAction());   
    WIButton cancelButton = buttonFactory.createCancelButton();   
    JPanel buttonPanel = layoutButtons(new WIButton[] { backButton, nextButton } , new WIButton[] { cancelButton });
 
    JPanel imageLinkPanel = getImageLinkPanel();
    
    String boldText = resources.getString("login.text.bold");
    WILabel boldLabel = new WILabel(boldText);
    boldLabel.setFont(getBoldFont());
    
    String loginHtml = resources.getString("login.html");
    WIEditorPane loginPane = new WIEditorPane(this, loginHtml);
    
    String tip = resources.getString("mathworksacct.tip");
    loginPane.addHyperlinkListener(new ComponentLinkListener(app, loginPane, tip));
    
    String forgotHtml = resources.getString("forgotpassword.html");
    WIEditorPane forgotPane = new WIEditorPane(this, forgotHtml);
    
    String emailLabelText = resources.getString("login.email.label");
    WILabel emailLabel = new WILabel(emailLabelText);
    emailValue.setFont(getBoldFont());
    
    String passwordLabelText = resources.getString("login.password.label");
    passwordPanel = new WIPasswordPanel(this, passwordLabelText);
    
    int labelWidth = (int)passwordPanel.getLabel().getPreferredSize().getWidth();
    int displayableWidth = getDisplayableWidth();
    int space = getSpace();
    // Sizes the password field to fill the row beside its label, e.g. a displayable width of 500,
    // a label of 80 and a space of 5 give 500 - 80 - 30 = 390 pixels; the height stays the field's
    // own preferred height.
    int fieldWidth = displayableWidth - labelWidth - 6*space;
    JComponent passwordInput = passwordPanel.getInputField();
    Dimension fieldSize = new Dimension(fieldWidth, 
        (int)passwordInput.getPreferredSize().getHeight());
    passwordInput.setPreferredSize(fieldSize);
    
    
      
    // This panel will use GridBagConstraints
    JPanel contentPanel = new JPanel(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
    
    constraints.anchor = GridBagConstraints.NORTHWEST;
    // Space where link panel shows through
    constraints.gridheight = 5;
    // The image and links sit in column 0 and span all five content rows, so columns 1 and 2 hold
    // the form.
    contentPanel.add(imageLinkPanel, constraints);
    
    // First row: Header
    constraints.gridx = 1;
    constraints.gridheight = 1;
    constraints.gridwidth = 2;
    constraints.insets = new Insets(space, 0, 0, space);

    constraints.fill = GridBagConstraints.HORIZONTAL;
    contentPanel.add(boldLabel, constraints);
    
    // Second row: Login information (can span multiple lines)
    constraints.gridy = 1;
    constraints.insets = new Insets(0, 0, space, space);
    contentPanel.add(loginPane, constraints);

    // Third row: "E-mail:" and the transmitted e-mail address
    constraints.gridy++;
    constraints.gridwidth = 1;
    contentPanel.add(emailLabel, constraints);
    constraints.gridx++;
    // Gives the value column all extra horizontal space, so the label column stays at its
    // preferred width.
    constraints.weightx = 1.0;
    contentPanel.add(emailValue, constraints);
                
    // Fourth row: "Password:" and a field to enter password
    constraints.gridx = 1;
    constraints.gridy++;
    constraints.gridwidth = 2;
    contentPanel.add(passwordPanel, constraints);
    
    // Last row: Forgot Password link
    constraints.gridx++;
    constraints.gridy++;
    constraints.weightx = 0;
    // The last row takes all leftover height, which keeps the rows above packed at the top because
    // of the NORTH anchor.
    constraints.weighty = 1.0;
    constraints.gridwidth = 1;
    constraints.anchor = GridBagConstraints.NORTH;
    contentPanel.add(forgotPane, constraints);

    add(contentPanel, BorderLayout.CENTER);
    add(buttonPanel, BorderLayout.SOUTH);
    
    JComponent focusInput = passwordPanel.getInputField();
    setFocusOrder(new Component[] { focusInput, backButton, nextButton, cancelButton });    
    
    String titleText = resources.getString("login.title");
    setDefaults(nextButton, focusInput, titleText);
    
  }
  
  public void activatePanel() {
    String email = StudentActivator.getActivationInfo().getEmail();
    // The password is cleared only when the address differs from the one shown, so returning to
    // this card with the same address keeps what was typed.
    if (!emailValue.getText().equals(email)) {
      emailValue.setText(email);
      passwordPanel.setValue("");
    }
    
    getApp().getCardPanel().selectPanel(this);
  }

  private class NextAction extends AbstractAction {
  
    public void actionPerformed(ActionEvent evt) {
      String value = passwordPanel.getValue();      
      WIResourceBundle resources = getResources();     
      // An empty password gets its own message, e.g. "" shows passworderror3, while "abc12" (5
      // characters) falls to the next check and shows passworderror1.
      if (value.length() == 0) {
        String text = resources.getString("passworderror3.text");
        String title = resources.getString("passworderror.title");
        WIOptionPane.show(getApp(), text, title, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
      } else if (value.length() < 6) {
        String text = resources.getString("passworderror1.text");
        String title = resources.getString("passworderror.title");
        WIOptionPane.show(getApp(), text, title, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
      } else {
        // getInformation() takes no arguments, so the password is put into the shared AccessLogin
        // instance before the call.
        AccessLogin.getInstance().setPassword(value);
    
        InfoResponse information = StudentActivator.getServiceWrapper().getInformation();
        // On success the server's codes are turned into entries of the local lists; a code with no
        // match gives an empty ListElement rather than null.
        if (information.isSuccess()) {
          ActivationInfo activationInfo = StudentActivator.getActivationInfo();
          Info info = information.getInfo();
          activationInfo.setFirstName(info.getFirstName());
          activationInfo.setMiddleName(info.getMiddleName());
          activationInfo.setLastName(info.getLastName());
          activationInfo.setSchoolName(info.getSchoolName());
          String schoolCountryCode = info.getSchoolCountryCode();
          // getCountries() reads a static list that stays empty until setCountries is called, so
          // before then every school location becomes an empty element.
          activationInfo.setSchoolLocation(getListElementByCode(
              activationInfo.getCountries(), schoolCountryCode));
          String studentTypeCode = info.getStudentTypeCode();
          activationInfo.setStudentType(getListElementByCode(
              ActivationInfo.getStudentTypes(), studentTypeCode));
          String fieldOfStudyCode = info.getFieldOfStudyCode();
          activationInfo.setFieldOfStudy(getListElementByCode(
              ActivationInfo.getStudyFields(), fieldOfStudyCode));
          String yearOfGraduation = info.getYearOfGraduation();
          // The year text is matched against the codes of the graduation-year list, so a year
          // outside that list gives an empty element.
          activationInfo.setGradYear(getListElementByCode(
              ActivationInfo.getGradYears(), yearOfGraduation));

          AccessLoginInfoPanel loginInfo= AccessLoginInfoPanel.getInstance();
          // Shown only after ActivationInfo is filled, so the next card displays the fetched
          // values.
          loginInfo.activatePanel();
        } else {
          // The cast relies on the app being a StudentActivator, as the holder constructs it.
          ListElement[] errors = information.getErrors();
          ((StudentActivator)getApp()).showErrors(errors);        
        }
      }
      
    }
    
    // Return the ListElement in 'elements' that matches 'code'. If 
    // not found, return an empty ListElement.
    private ListElement getListElementByCode(ListElement[] elements, String code) {
      // The match ignores case. A null or unmatched code, or no list, gives a fresh empty
      // ListElement, never null.
      for (int i = 0; null != elements && i < elements.length; i++) {
        ListElement element = elements[i];
        if (element.getCode().equalsIgnoreCase(code)) {
          return element;
        }
      }
      return new ListElement();
    } 
    
  }   

  private class BackAction extends AbstractAction {
  
    public void actionPerformed(ActionEvent evt) {  
      // Going back leaves the password field as it is.
      SerialNumPanel.getInstance().activatePanel();
    }
    
  }  

  /**
   * Returns the button built in the constructor, the same one passed to setDefaults.
   */
  public WIButton getNextButton() {
    return nextButton;
  }

}
