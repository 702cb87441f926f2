/*
 * Replaces the native asset listing on Android 14 and up. Each name the stock shadow returns is
 * cut at its first slash and duplicates are dropped, so listing a folder yields only its direct
 * entries.
 */
package com.obvovan.ptouch.designandprint2.start;

import android.content.res.AssetManager;
import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.Arrays;

/**
 * The host's asset listing as on a device. Robolectric's list(path) of the APK's assets names each
 * file below path by its nested path ("clipart/DP_Basic/00_circle.png"), where a device names the
 * entries of path itself ("clipart"); an app that copies its assets folder by folder then writes
 * into folders it never made. Registered in robolectric.properties.
 */
@Implements(value = AssetManager.class, minSdk = Build.VERSION_CODES.UPSIDE_DOWN_CAKE, isInAndroidSdk = false)
public class ShadowAssetListing extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] names = ShadowArscAssetManager14.nativeList(ptr, path);
        // For example, "clipart/DP_Basic/00_circle.png" and "clipart/a.png" both become "clipart"
        // and are listed once; a null listing stays null.
        return names == null ? null : Arrays.stream(names).map(n -> n.split("/", 2)[0]).distinct().toArray(String[]::new);
    }
}
