/*
 * Fills one row of a holdings list for selling from a ChicangDataBean.UserlistBean, with no
 * percentage field. The text fields are copied from the item. The profit or loss amount is the
 * price difference times the held amount, colored by its sign. The flag passed at construction
 * decides whether the expiry-time line may appear at all.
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
 * 持仓adapter 出售
 */

public class BuySaleAdapter<T> extends CommonAdapter<T> {
    /**
     * Set once at construction; when it is false, the expiry line stays hidden for every row.
     */
    private boolean flag;
    public BuySaleAdapter(Context context, List<T> mDatas, int layoutId, boolean flag) {
        super(context, mDatas, layoutId);
        this.flag = flag;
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

        // Alternates the two backgrounds by even and odd position; both branches set one, so a
        // rebound row always matches its position.
        if (position % 2 == 0) {
            itemLayout.setBackgroundResource(R.drawable.shape_f7_icon);
        } else {
            itemLayout.setBackgroundResource(R.drawable.shape_ff_icon);
        }

        // A non-UserlistBean item throws ClassCastException. A null item returns after only the
        // background is set.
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
        // The amount must parse as an integer and both prices as doubles, or NumberFormatException
        // ends the bind. Example: latest 8, cost 10 and amount 50 give (8 - 10) * 50 = -100.0,
        // shown in green_05; a zero total uses color_43.
        int have = Integer.valueOf(userlistBean.getAmount());
        Double newPrice_Double = Double.valueOf(newPrice);
        Double costPrice_double = Double.valueOf(costPrice);
        Double originPrice = newPrice_Double - costPrice_double;
        double resultPrice = originPrice * have;
        String resultPriceStr = Utils.getDoubleStrFormat(resultPrice + "");
        if (resultPrice > 0) {
            tvUpDown.setText(resultPriceStr);
            tvUpDown.setTextColor(mContext.getResources().getColor(R.color.red_f8));
        } else if(resultPrice < 0) {
            tvUpDown.setText(resultPriceStr);
            tvUpDown.setTextColor(mContext.getResources().getColor(R.color.green_05));
        } else {
            tvUpDown.setText(resultPriceStr);
            tvUpDown.setTextColor(mContext.getResources().getColor(R.color.color_43));
        }
        tvUpDown.setText(resultPriceStr);

        // With the flag set, the line's visibility follows whether the item has a time; an empty
        // or null time hides it.
        if (flag) {
            String xiajiashijian = userlistBean.getXiajiashijian();
            if (TextUtils.isEmpty(xiajiashijian)) {
                itemStopLayout.setVisibility(View.GONE);
                itemStopTime.setVisibility(View.GONE);
            } else {
                itemStopLayout.setVisibility(View.VISIBLE);
                itemStopTime.setVisibility(View.VISIBLE);
                itemStopTime.setText("有效期至：" + Utils.formatTime(xiajiashijian));
            }
        } else {
            // Only the outer layout is hidden here; the time text's own visibility is left as it
            // was.
            itemStopLayout.setVisibility(View.GONE);
        }
    }
}
