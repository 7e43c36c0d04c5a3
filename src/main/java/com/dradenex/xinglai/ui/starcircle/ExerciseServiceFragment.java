/*
 * Lists exercise services for the id passed as "transmyid", with a fixed footer hint below the
 * list. The fragment acts as its own IView, so BasePresenter delivers results to onSuccess, where
 * code 156 is parsed into ServiceDataBean. The first load starts in init, and pull-to-refresh
 * fetches the whole list again, since there is no paging. The adapter is created on the first
 * result and refreshed with the new list after that.
 */
package com.dradenex.xinglai.ui.starcircle;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.interfaces.IView;
import com.dradenex.xinglai.ui.starcircle.adapter.ExerciseServiceAdapter;
import com.dradenex.xinglai.ui.starcircle.module.ServiceDataBean;
import com.dradenex.xinglai.utils.ToastUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Explain：运动服务
 */

public class ExerciseServiceFragment extends Fragment implements IView {

    private SmartRefreshLayout smartRefreshLayout;
    private ListView lv_exercise_service;
    /**
     * Attached with this fragment as the view, so results come back to onSuccess and onFail here.
     */
    private BasePresenter basePresenter;
    private String myid;
    private ExerciseServiceAdapter adapter;
    /**
     * Replaced with the full list on each successful response.
     */
    private List<ServiceDataBean.ServiceBean> dataList;

    public static ExerciseServiceFragment newInstance(Bundle args) {
        ExerciseServiceFragment fragment = new ExerciseServiceFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutViewId(), container, false);
        init(view);
        setListener();
        return view;
    }

    private void init(View view) {
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.lv_exercise_service_refresh);
        lv_exercise_service= (ListView) view.findViewById(R.id.lv_exercise_service);
        // Arguments must be set and contain "transmyid"; the same id is used for the first load
        // and for every refresh.
        myid = getArguments().getString("transmyid");

        basePresenter = new BasePresenter(getActivity());
        basePresenter.attachView(this);
        //listview添加底部提示
        View bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.common_bottom_layout,null);
        TextView tv_bt = (TextView) bottomView.findViewById(R.id.common_bottom_bt_hint);
        tv_bt.setText("更多活动,敬请期待!");
        lv_exercise_service.addFooterView(bottomView);
        basePresenter.getExerciseServiceData(smartRefreshLayout,myid);

    }

    public void setListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh requests the complete list again rather than another page.
                basePresenter.getExerciseServiceData(smartRefreshLayout,myid);

            }
        });
    }

    @Override
    public void onSuccess(int code, String response) {
        Gson gson = new Gson();
        // Only code 156 is handled; results with any other code are ignored.
        switch (code) {
            // 运动服务数据
            case 156:
                ServiceDataBean dataBean = gson.fromJson(response,ServiceDataBean.class);
                // Gson returns null for an empty response body, and in that case the current list
                // stays on screen.
                if (dataBean != null) {
                    dataList = dataBean.getData();
                    refreshAdapter();
                }
                break;
        }
    }

    private void refreshAdapter() {
        // The first result creates and sets the adapter; later results pass the new list to
        // adapter.refresh.
        if (adapter == null) {
            adapter = new ExerciseServiceAdapter<ServiceDataBean.ServiceBean>(getActivity(),dataList,R.layout.item_exercise_service);
            lv_exercise_service.setAdapter(adapter);

        } else {
            adapter.refresh(dataList);
        }

    }

    @Override
    public void onFail(int code, String msg) {
        // A failure only shows a message; the fragment has no loading dialog to close.
        ToastUtils.getInstance(getActivity()).showMessage(msg);
    }

    public int getLayoutViewId() {
        return R.layout.fg_exercise_service;
    }

}
