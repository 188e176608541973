package com.solberen.android.easyapp.base.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.solberen.android.easyapp.EAConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the app's files: from the bundled assets, or from a root directory (a previewer's launch).
 */
public class EAAssetManager {

    /**
     * @return the text of the file at path, from the assets when rootDirectory is null,
     * else from the file rootDirectory + path
     */
    public static String getTextAsString(Context context, String rootDirectory, String path) throws IOException {
        return readText(open(context, rootDirectory, path));
    }

    /**
     * @return the UTF-8 text of the stream, which is then closed
     */
    static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * @return the image at path, "&lt;va&gt;" replaced by the virtual app's id, or the
     * EA_CONFIGURATION_IMAGE_NONE image when that file is missing
     */
    public Bitmap getImageFileAsBitmap(Context context, String rootDirectory, String path, String virtualAppID) {
        try {
            return decode(open(context, rootDirectory, path.replace("<va>", virtualAppID)));
        } catch (IOException e) {
            Log.w(EAConstants.EA_LOG_TAG, "Image " + path + " missing, using " + EAVirtualApp.EA_CONFIGURATION_IMAGE_NONE);
        }
        try {
            return decode(open(context, null, EAVirtualApp.EA_CONFIGURATION_IMAGE_NONE));
        } catch (IOException e) {
            Log.e(EAConstants.EA_LOG_TAG, "Image " + EAVirtualApp.EA_CONFIGURATION_IMAGE_NONE + " missing");
            return null;
        }
    }

    private static Bitmap decode(InputStream in) throws IOException {
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    private static InputStream open(Context context, String rootDirectory, String path) throws IOException {
        if (rootDirectory == null) {
            return context.getAssets().open(path);
        }
        return new FileInputStream(new File(rootDirectory + path));
    }
}
