/*
 * Shows the user's bought holdings as a paged list with pull-to-refresh and load-more, and opens a
 * detail screen for a tapped row. initView builds a BasePresenter, attaches the fragment as its
 * IView and asks for page 1, and every reply comes back through onSuccess or onFail. The refresh
 * listener, the visibility hook and onSuccess share currenPage, totalPage and isLoadMore. Requests
 * reset or keep those fields, and a code-179 reply advances the page, then replaces or extends
 * buyedList before refreshBuyAdapter redraws.
 */
package com.dradenex.xinglai.ui.business.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.http.MessageEvent;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.interfaces.IView;
import com.dradenex.xinglai.ui.business.adapter.BuyAdapter;
import com.dradenex.xinglai.ui.business.module.ChicangDataBean;
import com.dradenex.xinglai.ui.starcircle.StarDetailActivity;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.view.NoDataBt;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 买入Fragment
 */

public class BuyFragment extends Fragment implements IView{


    /**
     * Rows shown by the list: null until the first successful reply, replaced on a fresh load and
     * appended to on load-more. Item clicks index into it by position.
     */
    private List<ChicangDataBean.UserlistBean> buyedList;
    private ListView fgBuyLv;
    /**
     * The next page to request, not the last one loaded: it starts at 1 and only a successful
     * reply advances it, so after a failed request the same page is asked for again.
     */
    private int currenPage =1;
    /**
     * When true, the next successful reply is appended to buyedList instead of replacing it.
     */
    private boolean isLoadMore =false;
    /**
     * Page count from the last reply; load-more stops asking once currenPage passes it.
     */
    private int totalPage=1;
    private BasePresenter basePresenter;
    private SmartRefreshLayout fgBuyRefresh;
    private NoDataBt fgBuyNoData;
    private RelativeLayout fgBuyView;
    private BuyAdapter haveInAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_buy, container,false);
        initView(view);
        return view;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The pager can mark the page visible before its view (and presenter) exists; initView
        // loads page 1 then.
        if(isVisibleToUser&&basePresenter!=null){
            currenPage =1;
            isLoadMore =false;
            basePresenter.getChiCangData(fgBuyRefresh,currenPage);
        }
    }
    private void initView(View view) {
        fgBuyLv = (ListView) view.findViewById(R.id.fg_buy_lv);
        fgBuyView = (RelativeLayout) view.findViewById(R.id.fg_buy_view);
        fgBuyNoData = (NoDataBt) view.findViewById(R.id.fg_buy_no_data);
        fgBuyRefresh = (SmartRefreshLayout) view.findViewById(R.id.fg_buy_refresh);

        // The presenter is attached before the first request so that its reply reaches onSuccess.
        basePresenter = new BasePresenter(getActivity());
        basePresenter.attachView(this);
        // Page 1 is requested here because setUserVisibleHint sends nothing while basePresenter is
        // still null.
        basePresenter.getChiCangData(fgBuyRefresh,1);

        fgBuyRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isLoadMore =true;
                // Example: with totalPage 3, replies for pages 1, 2 and 3 leave currenPage at 4,
                // so the next pull shows the toast and ends the load-more animation after 200 ms
                // without a request.
                if(currenPage>totalPage){
                    ToastUtils.getInstance(getActivity()).showMessage("没有更多了哦");
                    fgBuyRefresh.finishLoadMore(200);
                }else{
                    basePresenter.getChiCangData(fgBuyRefresh,currenPage);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Paging is reset so that the reply replaces the list, and a "toBanner" event goes
                // to EventBus subscribers before the request.
                currenPage =1;
                isLoadMore =false;
                EventBus.getDefault().post(new MessageEvent("toBanner","1"));
                basePresenter.getChiCangData(fgBuyRefresh,currenPage);
            }
        } );

        fgBuyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String,Object> map = new HashMap<>();
                // An empty or null real name is passed to the detail screen as "匿名".
                String realName =  buyedList.get(position).getRealname();
                if(TextUtils.isEmpty(realName)){
                    realName ="匿名";
                }
                map.put("transmyid",buyedList.get(position).getTransmyid());
                map.put("tag",1);
                map.put("name",realName);
                map.put("type",0);
                SkipUtils.getInstance().jumpForMap(getActivity(),StarDetailActivity.class,map,false);
            }
        });
    }

    @Override
    public void onSuccess(int code, String response) {
        Gson gson = new Gson();
        // Only code 179 carries holdings; replies with other codes are ignored here.
        if(code==179){
            ChicangDataBean chicangDataBean =  gson.fromJson(response,ChicangDataBean.class);
            ChicangDataBean.DataBean dataBean =  chicangDataBean.getData();
            totalPage = dataBean.getTotalPage();
            currenPage++;
            // With no rows yet (the first load failed) a load-more reply is the first page.
            if(!isLoadMore||buyedList==null){
                buyedList = dataBean.getUserlist();
            }else{
                buyedList.addAll(dataBean.getUserlist());
            }
            refreshBuyAdapter();
        }
    }
    @Override
    public void onFail(int code, String msg) {
        ToastUtils.getInstance(getActivity()).showMessage(msg);
    }
    private void refreshBuyAdapter() {
        // A null or empty list shows the no-data view and hides the list container; any rows swap
        // the two.
        if(buyedList==null||buyedList.size()<=0){
            fgBuyNoData.setVisibility(View.VISIBLE);
            fgBuyView.setVisibility(View.GONE);
        }else{
            fgBuyNoData.setVisibility(View.GONE);
            fgBuyView.setVisibility(View.VISIBLE);
        }
        // The adapter is created on the first reply only. Later replies hand it the current list,
        // which matters after a fresh load because buyedList then refers to a new list.
        if(haveInAdapter==null){
            haveInAdapter = new BuyAdapter(getActivity(),buyedList, R.layout.item_fg_buy);
            fgBuyLv.setAdapter(haveInAdapter);
        }else{
            haveInAdapter.refresh(buyedList);
        }
    }
}
