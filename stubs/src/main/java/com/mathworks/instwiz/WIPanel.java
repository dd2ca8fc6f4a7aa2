/*
 * Stand-in for the wizard framework's panel base class (outside code): one page of the wizard,
 * with helpers for its layout, its buttons, its default button, focus and title.
 */
package com.mathworks.instwiz;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutFocusTraversalPolicy;

public abstract class WIPanel extends JPanel {
    private static final int SPACE = 8;
    private static final int IMAGE_WIDTH = 150;
    private final InstWizard app;
    private JButton defaultButton;
    private Component focusComponent;
    private String title = "";

    protected WIPanel(InstWizard app, String name, LayoutManager layout) {
        super(layout);
        this.app = app;
        setName(name);
    }

    public InstWizard getApp() {
        return app;
    }

    public WIResourceBundle getResources() {
        return app.getResources();
    }

    public abstract JButton getNextButton();

    /** Shows this panel in the wizard. */
    public void activatePanel() {
        app.getCardPanel().selectPanel(this);
    }

    /** Called each time just before the panel is shown. */
    public void preDisplay() {
    }

    /** Shows this panel, moving forward from the given one. */
    public void flipForwardTo(WIPanel from) {
        activatePanel();
    }

    public int getSpace() {
        return app.getFontConverter().getSize(SPACE);
    }

    /** Width left for the content beside the image column. */
    public int getDisplayableWidth() {
        return app.getCardPanel().getPreferredSize().width - IMAGE_WIDTH - 4 * getSpace();
    }

    public Font getBoldFont() {
        return getFont().deriveFont(Font.BOLD);
    }

    /** A blank placeholder for the panel's picture. */
    public JLabel createImage() {
        BufferedImage image = new BufferedImage(IMAGE_WIDTH, 220, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xdde6f0));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        return new JLabel(new ImageIcon(image));
    }

    /** The image-and-links column that WIPanelBuilder lays beside the panel's rows. */
    public abstract JPanel getImageLinkPanel();

    public WIPanelBuilder createPanelBuilder() {
        return new WIPanelBuilder(this);
    }

    /** Both groups of buttons at the right edge, below a rule, with a gap between the groups. */
    public JPanel layoutButtons(JButton[] first, JButton[] second) {
        int space = getSpace();
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.TRAILING, space, space));
        panel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY));
        for (JButton button : first) {
            panel.add(button);
        }
        panel.add(Box.createHorizontalStrut(space));
        for (JButton button : second) {
            panel.add(button);
        }
        return panel;
    }

    /** Tab moves through the given components in this order. */
    public void setFocusOrder(Component[] order) {
        final List<Component> list = Arrays.asList(order);
        setFocusCycleRoot(true);
        setFocusTraversalPolicy(new LayoutFocusTraversalPolicy() {
            public Component getComponentAfter(Container root, Component c) {
                return step(root, c, 1);
            }

            public Component getComponentBefore(Container root, Component c) {
                return step(root, c, -1);
            }

            private Component step(Container root, Component c, int direction) {
                int index = list.indexOf(c);
                for (int i = 1; index >= 0 && i <= list.size(); i++) {
                    Component next = list.get(Math.floorMod(index + direction * i, list.size()));
                    if (next.isEnabled() && next.isShowing()) {
                        return next;
                    }
                }
                return direction > 0 ? super.getComponentAfter(root, c) : super.getComponentBefore(root, c);
            }
        });
    }

    /** The default button, the component that gets the focus, and the window title. */
    public void setDefaults(JButton defaultButton, Component focus, String title) {
        this.defaultButton = defaultButton;
        this.focusComponent = focus;
        this.title = title;
    }

    JButton getDefaultButton() {
        return defaultButton;
    }

    Component getFocusComponent() {
        return focusComponent;
    }

    String getTitle() {
        return title;
    }
}
