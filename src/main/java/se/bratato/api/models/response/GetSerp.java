/*
 * Response body of ApiWrapper.getSubShopAds; its one field holds the ad results.
 */
package se.bratato.api.models.response;

public class GetSerp {

    private Serp serp;

    public Serp getSerp() {
        return serp;
    }
}
