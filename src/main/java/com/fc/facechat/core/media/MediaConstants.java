/*
 * Shared codes and process-wide state for taking, picking and cropping photos.
 */
package com.fc.facechat.core.media;

import android.net.Uri;

public class MediaConstants {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_ALBUM = 2;
    public static final int REQUEST_TAKE_PHOTO = 11;
    public static final int REQUEST_PICK_PHOTO = 12;
    public static final int REQUEST_CROP_PHOTO = 13;
    public static final String IMAGE_DIR = "/sdcard/Image/";
    /**
     * state and imageUri are mutable statics, so every user of the class reads and writes the same
     * single value.
     */
    public static int state = 0;
    public static Uri imageUri = null;
}
