/*
 * Drives a watch control screen on top of ControlSW, with its size taken from ControlManagerSW2
 * when it is constructed. Key releases open the options menu or go back unless extras in the
 * stored Intent turn that off. Short clicks reach a dialog layout only while isDialogShown is set.
 * Layouts are walked into a ControlViewGroupExtends map of ids, which lets a click reported by
 * layout reference reach a bound listener. Toasts are drawn into a bitmap and sent as an image,
 * and the image is reset later through the one static Handler that also restores toggled buttons.
 */
package com.syrifen.lib.extension.smartwatch.sony.control;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sonyericsson.extras.liveware.aef.control.Control;
import com.sonyericsson.extras.liveware.extension.util.control.ControlObjectClickEvent;
import com.syrifen.lib.R;
import com.syrifen.lib.util.LogLib;

public class ControlSW2 extends ControlSW {

    private static final String TAG = ControlSW2.class.getSimpleName();

    public static final int SELECT_TOGGLER_MS = 1000;

    /**
     * Toast display times in milliseconds, used as the postDelayed delay before the toast image is
     * reset.
     */
    public static final long LENGTH_SHORT = 1000L;
    public static final long LENGTH_LONG = 2000L;

    public static final String EXTENSION_NO_HISTORY = "EXTENSION_NO_HISTORY";
    /**
     * Intent extra keys read on every key press; a missing extra counts as false, so the default
     * handling runs.
     */
    public static final String EXTENSION_OVERRIDES_OPTIONS = "EXTENSION_OVERRIDES_OPTIONS";
    public static final String EXTENSION_OVERRIDES_BACK = "EXTENSION_OVERRIDES_BACK";
    /**
     * Static, so every instance posts to the same queue; the no-argument constructor binds it to
     * the looper of the thread that first initializes this class.
     */
    protected static Handler mHandler = new Handler();

    protected ControlManagerSW2 mControlManager;

    /**
     * Items for the options key; null or empty makes the key do nothing.
     */
    private Bundle[] mMenu;

    /**
     * -1 until the constructor fills both sizes from ControlManagerSW2.
     */
    private int mWidth = -1;
    private int mHeight = -1;

    private Intent mIntent;

    /**
     * isDialogShown blocks a second showDialog and gates click dispatch; either dialog button
     * clears it.
     */
    protected boolean isDialogShown;
    protected boolean isMessageShown;

    /**
     * Parsed once on the first showDialog and reused; the listener is replaced on each call so the
     * reused button handlers invoke the current one.
     */
    private ControlViewGroupExtends mDialoglayout;
    private DialogInterface.OnClickListener mDialogListener;

    /**
     * A single shared instance, so dismissToast can cancel a pending reset before posting a new
     * one; it blanks the toast view with a transparent drawable, then calls the onGoneToast hook.
     */
    private SelectToggler mToastToggler = new SelectToggler(R.id.lib_sw_2_toast,
            R.drawable.lib_sw_transparent) {
        @Override
        public void run() {
            super.run();
            onGoneToast();
        }
    };

    /**
     * Sends one fixed drawable to one layout reference when run; posted with a delay to restore a
     * button or clear the toast.
     */
    protected class SelectToggler implements Runnable {

        private int mLayoutReference;
        private int mResourceId;

        public SelectToggler(int layoutReference, int resourceId) {
            mLayoutReference = layoutReference;
            mResourceId = resourceId;
        }

        @Override
        public void run() {
            sendImage(mLayoutReference, mResourceId);
        }
    }

    /**
     * The hooks are called with defaults: no menu, and -1 so parseLayout returns null, which is
     * discarded.
     */
    public ControlSW2(Context context, String hostAppPackageName, ControlManagerSW2 controlManager, Intent intent) {
        super(context, hostAppPackageName);

        mIntent = intent;
        mControlManager = controlManager;

        mWidth = ControlManagerSW2.getSupportedControlWidth(context);
        mHeight = ControlManagerSW2.getSupportedControlHeight(context);

        onCreateOptionsMenu(null);
        onCreateButtons(-1);
    }

    /**
     * Override flags are read at each press, so setOverrideOptions or setOverrideBack take effect
     * on the next key release.
     */
    @Override
    public void onKey(final int action, final int keyCode, final long timeStamp) {
        // Action 1 is key release; 8 is the options key, 7 the back key
        if (action == 1) {
            switch (keyCode) {
                case 8:
                    LogLib.d(TAG, "onKey >>> OPTIONS");

                    if (!isOverrideOptions()) {
                        onShowOptionsMenu();
                    }
                    break;

                case 7:
                    LogLib.d(TAG, "onKey >>> BACK");

                    if (!isOverrideBack()) {
                        onBackPressed();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onObjectClick(ControlObjectClickEvent event) {
        // Long clicks are ignored here; an id with no entry in the dialog map does nothing.
        if (event.getClickType() == Control.Intents.CLICK_TYPE_SHORT) {
            if (isDialogShown && event.getLayoutReference() != -1 && mDialoglayout != null) {
                mDialoglayout.onClick(event.getLayoutReference());
            }
        }
    }

    public Intent getIntent() {
        return mIntent;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    protected void onBackPressed() {
        mControlManager.onBackPressed();
    }

    protected void onCreateOptionsMenu(Bundle[] menu) {
        mMenu = menu;
    }

    protected void onShowOptionsMenu() {
        if (mMenu != null && mMenu.length > 0) {
            showMenu(mMenu);
        }
    }

    /**
     * Hook for subclasses; the default returns the parsed layout, or null for -1.
     */
    protected ControlViewGroupExtends onCreateButtons(final int layoutResId) {
        return parseLayout(layoutResId);
    }

    /**
     * Hooks called when a toast image is sent and when it is reset; the defaults only log.
     */
    protected void onVisibleToast(CharSequence text) {
        LogLib.d(TAG, "onVisibleToast >>> text : " + text);
    }

    protected void onGoneToast() {
        LogLib.d(TAG, "onGoneToast >>> ");
    }

    /**
     * Get the boolean that tells if the default Extension options menu is disabled. Set via intent.
     *
     * @return true if the Extension options menu is overridden and false otherwise.
     */
    protected final boolean isOverrideOptions() {
        return getIntent().getBooleanExtra(EXTENSION_OVERRIDES_OPTIONS, false);
    }

    /**
     * Set the boolean that tells if the default Extension options menu should to be disabled.
     *
     * @param isOverrideOptions
     */
    protected final void setOverrideOptions(boolean isOverrideOptions) {
        // Writes into the stored Intent, so the next onKey sees the new value.
        getIntent().putExtra(EXTENSION_OVERRIDES_OPTIONS, isOverrideOptions);
    }

    /**
     * Get the boolean that tells if the default Extension back menu is disable. Set via intent.
     *
     * @return true if the Extension back menu is overridden and false otherwise.
     */
    protected final boolean isOverrideBack() {
        return getIntent().getBooleanExtra(EXTENSION_OVERRIDES_BACK, false);
    }

    /**
     * Set the boolean that tells if the default Extension back menu should to be disabled.
     *
     * @param isOverrideBack
     */
    protected final void setOverrideBack(boolean isOverrideBack) {
        getIntent().putExtra(EXTENSION_OVERRIDES_BACK, isOverrideBack);
    }

    /**
     * Builds the host intent with the layout reference, item count and refresh flag as extras.
     */
    protected final void sendListCountWithRefresh(int layoutReference, int listCount, boolean isRefresh) {
        Intent intent = new Intent("com.sonyericsson.extras.aef.control.LIST_COUNT");
        intent.putExtra("layout_reference", layoutReference);
        intent.putExtra("list_count", listCount);
        intent.putExtra("list_referesh_allowed", isRefresh);
        sendToHostApp(intent);
    }

    /**
     * The pressed image is shown at once and a new SelectToggler restores the normal image after
     * duration ms; these posts are never cancelled, so with two quick calls the first restore
     * still fires at its own time.
     */
    protected final void toggleButton(int buttonId, int normalDrawableResId, int pressDrawableResId, long duration) {
        sendImage(buttonId, pressDrawableResId);
        mHandler.postDelayed(new SelectToggler(buttonId, normalDrawableResId), duration);
    }

    /**
     * Same guard as onShowOptionsMenu, but final, so callers can open the menu even when a
     * subclass overrides that hook.
     */
    protected final void showMenu() {
        if (mMenu != null && mMenu.length > 0) {
            showMenu(mMenu);
        }
    }

    /**
     * Depth-first walk: the root is added only on the top call, when controlViewGroup is null, and
     * each child is added before its own children are visited. For a root A holding button B and
     * group C with text D, the entries are A, B, C, D; a leaf returns the group unchanged.
     */
    public final static ControlViewGroupExtends parseLayout(View v, ControlViewGroupExtends controlViewGroup) {
        if (controlViewGroup == null) {
            controlViewGroup = new ControlViewGroupExtends();
            controlViewGroup.addView(new ControlViewExtends(v.getId(), v.isClickable(), v.isLongClickable()));
        }

        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                controlViewGroup.addView(new ControlViewExtends(child.getId(), child.isClickable(), child.isLongClickable()));
                parseLayout(child, controlViewGroup);
            }
            return controlViewGroup;
        } else {
            return controlViewGroup;
        }
    }

    /**
     * -1 is the sentinel for no layout and yields null; otherwise the layout is inflated with no
     * parent and walked.
     */
    protected final ControlViewGroupExtends parseLayout(final int layoutResId) {
        ControlViewGroupExtends cvge = null;

        if (-1 != layoutResId) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(layoutResId, null);
            cvge = parseLayout(layout, null);
        }

        return cvge;
    }

    protected final void showMessage(String message) {
        isMessageShown = true;
        // Both methods write the same progress view; dismissMessage clears it by sending an empty
        // string.
        sendText(R.id.lib_sw_2_progress_message, message);
    }

    protected final void dismissMessage() {
        isMessageShown = false;
        sendText(R.id.lib_sw_2_progress_message, "");
    }

    /**
     * Ignored while a dialog is already shown, so the first listener stays in place until a button
     * is pressed.
     */
    protected final void showDialog(String message, final DialogInterface.OnClickListener listener) {
        if (!isDialogShown) {
            isDialogShown = true;
            mDialogListener = listener;
            Bundle[] dialogBundle = new Bundle[1];
            dialogBundle[0] = new Bundle();
            // The message goes into the dialog layer through a bundle keyed on the text view's
            // layout reference.
            dialogBundle[0].putInt("layout_reference", R.id.lib_sw_2_dialog_message);
            dialogBundle[0].putString("text_from extension", message);
            showLayout(R.layout.lib_sw_2_layer_dialog, dialogBundle);
            // The dialog views are parsed and bound only on the first call. Both buttons invoke
            // the listener of the dialog being shown.
            if (mDialoglayout == null) {
                mDialoglayout = parseLayout(R.layout.lib_sw_2_layer_dialog);
                if (mDialoglayout != null) {
                    mDialoglayout.findViewById(R.id.lib_sw_2_dialog_positive).setOnClickListener(new ControlViewExtends.OnClickListener() {
                        @Override
                        public final void onClick(int lauoutId) {
                            isDialogShown = false;
                            if (mDialogListener != null) {
                                mDialogListener.onClick(null, DialogInterface.BUTTON_POSITIVE);
                            }
                        }
                    });

                    mDialoglayout.findViewById(R.id.lib_sw_2_dialog_negative).setOnClickListener(new ControlViewExtends.OnClickListener() {
                        @Override
                        public final void onClick(int lauoutId) {
                            isDialogShown = false;
                            if (mDialogListener != null) {
                                mDialogListener.onClick(null, DialogInterface.BUTTON_NEGATIVE);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * The overloads fill in LENGTH_SHORT and Gravity.BOTTOM where they are not given and resolve
     * string ids through the context.
     */
    protected final void showToast(final int resId) {
        showToast(mContext.getText(resId), LENGTH_SHORT, Gravity.BOTTOM);
    }

    protected final void showToast(final int resId, final long duration) {
        showToast(mContext.getText(resId), duration, Gravity.BOTTOM);
    }

    protected final void showToast(final int resId, final int gravity) {
        showToast(mContext.getText(resId), LENGTH_SHORT, gravity);
    }

    protected final void showToast(final int resId, final long duration, final int gravity) {
        showToast(mContext.getText(resId), duration, gravity);
    }

    protected final void showToast(final CharSequence text) {
        showToast(text, LENGTH_SHORT, Gravity.BOTTOM);
    }

    protected final void showToast(final CharSequence text, final long duration) {
        showToast(text, duration, Gravity.BOTTOM);
    }

    protected final void showToast(final CharSequence text, final int gravity) {
        showToast(text, LENGTH_SHORT, gravity);
    }

    protected final void showToast(final CharSequence text, final long duration, final int gravity) {
        // The bitmap matches the control size so the toast image covers the whole screen.
        final Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);

        LinearLayout root = new LinearLayout(mContext);
        root.setLayoutParams(new ViewGroup.LayoutParams(getWidth(), getHeight()));

        // With a non-null root, inflate attaches the layout and returns root itself, so the
        // inflated toast layout is root's first child.
        LinearLayout layout = (LinearLayout) LinearLayout.inflate(mContext, R.layout.lib_sw_2_view_toast_text, root);
        TextView tv = (TextView) layout.findViewById(R.id.lib_sw_2_toast_message);
        tv.setText(text);
        ((LinearLayout) root.getChildAt(0)).setGravity(gravity | Gravity.CENTER_HORIZONTAL);

        // The views are never attached to a window, so they must be measured and laid out by hand
        // before draw produces anything.
        layout.measure(getWidth(), getHeight());
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);

        // The hook runs before the image is sent, then the reset is scheduled.
        onVisibleToast(text);
        sendImage(R.id.lib_sw_2_toast, bitmap);
        dismissToast(duration);
    }

    /**
     * Removing before posting restarts the timer: a 2000 ms toast at t=0 followed by a 1000 ms
     * toast at t=500 is cleared at t=1500, not at t=2000.
     */
    private final void dismissToast(final long duration) {
        mHandler.removeCallbacks(mToastToggler);
        mHandler.postDelayed(mToastToggler, duration);
    }
}
