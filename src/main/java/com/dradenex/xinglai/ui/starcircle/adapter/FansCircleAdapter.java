/*
 * Binds the top-level comments of a fan circle and handles two actions per row. convert casts each
 * item to CommentDataBean.CommentsBean and shows the name, date, text, like and reply counts, and
 * avatar. Tapping the reply count opens CommentListActivity for a result, passing the bean, its
 * position and transmyid, so the host can match the result to the row. Tapping the like area likes
 * the comment the way CommentAdapter likes a reply, but through the dopraise endpoint. transmyid
 * comes from setTransmyid; if that was never called, null is passed on.
 */
package com.dradenex.xinglai.ui.starcircle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.dradenex.xinglai.ui.starcircle.CommentListActivity;
import com.dradenex.xinglai.ui.starcircle.module.CommentDataBean;
import com.dradenex.xinglai.utils.PicassoUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FansCircleAdapter<T> extends CommonAdapter<T> {

    /**
     * Id forwarded to CommentListActivity under "transmyid". The host screen sets it through
     * setTransmyid; the adapter never sets it.
     */
    private String transmyid;

    public String getTransmyid() {
        return transmyid;
    }

    public void setTransmyid(String transmyid) {
        this.transmyid = transmyid;
    }

    /**
     * Stores the list as praiseids. convert takes each row's like state from the bean's ispraise,
     * not from this list.
     */
    public void setPraiselist(List<String> praiselist) {
        this.praiseids = praiselist;
    }

    private List<String> praiseids;

    public FansCircleAdapter(Context context, List<T> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, final T t, final int pos) {
        ImageView ivFans = (ImageView) viewHolder.getView(R.id.iv_fans);
        TextView tvName = (TextView) viewHolder.getView(R.id.tv_name);
        TextView tvDate = (TextView) viewHolder.getView(R.id.tv_date);
        TextView tvMsg = (TextView) viewHolder.getView(R.id.tv_msg);
        TextView tvPraise = (TextView) viewHolder.getView(R.id.tv_praise);
        TextView tvDes = (TextView) viewHolder.getView(R.id.tv_des);
        LinearLayout llPraise = (LinearLayout) viewHolder.getView(R.id.ll_praise);
        ImageView ivPraise = (ImageView) viewHolder.getView(R.id.iv_praise);

        final CommentDataBean.CommentsBean data = (CommentDataBean.CommentsBean) t;


        tvName.setText(data.getNickname());
        tvDate.setText(data.getShijian());
        tvDes.setText(data.getMatter());
        tvPraise.setText(data.getPraisecount() + "");
        tvMsg.setText(data.getReplycount() + "");
        PicassoUtils.getInstance(mContext).showHead(Urls.getNet().IP_IMG() + data.getAvatar(), ivFans);
        // The icon is reset before checking ispraise because views are recycled between comments.
        ivPraise.setImageResource(R.mipmap.praise_normal);
        if (data.getIspraise() == 1){
            ivPraise.setImageResource(R.mipmap.praise_click);
        }
        tvMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean goes in as "data", so putExtra needs it to be Serializable or
                // Parcelable. The row index goes in as "pos".
                Intent intent = new Intent(mContext, CommentListActivity.class);
                intent.putExtra("data", data);
                intent.putExtra("pos", pos);
                intent.putExtra("transmyid", transmyid);
                ((Activity) mContext).startActivityForResult(intent, 1200);
            }
        });
        llPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtils.getInstance().isLogin()) {
                    //点赞
                    if (data.getIspraise() != 1) {

                        Map<String, String> parameters = new HashMap<>();
                        parameters.put("commentid", data.getId());
                        // Posts the comment id. On success the bean's count rises, for example
                        // from 5 to 6, and the row redraws. On failure the server's message is
                        // shown as a toast.
                        HttpUtils.getInstance(mContext).post(Urls.getNet().dopraise(), parameters, null, 101, true, new IView() {
                            @Override
                            public void onSuccess(int code, String body) {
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
