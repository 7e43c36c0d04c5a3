/*
 * Shows the user's message list and keeps an unread count in step with it. init registers with
 * EventBus, creates the presenter and requests the list. A pull-to-refresh, a successful delete
 * and a "msgList" event each request the list again. onSuccess branches on the tag: the list
 * result is parsed with Gson, unread entries are counted, a "msgReadFinish" event carries "0" when
 * any are unread and "1" otherwise, and the adapter is filled. A tap first asks the presenter to
 * mark the message read, and only the success of that call opens the web view for it.
 */
package com.dradenex.xinglai.ui.user;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.BaseActivity;
import com.dradenex.xinglai.http.MessageEvent;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.ui.main.WebViewActivity;
import com.dradenex.xinglai.ui.user.adapter.MsgListAdapter;
import com.dradenex.xinglai.ui.user.module.MsgDataBean;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.Utils;
import com.dradenex.xinglai.view.TitleButton;
import com.dradenex.xinglai.view.swip.SwipeMenu;
import com.dradenex.xinglai.view.swip.SwipeMenuCreator;
import com.dradenex.xinglai.view.swip.SwipeMenuItem;
import com.dradenex.xinglai.view.swip.SwipeMenuListView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen listing the user's messages. Loads on start, on pull-to-refresh and on a "msgList" event,
 * opens a tapped message after marking it read, and deletes a message from its swipe menu.
 */
public class MsgListActivity extends BaseActivity {

    @BindView(R.id.ac_msg_list_title)
    TitleButton titleButton;
    @BindView(R.id.msg_swiperefresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.lv_msg)
    SwipeMenuListView lv_msg;
    /**
     * Last list parsed from the server. Positions from row taps and swipe menus index straight
     * into it, and it is the list handed to the adapter.
     */
    private List<MsgDataBean.MessagelistBean> messagelist;
    private MsgListAdapter adapter;
    private BasePresenter presenter;
    /**
     * Id of the last tapped message, kept until the mark-read call succeeds so the web view can be
     * opened for it.
     */
    private String msgId="";
    /**
     * Number of entries in the last parsed list whose read flag is "0". It decides which value the
     * posted "msgReadFinish" event carries.
     */
    private int totalNum=0;

    @Override
    public int getLayoutId() {
        return R.layout.ac_msg_list;
    }


    @Override
    public void init() {
        // EventBus rejects registering the same subscriber twice, so registration is guarded. It
        // happens before the presenter exists, which is why doMsgList checks presenter for null.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        presenter=new BasePresenter(this);
        presenter.attachView(this);
        showLoadDialog();
        presenter.getMsgList(smartRefreshLayout);

        // Every row gets one swipe item labelled with the delete string. Tapping it reaches the
        // menu click listener set in setListener.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(MsgListActivity.this);
                openItem.setBackground(R.color.red_f8);
                openItem.setWidth(200);
                openItem.setTitle(getString(R.string.detele_str));
                openItem.setTitleSize(17);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }
        };

        lv_msg.setMenuCreator(creator);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_title_left_layout) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SkipUtils.getInstance().back(this);
    }

    @Override
    public void setListener() {
        titleButton.setLeftBack(this);

        lv_msg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fast repeated taps are dropped so the mark-read call, and the page it opens, are
                // not triggered twice.
                if (!Utils.isFastDoubleClick()){
                    msgId=messagelist.get(position).getId();
                    String type = messagelist.get(position).getType();
                    presenter.setRead(msgId,type);
                }
            }
        });

        lv_msg.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Deleting only sends the request. The list is reloaded when the delete succeeds,
                // in the 157 branch of onSuccess.
                presenter.deleteMsg(messagelist.get(position).getId());
                return true;
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                presenter.getMsgList(smartRefreshLayout);
            }
        });
    }

    @Override
    public void onSuccess(int tag, String result) {
        super.onSuccess(tag, result);
        dismissLoadDialog();
        Gson gson = new Gson();
        switch (tag) {
            case 158://设置信息已读
                Map<String, Object> map = new HashMap<>();
                map.put("page_name","msg");
                // msgId comes from the field, not from the response, so it is the message tapped
                // last when the mark-read result arrives.
                map.put("id",msgId);
                SkipUtils.getInstance().jumpForMap(this, WebViewActivity.class,map,false);
                break;
            case 157://删除消息
                presenter.getMsgList(smartRefreshLayout);
                break;
            case 159:
                MsgDataBean msgDataBean = gson.fromJson(result, MsgDataBean.class);
                MsgDataBean.MsgBean data = msgDataBean.getData();
                // When data is null, messagelist and totalNum keep their previous values, so the
                // event and the adapter below reflect the earlier list.
                if(data!=null) {
                    messagelist = data.getMessagelist();

                    if (messagelist != null && messagelist.size() > 0) {
                        totalNum=0;
                        for (MsgDataBean.MessagelistBean messagelistBean:messagelist){
                            // Example: read flags "0", "1", "0" give totalNum 2, so
                            // "msgReadFinish" is posted with "0". An empty or missing list gives 0
                            // and "1".
                            if (messagelistBean.getIsRead().equals("0")){
                                totalNum++;
                            }
                        }
                    }else {
                        totalNum=0;
                    }
                }
                if (totalNum>0) {
                    EventBus.getDefault().post(new MessageEvent("msgReadFinish", "0"));
                }else {
                    EventBus.getDefault().post(new MessageEvent("msgReadFinish", "1"));
                }

                refreshMsgAdapter();
                break;
        }
    }

    @Override
    public void onFail(int tag, String msg) {
        super.onFail(tag, msg);
        dismissLoadDialog();
        ToastUtils.getInstance(this).showMessage(msg);
    }

    /**
     * Builds the adapter on the first loaded list and afterwards hands it each new list, so the
     * ListView keeps a single adapter.
     */
    private void refreshMsgAdapter() {
        if (adapter==null){
            adapter=new MsgListAdapter(this,messagelist,R.layout.item_msg);
            lv_msg.setAdapter(adapter);
        }else {
            adapter.refresh(messagelist);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init so the finished screen stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread whatever thread posted the event, so the presenter is always called
     * from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doMsgList(MessageEvent messageEvent) {
        String messageEventName = messageEvent.getName();

        if (this == null)
            return;

        // Only the "msgList" event name triggers a reload; other MessageEvents reaching this
        // subscriber are ignored.
        if ("msgList".equals(messageEventName) && presenter != null) {
            presenter.getMsgList(smartRefreshLayout);
        }
    }

}
