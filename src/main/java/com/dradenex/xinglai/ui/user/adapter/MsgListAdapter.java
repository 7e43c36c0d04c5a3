/*
 * Binds message-list rows with title, time, body text and an unread dot, casting each item to a
 * message record.
 */
package com.dradenex.xinglai.ui.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.CommonAdapter;
import com.dradenex.xinglai.base.ViewHolder;
import com.dradenex.xinglai.ui.user.module.MsgDataBean;

import java.util.List;

/**
 * 消息列表adapter
 */

public class MsgListAdapter<T> extends CommonAdapter<T> {

    public MsgListAdapter(Context context, List<T> mDatas, int itemLayoutId) {

        super(context, mDatas, itemLayoutId);

    }

    @Override
    public void convert(ViewHolder holder, T item, int position) {
        View tv_msg_is_red = holder.getView(R.id.tv_msg_is_red);
        TextView tv_msg_title = (TextView) holder.getView(R.id.tv_msg_title);
        TextView tv_msg_date = (TextView) holder.getView(R.id.tv_msg_date);
        TextView tv_msg_content = (TextView) holder.getView(R.id.tv_msg_content);
        MsgDataBean.MessagelistBean bean = (MsgDataBean.MessagelistBean) item;

        //赋值
        tv_msg_title.setText(bean.getTitle());
        tv_msg_date.setText(bean.getTime());
        String matter = bean.getMatter();
        // A null or empty body shows as blank; otherwise only literal <p> and </p> tags are
        // removed, so any other markup stays in the text.
        tv_msg_content.setText(TextUtils.isEmpty(matter) ? "" : matter.replace
                ("<p>", "").replace("</p>", ""));

        // Only an isRead value of exactly 0 shows the dot; any other value, null included, hides
        // it with GONE so it takes no space.
        if ("0".equals(bean.getIsRead())) {
            //设置显示小红点
            tv_msg_is_red.setVisibility(View.VISIBLE);
        } else {
            tv_msg_is_red.setVisibility(View.GONE);

        }

    }
}
