/*
 * Fills one row of an order history from a PendingDataBean.UserlistBean: star name, order price,
 * filled over ordered quantity, and a status label. State 1 shows a buy or sell label chosen by
 * type id. States 2, 3 and 4 show gray labels. The flag given at construction decides whether the
 * validity-time line can appear, and rows alternate two backgrounds by position.
 */
package com.dradenex.xinglai.ui.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.CommonAdapter;
import com.dradenex.xinglai.base.ViewHolder;
import com.dradenex.xinglai.ui.business.module.PendingDataBean;
import com.dradenex.xinglai.utils.Utils;

import java.util.List;

/**
 * 挂单历史表
 */

public class PendingAdapter<T> extends CommonAdapter<T> {
    /**
     * Set once at construction; when it is false, every row's validity layout is hidden.
     */
    private boolean flag;

    public PendingAdapter(Context context, List<T> mDatas, int layoutId, boolean flag) {
        super(context, mDatas, layoutId);
        this.flag = flag;
    }

    @Override
    public void convert(ViewHolder helper, T item, int position) {
        //设置布局的显隐和对象的设置
        LinearLayout itemLayout = helper.getView(R.id.item_pending_layout);
        TextView tvName = helper.getView(R.id.tv_starname);
        TextView tvPendingPrice = helper.getView(R.id.tv_pending_price);
        TextView tvNum = helper.getView(R.id.tv_num);
        TextView tvType = helper.getView(R.id.tv_type);
        LinearLayout stopTimeLayout = helper.getView(R.id.item_stop_time_layout);
        TextView tvStopTime = helper.getView(R.id.item_stop_time);

        // There is no null check: a null item throws at the first getter, and an item of another
        // class throws ClassCastException.
        PendingDataBean.UserlistBean userlistBean = (PendingDataBean.UserlistBean) item;
        tvName.setText(userlistBean.getRealname());
        tvPendingPrice.setText(userlistBean.getWeituojia());
        String num = userlistBean.getYichengjiaoliang();
        // Filled quantity comes before the slash and ordered quantity after, e.g. '30/100' for 30
        // of 100 filled.
        tvNum.setText(num + "/" + userlistBean.getWeituoliang());
        String type = userlistBean.getTypeid();
        String state = userlistBean.getState();
        // State is compared as a string. Any value other than "1" to "4" sets no text or color, so
        // the view keeps what it had.
        if ("3".equals(state)) {//关闭
            tvType.setText("关闭");
            tvType.setTextColor(mContext.getResources().getColor(R.color.color_33));
        } else if ("1".equals(state)) {//挂单
            // Type "0" is shown as a buy in red_f8, and every other type id as a sell in green_05.
            // A null type throws NullPointerException from the string switch.
            switch (type) {
                case "0":
                    tvType.setText("购买");
                    tvType.setTextColor(mContext.getResources().getColor(R.color.red_f8));
                    break;
                default:
                    tvType.setText("出售");
                    tvType.setTextColor(mContext.getResources().getColor(R.color.green_05));
            }
        } else if ("2".equals(state)) {//撤销
            tvType.setText("撤销");
            tvType.setTextColor(mContext.getResources().getColor(R.color.color_33));
        } else if ("4".equals(state)) {//成交
            tvType.setText("已成交");
            tvType.setTextColor(mContext.getResources().getColor(R.color.color_33));
        }

        //有效期时间
        if (flag) {
            // With the flag set, the line appears only when the item has a time, formatted by
            // Utils.formatTime.
            String time = userlistBean.getShijian();
            if (TextUtils.isEmpty(time)) {
                stopTimeLayout.setVisibility(View.GONE);
                tvStopTime.setVisibility(View.GONE);
            } else {
                stopTimeLayout.setVisibility(View.VISIBLE);
                tvStopTime.setVisibility(View.VISIBLE);
                tvStopTime.setText("有效期至：" + Utils.formatTime(time));
            }
        } else {//隐藏
            // Only the layout is hidden; tvStopTime's own visibility is left unchanged.
            stopTimeLayout.setVisibility(View.GONE);
        }

        // Even positions get shape_f7_icon and odd ones get shape_ff_icon; both branches set one,
        // so a rebound row matches its position.
        if (position % 2 == 0) {
            itemLayout.setBackgroundResource(R.drawable.shape_f7_icon);
        } else {
            itemLayout.setBackgroundResource(R.drawable.shape_ff_icon);
        }
    }
}
