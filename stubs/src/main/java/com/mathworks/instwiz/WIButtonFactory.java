/*
 * Stand-in for the wizard framework's button factory (outside code): makes the wizard's buttons
 * with their labels from the wizard's bundle.
 */
package com.mathworks.instwiz;

import com.mathworks.instwiz.resources.ComponentName;

import javax.swing.Action;

public class WIButtonFactory implements ButtonFactory {
    private final InstWizard app;

    public WIButtonFactory(InstWizard app) {
        this.app = app;
    }

    public InstWizard getApp() {
        return app;
    }

    private WIButton createButton(WIButtonProperties kind, Action action) {
        return new WIButton(action, app.getResources().getString(kind.getKey()));
    }

    /** A button whose name is the given component name. */
    public WIButton createButton(WIButtonProperties kind, Action action, ComponentName name) {
        WIButton button = createButton(kind, action);
        button.setName(name.name());
        return button;
    }

    public WIButton createNextButton(Action action) {
        return createButton(WIButtonProperties.NEXT, action);
    }

    public WIButton createBackButton(Action action) {
        return createButton(WIButtonProperties.BACK, action);
    }

    public WIButton createFinishButton(Action action) {
        return createButton(WIButtonProperties.FINISH, action);
    }

    public WIButton createSendButton(Action action) {
        return createButton(WIButtonProperties.SEND, action);
    }

    public WIButton createBrowseButton(Action action) {
        return createButton(WIButtonProperties.BROWSE, action);
    }

    public WIButton createCancelButton(Action action) {
        return createButton(WIButtonProperties.CANCEL, action);
    }

    public WIButton createCancelButton() {
        return createCancelButton(new DefaultCancelAction(app));
    }

    /** Keeps the cancel action of createCancelButton(), which subclasses may replace. */
    public WIButton createCancelButton(ComponentName name) {
        WIButton button = createCancelButton();
        button.setName(name.name());
        return button;
    }
}
