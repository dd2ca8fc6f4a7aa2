/*
 * Keeps a wizard panel's Next button enabled only while both the email and the serial number are
 * valid, rechecking whenever the button itself reports a state change.
 */
package com.mathworks.activation;

import com.mathworks.instwiz.EmailValidationDocument;
import com.mathworks.instwiz.SerialNumValidationDocumentListener;
import com.mathworks.instwiz.WIPanel;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelListener implements ChangeListener {
   private WIPanel snPanel;
   private SerialNumValidationDocumentListener docListener;
   private EmailValidationDocument emailDoc;

   public PanelListener(WIPanel panel) {
      snPanel = panel;
      panel.getNextButton().addChangeListener(this);
   }

   /**
    * Both must be set before the button's first state change, because the check reads them without
    * null guards.
    */
   public void setDocsandListeners(SerialNumValidationDocumentListener listener, EmailValidationDocument doc) {
      docListener = listener;
      emailDoc = doc;
   }

   public void stateChanged(ChangeEvent event) {
      validateSetNextButton();
   }

   private void validateSetNextButton() {
      if (emailDoc.getEmailValid() && docListener.getSerialNumValid()) {
         // Enabling fires another change event, which ends once the value stops changing.
         snPanel.getNextButton().setEnabled(true);
      } else {
         snPanel.getNextButton().setEnabled(false);
      }

   }
}
