package rf;

import se.bratato.BratatoApplication;

public final class StringResources {

    private StringResources() {
    }

    public static String getString(int id) {
        return BratatoApplication.context.getString(id);
    }

    /** Replaces each "{key}" in the string with its value; keyValues is key, value, key, value... */
    public static String format(int id, String... keyValues) {
        String text = getString(id);
        for (int i = 0; i < keyValues.length; i += 2) {
            text = text.replace("{" + keyValues[i] + "}", keyValues[i + 1]);
        }
        return text;
    }

    /** The quantity is also the format argument. */
    public static String getQuantityString(int pluralsId, int quantity) {
        return BratatoApplication.context.getResources().getQuantityString(pluralsId, quantity, quantity);
    }
}
