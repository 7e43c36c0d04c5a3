/*
 * Binds pending-order records to a swipeable list, showing the name, entrusted price, filled over
 * ordered volume, a state label, an optional expiry line and an alternating background. getView
 * reuses a recycled row through the ViewHolder, which sets itself as the view's tag.
 * getSwipEnableByPosition allows a swipe only on open orders. refresh replaces the list reference
 * and asks for a redraw, so getCount, getItem and the swipe check all read the new list after that
 * call.
 */
package com.dradenex.xinglai.ui.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.ui.business.module.PendingDataBean;
import com.dradenex.xinglai.utils.Utils;
import com.dradenex.xinglai.view.swip.BaseSwipListAdapter;

import java.util.List;

/**
 * 挂单适配器
 */

public class SwipPendingAdapter extends BaseSwipListAdapter {
    private Context                                mContext;
    private List<PendingDataBean.UserlistBean> list;

    public SwipPendingAdapter(Context context, List<PendingDataBean.UserlistBean> plist) {
        mContext = context;
        list = plist;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_pending, null);
            // The new holder registers itself as the view's tag, so the getTag call below finds
            // it.
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        //给数据赋值
        PendingDataBean.UserlistBean bean = list.get(position);

        holder.tv_starname.setText(bean.getRealname());
        holder.tv_pending_price.setText(bean.getWeituojia());
        // Volume reads filled over ordered, e.g. 3 filled out of 10 shows 3/10.
        holder.tv_num.setText(bean.getYichengjiaoliang() + "/" + bean.getWeituoliang());

        String typeid = bean.getTypeid();
        String state = bean.getState();
        // State 3 is closed, 1 is open and labelled by side, 2 is revoked and 4 is completed;
        // states 3, 2 and 4 all use grey text.
        if ("3".equals(state)) {
            holder.tv_type.setText("关闭");
            holder.tv_type.setTextColor(mContext.getResources().getColor(R.color.color_33));

        } else {

            // For an open order typeid must not be null; 0 shows a red buy label and any other
            // value a green sell label.
            if ("1".equals(state)) {
                //0买入 其他卖出
                switch (typeid) {
                    case "0":
                        holder.tv_type.setText("购买");
                        holder.tv_type.setTextColor(mContext.getResources().getColor(R.color
                                .red_f8));
                        break;
                    default:
                        holder.tv_type.setText("出售");
                        holder.tv_type.setTextColor(mContext.getResources().getColor(R.color
                                .green_05));
                        break;
                }
            } else {
                if ("2".equals(state)) {
                    holder.tv_type.setText("撤销");
                    holder.tv_type.setTextColor(mContext.getResources().getColor(R.color
                            .color_33));

                } else {
                    if ("4".equals(state)) {
                        holder.tv_type.setText("已成交");
                        holder.tv_type.setTextColor(mContext.getResources().getColor(R.color
                                .color_33));

                    }
                }
            }
        }

        String shijian = bean.getShijian();
        // A null or empty expiry hides both the layout and its text; otherwise the formatted time
        // follows the expiry prefix.
        if (TextUtils.isEmpty(shijian)){
            holder.stopTimeLayout.setVisibility(View.GONE);
            holder.stopTimeTv.setVisibility(View.GONE);
        }else {
            holder.stopTimeLayout.setVisibility(View.VISIBLE);
            holder.stopTimeTv.setVisibility(View.VISIBLE);
            holder.stopTimeTv.setText("有效期至："+Utils.formatTime(shijian));
        }

        // Even positions get the f7 shape and odd positions the ff shape.
        switch (position%2){
            case 0:
                    holder.layout_pending.setBackgroundResource(R.drawable.shape_f7_icon);
                break;
            case 1:
                holder.layout_pending.setBackgroundResource(R.drawable.shape_ff_icon);
                break;
        }
        return convertView;
    }

    /**
     * Reads the state from the current list, so only records whose state is exactly 1 can be
     * swiped; null and every other state cannot.
     */
    @Override
    public boolean getSwipEnableByPosition(int position) {
        //只有状态为1的挂单可以滑动
        if ("1".equals(list.get(position).getState())) {
            return true;
        }
        return false;
    }

    //刷新列表
    public void refresh(List<PendingDataBean.UserlistBean> list) {
        // Only the reference is replaced, so later changes the caller makes to this same list also
        // show up in the adapter.
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private LinearLayout layout_pending;
        private TextView tv_starname;
        private TextView tv_pending_price;
        private TextView tv_num;
        private TextView tv_type;
        private TextView stopTimeTv;
        private LinearLayout stopTimeLayout;

        public ViewHolder(View convertView) {
            // The background is set on the row's item_pending_layout, which is the view the parity
            // switch recolours.
            layout_pending = (LinearLayout) convertView.findViewById(R.id.item_pending_layout);
            tv_starname = (TextView) convertView.findViewById(R.id.tv_starname);
            tv_pending_price = (TextView) convertView.findViewById(R.id.tv_pending_price);
            tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            stopTimeLayout = (LinearLayout) convertView.findViewById(R.id.item_stop_time_layout);
            stopTimeTv = (TextView) convertView.findViewById(R.id.item_stop_time);
            convertView.setTag(this);
        }
    }
}
