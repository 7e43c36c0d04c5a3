/*
 * Shows one comment, passed in the intent under "data", together with its paged replies, and lets
 * a logged-in user reply or praise. Requests go through BasePresenter, and results return to
 * onSuccess keyed by code: 150 means a reply was posted, 151 a praise, and 152 a page of replies.
 * mPage, isLoadMore and totalPage are shared between the load-more listener and the page handler
 * to decide what to fetch next and whether to replace or append. On back, the activity returns
 * result code 1200 with the received position when the user praised or replied here.
 */
package com.dradenex.xinglai.ui.starcircle;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.BaseActivity;
import com.dradenex.xinglai.http.Urls;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.ui.main.Login1Activity;
import com.dradenex.xinglai.ui.starcircle.adapter.CommentAdapter;
import com.dradenex.xinglai.ui.starcircle.module.CommentDataBean;
import com.dradenex.xinglai.utils.CommonDialog;
import com.dradenex.xinglai.utils.PicassoUtils;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.UserUtils;
import com.dradenex.xinglai.view.TitleButton;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Arrays;
import java.util.List;

/**
 * Explain：评论详情
 */

public class CommentListActivity extends BaseActivity {


    /**
     * The next page to request: it starts at 1, rises by one on each page response, and goes back
     * to 1 on refresh and after a reply.
     */
    private int mPage;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_back)
    TitleButton tv_back;
    @BindView(R.id.lv_comment)
    ListView lv_comment;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_date)
    TextView tv_date;

    @BindView(R.id.tv_des)
    TextView tv_des;
    @BindView(R.id.tv_praise)
    TextView tv_praise;
    @BindView(R.id.ll_praise)
    LinearLayout ll_praise;

    @BindView(R.id.iv_fans)
    ImageView iv_fans;
    @BindView(R.id.iv_praise)
    ImageView iv_praise;

    private BasePresenter presenter;
    private CommentDataBean.CommentsBean commentsBean;
    /**
     * When true, the next page response is appended to comments; when false, it replaces them.
     */
    private boolean isLoadMore;
    private CommentAdapter adapter;
    /**
     * This is the same list the adapter holds, so appending to it and notifying the adapter
     * updates the screen.
     */
    private List<CommentDataBean.ReplyBean> comments;
    /**
     * Matched to the replies by index; each entry is a comma-separated list of the user ids that
     * praised that reply.
     */
    private List<String> praiseids;
    /**
     * Taken from the latest page response and compared with mPage in onLoadMore.
     */
    private int totalPage;
    /**
     * Read from the "pos" extra (-1 when absent) and sent back unchanged in the result.
     */
    private int mPos = -1;
    /**
     * isPraise and isReply record actions taken on this screen; onBackPressed reports them to the
     * caller.
     */
    private boolean isPraise;
    private String transmyid;
    private boolean isReply;



    @Override
    public void init() {
        mPage = 1;
        isLoadMore = false;
        presenter = new BasePresenter(this);
        presenter.attachView(this);
        // The lines below dereference commentsBean directly, so the intent must carry a
        // CommentsBean under "data".
        commentsBean = (CommentDataBean.CommentsBean) getIntent().getSerializableExtra("data");
        mPos = getIntent().getIntExtra("pos",-1);
        transmyid = getIntent().getStringExtra("transmyid");
        tv_name.setText(commentsBean.getNickname());
        tv_date.setText(commentsBean.getShijian());
        tv_des.setText(commentsBean.getMatter());
        tv_praise.setText("" + commentsBean.getPraisecount());
        tv_msg.setHint("回复" + commentsBean.getNickname() + ":");
        PicassoUtils.getInstance(this).showHead(Urls.getNet().IP_IMG() + commentsBean.getAvatar(), iv_fans);
        // The icon changes only when ispraise is 1; any other value keeps the layout's default
        // image.
        if (commentsBean.getIspraise() == 1) {
            iv_praise.setImageResource(R.mipmap.praise_click);
        }
        // The loading dialog is dismissed in both onSuccess and onFail.
        showLoadDialog();
        presenter.getCommentList(smartRefreshLayout, mPage, commentsBean.getId(),transmyid);

    }

    @Override
    public void onSuccess(int code, String response) {
        super.onSuccess(code, response);
        dismissLoadDialog();
        Gson gson = new Gson();
        switch (code) {
            // 回复评论
            case 150:
                ToastUtils.getInstance(this).showMessage("已回复");
                // Reloads from page 1 in replace mode so that the new reply shows up in a fresh
                // list.
                mPage = 1;
                isLoadMore = false;
                presenter.getCommentList(smartRefreshLayout, mPage, commentsBean.getId(),transmyid);
                isReply = true;
                break;
            // 点赞
            case 151:
                // Updates the praise locally without refetching, for example a count of 4 becomes
                // 5 and the icon switches.
                commentsBean.setIspraise(1);
                commentsBean.setPraisecount(commentsBean.getPraisecount() + 1);
                tv_praise.setText("" + commentsBean.getPraisecount());
                iv_praise.setImageResource(R.mipmap.praise_click);
                isPraise = true;
                break;
            // 评论列表
            case 152:
                // Incremented before parsing, so once page 1 loads mPage is 2, which is the page
                // onLoadMore will request.
                mPage++;
                CommentDataBean.DataBean dataBean = gson.fromJson(response, CommentDataBean.class).getData();
                if (dataBean != null) {
                    totalPage = dataBean.getTotalPage();
                    if (!isLoadMore) {
                        comments = dataBean.getReply();
                        praiseids = dataBean.getPraiseids();
                        // Marks a reply as praised when the current user's id is in the praiseids
                        // entry at the same index, for example "12,34" splits to ["12","34"] and
                        // matches user "34"; praiseids needs at least as many entries as there are
                        // replies.
                        for (int i = 0; i < comments.size(); i++) {
                            String praise = praiseids.get(i);
                            String[] userIds = praise.split(",");
                            List<String> uids = Arrays.asList(userIds);
                            boolean isPraise = uids.contains(UserUtils.getInstance().getUserID());
                            if (isPraise) {
                                comments.get(i).setIspraise(1);
                            }
                        }
                        // A new adapter is built on every first-page load, including after refresh
                        // or a reply.
                        adapter = new CommentAdapter<CommentDataBean.ReplyBean>(this, comments, R.layout.item_comment);
                        lv_comment.setAdapter(adapter);
                    } else {
                        List<CommentDataBean.ReplyBean> replyBeans = dataBean.getReply();
                        List<String> praiseids = dataBean.getPraiseids();
                        for (int i = 0; i < replyBeans.size(); i++) {
                            String praise = praiseids.get(i);
                            String[] userIds = praise.split(",");
                            List<String> uids = Arrays.asList(userIds);
                            boolean isPraise = uids.contains(UserUtils.getInstance().getUserID());
                            if (isPraise) {
                                replyBeans.get(i).setIspraise(1);
                            }
                        }
                        // Appends to the list the adapter already holds, then asks the adapter to
                        // redraw.
                        comments.addAll(replyBeans);
                        adapter.notifyDataSetChanged();
                    }

                }


                break;
        }
    }

    @Override
    public void onFail(int code, String msg) {
        super.onFail(code, msg);
        // Failures close the loading dialog and show the server message.
        dismissLoadDialog();
        ToastUtils.getInstance(this).showMessage(msg);
    }


    @Override
    public void setListener() {
        tv_back.setLeftBack(this);
        tv_msg.setOnClickListener(this);
        ll_praise.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // isLoadMore is set before the check so that the response to this request is
                // appended.
                isLoadMore = true;
                // For example, with totalPage 3, after page 3 loads mPage is 4; 4 > 3, so nothing
                // more is requested.
                if (mPage > totalPage) {
                    ToastUtils.getInstance(CommentListActivity.this).showMessage("没有更多了哦");
                    smartRefreshLayout.finishLoadMore();
                } else {
                    presenter.getCommentList(smartRefreshLayout, mPage, commentsBean.getId(),transmyid);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh fetches page 1 again in replace mode.
                mPage = 1;
                isLoadMore = false;
                presenter.getCommentList(smartRefreshLayout, mPage, commentsBean.getId(),transmyid);
            }
        });
        lv_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View itemView, final int pos, long id) {
                // Replying to a reply keeps the parent comment id and targets the clicked reply's
                // myid; a user who is not logged in is sent to the login screen instead.
                String nickname = comments.get(pos).getNickname();
                if (UserUtils.getInstance().isLogin()) {
                    new CommonDialog(CommentListActivity.this, "", nickname, new CommonDialog.OnClickDilog() {
                        @Override
                        public void onSure(String content) {
                            showLoadDialog();
                            presenter.doReplyComment(content, commentsBean.getId(),comments.get(pos).getMyid());

                        }
                    }).show();
                }else {
                    SkipUtils.getInstance().directJump(CommentListActivity.this, Login1Activity.class, false);

                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_left_layout:
                // Goes through onBackPressed so that the praise or reply result is still set.
                onBackPressed();
                break;
            case R.id.tv_msg:
                if (UserUtils.getInstance().isLogin()) {
                    new CommonDialog(CommentListActivity.this, "", commentsBean.getNickname(), new CommonDialog.OnClickDilog() {
                        @Override
                        public void onSure(String content) {
                            showLoadDialog();
                            presenter.doReplyComment(content, commentsBean.getId(),commentsBean.getMyid());
                        }
                    }).show();
                } else {
                    SkipUtils.getInstance().directJump(CommentListActivity.this, Login1Activity.class, false);
                }
                break;
            case R.id.ll_praise:
                if (UserUtils.getInstance().isLogin()) {
                    // A praise is sent only when the comment is not yet praised; there is no path
                    // to remove a praise.
                    if (commentsBean.getIspraise() != 1) {
                        showLoadDialog();
                        presenter.doPraise(commentsBean.getId());
                    }
                } else {
                    SkipUtils.getInstance().directJump(CommentListActivity.this, Login1Activity.class, false);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // If both a praise and a reply happened, the second setResult overwrites the first, so the
        // caller receives tag "reply".
        if (isPraise) {
            Intent intent = new Intent();
            intent.putExtra("pos",mPos);
            intent.putExtra("tag","praise");
            setResult(1200,intent);
        }
        if (isReply) {
            Intent intent = new Intent();
            intent.putExtra("pos",mPos);
            intent.putExtra("tag","reply");
            setResult(1200,intent);
        }
        // Once the result is set, leaving the screen is handled by SkipUtils.back.
        SkipUtils.getInstance().back(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_comment_list;
    }

}
