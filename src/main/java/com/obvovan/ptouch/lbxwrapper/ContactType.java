/*
 * Each constant carries the AttributeId it is stored under, passed in through the constructor and
 * read back by getAttributeId.
 */
package com.obvovan.ptouch.lbxwrapper;

/**
 * Contact items a label can hold. The photo has no attribute of its own: it is found by its
 * object name, so Image carries NONE.
 */
public enum ContactType {
    Name(AttributeId.NAME),
    Company(AttributeId.COMPANY),
    Title(AttributeId.TITLE),
    PostCode(AttributeId.POST_CODE),
    Postal(AttributeId.POSTAL),
    Phone(AttributeId.PHONE),
    Fax(AttributeId.FAX),
    Mail(AttributeId.MAIL),
    Image(AttributeId.NONE);

    private final AttributeId attributeId;

    ContactType(AttributeId attributeId) {
        this.attributeId = attributeId;
    }

    public AttributeId getAttributeId() {
        return attributeId;
    }
}
