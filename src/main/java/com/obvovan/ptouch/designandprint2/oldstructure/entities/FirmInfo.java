/*
 * A plain bean filled field by field through its setters. Every field starts as null or false, so
 * an entry nobody has filled has no category, reports that no download is needed, and counts as
 * unsupported. isSupportedCategory is the one piece of logic, and it decides which listed entries
 * are kept.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities;

import com.obvovan.ptouch.designandprint2.oldstructure.network.FirmUpdater;

import java.io.Serializable;

/**
 * One file the update server lists for a printer model: its id ("FP-MAIN", "FP-MAIN_01",
 * "FP-MEDI", "FP-DCPG") and category, the version last downloaded, and its path (the server URL,
 * then the local file once downloaded). Stored serialised in preferences by FirmUpdater.
 */
public class FirmInfo implements Serializable {
    /**
     * A fixed id lets previously serialised entries still deserialise after the class is
     * recompiled, as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /** The file kinds the app can send to a printer: main firmware (two variants), media, Bluetooth. */
    private static final String[] SUPPORTED_IDS = {FirmUpdater.MAIN_FIRM, FirmUpdater.MAIN_FIRM_01, FirmUpdater.MEDIA_FIRM, FirmUpdater.BLUETOOTH_FIRM};

    private String mId = null;
    private String mCategory = null;
    private String mVersion = null;
    private String mPath = null;
    private String mModelName = null;
    private boolean mNeededDownload = false;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getModelName() {
        return mModelName;
    }

    public void setModelName(String modelName) {
        mModelName = modelName;
    }

    public boolean isNeededDownload() {
        return mNeededDownload;
    }

    public void setNeededDownload(boolean neededDownload) {
        mNeededDownload = neededDownload;
    }

    /**
     * True for the kinds of file the app can send. Others listed by the server are skipped, since
     * no version reader or update call exists for them.
     */
    public boolean isSupportedCategory() {
        // An entry missing either field is rejected before any id is compared, e.g. a matching id
        // with a null category gives false. The category is checked only for null.
        if (mCategory == null || mId == null) {
            return false;
        }
        // A linear scan over the four ids; equals is called on the constant, so the match is exact
        // and case-sensitive.
        for (String id : SUPPORTED_IDS) {
            if (id.equals(mId)) {
                return true;
            }
        }
        return false;
    }
}
