package tf;

import java.text.NumberFormat;

import ze.LocaleProvider;

public final class ExperienceFormatter {

    private ExperienceFormatter() {
    }

    /** The number of years in the app's locale. */
    public static String format(int years) {
        return NumberFormat.getIntegerInstance(LocaleProvider.INSTANCE.getLocale()).format(years);
    }
}
