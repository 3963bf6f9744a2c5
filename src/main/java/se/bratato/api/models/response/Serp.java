/*
 * Holds the parsed ads; the list is null when the JSON has no results field.
 */
package se.bratato.api.models.response;

import java.util.List;

public class Serp {

    private List<SimpleAd> results;

    public List<SimpleAd> getResults() {
        return results;
    }
}
