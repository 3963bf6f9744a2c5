package qf;

import se.bratato.api.models.response.SimpleShop;
import se.bratato.api.models.response.SimpleSubShop;

/**
 * What in-app navigation passes to the sub-shop screen: the sub-shop summary and its shop.
 */
public class SubShopIntentData {

    private SimpleSubShop subShop;

    private SimpleShop shop;

    public SubShopIntentData(SimpleSubShop subShop, SimpleShop shop) {
        this.subShop = subShop;
        this.shop = shop;
    }

    public SimpleSubShop getSubShop() {
        return subShop;
    }

    public SimpleShop getShop() {
        return shop;
    }
}
