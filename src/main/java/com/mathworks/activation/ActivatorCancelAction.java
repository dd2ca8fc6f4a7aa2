/*
 * Asks the user to confirm quitting and, on yes, logs the resource message and calls app.cancel().
 * With a temporary licence and a usable day count, the prompt includes the days left; otherwise it
 * uses the plain message.
 */
package com.mathworks.activation;

import com.mathworks.instwiz.DefaultCancelAction;
import com.mathworks.instwiz.InstWizard;
import com.mathworks.instwiz.WIOptionPane;
import com.mathworks.instwiz.WIResourceBundle;

import java.text.MessageFormat;
import java.util.logging.Level;

import javax.swing.JOptionPane;

class ActivatorCancelAction extends DefaultCancelAction {
  
  ActivatorCancelAction(InstWizard app) {
    super(app);
  }

  public int execute() {
    InstWizard app =  getApp();
    WIResourceBundle resources = app.getResources();
    String titleString = resources.getString("cancel.title");
    String messageString;
    
    if (StudentActivator.getActivationInfo().getTempLicense()) {
      // The remaining days are shown only when getDaysLeft() returns
      // neither -1 nor -10.
      int daysLeft = StudentActivator.getDaysLeft();
      // e.g. daysLeft 12 gives cancel.message2 filled with "12", while -1 gives cancel.message1.
      if(daysLeft != -1 && daysLeft != -10) {
      String message2 = resources.getString("cancel.message2");
      // Passing a String keeps MessageFormat from applying number formatting such as grouping,
      // e.g. 1000 staying "1000".
      messageString = new MessageFormat(message2).format(
          new Object[] { Integer.toString(daysLeft) });
      } else {
        messageString = resources.getString("cancel.message1");
      }
    } else {
      messageString = resources.getString("cancel.message1");
    }
    int promptAnswer = WIOptionPane.show(app, messageString, 
        titleString, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
    if (promptAnswer == JOptionPane.YES_OPTION) {
      String logMessage = resources.getString("log.quit");
      app.getLogger().log(Level.INFO, logMessage);
      app.cancel();
    }
    // Returns the answer whether or not the wizard was cancelled.
    return promptAnswer;
  }

}
