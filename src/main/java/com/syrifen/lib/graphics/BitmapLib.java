/*
 * Turns a bitmap into PNG bytes held in memory.
 */
package com.syrifen.lib.graphics;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapLib {

    /**
     * PNG bytes of the bitmap.
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }
}
