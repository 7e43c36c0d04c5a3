/*
 * Fills one row of a holdings list from a ChicangDataBean.UserlistBean. The name, available and
 * held amounts, latest price, cost price and market value are copied as text. The row's profit or
 * loss is worked out from the two prices and the held amount. That total and its percentage of
 * cost are colored red for a gain, green for a loss, and a neutral color for zero. Rows alternate
 * two backgrounds by position, and an expiry-time line shows only when the item carries a time.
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
import com.dradenex.xinglai.ui.business.module.ChicangDataBean;
import com.dradenex.xinglai.utils.Utils;

import java.util.List;

/**
 * 持仓adapter 挂单/持仓
 */

public class BuyAdapter<T> extends CommonAdapter<T> {
    public BuyAdapter(Context context, List<T> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    public void convert(ViewHolder helper, T item, int position) {
        LinearLayout itemLayout = helper.getView(R.id.layout_market);
        TextView tvName = helper.getView(R.id.tv_starname);
        TextView tvCansale = helper.getView(R.id.tv_cansale);
        TextView tvZuiXinjia = helper.getView(R.id.tv_now_price);
        TextView tvUpDown = helper.getView(R.id.tv_updown);
        TextView tvShiZhi = helper.getView(R.id.tv_marketvalue);
        TextView tvHave = helper.getView(R.id.tv_have);
        TextView tvCost = helper.getView(R.id.tv_cost);
        LinearLayout itemStopLayout = helper.getView(R.id.item_havein_stop_time_layout);
        TextView itemStopTime = helper.getView(R.id.item_havein_stop_time);
        TextView tvPer = helper.getView(R.id.tv_per);

        // Even positions get shape_f7_icon and odd ones get shape_ff_icon. Both branches set a
        // background, so a row view bound again at another position always matches its new
        // position.
        if (position % 2 == 0) {
            itemLayout.setBackgroundResource(R.drawable.shape_f7_icon);
        } else {
            itemLayout.setBackgroundResource(R.drawable.shape_ff_icon);
        }

        // The cast assumes the list holds UserlistBean items; anything else throws
        // ClassCastException. A null item returns here after the background is set, leaving the
        // row's text as it was.
        ChicangDataBean.UserlistBean userlistBean = (ChicangDataBean.UserlistBean) item;
        if (userlistBean == null) return;
        tvName.setText(userlistBean.getRealname());
        tvCansale.setText(userlistBean.getAvailable());
        tvHave.setText(userlistBean.getAmount());
        String newPrice = userlistBean.getZuixinjia();
        tvZuiXinjia.setText(newPrice);
        String costPrice = userlistBean.getCostprice();
        tvCost.setText(costPrice);
        String shiZhi = userlistBean.getShizhi();
        tvShiZhi.setText(shiZhi);
        // The amount must parse as an integer and both prices as doubles, or a
        // NumberFormatException ends the bind partway. Example: latest 12.5, cost 10 and amount
        // 100 give a per-unit difference of 2.5, a total of 250.0 and a percentage of 2.5 / 10 *
        // 100 = 25.0.
        int have = Integer.valueOf(userlistBean.getAmount());
        Double newPrice_Double = Double.valueOf(newPrice);
        Double costPrice_double = Double.valueOf(costPrice);
        Double originPrice = newPrice_Double - costPrice_double;
        double resultPrice = originPrice * have;
        // A cost of zero or less yields 0 instead of dividing by it.
        double upDownPer = costPrice_double > 0 ? originPrice / costPrice_double * 100 : 0;
        String resultPriceStr = Utils.getDoubleStrFormat(resultPrice + "");
        String upDownPerStr = Utils.getDoubleStrFormat(upDownPer + "");
        // The branch is picked by the sign of the total, not of the percentage, and only the gain
        // branch puts '+' before the percentage. An amount of 0 gives a zero total, so the row
        // shows '0.00%' whatever the prices are.
        if (resultPrice > 0) {
            tvUpDown.setText(resultPriceStr);
            tvPer.setText("+" + upDownPerStr + "%");
            tvUpDown.setTextColor(mContext.getResources().getColor(R.color.red_f8));
            tvPer.setTextColor(mContext.getResources().getColor(R.color.red_f8));
        } else if (resultPrice < 0) {
            tvUpDown.setText(resultPriceStr);
            tvPer.setText(upDownPerStr + "%");
            tvUpDown.setTextColor(mContext.getResources().getColor(R.color.green_05));
            tvPer.setTextColor(mContext.getResources().getColor(R.color.green_05));
        } else {
            tvUpDown.setText(resultPriceStr);
            tvPer.setText("0.00%");
            tvUpDown.setTextColor(mContext.getResources().getColor(R.color.color_43));
            tvPer.setTextColor(mContext.getResources().getColor(R.color.color_43));
        }
        tvUpDown.setText(resultPriceStr);
        String xiajiashijian = userlistBean.getXiajiashijian();
        // An empty or null time hides both the layout and its text. Otherwise the time is
        // formatted by Utils.formatTime and shown after the '有效期至：' label.
        if (TextUtils.isEmpty(xiajiashijian)) {
            itemStopLayout.setVisibility(View.GONE);
            itemStopTime.setVisibility(View.GONE);
        } else {
            itemStopLayout.setVisibility(View.VISIBLE);
            itemStopTime.setVisibility(View.VISIBLE);
            itemStopTime.setText("有效期至：" + Utils.formatTime(xiajiashijian));
        }
    }
}
