/*
 * Cancel buttons made with the no-argument createCancelButton() run an ActivatorCancelAction bound
 * to this factory's app.
 */
package com.mathworks.activation;

import com.mathworks.instwiz.InstWizard;
import com.mathworks.instwiz.WIButton;
import com.mathworks.instwiz.WIButtonFactory;

class ActivatorButtonFactory extends WIButtonFactory {
  
  ActivatorButtonFactory(InstWizard app) {
    super(app);
  }

  @Override
  public WIButton createCancelButton() {
    return createCancelButton(new ActivatorCancelAction(getApp()));
  }
  
}
