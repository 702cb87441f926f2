package com.obvovan.ptouch.designandprint2;

import com.obvovan.ptouch.designandprint2.oldstructure.entities.ProductFlavor;

/**
 * Build settings of the app. The flavor picks the server set (development, staging or production)
 * in CMSClient, ConnectedInteractor, AboutFragment and AutoTest.
 */
public final class BuildConfig {
    public static final ProductFlavor PRODUCT_FLAVOR = ProductFlavor.PRODUCTION;

    private BuildConfig() {
    }
}
