package uf;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import ze.LocaleProvider;

public final class DateFormatter {

    private DateFormatter() {
    }

    /** Parses value with fromPattern and formats it with toPattern; an unparsable value is returned as it was. */
    public static String reformat(String fromPattern, String toPattern, String value) {
        Locale locale = LocaleProvider.INSTANCE.getLocale();
        try {
            return new SimpleDateFormat(toPattern, locale).format(new SimpleDateFormat(fromPattern, locale).parse(value));
        } catch (ParseException e) {
            return value;
        }
    }
}
