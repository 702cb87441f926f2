package com.obvovan.ptouch.designandprint2;

import com.obvovan.ptouch.designandprint2.oldstructure.entities.ProductFlavor;

/**
 * Build settings of the app. The flavor picks the server set (development, staging or production)
 * in CMSClient, ConnectedInteractor, AboutFragment and AutoTest. It is the setting "app.flavor"
 * (a system property: DEVELOPMENT, STAGING or PRODUCTION), production when unset.
 */
public final class BuildConfig {
    public static final ProductFlavor PRODUCT_FLAVOR = ProductFlavor.valueOf(System.getProperty("app.flavor", "PRODUCTION"));

    private BuildConfig() {
    }
}
