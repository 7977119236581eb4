/*
 * Loads an image file scaled down so that neither side goes over about 1000 pixels. A first pass
 * reads only the dimensions. A second pass then decodes the pixels with a power-of-two sample size
 * worked out from those dimensions.
 */
package com.melsadex.join.homed.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapDecoder {
    public static Bitmap decodeSampled(String filePath) throws IOException {
        // Read only the picture size
        BufferedInputStream bitmapInputStream = new BufferedInputStream(new FileInputStream(new File(filePath)));
 
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bitmapInputStream, null, options);
        bitmapInputStream.close();
 
        // Compute the compression ratio
        int ratio = 0;
        // Raises the shift until both sides, shifted right by it, are 1000 or less. For 3000x2000:
        // at 0 the width is 3000, at 1 it is 1500, and at 2 the sizes are 750x500, so the loop
        // stops at 2.
        while (true) {
            if (options.outWidth >> ratio <= 1000 && options.outHeight >> ratio <= 1000) {
                break;
            }
            ratio++;
        }
 
        // Decode the image to the limit size
        bitmapInputStream = new BufferedInputStream(new FileInputStream(new File(filePath)));
        // Turns the shift into a sample size, so ratio 2 gives 4 and each side is decoded at a
        // quarter of its size.
        options.inSampleSize = (int) Math.pow(2.0D, ratio);
        options.inJustDecodeBounds = false;
 
        // The finally block closes the stream even when decoding throws.
        try {
            return BitmapFactory.decodeStream(bitmapInputStream, null, options);
        } finally {
            bitmapInputStream.close();
        }
    }
}
