package com.obvovan.ptouch.designandprint2.oldstructure.entities;

import java.util.List;

/**
 * Plain holder; every field starts null until a caller assigns it.
 */
public class LicenseFile {
    // License file path
    public String mLicenseFilePath = null;
    // Extra paths
    public List<String> mExtraPath = null;
    // Title
    public String mTitle = null;
}
