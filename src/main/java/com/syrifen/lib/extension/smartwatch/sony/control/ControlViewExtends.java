package com.syrifen.lib.extension.smartwatch.sony.control;

/**
 * A view parsed from a watch layout: its id and whether it takes clicks and long clicks.
 */
public class ControlViewExtends {

    public interface OnClickListener {
        void onClick(int layoutId);
    }

    private final int mId;
    private final boolean mClickable;
    private OnClickListener mOnClickListener;

    /**
     * longClickable is taken as the layout gives it; nothing in the library listens for long
     * clicks.
     */
    public ControlViewExtends(int id, boolean clickable, boolean longClickable) {
        mId = id;
        mClickable = clickable;
    }

    public int getId() {
        return mId;
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void onClick() {
        if (mClickable && mOnClickListener != null) {
            mOnClickListener.onClick(mId);
        }
    }

    public void onLongClick() {
    }
}
