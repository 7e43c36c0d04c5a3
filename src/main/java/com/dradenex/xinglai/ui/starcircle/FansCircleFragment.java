/*
 * Shows a paged list of comments for the id passed in the "transmyid" argument and lets a
 * logged-in user post a comment or reply to one. Loads go through BasePresenter, and results come
 * back through the IView callbacks onSuccess and onFail, told apart by action type. mPage and
 * isLoadMore are shared by every load path: a result either replaces comments or is appended to
 * it. A successful reply raises one comment's reply count in place. A successful comment,
 * pull-to-refresh and refreshPraise all reload from page 1.
 */
package com.dradenex.xinglai.ui.starcircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.interfaces.IView;
import com.dradenex.xinglai.ui.main.Login1Activity;
import com.dradenex.xinglai.ui.starcircle.adapter.FansCircleAdapter;
import com.dradenex.xinglai.ui.starcircle.module.CommentDataBean;
import com.dradenex.xinglai.utils.CommonDialog;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.UserUtils;
import com.dradenex.xinglai.view.NoDataBt;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Arrays;
import java.util.List;

public class FansCircleFragment extends Fragment implements IView, View.OnClickListener
{
	private SmartRefreshLayout smartRefreshLayout;
	private BasePresenter basePresenter;
	private ListView lv_fanscircle;
	private List<CommentDataBean.CommentsBean>comments;
	/**
	 * Read in step with comments: entry i is a comma-separated list of the user ids that praised
	 * comment i.
	 */
	private List<String>praiseids;
	private FansCircleAdapter adapter;
	private NoDataBt noDataBt;
	/**
	 * mPage is the next page to request and only rises after a page arrives; totalPage comes from
	 * the last response; mReplyPos is the list index of the comment whose reply dialog was
	 * confirmed.
	 */
	private int mPage,totalPage,mReplyPos;
	private TextView tv_msg;
	private String transmyid;
	/**
	 * When true, the next page result is appended to comments instead of replacing it.
	 */
	private boolean isLoadMore;
	
	/**
	 * Arguments are attached only for a non-null bundle, but init reads "transmyid" from
	 * getArguments(), so callers must pass a bundle holding that key.
	 */
	public static FansCircleFragment newInstance(Bundle bundle)
	{
		FansCircleFragment fragment=new FansCircleFragment();
		
		if (bundle != null)
		{
			fragment.setArguments(bundle);
		}
		
		return fragment;
	}
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
	                         @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState)
	{
		View view=inflater.inflate(getLayoutViewId(),container,false);
		// init runs before setListener because the listeners use the views and presenter that init
		// assigns.
		init(view);
		setListener();
		return view;
	}
	
	public void init(View view)
	{
		smartRefreshLayout=view.findViewById(R.id.refreshlayout);
		lv_fanscircle=view.findViewById(R.id.lv_fanscircle);
		noDataBt=view.findViewById(R.id.lv_fanscircle_no_data);
		tv_msg=view.findViewById(R.id.tv_msg);
		
		mPage=1;
		isLoadMore=false;
		transmyid=getArguments().getString("transmyid");
		
		basePresenter=new BasePresenter(getActivity());
		basePresenter.attachView(this);
		// The first load asks for page 1 with the refresh layout, so the presenter can end its
		// refresh state.
		basePresenter.getFanListData(smartRefreshLayout,mPage,transmyid);
	}
	
	@Override
	public void onSuccess(int acType,String msg)
	{
		Gson gson=new Gson();
		switch (acType)
		{
			case 144:
				// Advanced before parsing so the next load-more asks for the following page. With
				// totalPage 3, the first load leaves mPage at 2, and load-more then fetches 2 and
				// 3. After that mPage is 4, which is greater than 3, so loading stops.
				mPage++;
				CommentDataBean.DataBean resultBean=gson.fromJson(msg,CommentDataBean.class).getData();
				totalPage=resultBean.getTotalPage();
				if (!isLoadMore)
				{
					comments=resultBean.getComments();
					praiseids=resultBean.getPraiseids();
					//判断用户是否点赞
					for (int i=0; i < comments.size(); i++)
					{
						// Splits the praiser list and marks the comment as praised when the
						// current user's id is one of the entries; "12,34" with user id "34" sets
						// ispraise to 1. This relies on praiseids having at least as many entries
						// as the comments.
						if (Arrays.asList(praiseids.get(i).split(",")).contains(UserUtils.getInstance().getUserID()))
						{
							comments.get(i).setIspraise(1);
						}
					}
				} else
				{
					List<CommentDataBean.CommentsBean> tempComments=resultBean.getComments();
					List<String> tempPraiseids=resultBean.getPraiseids();
					//判断用户是否点赞
					for (int i=0; i < tempComments.size(); i++)
					{
						if (Arrays.asList(tempPraiseids.get(i).split(",")).contains(UserUtils.getInstance().getUserID()))
						{
							tempComments.get(i).setIspraise(1);
						}
					}
					// The new page joins the existing list, which refreshFanAdapter then hands to
					// the adapter again.
					comments.addAll(tempComments);
				}
				refreshFanAdapter();
				break;
			case 150:
				ToastUtils.getInstance(getActivity()).showMessage("回复成功");
				// A reply only raises the count shown for the comment at mReplyPos; the list is
				// not reloaded.
				comments.get(mReplyPos).setReplycount(comments.get(mReplyPos).getReplycount() + 1);
				adapter.notifyDataSetChanged();
				break;
			case 143:
				ToastUtils.getInstance(getActivity()).showMessage("评论成功");
				// After a new comment the list reloads from page 1 so that the comment appears.
				mPage=1;
				isLoadMore=false;
				basePresenter.getFanListData(smartRefreshLayout,mPage,transmyid);
				break;
		}
	}
	
	@Override
	public void onFail(int acType,String msg)
	{
		// Failures only show the message; mPage is left as it was, so a retry asks for the same
		// page.
		ToastUtils.getInstance(getActivity()).showMessage(msg);
	}
	
	private void refreshFanAdapter()
	{
		// Shows the list when it has items and the no-data view otherwise, including when comments
		// is still null.
		if (comments != null && comments.size() > 0)
		{
			lv_fanscircle.setVisibility(View.VISIBLE);
			noDataBt.setVisibility(View.GONE);
		} else
		{
			lv_fanscircle.setVisibility(View.GONE);
			noDataBt.setVisibility(View.VISIBLE);
		}
		if (adapter == null)
		{
			// The adapter is created once, with transmyid; later results go through refresh with
			// the current list.
			adapter=new FansCircleAdapter<CommentDataBean.CommentsBean>(getActivity(),comments,R.layout.item_fanscircle);
			adapter.setTransmyid(transmyid);
			lv_fanscircle.setAdapter(adapter);
		} else
		{
			adapter.refresh(comments);
		}
	}
	
	public void refreshPraise()
	{
		mPage=1;
		isLoadMore=false;
		basePresenter.getFanListData(smartRefreshLayout,mPage,transmyid);
	}
	
	public void setListener()
	{
		tv_msg.setOnClickListener(this);
		//刷新、加载
		smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener()
		{
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout)
			{
				isLoadMore=true;
				// mPage above totalPage means every page has been loaded; finishLoadMore(200) ends
				// the load-more state after a 200 ms delay without a request.
				if (mPage > totalPage)
				{
					ToastUtils.getInstance(getActivity()).showMessage("没有更多了哦");
					smartRefreshLayout.finishLoadMore(200);
				} else
				{
					basePresenter.getFanListData(smartRefreshLayout,mPage,transmyid);
				}
			}
			
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout)
			{
				mPage=1;
				isLoadMore=false;
				basePresenter.getFanListData(smartRefreshLayout,mPage,transmyid);
			}
		});
		
		lv_fanscircle.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent,View view,final int position,long id)
			{
				final String nickname=comments.get(position).getNickname();
				if (UserUtils.getInstance().isLogin())
				{
					// The reply dialog shows the commenter's nickname. Confirming records the
					// position for the count update on success, then sends the text with that
					// comment's id and myid.
					final CommonDialog repy=new CommonDialog(getActivity(),"",nickname,new CommonDialog.OnClickDilog()
					{
						@Override
						public void onSure(String data)
						{
							mReplyPos=position;
							basePresenter.doReplyComment(data,comments.get(position).getId(),comments.get(position).getMyid());
						}
					});
					repy.show();
				} else
				{
					inToLogin();
				}
			}
		});
	}
	
	private void inToLogin()
	{
		startActivity(new Intent(getActivity(),Login1Activity.class));
	}
	
	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.tv_msg)
		{
			if (UserUtils.getInstance().isLogin())
			{
				final CommonDialog commonDialog=new CommonDialog(getActivity(),"","",new CommonDialog.OnClickDilog()
				{
					@Override
					public void onSure(String data)
					{
						
						// A new top-level comment is posted against transmyid.
						basePresenter.doComment(data,transmyid);
					}
				});
				commonDialog.show();
			} else
			{
				inToLogin();
			}
		}
	}
	
	public int getLayoutViewId()
	{
		return R.layout.fg_fanscircle;
	}
}
