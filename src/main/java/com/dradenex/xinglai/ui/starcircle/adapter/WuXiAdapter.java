/*
 * Binds WuxiDataBean rows as a type label and two values, with a divider line that is visible only
 * for one position.
 */
package com.dradenex.xinglai.ui.starcircle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.CommonAdapter;
import com.dradenex.xinglai.base.ViewHolder;
import com.dradenex.xinglai.ui.starcircle.module.WuxiDataBean;

import java.util.List;

public class WuXiAdapter<T> extends CommonAdapter<T> {
    public WuXiAdapter(Context context, List<T> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, T t, int i) {
        TextView type = viewHolder.getView(R.id.item_common_wu_xi_type);
        TextView num1 = viewHolder.getView(R.id.item_common_wu_xi_num1);
        TextView num2 = viewHolder.getView(R.id.item_common_wu_xi_num2);
        View view = viewHolder.getView(R.id.item_common_wu_line);
        WuxiDataBean wuxiDataBean = (WuxiDataBean) t;
        type.setText(wuxiDataBean.getType());
        num1.setText(wuxiDataBean.getNum1());
        num2.setText(wuxiDataBean.getNum2());
        // 只在第5项显示分隔线
        if (i == 4){
            view.setVisibility(View.VISIBLE);
        }else{
            view.setVisibility(View.GONE);
        }
    }
}
