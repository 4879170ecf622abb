/*
 * Keeps the app's language, realm-specific locale and right-to-left flag in step. setLocale is the
 * central path: it applies any store-forced language, sets the static isRTL flag, records language
 * and realm type on PelriRelV6App, and picks a Locale that can depend on which village expansion
 * files AssetUtil finds installed. setGlobalLanguage reapplies it with the current realm and can
 * persist the choice in the default SharedPreferences, which getGlobalLanguageFromSharedPrefs
 * reads back. The number formatting helpers swap Farsi and Arabic for English, so digits are
 * formatted with the English locale.
 */
package org.pelrirel.android.v6.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;

public class CustomLocaleUtil {

    /**
     * Written only by setLocale, and false until that has run once.
     */
    private static boolean isRTL;
    public static final String ARAB_REALM_TYPE = "ra";
    public static final String SPECIAL_EVENT_CODE = "cc";
    public static final String FARSI = "fa";
    public static final String RUSSIAN_REALM_TYPE = "rs";

    /**
     * E.g. app language "fa" or "ar" returns "en", while "de" returns "de". This class and
     * DateUtils use the result as their formatting locale.
     */
    public static String escapeEasternArabicNumberFormat() {
        String language = PelriRelV6App.getLanguage();
        if (language.equals(FARSI) || language.equals("ar")) {
            language = "en";
        }
        return language;
    }

    public static String formatWithLocale(String format, Object... args) {
        Locale escapedLocale = new Locale(escapeEasternArabicNumberFormat());
        return String.format(escapedLocale, format, args);
    }

    public static boolean isRTL() {
        return isRTL;
    }

    public static void setLocale(String language, int realmType) {

        // The store override wins over the caller's language, so the RTL check and the saved app
        // language both use the forced code.
        if (ReleaseConfigurations.CURRENT_STORE.forceLanguage()) {
            language = ReleaseConfigurations.CURRENT_STORE.getLanguageCode();
        }

        if (language.equals("ar") || language.equals("fa")
                || language.equals("he")) {
            isRTL = true;
        } else {
            isRTL = false;
        }
        PelriRelV6App.setLanguage(language);
        PelriRelV6App.setRealmType(realmType);

        Locale locale = null;
        // Realm types 101 and 102 get a realm locale only when a matching village OBB of any
        // version exists, e.g. village.101.*.obb for 101.
        switch (realmType) {
        case 101:
            if (AssetUtil.anyVersionOfObbFileExists(
                    PelriRelV6App.getInstance(), "village", "101")) {
                // The realm code goes in the language slot and the user's language in the country
                // slot, so "de" on realm 101 gives a Locale with language "ra" and country "DE".
                locale = new Locale(ARAB_REALM_TYPE, language);
            }
            break;
        case 102:
            if (AssetUtil.anyVersionOfObbFileExists(
                    PelriRelV6App.getInstance(), "village", "102")) {
                locale = new Locale(RUSSIAN_REALM_TYPE, language);
            }
            break;
        default:
            break;
        }
        // Reached for other realm types or when the OBB is missing. RTL languages still get the
        // "ra" locale, e.g. "he" gives ra_HE, while other languages get a plain language locale.
        if (locale == null) {
            if (isRTL()) {
                locale = new Locale(ARAB_REALM_TYPE, language);
            } else {
                locale = new Locale(language);
            }
        }
        PelriRelV6App.getInstance().setLocale(locale);
    }

    public static boolean shouldSwitchPattern() {
        // True only for an RTL language when VersionUtil.hasHoneycomb() returns false.
        return CustomLocaleUtil.isRTL() && !VersionUtil.hasHoneycomb();
    }

    public static String getCheckPhoneLanguage(String language) {
        // Codes in this list are kept and any other code falls back to English. Matching ignores
        // case.
        if (language.equalsIgnoreCase("ar") || // Arabic
                language.equalsIgnoreCase("sq") || // Albanian
                language.equalsIgnoreCase("az") || // Azerbaijani
                language.equalsIgnoreCase("ba") || // Bosnian
                language.equalsIgnoreCase("bg") || // Bulgarian
                language.equalsIgnoreCase("br") || // Brasilian
                language.equalsIgnoreCase("zh") || // Chinese
                language.equalsIgnoreCase("cs") || // Czech
                language.equalsIgnoreCase("da") || // Danish
                language.equalsIgnoreCase("de") || // German
                language.equalsIgnoreCase("ee") || // Estonian
                language.equalsIgnoreCase("en") || // English
                language.equalsIgnoreCase("es") || // Spanish
                language.equalsIgnoreCase("fa") || // Farsi
                language.equalsIgnoreCase("fr") || // French
                language.equalsIgnoreCase("ka") || // Georgian
                language.equalsIgnoreCase("el") || // Greek
                language.equalsIgnoreCase("hr") || // Croatian
                language.equalsIgnoreCase("hu") || // Hungarian
                language.equalsIgnoreCase("id") || // Indonesian
                language.equalsIgnoreCase("he") || // Hebrew
                language.equalsIgnoreCase("hi") || // Hindi
                language.equalsIgnoreCase("it") || // Italian
                language.equalsIgnoreCase("ja") || // Japanese
                language.equalsIgnoreCase("lt") || // Lithuanian
                language.equalsIgnoreCase("lv") || // Latvian
                language.equalsIgnoreCase("me") || // Montenegro
                language.equalsIgnoreCase("mk") || // Macedonian
                language.equalsIgnoreCase("mn") || // Mongol
                language.equalsIgnoreCase("mt") || // Maltese
                language.equalsIgnoreCase("my") || // Burmese
                language.equalsIgnoreCase("nl") || // Dutch
                language.equalsIgnoreCase("no") || // Norwegian
                language.equalsIgnoreCase("ph") || // Philippines
                language.equalsIgnoreCase("pl") || // Polish
                language.equalsIgnoreCase("ro") || // Romanian
                language.equalsIgnoreCase("ru") || // Russian
                language.equalsIgnoreCase("sv") || // Swedish
                language.equalsIgnoreCase("sl") || // Slovenian
                language.equalsIgnoreCase("sk") || // Slovak
                language.equalsIgnoreCase("sr") || // Serbian
                language.equalsIgnoreCase("tr") || // Turkish
                language.equalsIgnoreCase("uk") || // Ukrainian
                language.equalsIgnoreCase("vn") || // Vietnamese
                language.equalsIgnoreCase("xx")
        ) {
            // Lowercases with an English locale so the result does not depend on the device's case
            // rules, e.g. "IT" becomes "it" even on a Turkish-locale device, where default
            // lowercasing would give a dotless i.
            return language.toLowerCase(new Locale("en"));
        } else if (language.equalsIgnoreCase("pt")) {
            // Portuguese becomes "br" when the default locale's country is Brazil and "pt"
            // otherwise.
            String country = Locale.getDefault().getCountry();
            return country.equalsIgnoreCase("br") ? "br" : "pt";
        } else {
            return "en";
        }
    }

    public static void setGlobalLanguage(String newLanguage,
            boolean overwriteSharedPrefs) {
        // Passes the current realm type, so only the language changes.
        CustomLocaleUtil.setLocale(newLanguage, PelriRelV6App
                .getRealmType());

        // save selected new default language
        if (overwriteSharedPrefs) {
            SharedPreferences pref = PreferenceManager
                    .getDefaultSharedPreferences(PelriRelV6App
                            .getInstance());
            SharedPreferences.Editor languageFileEditor = pref.edit();
            // Stores the raw argument even when setLocale replaced it with a store-forced
            // language.
            languageFileEditor.putString("newDefaultLanguage", newLanguage);
            languageFileEditor.putString("guest_login_language", newLanguage);
            // commit writes synchronously, so the value is saved before the method returns.
            languageFileEditor.commit();
        }
    }

    public static String getGlobalLanguageFromSharedPrefs() {
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(PelriRelV6App.getInstance());
        // Null when setGlobalLanguage has not yet saved a language.
        return pref.getString("newDefaultLanguage", null);
    }
}
