/*
 * A singleton wizard panel that collects a student's first, middle and last name, school, country,
 * student type, field of study and graduation year, and stores them in the shared ActivationInfo.
 * The constructor builds and sizes the controls once, while activatePanel refills them from
 * ActivationInfo each time the panel is shown. Combo boxes hold element descriptions in list
 * order, so a selection is set by finding a code's index and read back by matching the
 * description. Next validates and stores the input, then either registers and requests a license
 * online or writes a file and shows the print panel offline. Back returns to a panel chosen by
 * network access and login state.
 */
package com.mathworks.activation;

import com.mathworks.instwiz.FixedLengthDocument;
import com.mathworks.instwiz.InstWizard;
import com.mathworks.instwiz.WIButton;
import com.mathworks.instwiz.WIButtonFactory;
import com.mathworks.instwiz.WILabel;
import com.mathworks.instwiz.WIOptionPane;
import com.mathworks.instwiz.WIResourceBundle;
import com.mathworks.instwiz.WISwingComponentFactory;
import com.mathworks.mlwebservices.svact.ActivateResponse;
import com.mathworks.mlwebservices.svact.ListElement;
import com.mathworks.mlwebservices.svact.Location;
import com.mathworks.mlwebservices.svact.LocationsResponse;
import com.mathworks.mlwebservices.svact.RegisterResponse;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This panel displays the fields for entering the user's name, school,
 * country, student type, field of study and graduation year.
 * 
 */
public class AccessLoginInfoPanel extends ActivatorPanel {
    // panel controls
    private WIButton nextButton;

    private JTextField firstNameField;

    private JTextField middleNameField;

    private JTextField lastNameField;

    private JComboBox fieldOfStudyField;

    private JTextField schoolField;

    private JComboBox studentTypeField;

    /**
     * Declared as JComponent because it is a combo box when a country list is available and a
     * plain text field otherwise, so every read and write first checks the runtime type with
     * instanceof.
     */
    private JComponent countryField;

    private JComboBox gradYearField;

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the single panel, only on
     * the first getInstance call, and does so once.
     */
    private static class LazyHolder {
        static final AccessLoginInfoPanel instance = new AccessLoginInfoPanel(StudentActivator.getInstance());
    }

    public static AccessLoginInfoPanel getInstance() {
        return LazyHolder.instance;
    }

    private AccessLoginInfoPanel(InstWizard app) {
        super(app, "student info", new BorderLayout());

        firstNameField = WISwingComponentFactory.createTextField();
        middleNameField = WISwingComponentFactory.createTextField();
        lastNameField = WISwingComponentFactory.createTextField();

        firstNameField.setDocument(new FixedLengthDocument(40));
        middleNameField.setDocument(new FixedLengthDocument(40));
        lastNameField.setDocument(new FixedLengthDocument(40));

        schoolField = WISwingComponentFactory.createTextField();

        schoolField.setDocument(new FixedLengthDocument(70));

        // The country list is read only here, so the choice between combo box and text field is
        // fixed for the panel's lifetime.
        ActivationInfo info = StudentActivator.getActivationInfo();
        Object[] fieldOfStudyData = getDisplayStrings(ActivationInfo.getStudyFields());
        fieldOfStudyField = new JComboBox(fieldOfStudyData);
        Font f = getFont();
        fieldOfStudyField.setFont(f);

        Object[] studentType = getDisplayStrings(ActivationInfo.getStudentTypes());
        studentTypeField = new JComboBox(studentType);
        studentTypeField.setFont(f);

        ListElement[] countries = info.getCountries();
        Object[] countryData = getDisplayStrings(countries);
        // An empty or missing country list gives an empty array, and the user then types the
        // country as free text instead.
        if (countryData.length > 0) {
            countryField = new JComboBox(countryData);
            countryField.setFont(f);
        } else {
            countryField = WISwingComponentFactory.createTextField();
            ((JTextField)countryField).setDocument(new FixedLengthDocument(70));
        }

        Object[] gradYearData = getDisplayStrings(ActivationInfo.getGradYears());

        gradYearField = new JComboBox(gradYearData);
        gradYearField.setFont(f);

        WIResourceBundle res = getResources();
        // field labels
        WILabel firstNameLabel = new WILabel(res.getString("ALinfo.firstname"), false);
        WILabel middleNameLabel = new WILabel(res.getString("ALinfo.middlename"), false);
        WILabel lastNameLabel = new WILabel(res.getString("ALinfo.lastname"), false);
        WILabel schoolLabel = new WILabel(res.getString("ALinfo.school"), false);
        WILabel studentTypeLabel = new WILabel(res.getString("ALinfo.studenttype"), false);
        WILabel countryLabel = new WILabel(res.getString("ALinfo.country"), false);
        WILabel fieldOfStudyLabel = new WILabel(res.getString("ALinfo.field"), false);
        WILabel gradYearLabel = new WILabel(res.getString("ALinfo.gradyear"), false);

        // expand the labels and the fields so that they are aligned on both sides
        WILabel[] labels = new WILabel[] { firstNameLabel, middleNameLabel, lastNameLabel, schoolLabel,
                studentTypeLabel, countryLabel, fieldOfStudyLabel, gradYearLabel };
        // This array's order differs from the labels array, but it is only used to give every
        // field the same width, so the order has no effect.
        JComponent[] fields = new JComponent[] { firstNameField, middleNameField, lastNameField, schoolField,
                fieldOfStudyField, studentTypeField, countryField, gradYearField };

        // determine the largest of the label widths
        int labelWidth = 0;
        // Finds the widest label so that every field can be given the space left after it, keeping
        // the field column aligned.
        for (int i = 0; i < labels.length; i++) {
            WILabel aLabel = labels[i];
            int width = (int)aLabel.getPreferredSize().getWidth();
            if (width > labelWidth) {
                labelWidth = width;
            }
        }

        int totalWidth = getDisplayableWidth();
        int space = getSpace();
        // For example, a displayable width of 500, a widest label of 120 and a space of 5 give
        // fields 500 - 120 - 30 = 350 pixels wide.
        int width = totalWidth - labelWidth - (6 * space);

        for (int i = 0; i < fields.length; i++) {
            JComponent field = fields[i];
            // Each field keeps its own preferred height minus two pixels, and only its width is
            // unified.
            double h = field.getPreferredSize().getHeight() - 2.0;
            Dimension d = new Dimension(width, (int)h);
            field.setPreferredSize(d);
        }

        // buttons
        WIButtonFactory wbf = app.getButtonFactory();
        // Both variants run the same NextAction, and only the button created for it depends on
        // network access.
        if (StudentActivationServiceWrapper.hasNetworkAccess()) {
            nextButton = wbf.createSendButton(new NextAction());
        } else {
            nextButton = wbf.createNextButton(new NextAction());
        }

        WIButton backButton = wbf.createBackButton(new BackAction());
        WIButton cancelButton = wbf.createCancelButton();

        // panel that contains the buttons
        JPanel buttonsPanel = layoutButtons(new WIButton[] { backButton, nextButton },
                new WIButton[] { cancelButton });

        // image
        JPanel imagePanel = getImageLinkPanel();

        String text;
        // The header text also depends on network access, matching the online or offline path that
        // Next will take.
        if (StudentActivationServiceWrapper.hasNetworkAccess()) {
            text = res.getString("ALinfo.text");
        } else { // no network access
            text = res.getString("ALinfo.text.nn");
        }
        WILabel headerLabel = new WILabel(text);
        Font headerFont = getBoldFont();
        headerLabel.setFont(headerFont); // header label

        // Preselects the school's country; getIndexOfItem falls back to index 0 when the code is
        // not in the list, and the text field variant shows the code itself.
        String country = info.getSchoolLocation().getCode();
        int index = getIndexOfItem(countries, country);
        if (countryField instanceof JComboBox) {
            ((JComboBox)countryField).setSelectedIndex(index);
        } else if (countryField instanceof JTextField) {
            ((JTextField)countryField).setText(country);
        }

        JPanel dataPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        // The image spans nine rows, the header plus the eight label and field rows, so it stays
        // beside the whole form.
        c.gridheight = 9;
        dataPanel.add(imagePanel, c);

        c.gridx = 1;
        c.insets = new Insets(space, 0, space, space);
        c.gridheight = 1;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.HORIZONTAL;
        dataPanel.add(headerLabel, c);

        c.gridy = 1;
        c.gridwidth = 1;
        c.insets = new Insets(0, 3 * space, space, space);
        dataPanel.add(firstNameLabel, c);
        c.gridx = 2;
        // A grid column takes the largest weight of its cells, so setting weightx once on a field
        // cell lets the field column absorb extra width, and resetting it later does not undo
        // that.
        c.weightx = 1.0;
        c.insets = new Insets(0, 0, space, space);
        dataPanel.add(firstNameField, c);

        c.gridx = 1;
        c.gridy += 1;
        c.weightx = 0.0;
        c.insets = new Insets(0, 3 * space, space, 3 * space);
        dataPanel.add(middleNameLabel, c);
        c.gridx = 2;
        c.insets = new Insets(0, 0, space, space);
        dataPanel.add(middleNameField, c);

        c.gridx = 1;
        c.gridy += 1;
        c.insets = new Insets(0, 3 * space, space, space);
        dataPanel.add(lastNameLabel, c);
        c.gridx = 2;
        c.insets = new Insets(0, 0, space, space);
        dataPanel.add(lastNameField, c);

        c.gridx = 1;
        c.gridy += 1;
        c.insets = new Insets(0, 3 * space, space, space);
        dataPanel.add(schoolLabel, c);
        c.gridx = 2;
        c.insets = new Insets(0, 0, space, space);
        dataPanel.add(schoolField, c);

        c.gridx = 1;
        c.gridy += 1;
        c.insets = new Insets(0, 3 * space, space, space);
        dataPanel.add(countryLabel, c);
        c.gridx = 2;
        c.insets = new Insets(0, 0, space, space);
        dataPanel.add(countryField, c);

        c.gridx = 1;
        c.gridy += 1;
        c.insets = new Insets(0, 3 * space, space, space);
        dataPanel.add(studentTypeLabel, c);
        c.gridx = 2;
        c.insets = new Insets(0, 0, space, space);
        dataPanel.add(studentTypeField, c);

        c.gridx = 1;
        c.gridy += 1;
        c.insets = new Insets(0, 3 * space, space, space);
        c.weighty = 0.0;
        dataPanel.add(fieldOfStudyLabel, c);
        c.gridx = 2;
        c.insets = new Insets(0, 0, space, space);
        dataPanel.add(fieldOfStudyField, c);

        c.gridx = 1;
        c.gridy += 1;
        // Giving only the last row vertical weight pushes any extra height below it, which keeps
        // the rows packed at the top; this row also drops the bottom inset.
        c.weighty = 1.0;
        c.insets = new Insets(0, 3 * space, 0, space);
        dataPanel.add(gradYearLabel, c);
        c.gridx = 2;
        c.insets = new Insets(0, 0, 0, space);
        dataPanel.add(gradYearField, c);

        add(dataPanel, BorderLayout.CENTER);
        add(buttonsPanel, BorderLayout.SOUTH);

        // Focus order follows the visual row order, with country before student type, and then the
        // buttons.
        setFocusOrder(new Component[] { firstNameField, middleNameField, lastNameField, schoolField, countryField,
                studentTypeField, fieldOfStudyField, gradYearField, backButton, nextButton, cancelButton });

        String title = res.getString("ALinfo.title");
        setDefaults(nextButton, firstNameField, title);
    }

    /**
     * Called each time the panel is shown: it copies the current ActivationInfo values into the
     * controls and then makes this the visible card.
     */
    public void activatePanel() {
        ActivationInfo info = StudentActivator.getActivationInfo();
        String firstName = info.getFirstName();
        firstNameField.setText(firstName);

        String middleName = info.getMiddleName();
        middleNameField.setText(middleName);

        String lastName = info.getLastName();
        lastNameField.setText(lastName);

        String schoolName = info.getSchoolName();
        schoolField.setText(schoolName);

        // Index lookup works because each combo was filled from the same list in the same order; a
        // code not found selects the first entry.
        int index = getIndexOfItem(ActivationInfo.getStudentTypes(), info.getStudentType().getCode());
        studentTypeField.setSelectedIndex(index);

        index = getIndexOfItem(ActivationInfo.getStudyFields(), info.getFieldOfStudy().getCode());
        fieldOfStudyField.setSelectedIndex(index);

        index = getIndexOfItem(ActivationInfo.getGradYears(), info.getGradYear().getCode());
        gradYearField.setSelectedIndex(index);

        // The country list is fetched again here, and its order is assumed to match the list the
        // combo box was built from.
        ListElement[] countries = info.getCountries();
        String country = info.getSchoolLocation().getCode();
        index = getIndexOfItem(countries, country);
        if (countryField instanceof JComboBox) {
            ((JComboBox)countryField).setSelectedIndex(index);
        } else if (countryField instanceof JTextField) {
            ((JTextField)countryField).setText(country);
        }

        getApp().getCardPanel().selectPanel(this);
    }

    /**
     * Returns the index of the element whose code matches the given code,
     * ignoring case, or 0 if none matches or there is no list.
     */
    private static int getIndexOfItem(ListElement[] items, String code) {
        // Returns the first case-insensitive code match; for codes [US, FR] and "fr" it returns 1,
        // while "de" returns 0, which cannot be told apart from a match on the first item.
        int index = 0;
        for (int i = 0; null != items && i < items.length; i++) {
            if (items[i].getCode().equalsIgnoreCase(code)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Reads and trims all inputs, validates the required ones and copies them into ActivationInfo
     * only if every check passes; returns whether they passed.
     */
    private boolean storeData() {
        String firstName = firstNameField.getText().trim();
        String middleName = middleNameField.getText().trim();
        String lastName = lastNameField.getText().trim();
        String schoolName = schoolField.getText().trim();
        // Combo items are the description strings from getDisplayStrings, hence the casts.
        String studentType = (String)studentTypeField.getSelectedItem();
        String fieldOfStudy = (String)fieldOfStudyField.getSelectedItem();
        String gradYear = (String)gradYearField.getSelectedItem();
        String country = "";
        if (countryField instanceof JComboBox) {
            country = (String)((JComboBox)countryField).getSelectedItem();
        } else if (countryField instanceof JTextField) {
            country = ((JTextField)countryField).getText().trim();
        }

        WIResourceBundle res = getResources();

        // The && chain stops at the first failing field, so at most one error dialog appears; the
        // middle name is not checked and may be empty.
        boolean success = checkField(firstName, res.getString("ALinfo.firstname.error"))

        && checkField(lastName, res.getString("ALinfo.lastname.error"))
                && checkField(schoolName, res.getString("ALinfo.school.error"))
                && checkField(country, res.getString("ALinfo.country.error"))

                && checkField(studentType, res.getString("ALinfo.studenttype.error"))
                && checkField(fieldOfStudy, res.getString("ALinfo.field.error"))

                && checkField(gradYear, res.getString("ALinfo.gradyear.error"))

        ;

        // ActivationInfo is left untouched unless all required fields are valid.
        if (success) {
            ActivationInfo info = StudentActivator.getActivationInfo();
            info.setFirstName(firstName);
            info.setMiddleName(middleName);
            info.setLastName(lastName);
            info.setSchoolName(schoolName);
            // Selections are descriptions, so each is mapped back to its ListElement to recover
            // the code.
            ListElement studentTypeElt = getListElementForDescription(ActivationInfo.getStudentTypes(), studentType);
            info.setStudentType(studentTypeElt);
            ListElement countryElt = getListElementForDescription(info.getCountries(), country);
            info.setSchoolLocation(countryElt);
            ListElement fieldOfStudyElt = getListElementForDescription(ActivationInfo.getStudyFields(), fieldOfStudy);
            info.setFieldOfStudy(fieldOfStudyElt);
            ListElement gradYearElt = getListElementForDescription(ActivationInfo.getGradYears(), gradYear);
            info.setGradYear(gradYearElt);
        }

        return success;
    }

    /**
     * Returns false and shows a modal error dialog with errmsg when the value is empty or equals,
     * ignoring case, the placeholder text from ALinfo.pleaseselect; otherwise returns true
     * silently.
     */
    private boolean checkField(String field, String errmsg) {
        boolean success = true;

        WIResourceBundle res = getResources();
        String pleaseSelect = res.getString("ALinfo.pleaseselect");

        // Treating the placeholder text as empty stops a combo box that still shows its prompt
        // entry from passing validation.
        if (field.length() < 1 || field.equalsIgnoreCase(pleaseSelect)) {
            success = false;
            String title = res.getString("ALinfo.error.title");
            WIOptionPane.show(getApp(), errmsg, title, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
        }

        return success;
    }

    /**
     * Returns the first element whose description matches ignoring case; with no match or no list
     * it builds a new element using the text as both code and description.
     */
    private ListElement getListElementForDescription(ListElement[] items, String description) {
        for (int i = 0; null != items && i < items.length; i++) {
            ListElement item = items[i];
            if (item.getDescription().equalsIgnoreCase(description)) {
                return item;
            }
        }
        // no match, e.g. a country typed into the text field
        ListElement ret = new ListElement();
        // For example, "France" typed into the country text field becomes an element with code and
        // description both "France".
        ret.setCode(description);
        ret.setDescription(description);
        return ret;
    }

    private class NextAction extends AbstractAction {

        /**
         * Nothing moves on when validation fails; checkField has already shown the error.
         */
        public void actionPerformed(ActionEvent e) {
            boolean success = storeData();
            if (success) {
                doNextButton();
            }
        }

        /**
         * Online, it registers, then requests a license, then chooses the next panel from the
         * license type; any error along the way is shown and the panel stays put. Offline, it
         * writes the file and opens the print panel.
         */
        private void doNextButton() {
            PrintPanel printPanel = PrintPanel.getInstance();
            if (StudentActivationServiceWrapper.hasNetworkAccess()) {
                StudentActivationServiceWrapper wrapper = StudentActivator.getServiceWrapper();
                RegisterResponse registerResponse = wrapper.register();

                if (registerResponse.isSuccess()) {
                    ListElement[] errors = registerResponse.getErrors();

                    // A successful registration that still returns errors is handled as a failure,
                    // and no license is requested.
                    if ((errors == null) || (errors.length <= 0)) {
                        ActivateResponse activateResponse = StudentActivator.getServiceWrapper().getLicense();

                        if (activateResponse.isSuccess()) {
                            ListElement[] actErrors = activateResponse.getErrors();

                            // The same rule applies to the license response: success with a
                            // non-empty error list shows the errors instead of moving on.
                            if ((actErrors != null) && (actErrors.length > 0)) {
                                ((StudentActivator)getApp()).showErrors(actErrors);
                            } else {
                                // retrieve the location
                                getLocations();

                                printPanel.writeFile();

                                // store the email address status
                                String emailAddressStatus = activateResponse.getEmailAddressStatus();
                                AccessLogin.getInstance().setStatus(emailAddressStatus);

                                String licenseType = activateResponse.getLicenseFileType();
                                // TEMP leads to the student proof panel and PERM to the final
                                // panel; any other license type leaves the current panel showing.
                                if (licenseType.equalsIgnoreCase("TEMP")) {
                                    StudentProofPanel.getInstance().activatePanel();
                                } else if (licenseType.equalsIgnoreCase("PERM")) {
                                    FinalPanel.getInstance().activatePanel();
                                }
                            }
                        } else {
                            ListElement[] actErrors = activateResponse.getErrors();
                            ((StudentActivator)getApp()).showErrors(actErrors);
                        }
                    } else {
                        ((StudentActivator)getApp()).showErrors(errors);
                    }
                } else {
                    ListElement[] errors = registerResponse.getErrors();
                    ((StudentActivator)getApp()).showErrors(errors);
                }
            } else {
                printPanel.writeFile();
                printPanel.activatePanel();
            }
        }

        /**
         * Asks the service for locations and stores the first one returned in ActivationInfo; on
         * failure it shows the returned errors instead.
         */
        private void getLocations() {
            LocationsResponse locationsResponse = StudentActivator.getServiceWrapper().getLocations();

            if (locationsResponse.isSuccess()) {
                Location[] locations = locationsResponse.getLocations();
                StudentActivator.getActivationInfo().setLocation(locations[0]);
            } else { // could not GET locations
                ListElement[] errors = locationsResponse.getErrors();
                ((StudentActivator)getApp()).showErrors(errors);
            }
        }
    }

    private class BackAction extends AbstractAction {

        /**
         * Online, goes back to the existing login panel when an access login exists, or to login
         * creation when none does; offline, goes back to the serial number panel.
         */
        public void actionPerformed(ActionEvent e) {
            if (StudentActivationServiceWrapper.hasNetworkAccess()) {
                AccessLogin access = AccessLogin.getInstance();
                if (access.exists()) {
                    AccessLoginPanel.getInstance().activatePanel();
                } else {
                    CreateAccessLoginPanel.getInstance().activatePanel();
                }
            } else {
                SerialNumPanel.getInstance().activatePanel();
            }
        }
    }

    /**
     * Get the display strings for the ListElement objects in the array.
     */
    private static Object[] getDisplayStrings(ListElement[] elements) {
        // A null array gives an empty result; descriptions keep the elements' order, which the
        // index lookups on the combo boxes depend on.
        ArrayList al = new ArrayList(128);
        if (null != elements) {
            for (int i = 0; i < elements.length; i++) {
                al.add(elements[i].getDescription());
            }
        }
        return al.toArray();
    }

    /**
     * Gives other code access to the Send or Next button created in the constructor.
     */
    public WIButton getNextButton() {
        return nextButton;
    }
}
