/*
 * Shows one image full screen and lets the user save it. The image URL comes from the "url" entry
 * of the map that SkipUtils passed in. Tapping the download button opens a confirm dialog.
 * Confirming asks for storage permissions, checks for an SD card, then downloads through HttpUtils
 * while a loading dialog is shown. Every back path also calls SkipUtils.back.
 */
package com.dradenex.xinglai.ui.starcircle;

import android.Manifest;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.BaseActivity;
import com.dradenex.xinglai.http.HttpUtils;
import com.dradenex.xinglai.interfaces.IView;
import com.dradenex.xinglai.utils.CommonDialog;
import com.dradenex.xinglai.utils.PicassoUtils;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.Utils;
import com.dradenex.xinglai.view.TitleButton;
import com.dradenex.xinglai.view.photoview.PhotoView;

//照片
public class PhotoActivity extends BaseActivity
{
	@BindView(R.id.ac_photo_title)
	TitleButton acPhotoTitle;
	@BindView(R.id.ac_photo_show)
	PhotoView acPhotoShow;
	@BindView(R.id.ac_photo_down_bt)
	Button acPhotoDownBt;
	
	private String imageUrl;
	private CommonDialog selectDialog;
	
	@Override
	public void init()
	{
		// The incoming map must hold "url"; it is read once here and reused for both display and
		// download.
		imageUrl=SkipUtils.getInstance().getMap(this).get("url").toString();
		PicassoUtils.getInstance(this).showNormal(imageUrl,acPhotoShow);
	}
	
	@Override
	public void setListener()
	{
		acPhotoTitle.setLeftBack(this);
		acPhotoDownBt.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.ac_photo_down_bt:
				showSelect();
				break;
			case R.id.common_title_left_layout:
				onBackPressed();
				break;
		}
	}
	
	private void showSelect()
	{
		selectDialog=new CommonDialog(this,new CommonDialog.OnClickDilog()
		{
			@Override
			public void onSure(String data)
			{
				downImage();
			}
		});
		selectDialog.show();
	}
	
	//判读存储权限，下载图片
	private void downImage()
	{
		String[] permissions={Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
		// requestPermissions asks for write and read storage together; granted runs the download
		// and denied only shows a toast.
		requestPermissions(this,permissions,new RequestPermissionCallBack()
		{
			@Override
			public void granted()
			{
				//存储权限获取成功
				if (Utils.hasSdcard())
				{
					showLoadDialog();
					// Both callbacks close the loading dialog opened above and show whatever
					// message the download returned, success or failure.
					HttpUtils.getInstance(PhotoActivity.this).downPic(imageUrl,106,true,new IView()
					{
						@Override
						public void onSuccess(int acType,String msg)
						{
							dismissLoadDialog();
							showMsgToast(msg);
						}
						
						@Override
						public void onFail(int acType,String msg)
						{
							dismissLoadDialog();
							showMsgToast(msg);
						}
					});
				} else
				{
					showMsgToast("设备没有SD卡!");
				}
			}
			
			@Override
			public void denied()
			{
				showMsgToast("部分权限获取失败，正常功能受到影响!");
			}
		});
	}
	
	private void showMsgToast(String msg)
	{
		ToastUtils.getInstance(this).showMessage(msg);
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// SkipUtils.back runs after the activity has already handled the back press.
		SkipUtils.getInstance().back(this);
	}
	
	@Override
	public int getLayoutId()
	{
		return R.layout.ac_photo;
	}
}
