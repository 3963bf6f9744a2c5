package ze;

import java.util.Locale;

import se.bratato.BratatoApplication;

public enum LocaleProvider {
    INSTANCE;

    /** The locale of the app's configuration. */
    public Locale getLocale() {
        return BratatoApplication.context.getResources().getConfiguration().getLocales().get(0);
    }
}
