/*
 * Stand-in for the activation web service's Info bean (outside code, replacing the
 * generated client's): a data element, with plain getters and setters for java.beans.
 */
package com.mathworks.mlwebservices.svact;

public class Info {
    private String firstName;
    private String middleName;
    private String lastName;
    private String schoolName;
    private String schoolCountryCode;
    private String studentTypeCode;
    private String fieldOfStudyCode;
    private String yearOfGraduation;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolCountryCode() {
        return schoolCountryCode;
    }

    public void setSchoolCountryCode(String schoolCountryCode) {
        this.schoolCountryCode = schoolCountryCode;
    }

    public String getStudentTypeCode() {
        return studentTypeCode;
    }

    public void setStudentTypeCode(String studentTypeCode) {
        this.studentTypeCode = studentTypeCode;
    }

    public String getFieldOfStudyCode() {
        return fieldOfStudyCode;
    }

    public void setFieldOfStudyCode(String fieldOfStudyCode) {
        this.fieldOfStudyCode = fieldOfStudyCode;
    }

    public String getYearOfGraduation() {
        return yearOfGraduation;
    }

    public void setYearOfGraduation(String yearOfGraduation) {
        this.yearOfGraduation = yearOfGraduation;
    }
}
