/*
 * Parsed shop summary with read-only getters. The nested Logo and ContactCard group the image
 * reference and the contact details. Either may be null when the JSON omits it, and only the logo
 * has a has-check.
 */
package se.bratato.api.models.response;

import java.util.List;

/**
 * Summary of a shop (a property developer): name, logo and how to contact it.
 */
public class SimpleShop {

    private String id;

    private String name;

    private Logo logo;

    private ContactCard contactCard;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Logo getLogo() {
        return logo;
    }

    /**
     * Check this before getLogo: a shop whose JSON has no logo leaves the field null.
     */
    public boolean hasLogo() {
        return logo != null;
    }

    public ContactCard getContactCard() {
        return contactCard;
    }

    public static class Logo {

        private String id;

        private String baseUri;

        public String getId() {
            return id;
        }

        public String getBaseUri() {
            return baseUri;
        }
    }

    public static class ContactCard {

        private List<PhoneNumber> phoneNumbers;

        private String email;

        public List<PhoneNumber> getPhoneNumbers() {
            return phoneNumbers;
        }

        public String getEmail() {
            return email;
        }
    }
}
