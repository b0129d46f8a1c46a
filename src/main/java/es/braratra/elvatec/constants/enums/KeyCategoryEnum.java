/*
 * Lists four category keys as plain constants with no data.
 */
package es.braratra.elvatec.constants.enums;

public enum KeyCategoryEnum {
    NOPRICE, NEWSLETTER, CONTACT, HOME
}
