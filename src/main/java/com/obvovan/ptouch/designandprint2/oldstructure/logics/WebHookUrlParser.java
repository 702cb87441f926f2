package com.obvovan.ptouch.designandprint2.oldstructure.logics;

import com.obvovan.ptouch.designandprint2.oldstructure.entities.UrlAppVersionObj;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.UrlEditLabelObj;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.UrlOpenBrowserObj;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.UrlSelectCategoryObj;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class WebHookUrlParser {
    public static final String JSON_PARAMS_KEY = "Params";
    public static final String JSON_FROMURL_KEY = "FromUrl";
    public static final String JSON_TEMPLATELIST_KEY = "Templates";
    public static final String JSON_TMPL_SERVER_KEY = "TmplServer";

    public static final String JSON_VERSION_KEY = "Version";
    public static final String JSON_ID_KEY = "id";
    public static final String JSON_CATEGORY_KEY = "Category";

    public static final String JSON_OPENURL_KEY = "OpenUrl";

    public static final String JSON_CONTENT_CATEGORY_KEY = "category";
    public static final String JSON_TEMPLATE_KEY = "template";

    private static final String EDITLABEL_SOURCE_TYPE_JSON_KEY = "JSON";

    private static final String PROTOCOL_WITH_DELIMITER = "besmp://";
    private static final String PARSE_REGEX = "^" + PROTOCOL_WITH_DELIMITER + "([a-zA-Z]+),([A-Z]+)=(.+),([A-Z]+)=(.+)";

    public enum WebHookCommandType {
        SELCATEGORY,
        PRACTICALUSE,
        SIMPLELABEL,
        EDITLABEL,
        OPENHOME,
        BUYLABEL,
        SHOWBROWSER,
        RELOAD,
        UNKNOWN
    }

    /**
     * Hold the raw URL and the SRC and TYPE values from the last parse; a parameter absent from a
     * new URL leaves the earlier value in place.
     */
    private String mUrlString = null;
    private String mSrcString = null;
    private String mTypeString = null;

    private JSONObject mJsonObj = null;


    private UrlSelectCategoryObj mSelectCategoryObj = null;
    private UrlEditLabelObj mEditLabelObj = null;
    private UrlOpenBrowserObj mOpenBrowserObj = null;
    private UrlAppVersionObj mAppVersionObj = null;

    /**
     * A URL without the scheme, or with a command name not listed below, yields UNKNOWN. Commands
     * are matched by prefix, so text after the command name is still accepted, and branch order
     * decides which prefix wins.
     */
    public WebHookCommandType load(String url){

        WebHookCommandType eType = WebHookCommandType.UNKNOWN;

        mUrlString = url;

        if( ! mUrlString.startsWith(PROTOCOL_WITH_DELIMITER) ){
            return eType;
        }

        if( mUrlString.startsWith(PROTOCOL_WITH_DELIMITER +"SelectCategory") ){
            eType = WebHookCommandType.SELCATEGORY;
            parseUrl();
        }
        else if( mUrlString.startsWith(PROTOCOL_WITH_DELIMITER +"EditLabel") ){

            // A bare EditLabel URL skips parsing entirely. Otherwise EDITLABEL is reported only
            // when mEditLabelObj exists and has at least one content, so a null entity or zero
            // contents falls back to SIMPLELABEL.
            if( mUrlString.equals(PROTOCOL_WITH_DELIMITER +"EditLabel") ){
                eType = WebHookCommandType.SIMPLELABEL;
            }
            else{
                parseUrl();
                if (mEditLabelObj != null && mEditLabelObj.getNumOfContents() > 0) {
                    eType = WebHookCommandType.EDITLABEL;
                } else {
                    eType = WebHookCommandType.SIMPLELABEL;
                }
            }

        }
        else if( mUrlString.startsWith(PROTOCOL_WITH_DELIMITER +"PracticalUse") ){
            eType = WebHookCommandType.PRACTICALUSE;
            parseUrl();
        }
        else if( mUrlString.startsWith(PROTOCOL_WITH_DELIMITER +"AppVersion") ){
            // AppVersion is reported as OPENHOME and OpenHome as RELOAD; the OpenHome branch reads
            // no parameters.
            eType = WebHookCommandType.OPENHOME;
            parseUrl();
        }
        else if( mUrlString.startsWith(PROTOCOL_WITH_DELIMITER +"OpenHome") ){
            eType = WebHookCommandType.RELOAD;
        }
        else if( mUrlString.startsWith(PROTOCOL_WITH_DELIMITER +"BuyLabel") ){
            eType = WebHookCommandType.BUYLABEL;
            parseUrl();
        }
        else if( mUrlString.startsWith(PROTOCOL_WITH_DELIMITER +"ShowBrowser") ){
            eType = WebHookCommandType.SHOWBROWSER;
            parseUrl();
        }

        return eType;
    }

    /**
     * Sets an entity field only when the URL matches PARSE_REGEX, TYPE is exactly "JSON", SRC is
     * present and mJsonObj is non-null; in every other case it returns with the entity fields
     * untouched.
     */
    private void parseUrl(){

        Pattern pattern = Pattern.compile(PARSE_REGEX);
        Matcher matcher = pattern.matcher(mUrlString);
        if( ! matcher.matches() ){
            return;
        }

        String actionName = matcher.group(1);
        String param1 = matcher.group(2);
        String param1Value = matcher.group(3);
        String param2 = matcher.group(4);
        String param2Value = matcher.group(5);

        // Parameter order does not matter because setParams routes by name; names other than SRC
        // and TYPE are dropped.
        setParams(param1, param1Value);
        setParams(param2, param2Value);

        if( mTypeString == null || !mTypeString.equals(EDITLABEL_SOURCE_TYPE_JSON_KEY) ){
            return;
        }
        if( mSrcString == null ){
            return;
        }

        // If the JSON fails to parse, mJsonObj keeps its previous value (null on a fresh
        // instance); with none, no entity is built, as when the URL does not match.
        parseJson(mSrcString);
        if (mJsonObj == null) {
            return;
        }

        // The action comes from the regex group rather than from the branch taken in load.
        // EditLabel and PracticalUse share one entity type, and BuyLabel and ShowBrowser share
        // another.
        switch (actionName){
            case "SelectCategory":{
                mSelectCategoryObj = new UrlSelectCategoryObj(mJsonObj);
                break;
            }
            case "EditLabel":
            case "PracticalUse":{
                mEditLabelObj = new UrlEditLabelObj(mJsonObj);
                break;
            }
            case "AppVersion":{
                mAppVersionObj = new UrlAppVersionObj(mJsonObj);
                break;
            }
            case  "ShowBrowser":
            case "BuyLabel":{
                mOpenBrowserObj = new UrlOpenBrowserObj(mJsonObj);
            }
            default:
                return;
        }
    }

    public String getTemplateFileNameForTemplateTest() {
        String fileName = null;
        // Captures, non-greedily, the text after "SRC=" up to the first ".lbx" that is followed by
        // a comma; any URL not of that AppVersion shape gives null.
        Pattern lbxfilenamePattern = Pattern.compile("besmp://AppVersion,.*SRC=(.+?\\.lbx),.*");
        Matcher matcher = lbxfilenamePattern.matcher(mUrlString);
        if (matcher.matches()) {
            fileName = matcher.group(1);
        }
        return fileName;
    }

    private void parseJson( String jsonStr ){

        if( jsonStr == null ){
            return;
        }

        // Drops the first and last characters of the value before parsing, e.g. "[{\"a\":1}]"
        // becomes "{\"a\":1}".
        jsonStr = jsonStr.substring(1, jsonStr.length()-1);
        try {
            mJsonObj = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setParams(String param1, String param1Value){
        if( param1.equals("SRC") ){
            mSrcString = param1Value;
        }
        else if(param1.equals("TYPE")){
            mTypeString = param1Value;
        }
    }

    /**
     * Each getter returns null until a load call on this instance has built that entity.
     */
    public UrlEditLabelObj getEditLabelObj(){
        return mEditLabelObj;
    }

    public UrlSelectCategoryObj getSelectCategoryObj(){
        return mSelectCategoryObj;
    }

    public UrlOpenBrowserObj getOpenBrowserObj(){
        return mOpenBrowserObj;
    }

    public UrlAppVersionObj getAppVersionObj(){
        return mAppVersionObj;
    }
}
