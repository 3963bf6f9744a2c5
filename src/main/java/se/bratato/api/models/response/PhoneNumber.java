/*
 * One entry of a contact card's phone list, holding the number as a string.
 */
package se.bratato.api.models.response;

public class PhoneNumber {

    private String number;

    public String getNumber() {
        return number;
    }
}
