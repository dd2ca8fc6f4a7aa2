/*
 * Shows a fixed tooltip on a chosen component while the pointer is over any hyperlink in the pane
 * it listens to, and clears it when the pointer leaves.
 */
package com.mathworks.activation;

import com.mathworks.instwiz.InstWizard;
import com.mathworks.instwiz.WILinkListener;

import javax.swing.JComponent;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkEvent.EventType;

public class ComponentLinkListener extends WILinkListener {
  
  private JComponent component = null;
  private String toolTip = null;
  
  ComponentLinkListener(InstWizard app, JComponent component, String toolTip) {
    super(app);
    this.component = component;
    this.toolTip = toolTip;
  }
  
  /**
   * Replaces WILinkListener's handling without calling super, so ACTIVATED events do nothing here;
   * the null checks cover a listener built without a component.
   */
  public void hyperlinkUpdate(HyperlinkEvent evt) {
    EventType type = evt.getEventType();
    if (type.equals(EventType.ENTERED)) {
      if (component != null) {
        component.setToolTipText(toolTip);
      }
    } else if (type.equals(EventType.EXITED)) {
      if (component != null) {
        component.setToolTipText(null);
      }
    }
  }

}
