/*
 * A vertical form widget that pairs a country-code picker with a phone text field and checks the
 * entered number with libphonenumber. On construction it inflates its layout, adds one picker
 * option for each region libphonenumber supports, sorted by localized country name, and listens
 * for picker changes. The selected region code is the state they share. The picker listener,
 * setCountry and setCountryFromCode write it, while isPhoneNumberValid and getCountry read it to
 * parse the number and find the matching Country.
 */
package se.bratato.widget.intlphoneview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import lk.ikman.R;

import localization.LocaleProvider;

import translation.Translations;

import se.bratato.api.models.Country;
import se.bratato.widget.HelperTextInputLayout;
import se.bratato.widget.fieldview.MultiViewFieldView;
import se.bratato.widget.multiview.MultiView;

public class IntlPhoneView extends LinearLayout {

  private String phoneNumber;

  private MultiViewFieldView countryCodeMultiViewField;
  private MultiView countryCodeMultiView;
  private HelperTextInputLayout phoneView;

  private String selectedRegionCode;
  private List<Country> countries;

  public IntlPhoneView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IntlPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    setOrientation(LinearLayout.VERTICAL);
    // With no parent given, the root's layout attributes from XML are not applied; addView then
    // attaches it with default layout params.
    View view = LayoutInflater.from(context).inflate(R.layout.view_international_phone, null);
    addView(view);

    countryCodeMultiViewField = view.findViewById(R.id.leads_country_code_input_layout);
    countryCodeMultiView = (MultiView) countryCodeMultiViewField.getView();
    phoneView = view.findViewById(R.id.leads_phone_input_layout);

    countries = getAllSupportedCountries();

    countryCodeMultiView.setRequiredSelection(false);
    // Each option is keyed by region code, listed with the country name and shown as "+<code> " when selected
    for (Country country : countries) {
      countryCodeMultiView
          .addOption(country.getRegionCode(), Translations.format(R.string.lead_generation_country_code_with_name, "country_code", Integer.toString(country.getCountryCode()), "country_name", country.getDisplayName()), "+" + country.getCountryCode() + " ");
    }
    countryCodeMultiView.setHint(Translations.get(R.string.code));
    countryCodeMultiView.refreshOptions();

    countryCodeMultiView.setOnSelectionChangedListener(this::onCountrySelectionChanged);
  }

  /**
   * Case-insensitive comparison of localized names, so the sorted picker order depends on the
   * current locale.
   */
  private static int compareByDisplayName(Country country, Country other) {
    return country.getDisplayName().compareToIgnoreCase(other.getDisplayName());
  }

  private void onCountrySelectionChanged() {
    // Option keys are region codes, so the selected key is a region code such as "SE" rather than
    // a calling code.
    selectedRegionCode = countryCodeMultiView.getSelectedKey();
  }

  private List<Country> getAllSupportedCountries() {
    List<Country> allSupportedCountries = new ArrayList<>();
    PhoneNumberUtil instance = PhoneNumberUtil.getInstance();
    final Locale locale = LocaleProvider.INSTANCE.getLocale();
    // The set of supported regions has no defined order, so the list is sorted below. For example,
    // "SE" becomes country code 46, named "Sweden" under an English locale.
    for (String regionCode : new ArrayList<>(PhoneNumberUtil.getInstance().getSupportedRegions())) {
      allSupportedCountries.add(
          new Country(
              instance.getCountryCodeForRegion(regionCode),
              regionCode,
              new Locale("", regionCode).getDisplayName(locale)));
    }
    Collections.sort(allSupportedCountries, (country, other) -> compareByDisplayName(country, other));

    return allSupportedCountries;
  }

  /**
   * The trimmed text is also cached in phoneNumber. The selected region is the default region for
   * numbers without a leading "+". If no region is selected and there is no "+", parsing throws
   * and the method returns false.
   */
  public boolean isPhoneNumberValid() {
    phoneNumber = phoneView.getEditText().getText().toString().trim();
    try {
      PhoneNumberUtil instance = PhoneNumberUtil.getInstance();
      Phonenumber.PhoneNumber number = instance.parse(phoneNumber, selectedRegionCode);
      return instance.isValidNumber(number);
    } catch (NumberParseException e) {
      e.printStackTrace();
    }
    return false;
  }

  public void setPhoneErrorEnabled(boolean enabled) {
    phoneView.setErrorEnabled(enabled);
  }

  /**
   * Linear search by region code. Returns null when nothing is selected or no country matches.
   */
  public Country getCountry() {
    for (Country country : countries) {
      if (country.getRegionCode().equals(selectedRegionCode)) {
        return country;
      }
    }
    return null;
  }

  public MultiView getCountryCodeMultiView() {
    return countryCodeMultiView;
  }

  public MultiViewFieldView getCountryCodeMultiViewField() {
    return countryCodeMultiViewField;
  }

  /**
   * Reads the live field text rather than the cached phoneNumber, so it reflects edits made since
   * the last validation.
   */
  public String getPhoneNumber() {
    return phoneView.getEditText().getText().toString().trim();
  }

  public HelperTextInputLayout getPhoneView() {
    return phoneView;
  }

  /**
   * The region is stored directly rather than waiting for the selection listener, so validation
   * uses it at once.
   */
  public void setCountry(Country country) {
    this.selectedRegionCode = country.getRegionCode();
    this.countryCodeMultiView.setSelectedFromKey(country.getRegionCode());
  }

  /**
   * Several regions share one calling code. The first match in the name-sorted list wins. An
   * unknown code leaves the current selection unchanged.
   */
  public void setCountryFromCode(int countryCode) {
    Country selectedCountry = null;
    for (Country country : countries) {
      if (country.getCountryCode() == countryCode) {
        selectedCountry = country;
        break;
      }
    }
    if (selectedCountry != null) {
      this.selectedRegionCode = selectedCountry.getRegionCode();
      this.countryCodeMultiView.setSelectedFromKey(selectedCountry.getRegionCode());
    }
  }

  /**
   * Only fills the field and the cache. Validity is checked only when isPhoneNumberValid is
   * called.
   */
  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
    phoneView.getEditText().setText(phoneNumber, TextView.BufferType.EDITABLE);
  }

}
