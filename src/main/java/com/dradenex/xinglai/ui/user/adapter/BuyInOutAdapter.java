/*
 * Fills buy and sell trade-record rows through the base adapter's convert callback, which receives
 * each item with its position. Every item is cast to a business record, so the list must hold only
 * that type whatever the type parameter says. Rows alternate background by position parity and
 * show the name, date, time, deal price, volume, total and fee, plus a coloured direction label.
 */
package com.dradenex.xinglai.ui.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.CommonAdapter;
import com.dradenex.xinglai.base.ViewHolder;
import com.dradenex.xinglai.ui.user.module.BusinessDataBean;

import java.util.List;

/**
 * 买入卖出记录适配器
 */

public class BuyInOutAdapter<T> extends CommonAdapter<T> {

    public BuyInOutAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);

    }

    @Override
    public void convert(ViewHolder holder, T item, int position) {
        LinearLayout layout_buy_in_out = holder.getView(R.id.layout_buyinout);
        TextView tv_starname = holder.getView(R.id.tv_starname);
        TextView tv_date = holder.getView(R.id.tv_date);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_num = holder.getView(R.id.tv_num);
        TextView tv_value = holder.getView(R.id.tv_value);
        TextView tv_type = holder.getView(R.id.tv_type);
        TextView tv_cost_price = holder.getView(R.id.tv_cost_price);
        BusinessDataBean.BusinessBean bean = (BusinessDataBean
                .BusinessBean) item;

        //奇偶行交替背景
        switch (position % 2) {
            // Even positions use the f7 shape and odd positions the ff shape, so rows 0 and 2
            // match while row 1 differs.
            case 0:
                layout_buy_in_out.setBackgroundResource(R.drawable.shape_f7_icon);
                break;
            case 1:
                layout_buy_in_out.setBackgroundResource(R.drawable.shape_ff_icon);
                break;
        }

        //赋值
        tv_starname.setText(bean.getRealname());
        tv_date.setText(bean.getYeartime());
        tv_time.setText(bean.getHourtime());
        tv_price.setText(bean.getChengjiaojia());
        tv_num.setText(bean.getChengjiaoliang());
        tv_value.setText(bean.getTotalprice());
        String poundage = bean.getPoundage();
        // A null or empty fee shows as two dashes; otherwise the fee suffix is appended, e.g. 5
        // becomes 5手续费.
        tv_cost_price.setText(TextUtils.isEmpty(poundage) ? "--" : poundage + "手续费");

        // typeid must not be null, since a switch on a null string throws; 0 gives a red buy label
        // and 1 a green sell label.
        String typeid = bean.getTypeid();
        /**
         * 买卖类型
         typeid  0买入1卖出
         * */
        switch (typeid) {
            case "0":
                tv_type.setText("买入");
                tv_type.setTextColor(mContext.getResources().getColor(R.color.red_f8));
                break;
            case "1":
                tv_type.setText("卖出");
                tv_type.setTextColor(mContext.getResources().getColor(R.color.green_05));
                break;
        }
    }
}
