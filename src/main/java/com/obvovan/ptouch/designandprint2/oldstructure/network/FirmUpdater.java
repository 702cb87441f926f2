/*
 * Checks a firmware update server for every supported printer model, downloads the files the
 * server marks as needed, and records per-model firmware info in app preferences. start runs one
 * background Checker at a time. For each model, Checker first posts a verCheck XML request to list
 * the firm entries. It then posts a fileUpdate request per entry to get a download path and a
 * needs-download flag, and saves the results under the model name. Finally it downloads and unzips
 * each needed file into the temp directory, reads its version through PrinterController, and saves
 * the updated entries. Stored data maps model name to a map from firm id to FirmInfo; a failed
 * server step or an empty version ends the run early.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.network;

import android.util.Xml;

import com.obvovan.ptouch.cubetag.logics.AsyncTaskExecutor;
import com.obvovan.ptouch.designandprint2.model.AppPreferences;
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.FirmInfo;
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp;
import com.obvovan.ptouch.designandprint2.oldstructure.logics.Storage;
import com.obvovan.ptouch.designandprint2.oldstructure.manager.PrinterController;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FirmUpdater {

    private static final String FIRM_INFO_LIST = "FIRM INFO LIST";
    /**
     * Firm ids that doInBackground compares against each map key to choose how a downloaded file's
     * version is read.
     */
    public static final String BLUETOOTH_FIRM = "FP-DCPG";
    public static final String MAIN_FIRM_01 = "FP-MAIN_01";
    public static final String MAIN_FIRM = "FP-MAIN";
    public static final String MEDIA_FIRM = "FP-MEDI";

    public static final int MAIN_FIRM_FLAG = 0;
    public static final int MAIN_FIRM_01_FLAG = 1;

    private static final String FIRM_TAG = "Firm";
    private static final String CATEGORY_TAG = "Category";
    private static final String ID_TAG = "Id";
    private static final String VERSION_CHECK_TAG = "VersionCheck";
    private static final String PATH_TAG = "Path";

    /**
     * The single shared task; start replaces it only once it has finished, so starts made through
     * start never overlap.
     */
    private static Checker mFirmDownLoader;

    /**
     * With raiseException true, the caller blocks, polling every 300 ms, until a running check
     * ends, and then a fresh one starts. With false, a running check is left alone and no new one
     * starts; raiseException is only unboxed while the status is RUNNING.
     */
    public synchronized static void start( Boolean raiseException ){
        if (mFirmDownLoader != null) {
            while (getProcessStatus() == AsyncTaskExecutor.Status.RUNNING && raiseException) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (mFirmDownLoader == null || mFirmDownLoader.getStatus() == AsyncTaskExecutor.Status.FINISHED) {
            mFirmDownLoader = new Checker();
        }
        if(mFirmDownLoader.getStatus() != AsyncTaskExecutor.Status.RUNNING ){
            mFirmDownLoader.execute();
        }
    }
    /**
     * Reports FINISHED before the first start, so callers see no check in progress.
     */
    public static AsyncTaskExecutor.Status getProcessStatus(){
        if(mFirmDownLoader == null){
            return AsyncTaskExecutor.Status.FINISHED;
        }
        return mFirmDownLoader.getStatus();
    }

    /**
     * Keys the entries by firm id and skips entries without one; for duplicate ids the later entry
     * wins.
     */
    private boolean saveFirmInfoList(List<FirmInfo> valueList, String modelName) {
        ConcurrentHashMap<String, FirmInfo> map = new ConcurrentHashMap<>();
        for( FirmInfo v : valueList ){
            if (v.getId() == null) {
                continue;
            }
            map.put(v.getId(), v);
        }
        return saveFirmInfoList(map, modelName);
    }

    /**
     * Replaces the whole map stored for modelName, leaves other models' entries intact, and writes
     * the full model map back to preferences. It returns false without saving when no application
     * instance exists.
     */
    private boolean saveFirmInfoList(ConcurrentHashMap<String, FirmInfo> map, String modelName) {
        ConcurrentHashMap<String, ConcurrentHashMap<String, FirmInfo>> firmInfoList = getAllFirmInfoMap();
        if( firmInfoList != null ){
            if (firmInfoList.get(modelName) != null) {
                firmInfoList.remove(modelName);
            }
        } else {
            firmInfoList = new ConcurrentHashMap<>();
        }
        firmInfoList.put(modelName, map);
        BrPrintLabelApp application = BrPrintLabelApp.getInstance();
        if (application != null) {
            AppPreferences.FirmUpdate.FirmInfoList.INSTANCE.setValue(firmInfoList);
            return true;
        }
        return false;
    }
    /**
     * Removes only the entries whose own model name equals modelName, then saves.
     * ConcurrentHashMap allows removal while its entry set is being iterated, without a
     * ConcurrentModificationException.
     */
    private void resetFirmInfoList(String modelName) {
        ConcurrentHashMap<String, ConcurrentHashMap<String, FirmInfo>> firmInfoList = getAllFirmInfoMap();
        if (firmInfoList != null) {
            ConcurrentHashMap<String, FirmInfo> map = firmInfoList.get(modelName);
            if (map != null) {
                for (Map.Entry<String, FirmInfo> e : map.entrySet()) {
                    if (modelName.equals(e.getValue().getModelName())) {
                        map.remove(e.getKey());
                    }
                }
            }
            BrPrintLabelApp application = BrPrintLabelApp.getInstance();
            if (application != null) {
                AppPreferences.FirmUpdate.FirmInfoList.INSTANCE.setValue(firmInfoList);
            }
        }
    }
    /**
     * Returns a new map holding the model's entries whose FirmInfo model name matches. It returns
     * null when nothing is stored for the model or the stored value cannot be cast.
     */
    public ConcurrentHashMap<String, FirmInfo> getFirmInfoMap(String modelName) {
        ConcurrentHashMap<String, FirmInfo> retMap = null;
        try {
            ConcurrentHashMap<String, ConcurrentHashMap<String, FirmInfo>> firmInfoList = getAllFirmInfoMap();
            if (firmInfoList != null) {
                ConcurrentHashMap<String, FirmInfo> tmpMap = firmInfoList.get(modelName);
                if (tmpMap != null) {
                    retMap = new ConcurrentHashMap<>();
                    for (Map.Entry<String, FirmInfo> entrySet : tmpMap.entrySet()) {
                        if (modelName.equals(entrySet.getValue().getModelName())) {
                            retMap.put(entrySet.getKey(), entrySet.getValue());
                        }
                    }
                }
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return retMap;
    }
    @SuppressWarnings("unchecked")
    private ConcurrentHashMap<String, ConcurrentHashMap<String, FirmInfo>> getAllFirmInfoMap() {
        BrPrintLabelApp application = BrPrintLabelApp.getInstance();
        if (application == null) {
            return null;
        }
        ConcurrentHashMap<String, ConcurrentHashMap<String, FirmInfo>> firmInfoList = null;
        try {
            firmInfoList = AppPreferences.FirmUpdate.FirmInfoList.INSTANCE.getValue();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return firmInfoList;
    }

    /**
     * Resolves a download path for every entry in order. The first entry the server cannot answer
     * clears the model's stored entries and returns false, so a partial list is never saved.
     */
    private boolean getFirmPathList(List<FirmInfo> firmInfoList, String modelName) {
        List<FirmInfo> valueList = new ArrayList<>();
        for (FirmInfo info : firmInfoList) {
            FirmInfo firmInfo = getFirmPathFromServer(info, modelName);
            if (firmInfo == null) {
                resetFirmInfoList(modelName);
                return false;
            }
            valueList.add(firmInfo);
        }
        return saveFirmInfoList(valueList, modelName);
    }

    /**
     * Always "0"; both request builders insert it as InspectMode.
     */
    private String getInspectMode() {
        final String inspectModeTDS700 = "0";
        return inspectModeTDS700;
    }

    /**
     * Reuses the stored entry with the same id and category, so the request carries the version
     * recorded in an earlier run; an entry without a version is sent as V000. The response fills
     * the path and needs-download flag on that same object, which is returned, or null when the
     * post or the parse fails.
     */
    private FirmInfo getFirmPathFromServer(FirmInfo info, String modelName) {
        ConcurrentHashMap<String, FirmInfo> fiList = getFirmInfoMap(modelName);
        if (fiList != null) {
            FirmInfo fi = fiList.get(info.getId());
            if (fi != null && fi.getCategory().equals(info.getCategory())) {
                info = fi;
            }
        }
        String version = "000";
        if (info.getVersion() != null) {
            version = info.getVersion();
        }

        StringBuilder requestString = new StringBuilder();
        requestString.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
        requestString.append("<RequestInfo>");
        requestString.append("<FirmUpdateToolInfo>");
        requestString.append(" <FirmCategory/>");
        requestString.append("<OS>Android</OS>");
        requestString.append("<Area>ALL</Area>");
        requestString.append("<InspectMode>").append(getInspectMode()).append("</InspectMode>");
        requestString.append("</FirmUpdateToolInfo> <FirmUpdateInfo>");
        requestString.append("<Model>");
        requestString.append("<SerialNo/>");
        requestString.append("<Name>Brother ").append(modelName).append("</Name>");
        requestString.append("<Spec>ALL_USA</Spec>");
        requestString.append("<Driver>Brother ").append(modelName).append("</Driver>");
        requestString.append("<Firm>");
        requestString.append("<Category>").append(info.getCategory()).append("</Category>");
        requestString.append("<Id>").append(info.getId()).append("</Id>");
        requestString.append("<Version>V").append(version).append("</Version>");
        requestString.append("</Firm>");
        requestString.append("</Model>");
        requestString.append("<DriverCnt/>");
        requestString.append("<LogNo>2</LogNo>");
        requestString.append("<NeedResponse>1</NeedResponse>");
        requestString.append("</FirmUpdateInfo>");
        requestString.append("</RequestInfo>");

        // The url.firmupdate system property overrides the server base URL, and the method name is
        // appended as a path segment.
        String url = System.getProperty("url.firmupdate", "https://firmupdate.example/KNE_ES_UPDATE_SSL/es_update.asmx") + "/fileUpdate";

        String xml = doPost(requestString.toString(), url);
        if (xml != null) {
            if (getFilePathFromXML(info, xml)) {
                return info;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns true only when the list request, every path request and the final save all succeed.
     */
    private boolean checkFirmware(String modelName) {
        List<FirmInfo> retInfoList = getFirmListFromServer(modelName);
        if( retInfoList == null ){
            //本体ファーム,メディアファーム,メディアパラメータの取得に失敗したものがある場合は
            //すべてampty状態にする。
            resetFirmInfoList(modelName);
            return false;
        }
        //ファームファイルパスの取得
        return getFirmPathList(retInfoList, modelName);
    }

    /**
     * Asks verCheck which firm entries exist for the model. A missing or empty response gives
     * null; otherwise the parsed list may be empty, partial or null, as getFirmInfoFromXML
     * describes.
     */
    private List<FirmInfo> getFirmListFromServer(String modelName) {
        StringBuilder requestString = new StringBuilder();
        requestString.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");

        requestString.append("<RequestInfo>");
        requestString.append("<FirmUpdateToolInfo>");
        requestString.append(" <FirmCategory>ES_TOOL</FirmCategory>");
        requestString.append(" <OS>Android</OS>");
        requestString.append("<Area>ALL</Area>");
        requestString.append("<InspectMode>").append(getInspectMode()).append("</InspectMode>");
        requestString.append("</FirmUpdateToolInfo>");
        requestString.append(" <ModelInfo>");
        requestString.append("<Model>");
        requestString.append(" <Name>Brother ").append(modelName).append("</Name>");
        requestString.append("<Spec>ALL_USA</Spec>");
        requestString.append("</Model>");
        requestString.append("</ModelInfo>");
        requestString.append("</RequestInfo>");

        String url = System.getProperty("url.firmupdate", "https://firmupdate.example/KNE_ES_UPDATE_SSL/es_update.asmx") + "/verCheck";

        String xml = doPost(requestString.toString(), url);
        if (xml == null || xml.equals("")) {
            return null;
        } else {
            return getFirmInfoFromXML(xml, modelName);
        }
    }

    /**
     * Sends the request as UTF-8 XML and returns the response body. Lines are joined without
     * separators, so line breaks are lost. Any failure to connect, write or read gives null.
     */
    private String doPost(String request, String urlString) {
        try {
            URL url = new URL(urlString);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.connect();

            PrintWriter writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), StandardCharsets.UTF_8)));
            writer.print(request);
            writer.close();

            BufferedReader reader;
            String responseText;
            // getInputStream throws when the server answers with an HTTP error status; the
            // connection is then closed and null returned.
            try {
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                responseText = "";
            } catch (Exception e) {
                connection.disconnect();
                return null;
            }
            String line;
            while ((line = reader.readLine()) != null) {
                responseText += line;
            }

            reader.close();
            connection.disconnect();
            return responseText;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Downloads the entry's file to the temp path plus id plus ".PDZ" and returns the path of the
     * file unzipped from it. The do-while(false) lets each missing input break out to the final
     * empty-string return.
     */
    private String downloadFirmware(FirmInfo info) {

        BrPrintLabelApp application = BrPrintLabelApp.getInstance();
        String sTempPath = "";

        do {
            if (info == null) {
                break;
            }
            if (info.getPath() == null) {
                break;
            }
            if (info.getId() == null) {
                break;
            }
            if (application == null) {
                break;
            }
            sTempPath = Storage.getTempPath(application) +info.getId()+".PDZ";

            try {
                String path = info.getPath().replaceAll(".PRV", ".PDZ");
                // ↓この処理はhttpをhttpsにしている場合は必要ない。
                path = path.replaceAll("https","http").replaceAll("http","https");

                URL url = new URL(path);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // Any status other than 200 is thrown into the catch, which empties the path;
                // unzipFile("") then returns "" because the name has no dot.
                if(urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK ){
                    throw new Exception();
                }
                DataInputStream in = new DataInputStream(urlConnection.getInputStream());
                DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(sTempPath)));
                int length;
                byte[] buffer = new byte[4096];
                while( -1 != (length = in.read(buffer))  ){
                    out.write(buffer, 0, length);
                }
                in.close();
                out.close();

            } catch (Exception e) {
                sTempPath = "";
            }

            return unzipFile(sTempPath);
        } while (false);
        return "";
    }

    /**
     * Builds one FirmInfo per Firm element from the text of its Category and Id children. A Firm
     * that closes without both makes the whole result null. An exception midway instead returns
     * the entries collected so far.
     */
    private List<FirmInfo> getFirmInfoFromXML(String xml, String modelName) {
        XmlPullParser parser = Xml.newPullParser();
        List<FirmInfo> firmInfoList = new ArrayList<>();
        try {
            parser.setInput(new StringReader(xml));
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return null;
        }

        try {
            int eventType = parser.getEventType();
            String tag = "";
            FirmInfo retInfo = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        if (FIRM_TAG.equals(tag)) {
                            retInfo = new FirmInfo();
                            retInfo.setModelName(modelName);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Clearing the tag keeps text between elements, such as whitespace, from
                        // being stored as a Category or Id value.
                        tag = "";
                        //ftag以外

                        if (FIRM_TAG.equals(parser.getName()) == false) {
                            break;
                        }

                        //ftag

                        if (retInfo == null || retInfo.getId() == null || retInfo.getCategory() == null) {
                            return null;
                        }
                        firmInfoList.add(retInfo);
                        retInfo = null;
                        break;
                    case XmlPullParser.TEXT:
                        if ( retInfo == null ){
                            break;
                        }

                        String ret = parser.getText();
                        if (CATEGORY_TAG.equals(tag)) {
                            retInfo.setCategory(ret);
                        } else if (ID_TAG.equals(tag)) {
                            retInfo.setId(ret);
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firmInfoList;
    }

    /**
     * Sets needs-download to true when the VersionCheck text is "0" and to false for any other
     * text, and copies Path. It returns true even when neither tag appears, leaving info
     * unchanged.
     */
    private boolean getFilePathFromXML(FirmInfo info, String xml) {
        if (xml == null) {
            return false;
        }
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(xml));
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return false;
        }

        try {
            int eventType = parser.getEventType();

            String tag = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        break;
                    case XmlPullParser.END_TAG:
                        tag = "";
                        break;
                    case XmlPullParser.TEXT:
                        if (info == null) {
                            break;
                        }

                        String ret = parser.getText();
                        if (VERSION_CHECK_TAG.equals(tag)) {
                            if (ret.equals("0")) {
                                info.setNeededDownload(true);
                            } else {
                                info.setNeededDownload(false);
                            }
                        } else if (PATH_TAG.equals(tag)) {
                            info.setPath(ret);
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Extracts only the first zip entry into the temp directory and returns its path. A name
     * without a dot, or an I/O error, gives "". A name whose extension does not end in "pdz" (any
     * case), or a missing application instance, returns the input path unchanged.
     */
    private String unzipFile(String file) {
        String sTempPath = "";
        ZipInputStream in;
        BufferedOutputStream out;
        String type = "";
        int typeIdx = file.lastIndexOf(".");
        if (typeIdx >= 0) {
            type = file.substring(typeIdx);
        } else {
            return "";
        }
        if (!type.toLowerCase(Locale.getDefault()).endsWith("pdz")) {
            return file;
        }
        BrPrintLabelApp application = BrPrintLabelApp.getInstance();
        if (application == null) {
            return file;
        }
        try {
            // Copies one byte per read call; this variable holds each byte value, or -1 at the end
            // of the entry.
            int bufferSize = 1;
            in = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)));
            ZipEntry entry = in.getNextEntry();
            if (entry != null) {
                String tempDir = Storage.getTempPath(application);
                sTempPath = tempDir + entry.getName();
                // Refuses an entry whose name resolves outside the temp directory, e.g. "../x",
                // and returns "" without writing.
                if (!isInsideTempDir(tempDir, sTempPath)) {
                    in.close();
                    return "";
                }

                out = new BufferedOutputStream(new FileOutputStream(sTempPath));
                while (true) {
                    bufferSize = in.read();
                    if (bufferSize == -1) {
                        break;
                    }
                    out.write(bufferSize);
                }
                in.closeEntry();
                out.close();
            }

            in.close();
        } catch (IOException e) {
            return "";
        }
        return sTempPath;
    }

    /**
     * Appending "_" and taking the parent yields the directory tempDir names when it ends with a
     * separator: "/t/tmp/" gives "/t/tmp". Adding a trailing separator to the canonical base keeps
     * "/t/tmpx/f" from counting as inside "/t/tmp".
     */
    private static boolean isInsideTempDir(String tempDir, String path) throws IOException {
        File baseDir = new File(tempDir + "_").getAbsoluteFile().getParentFile();
        if (baseDir == null) {
            return false;
        }
        String base = baseDir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return new File(path).getCanonicalPath().startsWith(base);
    }

    /**
     * Runs the whole check on a background thread through AsyncTaskExecutor; it always returns
     * null, and its results live only in preferences.
     */
    private static class Checker extends AsyncTaskExecutor<Void, Void, Void> {

        @Override
        protected Void doInBackground(ArrayList<Void> params) {

            FirmUpdater dlfirm = new FirmUpdater();
            PrinterController controller = new PrinterController();

            List<PrinterModel> supportedModels = PrinterModel.Companion.getSupportedModelList();

            // Processes models in list order. A failed check or a missing map for one model ends
            // the run, so later models are not checked.
            for (int iModel = 0; iModel < supportedModels.size(); iModel++) {
                String modelName = supportedModels.get(iModel).getModelName();

                if (dlfirm.checkFirmware(modelName) == false) {
                    return null;
                }

                ConcurrentHashMap<String, FirmInfo> fiList = dlfirm.getFirmInfoMap(modelName);
                if (fiList == null) {
                    return null;
                }
                Set<Map.Entry<String, FirmInfo>> kivtys = fiList.entrySet();
                for (Map.Entry<String, FirmInfo> entry : kivtys) {
                    FirmInfo fi = entry.getValue();

                    // Only entries the server marked as needing download, and whose category
                    // FirmInfo reports as supported, are fetched.
                    if (fi.isNeededDownload() && fi.isSupportedCategory()) {

                        String filePath = dlfirm.downloadFirmware(fi);
                        String version = "";
                        // The map key is the firm id set by saveFirmInfoList, and it picks the
                        // version reader; a key outside the four constants leaves the version
                        // empty.
                        String category = entry.getKey();
                        switch (category) {
                            case MAIN_FIRM_01:
                            case MAIN_FIRM:
                            case BLUETOOTH_FIRM:
                                version = controller.getFirmFileVersion(filePath);
                                break;
                            case MEDIA_FIRM:
                                // For MEDIA_FIRM, models for which isAura returns true read the
                                // file as firmware, and others read it as a media file.
                                if ( supportedModels.get(iModel).isAura() ) {
                                    version = controller.getFirmFileVersion(filePath);
                                } else {
                                    version = controller.getMediaFileVersion(filePath);
                                }
                                break;
                        }

                        // An empty version ends the whole run before saveFirmInfoList. Versions
                        // and paths already set on this model's other entries in this run are
                        // therefore not stored.
                        if (version.equals("")) {
                            return null;
                        }
                        fi.setVersion(version);
                        fi.setPath(filePath);

                        // Puts the entry back under its id; ConcurrentHashMap allows updates while
                        // its entry set is iterated.
                        fiList.put(fi.getId(), fi);
                    }
                }
                // Saves the updated copy, replacing the model's stored map, whether or not any
                // entry was downloaded.
                dlfirm.saveFirmInfoList(fiList, modelName);
            }
            return null;
        }

    }
}
