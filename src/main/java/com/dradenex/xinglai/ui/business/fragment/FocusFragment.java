/*
 * Shows the user's followed stars as a sortable, paged list, with swipe-to-unfollow and
 * tap-to-open detail. Each fetch calls BasePresenter.getPaiHangData with the "custom" category,
 * the two sort states and the page. Replies come back to onSuccess, where code 139 carries a page
 * of rows and code 199 confirms an unfollow. The sort headers, pull-to-refresh, the visibility
 * hook and refreshGz all reset currenPage to 1 and isLoadMore to false, so their reply replaces
 * guanzhuList, while load-more keeps both and appends. initView sends no request of its own, so
 * the list stays empty until one of those paths runs.
 */
package com.dradenex.xinglai.ui.business.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.http.MessageEvent;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.interfaces.IView;
import com.dradenex.xinglai.ui.business.adapter.GuanzhuListAdapter;
import com.dradenex.xinglai.ui.business.module.StarDataBean;
import com.dradenex.xinglai.ui.starcircle.StarDetailActivity;
import com.dradenex.xinglai.utils.CommonDialog;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.view.NoDataBt;
import com.dradenex.xinglai.view.swip.SwipeMenu;
import com.dradenex.xinglai.view.swip.SwipeMenuCreator;
import com.dradenex.xinglai.view.swip.SwipeMenuItem;
import com.dradenex.xinglai.view.swip.SwipeMenuListView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 关注Fragment
 */

public class FocusFragment extends Fragment implements IView{

    private BasePresenter basePresenter;
    private ImageView fgFocusNowPriceSoft;
    private LinearLayout fgFocusNowPrice;
    private ImageView fgFocusUpDownSoft;
    private LinearLayout fgFocusUpDown;
    /**
     * List view whose rows get the swipe menu built in initView.
     */
    private SwipeMenuListView fgFocusLv;
    /**
     * The next page to request; only a code-139 reply advances it, so a failed request is retried
     * with the same page.
     */
    private int currenPage =1;
    private boolean isLoadMore =false;
    private GuanzhuListAdapter guanzhuListAdapter;
    /**
     * Page count from the last code-139 reply; load-more stops once currenPage passes it.
     */
    private int totalPage=1;
    /**
     * Null until the first code-139 reply; item and menu clicks index into it by position.
     */
    private List<StarDataBean.StarBean> guanzhuList;
    private SmartRefreshLayout fgFocusRefresh;
    private NoDataBt fgFocusNoData;
    private RelativeLayout fgFocusView;
    /**
     * Price sort order: "asc", "desc" or "" for unsorted. Every path that sets one sort state
     * blanks the other, so at most one of the two is non-empty.
     */
    private String nowPriceState ="desc";
    /**
     * Change sort order, with the same values; it starts unsorted while price starts descending.
     */
    private String upDownState ="";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_focus, container,false);
        initView(view);
        initListener();
        return view;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The pager can mark the page visible before its view (and presenter) exists.
        if(isVisibleToUser&&basePresenter!=null){
            isLoadMore =false;
            currenPage =1;
            basePresenter.getPaiHangData(fgFocusRefresh,"custom",nowPriceState,upDownState,currenPage+"");
        }
    }
    private void initView(View view) {
        fgFocusNowPriceSoft = (ImageView) view.findViewById(R.id.fg_focus_now_price_soft);
        fgFocusNowPrice = (LinearLayout) view.findViewById(R.id.fg_focus_now_price);
        fgFocusUpDownSoft = (ImageView) view.findViewById(R.id.fg_focus_up_down_soft);
        fgFocusUpDown = (LinearLayout) view.findViewById(R.id.fg_focus_up_down);
        fgFocusLv = (SwipeMenuListView) view.findViewById(R.id.fg_focus_lv);
        fgFocusView = (RelativeLayout) view.findViewById(R.id.fg_focus_view);
        fgFocusNoData = (NoDataBt) view.findViewById(R.id.fg_focus_no_data);
        fgFocusRefresh = (SmartRefreshLayout) view.findViewById(R.id.fg_focus_refresh);


        fgFocusNowPrice.setOnClickListener(listener);
        fgFocusUpDown.setOnClickListener(listener);

        // Each row's swipe menu gets one cancel-follow item, 220 wide on a red background, with a
        // white title of size 13 taken from a string resource.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // swipe item that cancels following
                SwipeMenuItem cancleItem  = new SwipeMenuItem(getActivity());

                cancleItem.setBackground(R.color.red_f8);
                cancleItem.setWidth(220);
                cancleItem.setTitle(getString(R.string.cancle_gz_str));
                cancleItem.setTitleSize(13);
                cancleItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(cancleItem);
            }
        };
// set creator
        fgFocusLv.setMenuCreator(creator);
        currenPage =1;
        // Until this line runs, basePresenter is null and setUserVisibleHint sends no request.
        basePresenter = new BasePresenter(getActivity());
        basePresenter.attachView(this);
    }
    /**
     * Sort header handler. Tapping price while it is "desc" gives "asc" and an up arrow, and the
     * next tap gives "desc" again. If price was blank because change sort was chosen, the tap
     * starts at "desc". Each tap resets the other header's icon and state, then fetches page 1 so
     * the list is replaced in the new order.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.fg_focus_now_price:
                    switch (nowPriceState){
                        case "desc":
                            nowPriceState ="asc";
                            upDownState ="";
                            fgFocusNowPriceSoft.setImageResource(R.mipmap.soft_up);
                            fgFocusUpDownSoft.setImageResource(R.mipmap.soft_default);
                            break;
                        case "asc":
                            nowPriceState ="desc";
                            upDownState ="";
                            fgFocusNowPriceSoft.setImageResource(R.mipmap.soft_down);
                            fgFocusUpDownSoft.setImageResource(R.mipmap.soft_default);
                            break;
                        default:
                            upDownState ="";
                            fgFocusNowPriceSoft.setImageResource(R.mipmap.soft_down);
                            fgFocusUpDownSoft.setImageResource(R.mipmap.soft_default);
                            nowPriceState ="desc";
                            break;
                    }
                    currenPage =1;
                    isLoadMore =false;
                    basePresenter.getPaiHangData(fgFocusRefresh, "custom", nowPriceState, upDownState, currenPage+"");
                    break;
                // Mirrors the price case: change sort starts blank, so the first tap goes through
                // default to "desc", and later taps alternate between "asc" and "desc".
                case R.id.fg_focus_up_down:
                    switch (upDownState){
                        case "desc":
                            upDownState ="asc";
                            nowPriceState ="";
                            fgFocusUpDownSoft.setImageResource(R.mipmap.soft_up);
                            fgFocusNowPriceSoft.setImageResource(R.mipmap.soft_default);
                            break;
                        case "asc":
                            upDownState ="desc";
                            nowPriceState ="";
                            fgFocusUpDownSoft.setImageResource(R.mipmap.soft_down);
                            fgFocusNowPriceSoft.setImageResource(R.mipmap.soft_default);
                            break;
                        default:
                            nowPriceState ="";
                            fgFocusNowPriceSoft.setImageResource(R.mipmap.soft_default);
                            fgFocusUpDownSoft.setImageResource(R.mipmap.soft_down);
                            upDownState ="desc";
                            break;
                    }
                    currenPage =1;
                    isLoadMore =false;
                    basePresenter.getPaiHangData(fgFocusRefresh, "custom", nowPriceState, upDownState, currenPage+"");
                    break;
            }
        }
    };

    private void initListener() {
        fgFocusRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The flag is set even when no request follows, and it stays true until a reset
                // path clears it.
                isLoadMore =true;
                // Example: with totalPage 2, two replies leave currenPage at 3, so this pull shows
                // the toast and ends the animation after 200 ms.
                if(currenPage>totalPage){
                    ToastUtils.getInstance(getActivity()).showMessage("没有更多了哦");
                    fgFocusRefresh.finishLoadMore(200);
                }else{
                    basePresenter.getPaiHangData(fgFocusRefresh, "custom", nowPriceState, upDownState, currenPage+"");
                }
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isLoadMore =false;
                currenPage =1;
                // A "toBanner" event is posted to EventBus subscribers before the list is
                // refetched.
                EventBus.getDefault().post(new MessageEvent("toBanner","1"));
                basePresenter.getPaiHangData(fgFocusRefresh, "custom", nowPriceState, upDownState, currenPage+"");
            }
        } );
        fgFocusLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Isfaxing is parsed as an integer and passed on as the detail tag. Rows whose
                // value is 0 or 1 open the detail screen; other values open nothing.
                switch (Integer.parseInt(guanzhuList.get(position).getIsfaxing())){
                    case 0:
                        inToStarDetail("0",position);
                        break;
                    case 1:
                        inToStarDetail("1",position);
                        break;
                }
            }
        });
        fgFocusLv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The star id is read when the menu is tapped and held final for the dialog
                // callback. Only confirming in the dialog sends the unfollow; dismissing it sends
                // nothing.
                final String starId = guanzhuList.get(position).getMyid();
                new CommonDialog(getActivity(), "您确定要取消关注？", new CommonDialog.OnClickDilog() {
                    @Override
                    public void onSure(String password) {
                        // onSuccess treats code 199 as the confirmation of this unfollow.
                        basePresenter.toguanzhu(starId,"0");
                    }
                }).show();
                return true;
            }
        });
    }
    /**
     * Builds the extras for StarDetailActivity from the row at position: its myid as transmyid,
     * the name with "匿名" when blank, the tag as a String and type 0.
     */
    private void inToStarDetail(String tag, int position) {
        Map<String,Object> map = new HashMap<>();
        String realName =  guanzhuList.get(position).getRealname();
        if(TextUtils.isEmpty(realName)){
            realName ="匿名";
        }
        map.put("transmyid",guanzhuList.get(position).getMyid());
        map.put("name",realName);
        map.put("tag",tag);
        map.put("type",0);
        SkipUtils.getInstance().jumpForMap(getActivity(), StarDetailActivity.class,map,false);
    }


    @Override
    public void onSuccess(int code, String response) {
        Gson gson = new Gson();
        switch (code){
            // A page of followed stars: totalPage is updated and currenPage moves to the next page
            // before the rows are merged.
            case 139:
                StarDataBean starDataBean = gson.fromJson(response, StarDataBean.class);
                StarDataBean.DataBean dataBean = starDataBean.getData();
                totalPage = dataBean.getTotalPage();
                currenPage++;
                // With no rows yet (the first load failed) a load-more reply is the first page.
                if(!isLoadMore||guanzhuList==null){
                    guanzhuList = dataBean.getList();
                }else{
                    guanzhuList.addAll(dataBean.getList());
                }
                refreshAttenAdapter();
                break;
            // The unfollowed row is not removed here. The list changes only on a later fetch, and
            // the "attation" event goes to EventBus subscribers.
            case 199:
                EventBus.getDefault().post(new MessageEvent("attation",""));
                ToastUtils.getInstance(getActivity()).showMessage("关注取消成功");
                break;

        }
    }

    @Override
    public void onFail(int code, String msg) {
        ToastUtils.getInstance(getActivity()).showMessage(msg);
    }

    /**
     * A null or empty list shows the no-data view instead of the list. The adapter, using the
     * item_market row layout, is created once and is then handed the current list.
     */
    private void refreshAttenAdapter() {
        if(guanzhuList==null||guanzhuList.size()<=0){
            fgFocusNoData.setVisibility(View.VISIBLE);
            fgFocusView.setVisibility(View.GONE);
        }else{
            fgFocusNoData.setVisibility(View.GONE);
            fgFocusView.setVisibility(View.VISIBLE);
        }
        if (guanzhuListAdapter == null) {
            guanzhuListAdapter = new GuanzhuListAdapter(getActivity(), guanzhuList, R.layout.item_market);
            fgFocusLv.setAdapter(guanzhuListAdapter);
        } else {
            guanzhuListAdapter.refresh(guanzhuList);
        }
    }

    /**
     * Restores the default sort (price descending, change unsorted) and its icons. Because
     * isLoadMore is false, the response replaces the list from page 1.
     */
    public void refreshGz() {
        // Must run after onCreateView, because it uses the sort icons, the refresh layout and the
        // presenter set up there.
        isLoadMore =false;
        currenPage =1;
        nowPriceState ="desc";
        upDownState="";
        fgFocusNowPriceSoft.setImageResource(R.mipmap.soft_down);
        fgFocusUpDownSoft.setImageResource(R.mipmap.soft_default);
        basePresenter.getPaiHangData(fgFocusRefresh,"custom",nowPriceState,upDownState,currenPage+"");
    }
}
