/*
 * Wraps the caller's adapter in MenuAdapter, which puts each row view into a Row holding its menu
 * just to its right. The single track method runs from both onInterceptTouchEvent and onTouchEvent
 * and decides per gesture whether to scroll a Row or leave the events to the ListView. mode, the
 * down point, touchRow and openRow carry that state between events, and at most one row is left
 * open. A Row's menu is filled when the Row is built, so setMenuCreator must come before
 * setAdapter; Rows built without a creator have empty menus and never swipe.
 */
package com.dradenex.xinglai.view.swip;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView whose rows hide a menu (made by the SwipeMenuCreator) on their right. Swiping a row to
 * the left reveals it; a tap on a menu button calls the OnMenuItemClickListener and closes the
 * row. Item clicks and vertical scrolling work as in a ListView.
 */
public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private ListAdapter inner;
    /**
     * Distance in pixels a finger must move before the gesture counts as a drag.
     */
    private final int touchSlop;
    /** Gesture state: 0 undecided, 1 swiping touchRow, 2 left to the ListView. */
    private int mode;
    private float downX, downY;
    /**
     * The touched row's scroll at ACTION_DOWN, so dragging a row that is already open continues
     * from its open position.
     */
    private int startScroll;
    private Row touchRow;
    /**
     * The row left open after the last swipe; it is closed by the next down on any other row.
     */
    private Row openRow;

    public interface OnMenuItemClickListener {
        /** index is the button's place in the menu. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The caller's adapter is kept so MenuAdapter can delegate to it and canSwipe can ask a
        // BaseSwipListAdapter; null clears the list.
        inner = adapter;
        super.setAdapter(adapter == null ? null : new MenuAdapter());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once track returns true here, the ListView takes the rest of the gesture from its
        // children.
        return track(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return track(ev) || super.onTouchEvent(ev);
    }

    /** Follows a gesture; true while it is a swipe of a row, which this view then handles. */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = 0;
                downX = ev.getX();
                downY = ev.getY();
                // pointToPosition gives an adapter position, so the first visible position is
                // subtracted to get the child index.
                int pos = pointToPosition((int) downX, (int) downY);
                View child = pos == INVALID_POSITION ? null : getChildAt(pos - getFirstVisiblePosition());
                touchRow = child instanceof Row && ((Row) child).canSwipe() ? (Row) child : null;
                // A down anywhere else snaps the open row shut without animation; a down on the
                // open row keeps it, so it can be dragged closed.
                if (openRow != null && openRow != touchRow) {
                    openRow.scrollTo(0, 0);
                    openRow = null;
                }
                startScroll = touchRow == null ? 0 : touchRow.getScrollX();
                // The down is not consumed, so the ListView still sees it for clicks and
                // scrolling.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // It is a swipe only past the slop and more horizontal than vertical: with slop
                // 16, dx -20 and dy 5 start a swipe, while dx -10 and dy 20 make mode 2.
                if (mode == 0 && touchRow != null && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    mode = 1;
                    // Stops the parents from intercepting, then sends the ListView a copied
                    // CANCEL, so it drops the row's pressed state and pending click and does not
                    // scroll.
                    requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                } else if (mode == 0 && Math.abs(ev.getY() - downY) > touchSlop) {
                    mode = 2;
                }
                if (mode != 1) return false;
                // A left swipe has negative dx, so the scroll grows, clamped to 0..menuWidth: with
                // a 120 px menu, dx -50 gives 50, dx -200 gives 120, and dx +30 from open gives
                // 90.
                int x = (int) (startScroll - dx);
                touchRow.scrollTo(Math.max(0, Math.min(x, touchRow.menuWidth())), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mode != 1) return false;
                mode = 0;
                // Opens only when more than half is revealed: with a 120 px menu, a scroll of 61
                // opens and 60 closes.
                boolean open = touchRow.getScrollX() > touchRow.menuWidth() / 2;
                touchRow.scrollTo(open ? touchRow.menuWidth() : 0, 0);
                openRow = open ? touchRow : null;
                return true;
        }
        // Any other action is consumed only while a swipe is in progress.
        return mode == 1;
    }

    /** Shows the caller's rows, each wrapped in a Row with its menu. */
    private class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the caller's adapter, so its notifyDataSetChanged refreshes
            // this list.
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views come from this adapter, which returns only Rows, so the cast holds.
            Row row = (Row) convertView;
            View content = inner.getView(position, row == null ? null : row.content, parent);
            // A Row's content is final, so a new Row is built, and the creator called again,
            // whenever the inner adapter returns a view other than the recycled content.
            if (row == null || row.content != content) row = new Row(content);
            // A recycled row is shown closed at a new position, so it can no longer be the open
            // row.
            if (row == openRow) openRow = null;
            row.scrollTo(0, 0);
            // Keeps position current, because canSwipe and the menu click both read it.
            row.position = position;
            return row;
        }
    }

    /** A row: the caller's view, and the menu laid out just right of it, shown by scrolling. */
    private class Row extends ViewGroup {
        final View content;
        final SwipeMenu menu = new SwipeMenu();
        final LinearLayout menuView;
        int position;

        Row(View content) {
            super(SwipeMenuListView.this.getContext());
            this.content = content;
            // Each Row fills its own SwipeMenu once; without a creator the menu stays empty and
            // canSwipe is false.
            if (menuCreator != null) menuCreator.create(menu);
            menuView = new LinearLayout(getContext());
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView bt = new TextView(getContext());
                bt.setText(item.getTitle());
                bt.setTextColor(item.getTitleColor());
                bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                bt.setGravity(Gravity.CENTER);
                if (item.getBackground() != 0) bt.setBackgroundResource(item.getBackground());
                final int index = i;
                bt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the row and clears openRow before notifying; the listener's
                        // return value is not used.
                        scrollTo(0, 0);
                        openRow = null;
                        if (onMenuItemClickListener != null) {
                            onMenuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                    }
                });
                // Each button takes its item's width in pixels and the full row height.
                menuView.addView(bt, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(content);
            addView(menuView);
        }

        int menuWidth() {
            // The measured width, 0 until the first measure.
            return menuView.getMeasuredWidth();
        }

        boolean canSwipe() {
            return !menu.getMenuItems().isEmpty() && (!(inner instanceof BaseSwipListAdapter)
                    || ((BaseSwipListAdapter) inner).getSwipEnableByPosition(position));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            LayoutParams lp = content.getLayoutParams();
            // Content with a fixed positive layout height is measured at exactly that height;
            // otherwise it gets the list's height spec.
            content.measure(widthMeasureSpec, lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : heightMeasureSpec);
            int h = content.getMeasuredHeight();
            // With an unspecified width the menu measures to the sum of its button widths, and its
            // height is forced to the content's height.
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            // The row is only as wide as its content, so the menu lies outside its bounds until
            // scrollTo shifts it into view.
            setMeasuredDimension(content.getMeasuredWidth(), h);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int w = content.getMeasuredWidth(), h = content.getMeasuredHeight();
            content.layout(0, 0, w, h);
            // The menu starts at the content's right edge, so a scrollX of menuWidth shows all of
            // it.
            menuView.layout(w, 0, w + menuView.getMeasuredWidth(), h);
        }
    }
}
