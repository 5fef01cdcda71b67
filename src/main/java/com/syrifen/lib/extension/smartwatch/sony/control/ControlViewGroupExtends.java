/*
 * Maps view ids to ControlViewExtends entries, so a click or long click reported only by id can be
 * routed to the matching entry. Ids with no entry are ignored.
 */
package com.syrifen.lib.extension.smartwatch.sony.control;

import android.util.SparseArray;
import android.view.View;

public class ControlViewGroupExtends {

    private SparseArray<ControlViewExtends> mViews;

    public void addView(ControlViewExtends view) {
        int id = view.getId();
        // Views without an id are skipped. A repeated id overwrites the earlier view.
        if (id != View.NO_ID) {
            getViews().put(id, view);
        }
    }

    /**
     * Unknown ids do nothing, so clicks on unparsed views are dropped.
     */
    public void onClick(int id) {
        ControlViewExtends view = getViews().get(id);
        if (view != null) {
            view.onClick();
        }
    }

    public void onLongClick(int id) {
        ControlViewExtends view = getViews().get(id);
        if (view != null) {
            view.onLongClick();
        }
    }

    public ControlViewExtends findViewById(int id) {
        return getViews().get(id);
    }

    /**
     * Created on first use, so an empty group allocates no array.
     */
    private SparseArray<ControlViewExtends> getViews() {
        if (mViews == null) {
            mViews = new SparseArray<ControlViewExtends>();
        }
        return mViews;
    }
}
