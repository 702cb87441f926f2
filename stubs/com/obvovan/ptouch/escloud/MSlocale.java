/* Stand-in for the template-catalogue SDK (com.obvovan.ptouch.escloud, not served): the device locale as catalogue language codes. */
package com.obvovan.ptouch.escloud;

import java.util.Locale;

public class MSlocale {
    /** The catalogue's three-letter code for the default locale, then "ENG" as the fallback. */
    public static String[] getContentsQueryLanguages() {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        String country = locale.getCountry();
        String code;
        switch (lang) {
            case "ja": code = "JPN"; break;
            case "zh": code = ("TW".equals(country) || "HK".equals(country) || "Hant".equals(locale.getScript())) ? "CHT" : "CHS"; break;
            case "ko": code = "KOR"; break;
            case "th": code = "THA"; break;
            case "en": code = "US".equals(country) ? "ENU" : "AU".equals(country) ? "ENA" : "ENG"; break;
            case "da": code = "DAN"; break;
            case "nl": code = "NLD"; break;
            case "fr": code = "CA".equals(country) ? "FRC" : "FRA"; break;
            case "de": code = "DEU"; break;
            case "it": code = "ITA"; break;
            case "nb": case "no": code = "NOR"; break;
            case "sv": code = "SVE"; break;
            case "fi": code = "FIN"; break;
            case "cs": code = "CSY"; break;
            case "pl": code = "PLK"; break;
            case "hu": code = "HUN"; break;
            case "sk": code = "SKY"; break;
            case "ro": code = "ROM"; break;
            case "hr": code = "HRV"; break;
            case "tr": code = "TRK"; break;
            case "es": code = ("ES".equals(country) || country.isEmpty()) ? "ESP" : "ESM"; break;
            case "pt": code = "BR".equals(country) ? "PTB" : "PTG"; break;
            case "vi": code = "VIT"; break;
            default: code = "ENG";
        }
        return new String[]{code, "ENG"};
    }
}
