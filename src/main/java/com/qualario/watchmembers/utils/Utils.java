package com.qualario.watchmembers.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.syrifen.lib.graphics.BitmapLib;

public class Utils {

	/**
	 * Draws the barcode black on white. Returns null for empty content; content that the format
	 * rejects throws WriterException.
	 */
	public static Bitmap encodeAsBitmap(String contents, String format, int width, int height)
			throws WriterException {
		if (TextUtils.isEmpty(contents)) {
			return null;
		}
		BitMatrix matrix;
		try {
			matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.valueOf(format), width, height);
		} catch (IllegalArgumentException e) {
			throw new WriterException(e);
		}
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * A small bitmap filled with the colour, as PNG bytes.
	 */
	public static byte[] getBitampByteArrayWithColor(int color) {
		Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return BitmapLib.bitmapToByteArray(bitmap);
	}
}
