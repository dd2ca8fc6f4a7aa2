/*
 * Holds the student's activation details as one serializable bean: e-mail, serial number, licence
 * flags, names, school and four coded choices. Its string fields start empty and its ListElement
 * fields start as fresh empty elements. The choice lists (study fields, student types, graduation
 * years, countries) and the mailing location are static, so every instance shares them. The static
 * block fills the study and type lists and the location, and the InstWizard constructor rebuilds
 * the graduation years. Two package-level helpers return the serial number and e-mail reduced to
 * their bare form.
 */
package com.mathworks.activation;

import com.mathworks.instwiz.InstWizard;
import com.mathworks.instwiz.WIResourceBundle;
import com.mathworks.mlwebservices.svact.ListElement;
import com.mathworks.mlwebservices.svact.Location;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivationInfo implements Serializable {

  static final String FILE_NAME = "activation.xml";

  private String fEmail = "";
  private String serialNumber = "";
  private boolean sentStudentProof = false;
  private boolean tempLicense = false;
  private boolean permanantLicense = false;
  private String faxNumber = "";
  private String address = "";
  private String firstName = "";
  private String middleName = "";
  private String lastName = "";
  /**
   * Defaults to the moment the object is created.
   */
  private Date timeNextChecked = new Date();
  private boolean alwaysConnect = false;

  private String schoolName = "";
  private ListElement schoolLocation = new ListElement();
  private ListElement studentType = new ListElement();
  private ListElement fieldOfStudy = new ListElement();
  private ListElement gradYear = new ListElement();
  
  /**
   * Null until the InstWizard constructor or setGradYears fills it; static fields are not written
   * by Java serialization, so none of these lists travel with a serialized instance.
   */
  private static ListElement[] gradYears;
  
  /**
   * Starts empty, so any code lookup against it finds nothing until setCountries supplies a list.
   */
  private static ListElement[] countries = new ListElement[0];

  private static Location location;

  /**
   * Paired by index with studyStrings: the static block reads both at the same i, with
   * studyStrings.length as the bound, so the two arrays must keep the same length and order.
   */
  private static final String[] studyCodes = { "(Please select)",
      "Aerospace & Astronautical Engineering", "Agriculture & Food",
      "Biology, Biomedical Engineering & Medicine",
      "Business, Economics & Finance", "Chemical Engineering", "Chemistry",
      "Civil & Environmental Engineering", "Communications",
      "Computer Science", "Earth, Ocean & Environmental Sciences",
      "Electrical Engineering", "Engineering Other", "High School",
      "Industrial Engineering", "Material Science", "Mathematics",
      "Mechanical Engineering", "Mining & Minerals Engineering",
      "Nuclear Engineering", "Petroleum Engineering",
      "Physics and Astronomy", "Psychology", "Socialogy & Anthropology",
      "Statistics", "Other" };

  private static final String[] studyStrings = { "(Please select)",
      "Aerospace & Astronautical Engineering", "Agriculture & Food",
      "Biology, Biomedical Engineering & Medicine",
      "Business, Economics & Finance", "Chemical Engineering", "Chemistry",
      "Civil & Environmental Engineering", "Communications",
      "Computer Science", "Earth, Ocean & Environmental Sciences",
      "Electrical Engineering", "Engineering Other", "High School",
      "Industrial Engineering", "Material Science", "Mathematics",
      "Mechanical Engineering", "Mining & Minerals Engineering",
      "Nuclear Engineering", "Petroleum Engineering",
      "Physics and Astronomy", "Psychology", "Socialogy & Anthropology",
      "Statistics", "Other" };

  /**
   * Sized here and filled by the static block, which runs after this initializer because static
   * initialization follows the order of the source.
   */
  private static ListElement[] studyFields = new ListElement[studyStrings.length];

  /**
   * Codes differ from the shown text, e.g. code "Graduate" pairs with the description "Master's";
   * lookups match on the code.
   */
  private static final String[] studentTypeCodes = { "(Please select)",
      "Undergraduate", "Graduate", "Doctoral", "Other" };

  private static final String[] studentTypeStrings = { "(Please select)",
      "Bachelor's", "Master's", "Doctoral", "Other" };

  private static ListElement[] studentTypes = new ListElement[studentTypeStrings.length];

  /**
   * Leaves the shared lists untouched, so gradYears is built only if the InstWizard constructor
   * has run or setGradYears was called.
   */
  public ActivationInfo() {
  }
  
  /**
   * Every call replaces the shared static gradYears, for all instances.
   */
  public ActivationInfo(InstWizard app) {
    gradYears = new ListElement[9];
    WIResourceBundle resources = app.getResources();
    String pleaseSelect = resources.getString("ALinfo.pleaseselect");
    ListElement listElement = new ListElement();               
    listElement.setCode(pleaseSelect);
    listElement.setDescription(pleaseSelect);
    gradYears[0] = listElement;
    // Entry 0 is the localized "please select" text, and entries 1 to 8 hold year - 1 + i, so they
    // run from the current year to seven years after it.
    int year = Calendar.getInstance().get(Calendar.YEAR);
    for (int i = 1; i < 9; i++) {
      String gradYear = Integer.toString(year - 1 + i);
      listElement = new ListElement();               
      listElement.setCode(gradYear);
      listElement.setDescription(gradYear);
      gradYears[i] = listElement;
    }    
  }

  /**
   * Returns the static location that the static block fills, so each instance sees the same one.
   */
  public Location getLocation() {
    return location;
  }

  public void setLocation(Location inLocation) {
    location = inLocation;
  }

  public static ListElement[] getStudyFields() {
    return studyFields;
  }

  public static void setStudyFields(ListElement[] studyFields) {
    ActivationInfo.studyFields = studyFields;
  }

  public static ListElement[] getStudentTypes() {
    return studentTypes;
  }

  public static void setStudentTypes(ListElement[] studentTypes) {
    ActivationInfo.studentTypes = studentTypes;
  }

  /**
   * An instance getter over a static list; the setter is static.
   */
  public ListElement[] getCountries() {
    return countries;
  }

  public static void setCountries(ListElement[] countries) {
    ActivationInfo.countries = countries;
  }

  public String getSchoolName() {
    return schoolName;
  }

  public void setSchoolName(String name) {
    schoolName = name;
  }

  public ListElement getSchoolLocation() {
    return schoolLocation;
  }

  public void setSchoolLocation(ListElement location) {
    schoolLocation = location;
  }

  public ListElement getStudentType() {
    return studentType;
  }

  public void setStudentType(ListElement type) {
    studentType = type;
  }

  public ListElement getFieldOfStudy() {
    return fieldOfStudy;
  }

  public void setFieldOfStudy(ListElement field) {
    fieldOfStudy = field;
  }

  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String name) {
    firstName = name;
  }

  public String getMiddleName() {
    return middleName;
  }

  public void setMiddleName(String name) {
    middleName = name;
  }

  public String getLastName() {
    return lastName;
  }

  public void setLastName(String name) {
    lastName = name;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String inAddress) {
    address = inAddress;
  }

  public String getFaxNumber() {
    return faxNumber;
  }

  public void setFaxNumber(String number) {
    faxNumber = number;
  }

  public String getEmail() {
    return fEmail;
  }

  public void setEmail(String email) {
    fEmail = email;
  }

  public String getSerialNumber() {
    return serialNumber;
  }

  public void setSerialNumber(String number) {
    serialNumber = number;
  }

  public boolean getSentStudentProof() {
    return sentStudentProof;
  }

  public void setSentStudentProof(boolean answer) {
    this.sentStudentProof = answer;
  }

  public boolean getTempLicense() {
    return tempLicense;
  }

  public void setTempLicense(boolean answer) {
    this.tempLicense = answer;
  }

  public boolean getPermanantLicense() {
    return permanantLicense;
  }

  public void setPermanantLicense(boolean answer) {
    this.permanantLicense = answer;
  }

  public void setGradYear(ListElement gradYear) {
    this.gradYear = gradYear;
  }

  public ListElement getGradYear() {
    return gradYear;
  }

  public static void setGradYears(ListElement[] gradYears) {
    ActivationInfo.gradYears = gradYears;
  }

  public static ListElement[] getGradYears() {
    return gradYears;
  }

  String getStrippedSerialNumber() {
    // Removes every non-word character, e.g. "12-34 56" becomes "123456".
    Pattern pat1 = Pattern.compile("[^\\w]");
    Matcher mat = pat1.matcher(serialNumber);
    return mat.replaceAll("");
  }

  
  String getStrippedEmail() {
    String strippedEmail = fEmail;
    // First keeps only the text inside angle brackets, e.g. "Name <addr>" becomes "addr"; input
    // without brackets passes unchanged.
    Pattern pat1 = Pattern.compile("[^<]*<([^<>]*)>.*");
    Matcher mat = pat1.matcher(strippedEmail);
    strippedEmail = mat.replaceAll("$1");
    // Then deletes a quoted part and trims, e.g. "\"Name\" addr" becomes "addr"; the match is
    // greedy, so it runs from the first quote to the last.
    Pattern pat2 = Pattern.compile("\".*\"");
    mat = pat2.matcher(strippedEmail);
    strippedEmail = mat.replaceAll("").trim();
    return strippedEmail;
  }
  
  public void setNextTimeChecked(Date date) {
    timeNextChecked = date;
  }

  public Date getNextTimeChecked() {
    return timeNextChecked;
  }

  public boolean getAlwaysConnect() {
    return alwaysConnect;
  }

  public void setAlwaysConnect(boolean alwaysConnect) {
    this.alwaysConnect = alwaysConnect;
  }

  static {
    // Builds one ListElement per index, taking its code from studyCodes and its description from
    // studyStrings.
    for (int i = 0; i < studyStrings.length; i++) {
      ListElement listElement = new ListElement();
      String code = studyCodes[i];
      String description = studyStrings[i];
      listElement.setCode(code);
      listElement.setDescription(description);
      studyFields[i] = listElement;
    }
    for (int i = 0; i < studentTypeStrings.length; i++) {
      ListElement listElement = new ListElement();
      String code = studentTypeCodes[i];
      String description = studentTypeStrings[i];
      listElement.setCode(code);
      listElement.setDescription(description);
      studentTypes[i] = listElement;
    }
    // This local shadows the static field and is assigned to it only once all its values are set.
    Location location = new Location();
    location.setCompanyName("Example Software, Inc.");
    location.setAddressLine1("100 Sample Street");
    location.setAddressLine2("Attn: Student Validation Department");
    location.setCity("Springfield");
    location.setState("ST");
    location.setZip("00000-0000");
    location.setCountryName("USA");
    location.setEmail("service@vendor.example");
    location.setPhone("555-010-0000");
    location.setFax("010 555-010-0001");
    ActivationInfo.location = location;
  }
  
}
