/*
 * Binds recharge and withdrawal record rows, casting each item to a recharge list record. Name,
 * time and fee fall back to two dashes when empty. The icon is chosen by channel id, and the
 * amount's sign and colour by pay type.
 */
package com.dradenex.xinglai.ui.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.CommonAdapter;
import com.dradenex.xinglai.base.ViewHolder;
import com.dradenex.xinglai.ui.user.module.RechargeDataBean;
import com.dradenex.xinglai.utils.PicassoUtils;

import java.util.List;

/**
 * 充值提现记录适配器
 */

public class RechargeListAdapter<T> extends CommonAdapter<T>{

    public RechargeListAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, T item, int position) {
        ImageView iv_recharge_type = holder.getView(R.id.iv_recharge_type);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_money = holder.getView(R.id.tv_money);
        RechargeDataBean.ListBean bean = (RechargeDataBean.ListBean) item;

        String name = bean.getName();
        String time = bean.getTime();
        String fee = bean.getFee();

        // The defaults are applied before display, so every later step sees a non-empty fee
        // string.
        name = TextUtils.isEmpty(name)?"--":name;
        time = TextUtils.isEmpty(time)?"--":time;
        fee = TextUtils.isEmpty(fee)?"--":fee;

        tv_title.setText(name);
        tv_time.setText(time);
        // This amount text is replaced below, because each branch of the pay-type switch sets it
        // again.
        tv_money.setText(fee);

        /**
         * 订单类型
         paytype  0加款 1扣款
         channelid  1支付宝 2微信 其他用图标
         bankico   图标地址
         * */
        String paytype = bean.getPaytype();
        String bankico = bean.getBankico();
        // channelid and paytype must not be null, because both are switched on as strings.
        String channelid = bean.getChannelid();

        //支付类型
        switch (channelid) {
            case "1":
                iv_recharge_type.setImageResource(R.mipmap.alipay_logo);
                break;
            case "2":
                iv_recharge_type.setImageResource(R.mipmap.wx_logo);
                break;
            // Any channel other than 1 or 2 loads bankico as a circular image, using the value as
            // given without the image-host prefix the bank list adds.
            default:
                PicassoUtils.getInstance(mContext).showCircle(bankico, iv_recharge_type);
                break;
        }

        //资金类型
        switch (paytype) {
            // Pay type 0 shows a plus sign in red and 1 a minus sign in grey, e.g. fee 100 becomes
            // +100 or -100; any other type shows dashes.
            case "0":
                tv_money.setText("+" + fee);
                tv_money.setTextColor(mContext.getResources().getColor(R.color.red_f8));
                break;
            case "1":
                tv_money.setText("-" + fee);
                tv_money.setTextColor(mContext.getResources().getColor(R.color.color_33));
                break;
            default:
                tv_money.setText("--");
                tv_money.setTextColor(mContext.getResources().getColor(R.color.color_33));
                break;
        }
    }

}
