package com.dradenex.xinglai.view.swip;

import android.widget.BaseAdapter;

/**
 * Adapter for a SwipeMenuListView that can tell which rows may be swiped open.
 */
public abstract class BaseSwipListAdapter extends BaseAdapter {

    /** Whether the row at position may be swiped to show its menu; true by default. */
    public boolean getSwipEnableByPosition(int position) {
        return true;
    }
}
