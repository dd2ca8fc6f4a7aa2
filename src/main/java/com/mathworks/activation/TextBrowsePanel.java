/*
 * Provides a row of label, text field and browse button for picking a file path, with the field
 * stretching to take spare width. The browse button opens an AWT FileDialog on Mac and a
 * JFileChooser elsewhere; either way a chosen file's full path is written into the text field, and
 * cancelling leaves it unchanged. On the JFileChooser path, ImageFilter and the static accept
 * method limit the listing to directories and names whose extension is in extensionArray. The
 * owning WIPanel supplies the wizard app, its resource bundle, button factory and spacing.
 */
package com.mathworks.activation;

import com.mathworks.instwiz.InstWizard;
import com.mathworks.instwiz.WIButton;
import com.mathworks.instwiz.WILabel;
import com.mathworks.instwiz.WIPanel;
import com.mathworks.instwiz.WIResourceBundle;
import com.mathworks.instwiz.WISwingComponentFactory;

import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class TextBrowsePanel extends JPanel {
    private WIButton browseButton;
    private JTextField textField = WISwingComponentFactory.createTextField();
    private WILabel label = new WILabel();
    /**
     * Compared case-insensitively, so PHOTO.JPG matches jpg.
     */
    private static final String [] extensionArray = new String [] {
        "tif",
        "tiff",
        "mpt",
        "png",
        "jpg",
        "jpeg",
        "gif",
        "bmp"
    };
    private WIResourceBundle res;
    private InstWizard app;

    public TextBrowsePanel(WIPanel panel, String labelText) {
        label.setText(labelText);
        
        // BrowseAction and ImageFilter read app and res when a dialog opens, so both must be set
        // here before the button can be used.
        app = panel.getApp();
        res = app.getResources();
        browseButton = app.getButtonFactory().createBrowseButton(new BrowseAction());

        this.setLayout(new GridBagLayout());

        GridBagConstraints gc = new GridBagConstraints();

        gc.anchor = GridBagConstraints.WEST;
        gc.fill = GridBagConstraints.HORIZONTAL;
        
        this.add(label, gc);
        gc.gridx = 1;
        // weightx goes from 0 to 1 so only the text field grows; it is set back to 0 for the
        // button.
        gc.weightx++;
        gc.insets = new Insets(0, panel.getSpace(), 0, 0);
        this.add(textField, gc);
        gc.gridx = 2;
        gc.weightx = 0;
        
        this.add(browseButton, gc);
    }

    private final class BrowseAction extends AbstractAction {

        public void actionPerformed(ActionEvent evt) {
            String title = res.getString("browse.title");
            if (StudentActivator.isMac()) {
                // No filename filter is set on this dialog; it returns the directory and file name
                // separately, and either is null when the user cancels.
                FileDialog fd = new FileDialog(app, title, FileDialog.LOAD);
                fd.setVisible(true);
                String dir = fd.getDirectory();
                String filename = fd.getFile();
                if ((dir != null) && (filename != null)) {
                    String fname = dir + filename;
                    textField.setText(fname);
                }
            } else {
                JFileChooser fc = new JFileChooser();
                fc.setFileFilter(new ImageFilter());
                fc.setDialogTitle(title);
                fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                fc.setApproveButtonText(res.getString("button.select"));
                fc.setApproveButtonMnemonic(res.getString("button.select.mnemonic").hashCode());

                // A null button text here keeps the approve text set by setApproveButtonText
                // above.
                if (fc.showDialog(app, null) == JFileChooser.APPROVE_OPTION) {
                    File file = fc.getSelectedFile();
                    String fname = file.getAbsolutePath();
                    textField.setText(fname);
                }
            }
        }        
    }

    private final class ImageFilter extends FileFilter {

        public boolean accept(File f) {
            return TextBrowsePanel.accept(f);
        }

        public String getDescription() {
            return res.getString("onlinenow.filter");
        }
    }

    private static boolean accept(File f) {
        // Directories are accepted so the user can navigate into them.
        if (f.isDirectory()) {
            return true;
        }

        String s = f.getName();
        // Takes the text after the last dot: photo.scan.png gives png, while a name with no dot
        // gives lastIndexOf -1, so the whole name, such as README, is compared.
        String extension = s.substring(s.lastIndexOf(".") + 1);

        if (extension != null) {
            for (int i = 0; i < extensionArray.length; i++) {
                if (extensionArray[i].equalsIgnoreCase(extension)) {
                    return true;
                }
            }
        }

        return false;
    }

    WIButton getBrowseButton() {
        return browseButton;
    }

    JComponent getInputField() {
        return textField;
    }

    /**
     * Returns the raw field text, which may have been typed by hand rather than picked through the
     * dialog, so it need not match the image extensions.
     */
    String getValue() {
        return textField.getText();
    }

    void setValue(String value) {
        textField.setText(value);
    }

}
