/*
 * Base class for the activator's wizard cards, adding a builder for a column with an image above
 * two links, one to the privacy policy and one explaining activation. Link targets come from
 * resource strings when StudentActivationServiceWrapper reports network access, and otherwise are
 * file URLs into the local FAQ. Panels built with the ComponentName constructor also name the two
 * link panes, while the String-title constructor leaves them unnamed. addHyperlinkListener lets
 * the panel itself take hyperlink listeners through JComponent's listener list.
 */
package com.mathworks.activation;

import com.mathworks.instwiz.InstWizard;
import com.mathworks.instwiz.WIEditorPane;
import com.mathworks.instwiz.WIPanel;
import com.mathworks.instwiz.WIResourceBundle;
import com.mathworks.instwiz.resources.ComponentName;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.File;
import java.net.MalformedURLException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkListener;

public abstract class ActivatorPanel extends WIPanel {
  
  private ComponentName privacyLinkName;
  private ComponentName activationLinkName;

  protected ActivatorPanel(InstWizard app, String title, LayoutManager layout) {
    super(app, title, layout);
  }

  /**
   * The names become the names of the panel and of its privacy and activation links.
   */
  protected ActivatorPanel(InstWizard app, ComponentName name, LayoutManager layout,
                           ComponentName privacyLink, ComponentName activationLink) {
    this(app, name.name(), layout);
    privacyLinkName = privacyLink;
    activationLinkName = activationLink;
  }
  
  /**
   * Registers under HyperlinkListener.class in JComponent's listenerList.
   */
  public synchronized void addHyperlinkListener(HyperlinkListener listener) {
    listenerList.add(HyperlinkListener.class, listener);
  }
  
  public JPanel getImageLinkPanel() {
    
    JLabel image = createImage();
    
    JPanel panel = new JPanel(new GridBagLayout()); 
    
    // Start empty, so a failed conversion below leaves a link whose href is empty.
    String privacyURL = "";
    String whatIsActivationURL = "";
    WIResourceBundle resources = getResources();
    
    if (StudentActivationServiceWrapper.hasNetworkAccess()) {      
      privacyURL = resources.getString("privacypolicy.link");  
      whatIsActivationURL = resources.getString("WhatIsActivation.link");
    } else {
      String faqLocation = StudentActivator.getFaqLocation();
      // The fragment is appended to the FAQ path before conversion, giving one file URL per
      // section of the same FAQ.
      File privacyFile = new File(faqLocation + "#privacy");
      File activationFile = new File(faqLocation + "#activation");
      try {
        privacyURL = privacyFile.toURL().toString();
        whatIsActivationURL = activationFile.toURL().toString();
      } catch (MalformedURLException exception) {
        // Reported to the app, and building carries on; the privacy URL is converted first, so it
        // is kept if only the second conversion fails.
        getApp().exception(exception, false);
      }
    }
    
    String privacyPolicyText = resources.getString("privacypolicy.text");
    String privacyPolicyLink = "<a HREF=\"" + privacyURL +
        "\">" + privacyPolicyText + "</a>";
    WIEditorPane privacyPolicyPane = new WIEditorPane(this, privacyPolicyLink);
    privacyPolicyPane.setToolTipText(resources.getString("privacy.tip"));
    String whatIsActivationText = resources.getString("WhatIsActivation.text");
    String whatIsActivationLink = "<a HREF=\"" + whatIsActivationURL +
        "\">" + whatIsActivationText + "</a>";
    WIEditorPane whatIsActivationPane = new WIEditorPane(this, whatIsActivationLink);
    whatIsActivationPane.setToolTipText(resources.getString("activation.tip"));
    // Only the privacy name is checked because the naming constructor sets both names together.
    if (privacyLinkName != null) {
      privacyPolicyPane.setName(privacyLinkName.name());
      whatIsActivationPane.setName(activationLinkName.name());
    }

    GridBagConstraints constraints = new GridBagConstraints();
    int space = getSpace();
    // Only the image gets a top inset; the two links below it stack with none.
    constraints.insets = new Insets(space, space, 0, space);
    // Add the image above the links
    panel.add(image, constraints);
    constraints.insets = new Insets(0, space, 0, space);
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.gridy = 1;
    constraints.anchor = GridBagConstraints.SOUTHWEST;
    panel.add(privacyPolicyPane, constraints);
    constraints.gridy = 2;
    panel.add(whatIsActivationPane, constraints);
    constraints.insets = new Insets(0, space, space, space);

    return panel;
    
  }


}
