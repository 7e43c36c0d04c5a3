/*
 * Binds WuxiDataBean rows that show only their two values, using the same item view ids as
 * WuXiAdapter but with no type label or divider.
 */
package com.dradenex.xinglai.ui.starcircle.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.CommonAdapter;
import com.dradenex.xinglai.base.ViewHolder;
import com.dradenex.xinglai.ui.starcircle.module.WuxiDataBean;

import java.util.List;

public class XiAdapter<T> extends CommonAdapter<T> {
    public XiAdapter(Context context, List<T> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, T t, int i) {
        TextView num1 = viewHolder.getView(R.id.item_common_wu_xi_num1);
        TextView num2 = viewHolder.getView(R.id.item_common_wu_xi_num2);
        // The cast requires every item to be a WuxiDataBean. The position i is not used.
        WuxiDataBean wuxiDataBean = (WuxiDataBean) t;
        num1.setText(wuxiDataBean.getNum1());
        num2.setText(wuxiDataBean.getNum2());
    }
}
