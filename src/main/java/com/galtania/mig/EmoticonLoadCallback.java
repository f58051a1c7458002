/*
 * Receives the image loaded for the activity's pendingEmoticon and moves the download queue on one
 * item at a time. On success it writes the bitmap as a PNG named by the hex form of the trimmed
 * name, sets that hex key true in the preferences and adds the name to cachedEmoticons. Each
 * outcome clears downloading and calls downloadPendingEmoticons to start the next item.
 */
package com.galtania.mig;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves a loaded emoticon as PNG on external storage, remembers it and
 * continues with the next pending download.
 */
class EmoticonLoadCallback implements com.squareup.picasso.Target {

    final MyActivity activity;

    EmoticonLoadCallback(MyActivity activity) {
        this.activity = activity;
    }

    public void onBitmapLoaded(final Bitmap bitmap, com.squareup.picasso.Picasso.LoadedFrom from) {
        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/migMessenger/emo/emo_" + activity.packetCodec.toHexString(activity.pendingEmoticon.trim()) + ".PNG");
            file.createNewFile();
            // try-with-resources closes the stream even if compress throws.
            try (FileOutputStream ostream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
            }
            Log.d("SCK", "EMO GOT");
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean(activity.packetCodec.toHexString(activity.pendingEmoticon.trim()), true);
            editor.commit();
            // Padding with spaces matches whole names only: in " ab c", "b" is not found but "c"
            // is, so no name is appended twice.
            if (!(activity.cachedEmoticons + " ").contains(" " + activity.pendingEmoticon.trim() + " ")) {
                activity.cachedEmoticons = activity.cachedEmoticons + " " + activity.pendingEmoticon.trim();
            }
            activity.downloading = false;
            activity.downloadPendingEmoticons();

        } catch (Exception e) {
            Log.d("SCK", "EMO GOT BUT FAILED");
            activity.downloading = false;
            activity.downloadPendingEmoticons();
            e.printStackTrace();
        }
    }

    public void onBitmapFailed(Drawable errorDrawable) {
        Log.d("SCK", "EMO FAIL");
        activity.downloading = false;
        activity.downloadPendingEmoticons();
    }

    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
