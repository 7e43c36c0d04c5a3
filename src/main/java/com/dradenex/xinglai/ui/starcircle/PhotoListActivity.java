/*
 * Shows a star's album as a grid of images. The star's name and id come from the "title" and "id"
 * map entries passed in through SkipUtils. The title reads name + "相册". The URL list is loaded
 * through BasePresenter.getUserAlbum on start and on each pull-to-refresh. An action 138 result is
 * parsed into imageList, which the grid adapter shows. Tapping a cell opens PhotoActivity with
 * that cell's URL.
 */
package com.dradenex.xinglai.ui.starcircle;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.BaseActivity;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.ui.starcircle.adapter.PhotoListAdapter;
import com.dradenex.xinglai.ui.starcircle.module.StarImageListData;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.view.TitleButton;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//相册
public class PhotoListActivity extends BaseActivity
{
	@BindView(R.id.ac_photo_list_title)
	TitleButton acPhotoListTitle;
	@BindView(R.id.ac_photo_list_grid)
	GridView acPhotoListGrid;
	@BindView(R.id.ac_photo_list_refresh)
	SmartRefreshLayout acPhotoListRefresh;
	
	private String starName,starId;
	private BasePresenter basePresenter;
	private List<String> imageList;
	private PhotoListAdapter photoListAdapter;
	
	@Override
	public void init()
	{
		Map<String,Object> map=SkipUtils.getInstance().getMap(this);
		starName=map.get("title").toString();
		// Both "title" and "id" must be present in the incoming map; the id is used for every
		// album request.
		starId=map.get("id").toString();
		acPhotoListTitle.setLeftName(starName + "相册");
		
		basePresenter=new BasePresenter(this);
		basePresenter.attachView(this);
		
		// The loading dialog is shown only for the first load; onSuccess and onFail both dismiss
		// it.
		showLoadDialog();
		basePresenter.getUserAlbum(acPhotoListRefresh,starId);
	}
	
	@Override
	public void setListener()
	{
		acPhotoListTitle.setLeftBack(this);
		acPhotoListRefresh.setOnRefreshListener(new OnRefreshListener()
		{
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout)
			{
				basePresenter.getUserAlbum(acPhotoListRefresh,starId);
			}
		});
		acPhotoListGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent,View view,int position,long id)
			{
				// position indexes imageList directly, so it must match the list last given to the
				// adapter.
				String url=imageList.get(position);
				Map<String,Object> map=new HashMap<>();
				map.put("url",url);
				SkipUtils.getInstance().jumpForMap(PhotoListActivity.this,PhotoActivity.class,map,false);
			}
		});
	}
	
	@Override
	public void onSuccess(int acType,String msg)
	{
		// The base class handles the result first, before the dialog is dismissed and the body
		// parsed.
		super.onSuccess(acType,msg);
		dismissLoadDialog();
		Gson gson=new Gson();
		switch (acType)
		{
			case 138://个人相册
				imageList=new ArrayList<>();
				imageList=gson.fromJson(msg,StarImageListData.class).getImgstr();
				// A null or empty album leaves the grid untouched and only shows a toast.
				if (imageList != null && imageList.size() > 0)
				{
					refreshAdapter();
				} else
				{
					ToastUtils.getInstance(this).showMessage("暂无照片，敬请期待");
				}
				break;
		}
	}
	
	private void refreshAdapter()
	{
		// The adapter is created on the first non-empty album, and later albums go through
		// refresh.
		if (photoListAdapter == null)
		{
			photoListAdapter=new PhotoListAdapter(this,imageList);
			acPhotoListGrid.setAdapter(photoListAdapter);
		} else
		{
			photoListAdapter.refresh(imageList);
		}
	}
	
	@Override
	public void onFail(int acType,String msg)
	{
		super.onFail(acType,msg);
		// Failures close the loading dialog and show the server message; the grid keeps what it
		// had.
		dismissLoadDialog();
		ToastUtils.getInstance(this).showMessage(msg);
	}
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.common_title_left_layout:
				onBackPressed();
				break;
		}
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		SkipUtils.getInstance().back(this);
	}
	
	@Override
	public int getLayoutId()
	{
		return R.layout.ac_photo_list;
	}
}
