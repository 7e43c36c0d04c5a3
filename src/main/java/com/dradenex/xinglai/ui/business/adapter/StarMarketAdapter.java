/*
 * Fills one row of the market list from a StarDataBean.StarBean: avatar, name, latest price, and a
 * change percentage with an up or down arrow taken from the price-limit fraction. For a star whose
 * issue flag is 0, the change text becomes a pre-purchase status. That status is derived from the
 * start, end and current timestamps carried by the item.
 */
package com.dradenex.xinglai.ui.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.CommonAdapter;
import com.dradenex.xinglai.base.ViewHolder;
import com.dradenex.xinglai.http.Urls;
import com.dradenex.xinglai.ui.business.module.StarDataBean;
import com.dradenex.xinglai.utils.PicassoUtils;
import com.dradenex.xinglai.utils.Utils;

import java.util.List;

/**
 * 行情的条目
 */

public class StarMarketAdapter<T> extends CommonAdapter<T> {

    public StarMarketAdapter(Context context, List<T> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        // Stores the same list passed to super in mDatas directly.
        this.mDatas = mDatas;
    }

    @Override
    public void convert(ViewHolder helper, T item, int position) {
        RelativeLayout rlMarket = helper.getView(R.id.layout_market);
        ImageView ivIcon = helper.getView(R.id.iv_star);
        View ivIndex = helper.getView(R.id.iv_index);
        TextView tvName = helper.getView(R.id.tv_starname);
        TextView tvNowPrice = helper.getView(R.id.tv_now_price);
        TextView tvUpDown = helper.getView(R.id.tv_updown);
        TextView tvTime = helper.getView(R.id.layout_market_stop_time);
        // Alternates two backgrounds by position, and both branches set one.
        if (position % 2 == 0) {
            rlMarket.setBackgroundResource(R.drawable.shape_f7_icon);
        } else {
            rlMarket.setBackgroundResource(R.drawable.shape_ff_icon);
        }

        StarDataBean.StarBean starBean = (StarDataBean.StarBean) item;
        // isfaxing must parse as an integer; null or non-numeric text throws
        // NumberFormatException.
        int faxing = Integer.parseInt(starBean.getIsfaxing());//0停盘，1正常
        String limit = starBean.getPricelimit();
        // Example: a limit of 0.25 passes 25.0 to Utils.getDoubleStrFormat behind '+', in red with
        // up_icon. A limit of -0.5 passes -50.0, in green with down_icon. An empty or zero limit
        // shows '0.00%' with no arrow.
        if (TextUtils.isEmpty(limit)) {
            tvUpDown.setTextColor(mContext.getResources().getColor(R.color.color_66));
            ivIndex.setBackgroundResource(0);
            tvUpDown.setText("0.00%");
        } else if (Double.valueOf(limit) > 0) {
            tvUpDown.setTextColor(mContext.getResources().getColor(R.color.red_f8));
            tvUpDown.setText("+" + Utils.getDoubleStrFormat((Double.valueOf(limit) * 100) + "") + "%");
            ivIndex.setBackgroundResource(R.mipmap.up_icon);
        } else if (Double.valueOf(limit) < 0) {
            tvUpDown.setTextColor(mContext.getResources().getColor(R.color.green_05));
            tvUpDown.setText(Utils.getDoubleStrFormat((Double.valueOf(limit) * 100) + "") + "%");
            ivIndex.setBackgroundResource(R.mipmap.down_icon);
        } else {
            tvUpDown.setTextColor(mContext.getResources().getColor(R.color.color_66));
            ivIndex.setBackgroundResource(0);
            tvUpDown.setText("0.00%");
        }

        String starttime = starBean.getYureshijian();
        String curtime = starBean.getCurtime();
        String endtime = starBean.getShengoushijian();
        String yure = "";
        // Empty times default to "0" so Long.valueOf does not fail on them; non-numeric text still
        // throws.
        if (TextUtils.isEmpty(starttime)) {
            starttime = "0";
        }
        if (TextUtils.isEmpty(curtime)) {
            curtime = "0";
        }
        if (TextUtils.isEmpty(endtime)) {
            endtime = "0";
        }

        // The waiting and in-progress checks both require the end to be after the current time,
        // and they split on the start, so at most one of the three checks matches. Example: start
        // empty (0), current 500 and end 400 give '预购结束'; start 600, current 500 and end 700 give
        // '待预购'. Equal timestamps leave the status empty.
        if (Long.valueOf(endtime) < Long.valueOf(curtime)) {//预约结束
            yure = "预购结束";
        }
        if (Long.valueOf(starttime) > Long.valueOf(curtime) && Long.valueOf(endtime) > Long.valueOf(curtime)) {//待预购
            yure = "待预购";
        }
        if (Long.valueOf(starttime) < Long.valueOf(curtime) && Long.valueOf(endtime) > Long.valueOf(curtime)) {
            yure = "预购中";
        }

        // Only an issue flag of 0 shows the status, overwriting the percentage text and color
        // while the arrow stays.
        if (faxing == 0) {//停盘
            tvUpDown.setText(yure);
            tvUpDown.setTextColor(mContext.getResources().getColor(R.color.color_66));
        }

        // The image URL is the IP_IMG() prefix from Urls.getNet() followed by the avatar path.
        PicassoUtils.getInstance(mContext).showHead(Urls.getNet().IP_IMG() + starBean.getAvatar(), ivIcon);
        tvName.setText(starBean.getRealname());
        tvNowPrice.setText(starBean.getZuixinjia());
    }
}
