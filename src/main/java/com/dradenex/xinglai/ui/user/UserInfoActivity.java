/*
 * Shows the user's profile and lets them edit it: nickname, WeChat and QQ are edited in
 * ChangeInfoActivity and come back through an EventBus event, age and area are chosen in pickers,
 * sex is set once through a dialog, and the head image goes through camera or gallery, then crop,
 * upload and head-image change. Each edit is sent through the BasePresenter. Server replies are
 * handled in onSuccess, keyed by an integer type, or in onFail. The isModify flag records any edit
 * and is posted when the user leaves. EventBus registration in init is undone in onDestroy.
 */
package com.dradenex.xinglai.ui.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.NumberPicker;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.BaseActivity;
import com.dradenex.xinglai.http.MessageEvent;
import com.dradenex.xinglai.http.Urls;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.ui.main.module.UserInfoDataBean;
import com.dradenex.xinglai.ui.user.module.ImgUploadBean;
import com.dradenex.xinglai.utils.CommonDialog;
import com.dradenex.xinglai.utils.PhotoUtils;
import com.dradenex.xinglai.utils.PicassoUtils;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.UserUtils;
import com.dradenex.xinglai.utils.Utils;
import com.dradenex.xinglai.view.AddressPickTask;
import com.dradenex.xinglai.view.ItemButton;
import com.dradenex.xinglai.view.TitleButton;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe 个人信息
 */

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.ac_user_info_title)
    TitleButton titleButton;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.icv_change_nick)
    ItemButton icv_change_nick;
    @BindView(R.id.icv_change_age)
    ItemButton icv_change_age;
    @BindView(R.id.icv_change_sex)
    ItemButton icv_change_sex;
    @BindView(R.id.icv_change_area)
    ItemButton icv_change_area;
    @BindView(R.id.icv_change_phone)
    ItemButton icv_change_phone;
    @BindView(R.id.icv_change_wxno)
    ItemButton icv_change_wxno;
    @BindView(R.id.icv_change_qqno)
    ItemButton icv_change_qqno;

    /**
     * sex holds the text chosen in the sex dialog until onSuccess case 170 shows it; provinceStr
     * and cityStr hold the last picked area names.
     */
    private String sex, cityStr, provinceStr;
    /**
     * Set to 1 by any edit on this screen and never reset; onBackPressed posts it in the
     * upUserData event as the string "0" or "1".
     */
    private int isModify = 0;
    private BasePresenter basePresenter;

    /**
     * Fixed paths in external storage: fileUri is the camera target and fileCropUri the crop
     * target, so each new pick overwrites the previous files.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");

    /**
     * imageUri must survive from takePicture to the camera result, because onActivityResult crops
     * from it; cropImageUri is read back in the CODE_RESULT_REQUEST step.
     */
    private Uri imageUri;
    private Uri cropImageUri;
    /**
     * The cropped head image, kept after upload so that onSuccess case 171 can draw it without
     * downloading it.
     */
    private Bitmap bitmap;
    /**
     * onActivityResult uses these request codes to tell gallery, camera and crop results apart, so
     * they must differ from each other.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;   //从相册选
    private static final int CODE_CAMERA_REQUEST = 0xa1;//拍摄图片
    private static final int CODE_RESULT_REQUEST = 0xa2; //上传头像


    @Override
    public int getLayoutId() {
        return R.layout.ac_user_info;
    }

    @Override
    public void init() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        basePresenter = new BasePresenter(this);
        basePresenter.attachView(this);
        // Items start blank and the head shows the default icon until onSuccess case 189 fills
        // them from the profile.
        icv_change_wxno.setDesTv("");
        icv_change_age.setDesTv("");
        icv_change_nick.setDesTv("");
        icv_change_phone.setDesTv("");
        iv_head.setImageResource(R.mipmap.bank_default_icon);
        basePresenter.getUserInfo();    //获取个人资料
    }

    @Override
    public void setListener() {
        titleButton.setLeftBack(this);
        icv_change_nick.setOnClickListener(this);
        icv_change_area.setOnClickListener(this);
        icv_change_qqno.setOnClickListener(this);
        icv_change_sex.setOnClickListener(this);
        icv_change_age.setOnClickListener(this);
        icv_change_wxno.setOnClickListener(this);
        iv_head.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The title bar's back button also arrives here, through its common_title_left_layout id.
        switch (v.getId()) {
            case R.id.common_title_left_layout:  //返回键
                onBackPressed();
                break;
            case R.id.icv_change_nick:  //昵称
                // Tag 1111 marks the nickname: doChangeUser writes the new text back to this item
                // when a changUser event's value equals this number. The current text is passed
                // along as name.
                Map<String, Object> map = new HashMap<>();
                map.put("tag", 1111);
                map.put("name", icv_change_nick.getDesTv());
                SkipUtils.getInstance().jumpForMap(this, ChangeInfoActivity.class, map, false);
                break;
            case R.id.icv_change_age://年龄
                onNumberPicker(icv_change_age);
                break;
            case R.id.icv_change_sex://性别
                // The warning shows before the dialog opens; onSuccess case 170 later disables
                // this item.
                ToastUtils.getInstance(this).showMessage("性别只能修改一次，请谨慎！");
                new CommonDialog(this, 0, new CommonDialog.OnClickDilog() {
                    @Override
                    public void onSure(String value) {
                        sex = value;
                        // Maps the dialog text to the code passed to changeSex: 男 gives 1, 女 gives
                        // 2, and any other text keeps 3.
                        String sexNum = "3";
                        switch (sex) {
                            case "男":
                                sexNum = "1";
                                break;
                            case "女":
                                sexNum = "2";
                                break;
                        }
                        basePresenter.changeSex(sexNum);
                    }
                }).show();
                break;
            case R.id.icv_change_area:  //地区
                onAddressPicker(icv_change_area);
                break;
            case R.id.icv_change_qqno:  //QQ
                // Tag 1113 pairs this QQ item with the matching changUser value in doChangeUser.
                Map<String, Object> map2 = new HashMap<>();
                map2.put("tag", 1113);
                map2.put("name", icv_change_qqno.getDesTv());
                SkipUtils.getInstance().jumpForMap(this, ChangeInfoActivity.class, map2, false);
                break;
            case R.id.icv_change_wxno:  //微信
                Map<String, Object> map1 = new HashMap<>();
                // Tag 1112 does the same for the WeChat item.
                map1.put("tag", 1112);
                map1.put("name", icv_change_wxno.getDesTv());
                SkipUtils.getInstance().jumpForMap(this, ChangeInfoActivity.class, map1, false);
                break;
            case R.id.iv_head:  //head
                // Only the values 拍照 and 相册 start an action; any other value does nothing.
                new CommonDialog(this, 1, new CommonDialog.OnClickDilog() {
                    @Override
                    public void onSure(String value) {
                        if ("拍照".equals(value)) {
                            // The camera path needs both camera and storage-read permission before
                            // it takes a picture.
                            String[] permissionArr = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
                            requestPermissions(UserInfoActivity.this, permissionArr, new RequestPermissionCallBack() {

                                @Override
                                public void granted() {
                                    if (Utils.hasSdcard()) {
                                        imageUri = Uri.fromFile(fileUri);
                                        //通过FileProvider创建一个content类型的Uri
                                        if (Build.VERSION.SDK_INT >= 24)
                                            imageUri = FileProvider.getUriForFile(UserInfoActivity.this, "com.dradenex.xinglai.fileprovider", fileUri);
                                        PhotoUtils.takePicture(UserInfoActivity.this, imageUri, CODE_CAMERA_REQUEST);
                                    } else {
                                        ToastUtils.getInstance(UserInfoActivity.this).showMessage("设备没有SD卡!");
                                    }
                                }

                                @Override
                                public void denied() {
                                    ToastUtils.getInstance(UserInfoActivity.this).showMessage("部分权限获取失败，正常功能受到影响");
                                }
                            });


                        } else if ("相册".equals(value)) {
                            // The gallery path only needs storage-read permission.
                            String[] permissionArr = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
                            requestPermissions(UserInfoActivity.this, permissionArr, new RequestPermissionCallBack() {

                                @Override
                                public void granted() {
                                    PhotoUtils.openPic(UserInfoActivity.this, CODE_GALLERY_REQUEST);
                                }

                                @Override
                                public void denied() {
                                    ToastUtils.getInstance(UserInfoActivity.this).showMessage("部分权限获取失败，正常功能受到影响");
                                }
                            });

                        }
                    }
                }).show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        //发送消息
        super.onBackPressed();
        // Posts 0 or 1 so listeners can tell whether the profile was changed on this screen.
        EventBus.getDefault().post(new MessageEvent("upUserData", isModify + ""));
        SkipUtils.getInstance().back(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so the destroyed activity receives no more events.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on the main thread, so views may be touched. Only changUser events act: they mark the
     * profile modified and put typeName into the item whose tag equals value (1111 nickname, 1112
     * WeChat, 1113 QQ). The null checks skip views that are null, as they are after unbind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doChangeUser(MessageEvent messageEvent) {
        String name = messageEvent.getName();
        String value = messageEvent.getValue();
        String typeName = messageEvent.getTypeName();
        if (this != null && "changUser".equals(name)) {
            isModify=1;
            if ("1111".equals(value)) {
                if (icv_change_nick != null)
                icv_change_nick.setDesTv(typeName);
            } else if ("1112".equals(value)) {
                if (icv_change_wxno != null)
                icv_change_wxno.setDesTv(typeName);
            } else if ("1113".equals(value)) {
                if (icv_change_qqno != null)
                icv_change_qqno.setDesTv(typeName);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the flow without cropping or uploading.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            case CODE_CAMERA_REQUEST:
                // The camera photo in imageUri is cropped into fileCropUri with the same 1, 1,
                // 480, 480 arguments as the gallery path, and the crop result returns under
                // CODE_RESULT_REQUEST.
                cropImageUri = Uri.fromFile(fileCropUri);
                PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, 480, 480, CODE_RESULT_REQUEST);
                break;
            case CODE_GALLERY_REQUEST:
                if (Utils.hasSdcard()) {
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // The gallery result is turned into a file path and then back into a URI. From
                    // API 24 that file is wrapped by FileProvider before it goes to the cropper.
                    String path = PhotoUtils.getPath(this, data.getData());
                    Uri uri = Uri.parse(path);

                    //通过FileProvider创建一个content类型的Uri
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = FileProvider.getUriForFile(this, "com.dradenex.xinglai.fileprovider", new File(uri.getPath()));

                    }
                    PhotoUtils.cropImageUri(this, uri, cropImageUri, 1, 1, 480, 480, CODE_RESULT_REQUEST);
                } else {
                    Toast.makeText(UserInfoActivity.this, "设备没有SD卡!", Toast.LENGTH_SHORT).show();
                }
                break;
            case CODE_RESULT_REQUEST:
                // Reads the cropped file. Only a non-null bitmap marks a change and is uploaded as
                // Base64, and the field keeps it for onSuccess case 171.
                bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                if (bitmap != null) {
                    isModify=1;
                    basePresenter.uploadImg(Utils.bitmapToBase64(bitmap));
                }
                break;
        }
    }

    //修改年龄
    private void onNumberPicker(View v) {
        // The current age text seeds the selection and is parsed as an int, so it must be blank or
        // digits only.
        String desTv = icv_change_age.getDesTv();
        NumberPicker picker = new NumberPicker(UserInfoActivity.this);
        picker.setSize(Utils.getScreenWidth(UserInfoActivity.this), Utils.dp2px(UserInfoActivity.this, 250));
        picker.setCycleDisable(false);
        picker.setDividerVisible(false);
        picker.setLineSpaceMultiplier(4.0f);
        picker.setOffset(2);
        picker.setItemWidth(30);
        // Offers ages 10 to 60 in steps of 1; a blank current age selects 18.
        picker.setRange(10, 60, 1);
        if (TextUtils.isEmpty(desTv)) {
            picker.setSelectedItem(18);
        } else {
            picker.setSelectedItem(Integer.parseInt(desTv));
        }


        picker.setDividerColor(getResources().getColor(R.color.color_a1));
        picker.setCanceledOnTouchOutside(false);
        picker.setTextColor(getResources().getColor(R.color.color_a1));
        picker.setCancelTextColor(getResources().getColor(R.color.color_a1));
        picker.setCancelTextSize(18);
        picker.setSubmitTextColor(getResources().getColor(R.color.color_a1));
        picker.setSubmitTextSize(18);
        picker.setTopLineColor(getResources().getColor(R.color.color_a1));
        picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
            @Override
            public void onNumberPicked(int index, Number item) {
                // The item shows the picked age at once, without waiting for the changeAge reply.
                isModify=1;
                basePresenter.changeAge(item.intValue() + "");
                icv_change_age.setDesTv(item.intValue() + "");
            }
        });
        picker.show();
    }

    // 选择地区
    private void onAddressPicker(View v) {
        AddressPickTask addressPickTask = new AddressPickTask(this);
        addressPickTask.setHideProvince(false);
        addressPickTask.setHideCounty(true);
        addressPickTask.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtils.getInstance(UserInfoActivity.this).showMessage("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Acts only when county is null. It then joins the province and city names with no
                // separator, so 广东省 and 深圳市 give 广东省深圳市, and sends that string to changeArea and
                // the item.
                if (county == null) {
                    provinceStr = province.getAreaName();
                    cityStr = city.getAreaName();
                    isModify=1;
                    basePresenter.changeArea(provinceStr + cityStr);
                    icv_change_area.setDesTv(provinceStr + cityStr);
                    return;
                }

            }
        });

        addressPickTask.execute("北京市", "北京市");
    }

    @Override
    public void onSuccess(int type, String data) {
        super.onSuccess(type, data);
        // type tells which request a reply belongs to; types without a case are ignored here.
        Gson gson = new Gson();
        switch (type) {
            case 189:    //个人信息
                // Case 189 fills every item from the profile and caches it in UserUtils; a null
                // data object leaves the screen as it was.
                UserInfoDataBean.DataBean userInfo = gson.fromJson(data, UserInfoDataBean.class).getData();
                if (userInfo != null) {
                    icv_change_nick.setDesTv(userInfo.getNickname());
                    icv_change_age.setDesTv(userInfo.getAge());
                    String sex1 = userInfo.getSex();
                    // Sex codes: 1 shows 男 and 2 shows 女, both locking the item; 0 shows blank and
                    // unlocks it; any other code leaves the item as it is.
                    if ("1".equals(sex1)) {
                        icv_change_sex.setDesTv("男");
                        icv_change_sex.setEnabled(false);
                    } else if ("2".equals(sex1)) {
                        icv_change_sex.setDesTv("女");
                        icv_change_sex.setEnabled(false);
                    } else if ("0".equals(sex1)) {
                        icv_change_sex.setDesTv("");
                        icv_change_sex.setEnabled(true);
                    }
                    icv_change_area.setDesTv(userInfo.getAddress());
                    // The phone item is formatted by Utils.setPhoneNum and cannot be edited, since
                    // setListener gives it no click listener.
                    icv_change_phone.setDesTv(Utils.setPhoneNum(userInfo.getAccount()));
                    icv_change_wxno.setDesTv(userInfo.getWeixin());
                    icv_change_qqno.setDesTv(userInfo.getQq());
                    UserUtils.getInstance().put(userInfo);
                    // A blank avatar path shows the default icon. Otherwise the path is appended
                    // to the image host from Urls and loaded as a circle.
                    if (TextUtils.isEmpty(userInfo.getAvatar())) {
                        iv_head.setImageResource(R.mipmap.bank_default_icon);
                    } else {
                        PicassoUtils.getInstance(this).showCircle(Urls.getNet().IP_IMG() + userInfo.getAvatar(), iv_head);
                    }
                }
                break;
            case 172://上传头像
                // Case 172 carries the stored image path, which is passed on to changeHeadImg; a
                // null data object stops the chain here.
                ImgUploadBean.DataBean dataBean = gson.fromJson(data, ImgUploadBean.class).getData();
                if (dataBean != null) {
                    basePresenter.changeHeadImg(dataBean.getImgPath());
                }
                break;
            case 171:
                // Case 171 draws the locally kept crop as a circle instead of reloading it, and
                // posts upUserData with 1 at once.
                if (bitmap != null) {
                    Bitmap roundBitmap = toRoundBitmap(bitmap);
                    iv_head.setImageBitmap(roundBitmap);
                } else {
                    iv_head.setImageResource(R.mipmap.bank_default_icon);
                }
                EventBus.getDefault().post(new MessageEvent("upUserData","1"));
                break;
            case 170:
                // Case 170 shows the sex chosen in the dialog and locks the item, matching the
                // one-change warning in onClick.
                isModify=1;
                icv_change_sex.setEnabled(false);
                icv_change_sex.setDesTv(sex);
                break;
        }
    }

    @Override
    public void onFail(int type, String message) {
        super.onFail(type, message);
        // Every failure shows its message as a toast, whatever the type.
        ToastUtils.getInstance(this).showMessage(message);
    }


    /**
     * 圆形bitmap
     *
     * @param bitmap bitmap
     * @return t_bitmap
     */

    private Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        // Keeps the centred square whose side is min(width, height). A 300x400 image uses src
        // (0,0,300,300). For a 500x300 image, clip is (500-300)/2 = 100, giving src
        // (100,0,400,300). roundPx is half the side by integer division, so a side of 301 gives
        // 150.
        if (width <= height) {
            roundPx = width / 2;
            top = 0;
            bottom = width;
            left = 0;
            right = width;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }

        // The output is square because each branch set the larger dimension equal to the smaller
        // one.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        // Clears to transparent, then paints a rounded square whose corner radius is half its
        // side, which is a filled circle.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps bitmap pixels only where the circle was drawn, so the corners stay
        // transparent and the grey paint colour itself never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }
}
