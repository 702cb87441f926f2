/*
 * Builds the URLs of the web pages that the app loads for label content. getHomeUrl joins a
 * three-letter content language from supportedLang, the printer model name and a fixed version
 * segment into a relative path. It then prefixes a host chosen by the build flavor. In production
 * the host depends on the language's Region in urlMap and on the device locale. Each host getter
 * lets the system property url.cms replace its default, so setting that property gives one host
 * for every flavor and region.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.logics;

import com.obvovan.ptouch.designandprint2.BuildConfig;
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel;
import com.obvovan.ptouch.escloud.MSlocale;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 *CMS Client for HTML Content
 */

public class CMSClient {
    // Supported Lang
    public static final List<String> SUPPORTED_LANGUAGES = Arrays.asList("JPN","CHS","CHT","KOR","THA","ENA","ENG","DAN","NLD","FRA","DEU","ITA",
            "NOR","SVE","FIN","CSY","PLK","HUN","SKY","ROM","HRV","TRK","ENU","ESM","FRC","PTG","PTB","ESP","VIT");
    public static final String WEB_RELOAD = "OpenHome";
    public static final String WEB_OPEN_SHOW_BROWSER_KEY = "ShowBrowser";
    public static final String WEB_PRACTICAL_USE_KEY = "PracticalUse";
    public static final String WEB_OPEN_UI_PROTOCOL_KEY = "besmp";
    public static final String WEB_OPEN_HOMEPAGE_KEY = "AppVersion";
    public static final String WEB_OPEN_BUYLABEL_KEY = "BuyLabel";
    public static final String WEB_OPEN_UI_EDITLABEL_KEY = "EditLabel";
    public static final String EDITLABEL_SOURCE_KEY = "SRC";
    public static final String EDITLABEL_SOURCE_TYPE_KEY = "TYPE";
    public static final String WEB_SELECT_CATEGORY_KEY = "SelectCategory";
    public static final String WEB_PROTOCOL_DELIMITER = "://";
    /**
     * Holds the same value as the literal version segment that getHomeUrl writes into the page
     * path.
     */
    public static final String REQUEST_APP_VER_PARAM = "2.0.0";
    
    /**
     * Hosting areas that getProductionDomain chooses between.
     */
    enum Region {
        TOKYO,
        US,
        EUROPE
    }

    /**
     * Maps a content language code to its hosting Region. Only getProductionDomain reads it, and a
     * code missing from the map is treated as EUROPE.
     */
    private static final Map<String, Region> urlMap = new HashMap<String, Region>();
    static{
        urlMap.put("ARA", Region.TOKYO); // Arabic
        urlMap.put("BGR", Region.EUROPE); // Bulgarian
        urlMap.put("CHS", Region.TOKYO); // Chinese Simplified
        urlMap.put("CHT", Region.TOKYO); // Chinese Traditional
        urlMap.put("HRV", Region.EUROPE); // Croatian
        urlMap.put("CSY", Region.EUROPE); // Czech
        urlMap.put("DAN", Region.EUROPE); // Danish
        urlMap.put("NLD", Region.EUROPE); // Dutch
        urlMap.put("ENA", Region.TOKYO); // English for Asia-Pacific
        urlMap.put("ENG", Region.EUROPE); // English for Europe(UK)
        urlMap.put("ENU", Region.US); // English
        urlMap.put("FIN", Region.EUROPE); // Finnish
        urlMap.put("FRA", Region.EUROPE); // French for Europe
        urlMap.put("FRC", Region.US); // French (Canada)
        urlMap.put("DEU", Region.EUROPE); // German
        urlMap.put("HUN", Region.EUROPE); // Hungarian
        urlMap.put("HEB", Region.TOKYO); // Hebrew
        urlMap.put("ITA", Region.EUROPE); // Italian
        urlMap.put("JPN", Region.TOKYO); // Japanese
        urlMap.put("KOR", Region.TOKYO); // Korean
        urlMap.put("NOR", Region.EUROPE); // Norwegian
        urlMap.put("PLK", Region.EUROPE); // Polish
        urlMap.put("PTB", Region.US); // Portuguese (Brazil)
        urlMap.put("PTG", Region.EUROPE); // Portuguese (Portugal)
        urlMap.put("ROM", Region.EUROPE); // Romanian
        urlMap.put("RUS", Region.EUROPE); // Russian
        urlMap.put("SKY", Region.EUROPE); // Slovak
        urlMap.put("SLV", Region.EUROPE); // Slovenian
        urlMap.put("ESM", Region.US); // Spanish (Mexico)
        urlMap.put("ESP", Region.EUROPE); // Spanish (Spain)
        urlMap.put("SVE", Region.EUROPE); // Swedish (Sweden)
        urlMap.put("THA", Region.TOKYO); // Thai
        urlMap.put("TRK", Region.TOKYO); // Turkish
        urlMap.put("VIT", Region.TOKYO); // Vietnamese
    }
    
    /**
     * The url.cms system property, when set, replaces the default host here and in every other
     * domain getter.
     */
    private static String getDevelopmentDomain() {
        return System.getProperty("url.cms", "https://d2qs2uu3ijuxjw.cloudfront.net/");
    }
    
    private static String getStagingDomain() {
        return System.getProperty("url.cms", "https://d6ffgeglrm85w.cloudfront.net/");
    }
    
    /**
     * Picks the host by region. US languages go to the US host, and so do European ones when the
     * default locale is Canada French: "FRA" maps to EUROPE, but on an fr_CA device it gets the US
     * host. Tokyo languages go to the Tokyo host, and everything else, including unmapped codes,
     * goes to the Europe host.
     */
    private static String getProductionDomain(String lang) {
        Region region = urlMap.get(lang);
        if(region == null){
            region = Region.EUROPE;
        }
        if(region == Region.US || ((region == Region.EUROPE) && Locale.getDefault().equals(Locale.CANADA_FRENCH))) {
            return System.getProperty("url.cms", "https://d3qquwtq08183c.cloudfront.net/"); // for US
        } else if(region == Region.TOKYO) {
            return System.getProperty("url.cms", "https://d1h2r5ox6hk20v.cloudfront.net/"); // for Tokyo
        } else {
            return System.getProperty("url.cms", "https://d2mlfm9i7szdai.cloudfront.net/"); // for Europe
        }
    }
    
    /**
     * Uses only the first language that MSlocale reports, so that array must hold at least one
     * entry. A code outside SUPPORTED_LANGUAGES, for example "ARA", falls back to "ENG".
     */
    public static String supportedLang() {
        String[] scriptList = MSlocale.getContentsQueryLanguages();
        if(!SUPPORTED_LANGUAGES.contains(scriptList[0])) {
            return "ENG"; // default
        }
        return scriptList[0];
    }
    
    /**
     * For language "JPN" and model name M, the path is "JPN/html/M/2.0.0/app.html", and in
     * production it is prefixed with the Tokyo host. supportedLang is called twice, and both calls
     * must give the same language for the host and the path to agree.
     */
    public static String getHomeUrl(PrinterModel model) {
        String modelName = model.getModelName();
        // PT_P300BTz has no content of its own and reuses the PT_P300BT pages.
        if(model == PrinterModel.PT_P300BTz){
            modelName = PrinterModel.PT_P300BT.getModelName();
        }
        String url = supportedLang() + "/html/" + modelName + "/2.0.0/app.html";
        switch (BuildConfig.PRODUCT_FLAVOR) {
            case DEVELOPMENT:
                url = getDevelopmentDomain() + url;
                break;
            case STAGING:
                url = getStagingDomain() + url;
                break;
            case PRODUCTION:
                url = getProductionDomain(supportedLang()) + url;
                break;
            // Any other flavor gets the development host.
            default:
                url = getDevelopmentDomain() + url;
                break;
        }
        return url;
    }
    
    public static String getOfflineURL() {
        // Points at a page packaged in the app assets, which is reachable without network, and
        // passes it the same content language.
        return "file:///android_asset/html/offline.html?lang=" + supportedLang();
    }
    /**
     * Plain prefix test on "besmp" without the "://" delimiter, so any string starting with those
     * letters matches. A null url throws.
     */
    public static boolean isBesmpRequest(String url) {
        return url.startsWith(WEB_OPEN_UI_PROTOCOL_KEY);
    }
}
