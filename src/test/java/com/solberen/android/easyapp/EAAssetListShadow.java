package com.solberen.android.easyapp;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;

/**
 * Robolectric's AssetManager.list(dir) gives every file below dir as a relative path; Android
 * gives the names of dir's own entries, which the splash takes as app ids. This shadow gives
 * Android's answer.
 */
@Implements(value = AssetManager.class, minSdk = 34, isInAndroidSdk = false)
public class EAAssetListShadow extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        LinkedHashSet<String> names = new LinkedHashSet<String>();
        for (String entry : ShadowArscAssetManager14.nativeList(ptr, path)) {
            // Only the first path segment is kept. The set drops repeats and keeps first-seen
            // order, so "north/config.json", "south/config.json", "north/a.png" give north, south.
            names.add(entry.split("/")[0]);
        }
        return names.toArray(new String[0]);
    }
}
