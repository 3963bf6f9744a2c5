/*
 * Response body of ApiWrapper.getSubShop, wrapping the full sub-shop in one field.
 */
package se.bratato.api.models.response;

public class GetSubShop {

    private SubShop subShop;

    public SubShop getSubShop() {
        return subShop;
    }
}
