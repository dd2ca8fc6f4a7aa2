package com.mathworks.activation;

import com.mathworks.instwiz.InstWizard;
import com.mathworks.instwiz.WIButton;
import com.mathworks.instwiz.WIButtonFactory;
import com.mathworks.instwiz.WIEditorPane;
import com.mathworks.instwiz.WILabel;
import com.mathworks.instwiz.WIOptionPane;
import com.mathworks.instwiz.WIResourceBundle;
import com.mathworks.mlwebservices.svact.ListElement;
import com.mathworks.mlwebservices.svact.ProofResponse;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Panel with a browsable file input field for providing proof of student
 * status. It allows the user to pick a file to be uploaded, or to enter
 * the full path name into a text field.
 */
public class OnlineNowPanel extends ActivatorPanel
{
    private final WIButton nextButton;
    private final TextBrowsePanel fileNamePanel;

    /**
     * The instance getter uses the initialization on demand model.
     * This removes the need for synchronization.
     */
    private static class LazyHolder
    {
        /**
         * The panel is built on the first call to getInstance, with the StudentActivator instance
         * as its parent.
         */
        static final OnlineNowPanel instance = new OnlineNowPanel(StudentActivator.getInstance());
    }

    public static OnlineNowPanel getInstance()
    {
        return LazyHolder.instance;
    }

    /**
     * The class constructor is private to enforce the singleton pattern.
     *
     * @param parent the parent application
     */
    private OnlineNowPanel(InstWizard parent)
    {
        super(parent, "Online Now", new BorderLayout());
        // The listener covers the whole panel, so a file dropped anywhere on it fills the file
        // name field. Both copy and move drops are offered.
        new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE,
            new FileDropTargetListener());

        // Get convenience references to frequently used objects
        WIResourceBundle r  = parent.getResources();
        WIButtonFactory bf = parent.getButtonFactory();

        // Add the buttons
        nextButton = bf.createSendButton(new SendAction());
        WIButton backButton = bf.createBackButton(new BackAction());
        WIButton cancelButton = bf.createCancelButton();

        String boldText = r.getString("onlinenow.bold");
        WILabel boldLabel = new WILabel(boldText);
        boldLabel.setFont(getBoldFont());

        // Add the file-input panel
        String fileNameText = r.getString("onlinenow.filename");
        fileNamePanel = new TextBrowsePanel(this, fileNameText);
        int displayableWidth = getDisplayableWidth();
        int preferredHeight = (int) fileNamePanel.getPreferredSize().getHeight();
        // Only the width is forced, to the displayable width; the height stays the panel's own
        // preferred height.
        fileNamePanel.setPreferredSize(new Dimension(displayableWidth, preferredHeight));

        // Add the button panel
        JPanel buttonPanel = layoutButtons(new WIButton[] {backButton, nextButton},
                                               new WIButton[] {cancelButton});

        JPanel imageLinkPanel = getImageLinkPanel();
        String htmlText = r.getString("onlinenow.html");
        WIEditorPane htmlPane = new WIEditorPane(this, htmlText);
        String tipText= r.getString("proof.tip");
        htmlPane.addHyperlinkListener(new ComponentLinkListener(parent, htmlPane, tipText));

        // Lay out the components.
        JPanel contentPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        int space = getSpace();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridheight = 4;
        contentPanel.add(imageLinkPanel, gbc);
        // gbc is reused, so the anchor, fill and weightx set here carry into every row on the
        // right. Only the first row gets a top inset.
        gbc.gridx = 1;
        gbc.insets = new Insets(space, 0, 0, space);
        gbc.gridheight = 1;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        contentPanel.add(boldLabel, gbc);
        gbc.gridy = 1;
        gbc.insets = new Insets(0, 0, space, space);
        contentPanel.add(htmlPane, gbc);
        gbc.gridy++;
        contentPanel.add(fileNamePanel, gbc);
        gbc.gridy++;
        // Only the proof description row takes vertical weight, so extra height goes there and the
        // rows above stay packed at the top.
        gbc.weighty = 1;
        contentPanel.add(new ProofDescriptionPanel(this), gbc);
        add(contentPanel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);

        // Establish the focus order
        setFocusOrder(new Component[] {fileNamePanel.getInputField(),
                fileNamePanel.getBrowseButton(),
                backButton,
                nextButton,
                cancelButton});

        // Set the default buttons
        String title = r.getString("onlinenow.title");
        setDefaults(nextButton, nextButton, title);
    }

    /**
     * Causes this panel to be displayed.
     */
    @Override
    public void activatePanel()
    {
        getApp().getCardPanel().selectPanel(this);
    }

    /**
     * Respond to the selection of the send button.
     */
    private class SendAction extends AbstractAction
    {
        /**
         * Did the user click on the send button?
         */
        public void actionPerformed(ActionEvent e)
        {
            // Do the action appropriate to the input
            WIResourceBundle r = getResources();
            // Any failure, including one during the upload, is reported through the application's
            // exception handler and leaves this panel showing.
            try {
                // Verify the image
                String proofFileNameStr = fileNamePanel.getValue();
                // isValidImage shows its own message whenever it returns false, so nothing more is
                // done here in that case.
                if(isValidImage(proofFileNameStr)) {
                    // Upload the proof to the web server
                    StudentActivationServiceWrapper serviceWrapper = StudentActivator.getServiceWrapper();
                    ProofResponse proofResponse = serviceWrapper.sendProof(proofFileNameStr);
                    if(proofResponse.isSuccess()) {
                        // The proof flag is recorded only on a successful response, before the
                        // final panel is shown.
                        StudentActivator.getActivationInfo().setSentStudentProof(true);
                        FinalPanel.getInstance().activatePanel();
                    } else {
                        ListElement[] errors = proofResponse.getErrors();
                        ((StudentActivator) getApp()).showErrors(errors);
                    }
                }
            } catch (Throwable t) {
                getApp().exception(t, false);
            }
        }

        // Check the image file.
        private boolean isValidImage(String imageFileName)
        {
            // Get convenience references to frequently used objects
            File imageFile = new File(imageFileName);
            WIResourceBundle r = getResources();
            String errorTitle = r.getString("onlinenow.error.title");

            // The checks run in this order and stop at the first failure, each with its own
            // message: regular file, non-empty, size limit, extension. A directory or a missing
            // path fails this first check.
            if(!imageFile.isFile()) {
                String errorStr = r.getString("onlinenow.error2");
                WIOptionPane.show(getApp(), errorStr, errorTitle, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
                return false;
            }
            long length = imageFile.length();
            if (length == 0) {
                String errorStr = r.getString("error.file2");
                WIOptionPane.show(getApp(), errorStr, errorTitle, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
                return false;
            }
            else if (length >= 2097152L) {
                String errorStr = r.getString("onlinenow.error1");
                WIOptionPane.show(getApp(), errorStr, errorTitle, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
                return false;
            } else {
                // Check the extension of the file to determine whether its
                // accepted by the servlet.
                String[] imageTypes = {"tif", "tiff", "mpt", "png", "jpg",
                    "jpeg", "gif", "bmp"};
                // This takes everything after the last dot, so "id.card.PNG" gives "PNG". With no
                // dot, lastIndexOf returns -1 and the whole name is used; a dot in a directory
                // name also counts, so "dir.v2/photo" gives "v2/photo".
                String ext = imageFileName.substring(
                    imageFileName.lastIndexOf('.') + 1,
                    imageFileName.length());
                for (int i=0; i < imageTypes.length; i++) {
                    // The comparison ignores case, so "JPG" and "jpg" both pass.
                    if (ext.equalsIgnoreCase(imageTypes[i])) {
                        return true;
                    }
                }

                // Generate and display a list of acceptable image
                // formats if we got here.
                String result;
                // The message is the error text, a blank line, then the list of types, using the
                // platform line separator.
                String newline = System.getProperty("line.separator");
                result = r.getString("error.file");
                result = result + newline + newline;

                // The last type gets the "or" word instead of a trailing comma. With "," and "or"
                // as the resources, the list reads "tif, tiff, mpt, png, jpg, jpeg, gif, or bmp".
                int i = imageTypes.length - 1;
                String comma = r.getString("comma");
                for (int j=0; j < imageTypes.length; j++) {
                    if (j == i) {
                        String orStr = r.getString("or");
                        result = result.concat(orStr + ' ' + imageTypes[j]);
                    } else {
                        result = result.concat(imageTypes[j] + comma + ' ');
                    }
                }
                WIOptionPane.show(getApp(), result, errorTitle, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
                return false;
            }
        }
    }

    /**
     * Do the action appropriate to the user input
     */
    private class BackAction extends AbstractAction
    {
        /**
         * Did the user click on the back button?
         */
        public void actionPerformed(ActionEvent e)
        {
            // Back returns to whichever panel led here, chosen by justCheckingActivation.
            if(StudentActivator.justCheckingActivation()) {
                // Then we came from the StartFromMATLABPanel
                StartFromMatlabPanel.getInstance().activatePanel();
            } else {
                // We came from the StudentProofPanel
                StudentProofPanel.getInstance().activatePanel();
            }
        }
    }

    /**
     * Respond to a drag-n-drop of a file onto this panel object.
     * If a file is dropped, its path is copied into the input field.
     */
    private class FileDropTargetListener extends DropTargetAdapter
    {
        public void drop(DropTargetDropEvent dte)
        {
            try {
                Transferable t = dte.getTransferable();
                DropTargetContext dropTargetContext = dte.getDropTargetContext();
                // A file list is accepted as a copy and a plain string as a move. Any other kind
                // of data is rejected.
                if (t.isDataFlavorSupported (DataFlavor.javaFileListFlavor)) {
                    dte.acceptDrop(DnDConstants.ACTION_COPY);
                    List files = (List)t.getTransferData(DataFlavor.javaFileListFlavor);
                    // More than one file is refused. A single entry is used only if it is a
                    // regular file; otherwise the field is left unchanged, but the drop still
                    // completes.
                    if(files.size() > 1) {
                        dte.rejectDrop();
                    } else {
                        File file = (File)files.get(0);
                        if(file.isFile()) {
                            String fileName = file.getAbsolutePath();
                            fileNamePanel.setValue(fileName);
                        }
                    }
                    dropTargetContext.dropComplete(true);
                } else if(t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                    dte.acceptDrop(DnDConstants.ACTION_MOVE);
                    String fileNameStr = (String) t.getTransferData(DataFlavor.stringFlavor);
                    File file = new File(fileNameStr);
                    // The dropped text is taken as a path and copied into the field only if it
                    // names an existing regular file.
                    if(file.isFile()) {
                        fileNamePanel.setValue(fileNameStr);
                    }
                    dropTargetContext.dropComplete(true);
                } else {
                    dte.rejectDrop();
                }
            } catch (Throwable t) {
                // Any error while reading the drop is reported, and the drop is rejected.
                getApp().exception(t, false);
                dte.rejectDrop();
            }
        }
    }

    /**
     * Get the default next button.
     */
    public WIButton getNextButton()
    {
        // This is the same button the constructor registered as the default.
        return nextButton;
    }
}
