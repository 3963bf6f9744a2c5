/*
 * Response body of ApiWrapper.getShop, wrapping the full shop in one field.
 */
package se.bratato.api.models.response;

public class GetShop {

    private Shop shop;

    public Shop getShop() {
        return shop;
    }
}
