/*
 * Binds subscription-record rows, casting each item to a business record and showing the name,
 * date, time, issue price, entrusted volume, filled volume and a coloured state label. Missing
 * text fields become blank and missing numbers become 0 before display. Rows alternate background
 * by position parity.
 */
package com.dradenex.xinglai.ui.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.CommonAdapter;
import com.dradenex.xinglai.base.ViewHolder;
import com.dradenex.xinglai.ui.user.module.BusinessDataBean;

import java.util.List;

/**
 * 申购记录
 */

public class ShengouAdapter<T> extends CommonAdapter<T> {
    public ShengouAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, T item, int position) {
        RelativeLayout layout_shengou = holder.getView(R.id.layout_shengou);
        TextView tv_starname = holder.getView(R.id.tv_starname);
        TextView tv_date = holder.getView(R.id.tv_date);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_num = holder.getView(R.id.tv_num);
        TextView tv_value = holder.getView(R.id.tv_value);
        TextView tv_type = holder.getView(R.id.tv_type);
        BusinessDataBean.BusinessBean bean = (BusinessDataBean.BusinessBean) item;
        //  state 0进行中 1完成
        String state = bean.getState();
        // The label is cleared and reset to red first, so a recycled row whose record has a state
        // other than 0 or 1 does not keep the previous row's label.
        tv_type.setText("");
        tv_type.setTextColor(mContext.getResources().getColor(R.color.red_f8));

        //数据空判断
        String realname = bean.getRealname();
        String yeartime = bean.getYeartime();
        String hourtime = bean.getHourtime();
        String faxingprice = bean.getFaxingprice();
        String weituoliang = bean.getWeituoliang();
        String chengjiaoliang = bean.getChengjiaoliang();
        // Name, date and time default to empty text, while price and both volumes default to 0,
        // e.g. a null weituoliang shows 0.
        realname = TextUtils.isEmpty(realname) ? "" : realname;
        yeartime = TextUtils.isEmpty(yeartime) ? "" : yeartime;
        hourtime = TextUtils.isEmpty(hourtime) ? "" : hourtime;
        faxingprice = TextUtils.isEmpty(faxingprice) ? "0" : faxingprice;
        weituoliang = TextUtils.isEmpty(weituoliang) ? "0" : weituoliang;
        chengjiaoliang = TextUtils.isEmpty(chengjiaoliang) ? "0" : chengjiaoliang;

        //赋值
        tv_starname.setText(realname);
        tv_date.setText(yeartime);
        tv_time.setText(hourtime);
        // The value column shows the filled volume as given; nothing is computed from price and
        // volume.
        tv_price.setText(faxingprice);
        tv_num.setText(weituoliang);
        tv_value.setText(chengjiaoliang);

        // state must not be null for this switch; 0 shows in progress in red and 1 shows finished
        // in grey.
        switch (state) {
            case "0":
                tv_type.setText("进行中");
                tv_type.setTextColor(mContext.getResources().getColor(R.color.red_f8));
                break;
            case "1":
                tv_type.setText("完成");
                tv_type.setTextColor(mContext.getResources().getColor(R.color.color_33));
                break;
        }

        //奇偶行交替背景
        switch (position % 2) {
            // Position 0 gets the f7 shape and position 1 the ff shape, and the pattern repeats
            // every two rows.
            case 0:
                layout_shengou.setBackgroundResource(R.drawable.shape_f7_icon);
                break;
            case 1:
                layout_shengou.setBackgroundResource(R.drawable.shape_ff_icon);
                break;
        }
    }
}
