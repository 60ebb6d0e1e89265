/*
 * Holds a name and a number, both plain strings with no format check, and both null until set.
 */
package com.bravivio.Models;

/**
 * A named phone number for ContactNumberAdapter.
 */
public class ContactDetailsSetter_Getter {
    /**
     * The number is kept as text, so any leading zeros or a plus sign survive as given.
     */
    private String name, contactNumber;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }
}
