/*
 * Stand-in for the activation web service's ListsResponse bean (outside code, replacing the
 * generated client's): a response (success and errors come from Response), with plain getters
 * and setters for java.beans.
 */
package com.mathworks.mlwebservices.svact;

public class ListsResponse extends Response {
    private ListElement[] proofCodes;
    private ListElement[] schoolCountries;
    private ListElement[] studentTypes;
    private ListElement[] studyFields;
    private ListElement[] graduationYears;

    public ListElement[] getProofCodes() {
        return proofCodes;
    }

    public void setProofCodes(ListElement[] proofCodes) {
        this.proofCodes = proofCodes;
    }

    public ListElement[] getSchoolCountries() {
        return schoolCountries;
    }

    public void setSchoolCountries(ListElement[] schoolCountries) {
        this.schoolCountries = schoolCountries;
    }

    public ListElement[] getStudentTypes() {
        return studentTypes;
    }

    public void setStudentTypes(ListElement[] studentTypes) {
        this.studentTypes = studentTypes;
    }

    public ListElement[] getStudyFields() {
        return studyFields;
    }

    public void setStudyFields(ListElement[] studyFields) {
        this.studyFields = studyFields;
    }

    public ListElement[] getGraduationYears() {
        return graduationYears;
    }

    public void setGraduationYears(ListElement[] graduationYears) {
        this.graduationYears = graduationYears;
    }
}
