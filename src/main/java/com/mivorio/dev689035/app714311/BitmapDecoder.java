package com.mivorio.dev689035.app714311;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images scaled down to fit the largest bitmap that the hardware canvas can draw.
 */
final class BitmapDecoder {
    /**
     * Read by MaxTextureSizeLinearLayout from the first hardware-accelerated canvas. 0 means
     * unknown, and then there is no limit.
     */
    static volatile int maxWidth = 0;
    static volatile int maxHeight = 0;

    private BitmapDecoder() {}

    /**
     * Returns the bitmap, halved in size as often as needed to fit the limits, or null when the
     * stream holds no image.
     */
    static Bitmap decode(InputStream stream) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = stream.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        byte[] data = bytes.toByteArray();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while ((maxWidth > 0 && options.outWidth / sampleSize > maxWidth)
                || (maxHeight > 0 && options.outHeight / sampleSize > maxHeight)) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
