/*
 * Binds the reply rows of a comment thread and handles liking a reply. convert casts each item to
 * CommentDataBean.ReplyBean and fills the name line, date, text, like count and avatar. It also
 * sets a click listener on the like area. A logged-in user who has not liked the reply yet posts
 * its id to the reply-like endpoint. On success the same bean is marked liked and its count raised
 * by one, and notifyDataSetChanged redraws the rows from the changed beans.
 */
package com.dradenex.xinglai.ui.starcircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.CommonAdapter;
import com.dradenex.xinglai.base.ViewHolder;
import com.dradenex.xinglai.http.HttpUtils;
import com.dradenex.xinglai.http.Urls;
import com.dradenex.xinglai.interfaces.IView;
import com.dradenex.xinglai.ui.main.Login1Activity;
import com.dradenex.xinglai.ui.starcircle.module.CommentDataBean;
import com.dradenex.xinglai.utils.PicassoUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Whatever T is, every item must be a CommentDataBean.ReplyBean, because convert casts each one.
 */
public class CommentAdapter<T> extends CommonAdapter<T> {

    public CommentAdapter(Context context, List<T> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, T t, final int position) {
        ImageView ivFans = (ImageView) viewHolder.getView(R.id.iv_fans);
        TextView tvName = (TextView) viewHolder.getView(R.id.tv_name);
        TextView tvDate = (TextView) viewHolder.getView(R.id.tv_date);
        TextView tvPraise = (TextView) viewHolder.getView(R.id.tv_praise);
        TextView tvDes = (TextView) viewHolder.getView(R.id.tv_des);
        LinearLayout llPraise = (LinearLayout) viewHolder.getView(R.id.ll_praise);
        ImageView ivPraise = (ImageView) viewHolder.getView(R.id.iv_praise);

        final CommentDataBean.ReplyBean data = (CommentDataBean.ReplyBean) t;
        //回复者 回复 被回复者

        String str = "<font color=\"#333333\">" + data.getNickname() + "</font><font color=\"#999999\"> 回复 " + data.getReplynickname() + "</font>";
        tvName.setText(Html.fromHtml(str));

        tvDate.setText(data.getShijian());
        tvDes.setText(data.getMatter());
        tvPraise.setText(data.getPraisecount()+"");
        // The avatar URL is the image host base followed by the relative path in reavatar.
        PicassoUtils.getInstance(mContext).showHead(Urls.getNet().IP_IMG() + data.getReavatar(), ivFans);
        // The normal icon is set first because row views are reused. Without it, a recycled row
        // could keep the liked icon of another reply.
        ivPraise.setImageResource(R.mipmap.praise_normal);
        if (data.getIspraise() == 1) {
            ivPraise.setImageResource(R.mipmap.praise_click);
        }
        llPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtils.getInstance().isLogin()) {
                    //点赞
                    if (data.getIspraise() != 1) {

                        Map<String, String> parameters = new HashMap<>();
                        parameters.put("commentid", data.getId());
                        HttpUtils.getInstance(mContext).post(Urls.getNet().dopraise_reply(), parameters, null, 101, true, new IView() {
                            @Override
                            public void onSuccess(int code, String body) {
                                // The bean itself is changed, so a count of 3 becomes 4 and stays
                                // that way when rows are rebound after notifyDataSetChanged.
                                data.setIspraise(1);
                                data.setPraisecount(data.getPraisecount() + 1);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onFail(int code, String info) {
                                ToastUtils.getInstance(mContext).showMessage(info);
                            }
                        });


                    }
                } else {
                    // Without a login the like is not sent, and the login screen opens instead.
                    mContext.startActivity(new Intent(mContext, Login1Activity.class));
                }
            }
        });


    }


}
