package com.ibm.eNetwork.HOD.common;

import java.util.Locale;

/**
 * Maintain the current locale information
 *
 */
public class HODLocaleInfo  {

	private static Locale currentLocale = Locale.getDefault();
	public static final String HOD_EN_STRING = "en";
	public static final String HOD_US_STRING = "US";

	public HODLocaleInfo() {}

	/**
	 * Get the Current Locale
	 * @return Locale in effect
	 */
	public static Locale getCurrentLocale() {
	    return currentLocale;
	}

	/**
	 * Set the Current Locale
	 * @param lang Locale in effect
	 */
	public static void setCurrentLocale(Locale lang) {
	   currentLocale = lang;
	}

	/**
	 * Return the locale string
	 * @return locale string
   	 */
	public static String getHODLocaleString()
	{
		String hod_locale, hod_language, hod_country, hod_def_variant;

		hod_language = ((Locale)currentLocale).getLanguage().toLowerCase();
		hod_country = ((Locale)currentLocale).getCountry().toLowerCase();
		hod_def_variant = (((Locale)currentLocale).getVariant()).toLowerCase();

		if(hod_country.length() == 3)
		{
			hod_country = hod_country.substring(0,2);
		}

		if (hod_country.equals("tu")) { // map country "tu" to Turkish
			hod_language = "tr";
			hod_country = "tr";
		}

		// International Spain will use es locale
		if (hod_country.equals("es") && hod_language.equals("en"))
		{
			hod_language = "es";
		}

		if (hod_country.equals("sv") && hod_language.equals("en"))
		{
			hod_language = "sl";
		}
		hod_locale = hod_language;
		if(hod_language.equals("zh") && hod_country.equals("tw"))
		{
			hod_locale = hod_locale.concat("_TW");
		}
		if(hod_language.equals("pt") && hod_country.equals("pt"))
		{
			hod_locale = hod_locale.concat("_PT");
		}

		// Fall back to English when the locale is not supported
		String[] supportedLocales = { "ca", "cs", "da", "de", "el", "en", "es", "fi", "fr", "hu",
										"it", "ja", "ko", "nl", "no", "pl", "pt", "pt_PT", "ru",
										"sl", "sv", "tr", "zh", "zh_TW" };
		boolean supportLangFound = false;

		for (int i=0;(i < supportedLocales.length) && (supportLangFound == false);i++)
		{
			if (hod_locale.equals(supportedLocales[i])) supportLangFound = true;
			if(i==(supportedLocales.length-1) && (supportLangFound == false))
			{
				hod_locale = HOD_EN_STRING;
			}
		}

		return hod_locale;
	}
}
