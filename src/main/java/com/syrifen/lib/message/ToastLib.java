package com.syrifen.lib.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Static toast helpers. Every path ends in showTast, which does nothing when the context is null.
 */
public class ToastLib {

    /**
     * Process-wide switch, off by default, that gates only d().
     */
    private static boolean isDebug = false;

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setDebug(boolean isDebug) {
        ToastLib.isDebug = isDebug;
    }

    /**
     * Display the text in a Toast for debug for a short period of time.
     *
     * @param context
     * @param message
     */
    public static void d(Context context, CharSequence message) {
        // Debug toasts appear only after setDebug(true).
        if (isDebug) {
            simpleToastShort(context, message);
        }
    }

    /**
     * Display the text in a Toast for a short period of time.
     *
     * @param context
     * @param stringResourceId
     */
    public static void simpleToastShort(Context context, int stringResourceId) {
        // The resource-id overloads call getString first, so they need a non-null context. Only
        // the CharSequence overloads tolerate null.
        simpleToastShort(context, context.getString(stringResourceId));
    }

    /**
     * Display the text in a Toast for a short period of time.
     *
     * @param context
     * @param message
     */
    public static void simpleToastShort(Context context, CharSequence message) {
        // A layout id of 0 selects the plain Toast.makeText path, and the text view id is then
        // unused.
        showTast(context, message, Toast.LENGTH_SHORT, 0, 0);
    }

    /**
     * Display the text in a Toast for a long period of time.
     *
     * @param context
     * @param stringResourceId
     */
    public static void simpleToastLong(Context context, int stringResourceId) {
        simpleToastLong(context, context.getString(stringResourceId));
    }

    /**
     * Display the text in a Toast for a long period of time.
     *
     * @param context
     * @param message
     */
    public static void simpleToastLong(Context context, CharSequence message) {
        showTast(context, message, Toast.LENGTH_LONG, 0, 0);
    }

    /**
     * Display the text in a Toast with a custom layout for a short period of time.
     *
     * @param context
     * @param stringResourceId
     * @param layoutResourceId
     * @param textViewResourceId
     */
    public static void styleToastShort(Context context, int stringResourceId, int layoutResourceId, int textViewResourceId) {
        styleToastShort(context, context.getString(stringResourceId), layoutResourceId, textViewResourceId);
    }

    /**
     * Display the text in a Toast with a custom layout for a short period of time.
     *
     * @param context
     * @param message
     * @param layoutResourceId
     * @param textViewResourceId
     */
    public static void styleToastShort(Context context, CharSequence message, int layoutResourceId, int textViewResourceId) {
        showTast(context, message, Toast.LENGTH_SHORT, layoutResourceId, textViewResourceId);
    }

    /**
     * Display the text in a Toast with a custom layout for a long period of time.
     *
     * @param context
     * @param stringResourceId
     * @param layoutResourceId
     * @param textViewResourceId
     */
    public static void styleToastLong(Context context, int stringResourceId, int layoutResourceId, int textViewResourceId) {
        styleToastLong(context, context.getString(stringResourceId), layoutResourceId, textViewResourceId);
    }

    /**
     * Display the text in a Toast with a custom layout for a long period of time.
     *
     * @param context
     * @param message
     * @param layoutResourceId
     * @param textViewResourceId
     */
    public static void styleToastLong(Context context, CharSequence message, int layoutResourceId, int textViewResourceId) {
        showTast(context, message, Toast.LENGTH_LONG, layoutResourceId, textViewResourceId);
    }

    /**
     * Display toast.
     *
     * @param context
     * @param message
     * @param duration
     * @param layoutResourceId
     * @param textViewResourceId
     */
    private static void showTast(Context context, CharSequence message, int duration, int layoutResourceId, int textViewResourceId) {
        if (context != null) {
            if (layoutResourceId != 0) {
                Toast toast = new Toast(context);
                // Inflated without a parent, so layout params on the XML root are not applied.
                View layout = LayoutInflater.from(context).inflate(layoutResourceId, null);
                // If inflation yields null, nothing is shown.
                if (layout != null) {
                    View view = layout.findViewById(textViewResourceId);
                    // The text is set only when the id resolves to a TextView. Otherwise the
                    // custom layout is shown without the message.
                    if ((view != null) && (view instanceof TextView)) {
                        ((TextView) view).setText(message);
                    }
                    // A Toast built with new has no view until setView is called, so the duration
                    // and view must both be set before show.
                    toast.setDuration(duration);
                    toast.setView(layout);
                    toast.show();
                }
            } else {
                Toast.makeText(context, message, duration).show();
            }
        }
    }
}
