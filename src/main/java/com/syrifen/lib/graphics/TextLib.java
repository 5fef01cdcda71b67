package com.syrifen.lib.graphics;

import android.graphics.Paint;

public class TextLib {

    /**
     * Get the number of pixels (Width) of the string.
     *
     * @param text     text string
     * @param fontSize font size
     * @return Get the number of pixels (Width) of the String.
     */
    public static int getTextWidth(String text, final float fontSize) {
        Paint paintForMeasureText = new Paint();
        paintForMeasureText.setTextSize(fontSize);
        // The text must be non-null. The width uses the default typeface and is truncated to whole
        // pixels, so 12.7 becomes 12.
        final float textWidth = paintForMeasureText.measureText(text, 0, text.length());
        return (int) textWidth;
    }
}
