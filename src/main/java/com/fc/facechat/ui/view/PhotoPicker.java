package com.fc.facechat.ui.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.fc.facechat.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picks a portrait: a popup offers the album (result 3) and the camera (result 4); startCrop asks
 * for a square crop returned as a Bitmap in the "data" extra (result 5).
 */
public class PhotoPicker implements PopupMenu.OnMenuItemClickListener {

    public static final int REQUEST_ALBUM = 3;
    public static final int REQUEST_CAMERA = 4;
    public static final int REQUEST_CROP = 5;

    /**
     * Where the camera writes the full-size photo; null when no such place could be made, and
     * then only the thumbnail in the "data" extra comes back.
     */
    public static Uri cameraUri;

    private final Activity activity;

    public PhotoPicker(Activity activity) {
        this.activity = activity;
    }

    public void showChooser(View anchor) {
        PopupMenu menu = new PopupMenu(activity, anchor);
        menu.getMenu().add(0, REQUEST_ALBUM, 0, R.string.photo_album);
        menu.getMenu().add(0, REQUEST_CAMERA, 0, R.string.photo_camera);
        menu.setOnMenuItemClickListener(this);
        menu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == REQUEST_ALBUM) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        }
        return true;
    }

    public void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(uri, "image/*")
                .putExtra("crop", "true").putExtra("aspectX", 1).putExtra("aspectY", 1)
                .putExtra("outputX", 300).putExtra("outputY", 300).putExtra("return-data", true)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Writes the bitmap as a JPEG in the cache and returns its path (no scheme), or null.
     */
    public String saveBitmap(Bitmap bitmap) {
        File file = new File(activity.getCacheDir(), "portrait_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
