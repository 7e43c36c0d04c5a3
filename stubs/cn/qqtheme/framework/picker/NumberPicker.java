// Stand-in for AndroidPicker's NumberPicker: a plain list dialog of the range's numbers instead of a wheel;
// picking one calls the listener. The real library is not served by any registry here.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * On show, lists the numbers from mStart up to mEnd in mStep steps and checks the row of the
 * setSelectedItem number; a tap dismisses and passes the listener row index and number. Range 10
 * to 20 step 5 gives rows 10, 15, 20, and selected 15 checks row 1.
 */
public class NumberPicker {

    private final Activity mActivity;
    private int mStart;
    private int mEnd;
    private int mStep = 1;
    private int mSelected;
    private boolean mCanceledOnTouchOutside = true;
    private OnNumberPickListener mListener;

    public NumberPicker(Activity activity) {
        mActivity = activity;
    }

    public void setRange(int start, int end, int step) {
        mStart = start;
        mEnd = end;
        mStep = step;
    }

    /** The number (not its index) to check first. */
    public void setSelectedItem(int item) {
        mSelected = item;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
    }

    public void setOnNumberPickListener(OnNumberPickListener listener) {
        mListener = listener;
    }

    // The list dialog has no wheel, header or divider, so their looks are accepted and ignored.
    public void setSize(int width, int height) {
    }

    public void setCycleDisable(boolean disable) {
    }

    public void setDividerVisible(boolean visible) {
    }

    public void setLineSpaceMultiplier(float multiplier) {
    }

    public void setOffset(int offset) {
    }

    public void setItemWidth(int width) {
    }

    public void setDividerColor(int color) {
    }

    public void setTextColor(int color) {
    }

    public void setCancelTextColor(int color) {
    }

    public void setCancelTextSize(int size) {
    }

    public void setSubmitTextColor(int color) {
    }

    public void setSubmitTextSize(int size) {
    }

    public void setTopLineColor(int color) {
    }

    public void show() {
        final int count = (mEnd - mStart) / mStep + 1;
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            items[i] = String.valueOf(mStart + i * mStep);
        }
        int checked = (mSelected - mStart) / mStep;
        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setSingleChoiceItems(items, checked >= 0 && checked < count ? checked : -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (mListener != null) {
                            mListener.onNumberPicked(which, mStart + which * mStep);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        dialog.show();
    }

    public interface OnNumberPickListener {

        void onNumberPicked(int index, Number item);
    }
}
