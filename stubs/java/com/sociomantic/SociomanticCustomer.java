// Stand-in for the Sociomantic SDK's customer (not served): a plain value holder.
package com.sociomantic;

public class SociomanticCustomer {

    public enum Gender { MALE, FEMALE }

    private String identifier;
    private Gender gender;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }
}
