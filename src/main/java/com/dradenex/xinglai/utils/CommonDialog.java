/*
 * Shows one of several modal dialogs chosen by constructor: a plain layout with no buttons, a
 * centred prompt with sure and cancel buttons, a bottom sheet with two or three choices, a comment
 * box, a share sheet and a buy or sell order form. Each constructor passes a style to Dialog,
 * stores the context through initContext, then calls exactly one init method that inflates its
 * layout, wires its clicks and sets window attributes. Results go back through OnClickDilog.onSure
 * with a string, or OnBuySaleDilog.onSure with a price string and a count. The order form keeps
 * its views in fields so its text watchers can recompute the amount, a 0.3% fee and the recharge
 * state on each edit. The overridden dismiss undoes that form's effects on a caller-supplied
 * background layout and trigger button.
 */
package com.dradenex.xinglai.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.ui.user.RechargeActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.math.BigDecimal;

public class CommonDialog extends Dialog{


    /**
     * Button modes for init(content, type). Public constructors take the mode as a plain int, so
     * callers pass 0, 1 or 2 to mean both buttons, sure only or cancel only.
     */
    private final int BOTH = 0;
    private final int SURE = 1;
    private final int CANCLE = 2;

    /**
     * Read by the click handlers, the share code, the order form and dismiss. It stays null for
     * the single-argument constructor, whose layout never reads it.
     */
    private Context context;
    /**
     * Receives the sure click from the prompt and two-choice layouts. Only some constructors
     * assign it.
     */
    private OnClickDilog onClickDilog;

    /**
     * Must run before any init method that reads context, such as the comment hint, the share
     * sheet's install checks and the order form's toasts, which is why each constructor that uses
     * them calls it first.
     */
    private void initContext(Context context){
        this.context=context;
    }
    /**
     * This constructor sets no OnClickDilog, so its sure button only closes the dialog.
     */
    public CommonDialog(Context context, String content, int type){
        super(context,R.style.actionSheetdialog);
        initContext(context);
        init(content,type);
    }
    /**
     * Uses the toastdialog style and never sets the context field. The layout has no buttons, so
     * only back press or dismiss closes it, because init() blocks outside touches.
     */
    public CommonDialog(Context context) {
        super(context,R.style.toastdialog);
        init();
    }

    /**
     * Confirm prompt with both buttons showing. Sure dismisses and then calls onSure with an empty
     * string.
     */
    public CommonDialog(Context context, String content, OnClickDilog onClickDilog) {
        super(context,R.style.actionSheetdialog);
        initContext(context);
        this.onClickDilog=onClickDilog;
        init(content,BOTH);
    }

    /**
     * Bottom sheet with a save row and a cancel row. Save dismisses and then reports an empty
     * string to the listener.
     */
    public CommonDialog(Context context, OnClickDilog onClickDilog) {
        super(context,R.style.actionSheetdialog);
        initContext(context);
        this.onClickDilog=onClickDilog;
        initTwo(BOTH);
    }

    /**
     * Type 0 labels the two rows for sex and type 1 labels them for camera or album. The listener
     * is passed straight to initThree and is not stored in the field.
     */
    public CommonDialog(Context context, int type, OnClickDilog onClickDilog){
        super(context,R.style.actionSheetdialog);
        initContext(context);
        initThree(type,onClickDilog);
    }

    /**
     * The reply name is passed to initComment, where it decides the hint. An empty or null name
     * falls back to a string resource.
     */
    public CommonDialog(Context context,String title,String reply,OnClickDilog onClickDilog){
        super(context,R.style.actionSheetdialog);
        initContext(context);
        initComment(reply,onClickDilog);
    }

    /**
     * Share sheet for one star. The name becomes the share title and description, and the id goes
     * into the shared page address.
     */
    public CommonDialog(Context context,String starName,String starId){
        super(context,R.style.actionSheetdialog);
        initContext(context);
        initShare(starName,starId);
    }

    /**
     * 加载全屏对话框布局
     * 设置对话框是否可以点击屏幕消失
     * 设置对话框属性
     */
    private void init() {
        setContentView(R.layout.dg_loading);
        // Outside touches never close this layout, but back still does, because it stays
        // cancelable.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        Window win = this.getWindow();
        WindowManager.LayoutParams wl = win.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.CENTER;
        // Plain assignment replaces every flag the window had with this single flag. The same
        // pattern repeats in each init method below.
        wl.flags=WindowManager.LayoutParams.FLAG_DIM_BEHIND;//后面屏幕变黑暗的屏幕属性标志
        // 0.6 dims the screen behind to 40% brightness. The order form sets this to 0 instead and
        // shows its own background layout.
        wl.dimAmount=0.6f;
        wl.format= PixelFormat.TRANSPARENT;
    }

    /**
     * 保存、取消 两项选择框布局
     *
     * @param type
     */
    private void initTwo(int type) {
        setContentView(R.layout.dg_two_select);
        TextView saveTv= (TextView) findViewById(R.id.dg_two_select_save);
        TextView cancleTv= (TextView) findViewById(R.id.dg_two_select_cancle);
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click handler dismisses before it calls back, so a listener that opens
                // another dialog does not stack it over this one.
                dismiss();
                onClickDilog.onSure("");
            }
        });
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
        Window win = this.getWindow();
        WindowManager.LayoutParams wl = win.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        wl.flags=WindowManager.LayoutParams.FLAG_DIM_BEHIND;//后面屏幕变黑暗的屏幕属性标志
        wl.dimAmount=0.6f;
        wl.format= PixelFormat.TRANSPARENT;
    }

    /**
     * Values of the type argument to initThree. A different value leaves the layout's own labels
     * in place, and both rows then report an empty string.
     */
    private final static int SEX=0;//性别
    private final static int CAMERA=1;//相机相册
    /**
     * 两项选择加取消：性别（男、女）或 拍照、相册
     * @param type
     * @param onClickDilog
     */
    private void initThree(final int type, final OnClickDilog onClickDilog) {
        setContentView(R.layout.dg_three_select);
        TextView oneTv= (TextView) findViewById(R.id.dg_three_one_tv);
        TextView twoTv= (TextView) findViewById(R.id.dg_three_two_tv);
        TextView cancleTv= (TextView) findViewById(R.id.dg_three_cancle_tv);
        // Sets the row labels. The click handlers below map the same type to the same strings, so
        // the listener receives exactly the text the user saw, for example the album label when
        // type is CAMERA and the second row is tapped.
        switch (type){
            case SEX:
                oneTv.setText("男");
                twoTv.setText("女");
                break;
            case CAMERA:
                oneTv.setText("拍照");
                twoTv.setText("相册");
                break;
        }
        oneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String typeStr="";
                switch (type){
                    case SEX:
                        typeStr="男";
                        break;
                    case CAMERA:
                        typeStr="拍照";
                        break;
                }
                dismiss();
                // The listener may be null here and the click still closes the sheet.
                if(onClickDilog!=null){
                    onClickDilog.onSure(typeStr);
                }
            }
        });
        twoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String typeStr="";
                switch (type){
                    case SEX:
                        typeStr="女";
                        break;
                    case CAMERA:
                        typeStr="相册";
                        break;
                }
                dismiss();
                if(onClickDilog!=null){
                    onClickDilog.onSure(typeStr);
                }
            }
        });
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
        Window win = this.getWindow();
        WindowManager.LayoutParams wl = win.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Zero clears the window animation that the style would otherwise apply, so the sheet
        // appears without one.
        wl.windowAnimations=0;
        wl.gravity = Gravity.BOTTOM;
        wl.flags=WindowManager.LayoutParams.FLAG_DIM_BEHIND;//后面屏幕变黑暗的屏幕属性标志
        wl.dimAmount=0.6f;
        wl.format= PixelFormat.TRANSPARENT;
    }

    /**
     * 评论输入框
     * @param name
     * @param onClickDilog
     */
    private void initComment(String name,OnClickDilog onClickDilog){
        setContentView(R.layout.dg_comment);
        final EditText edt_comment= (EditText) findViewById(R.id.dg_edt_comment);
        TextView cancleTv= (TextView) findViewById(R.id.dg_tv_cancle);
        Button publishBt= (Button) findViewById(R.id.dg_iv_publish);
        // TextUtils.isEmpty treats null and "" alike, so both give the default hint. Otherwise the
        // hint becomes the reply prefix followed by the name and a colon.
        if(TextUtils.isEmpty(name)){
            edt_comment.setHint(context.getResources().getString(R.string.show_you_heart_voice_str));
        }else{
            edt_comment.setHint("回复"+name+":");
        }
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        publishBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input made only of spaces counts as empty and
                // shows a toast without closing the dialog.
                String comment=edt_comment.getText().toString().trim();
                if(TextUtils.isEmpty(comment)){
                    ToastUtils.getInstance(context).showMessage("请输入评论内容");
                }else{
                    dismiss();
                    // The trimmed text is what the listener receives, for example "hi" when the
                    // box holds "  hi ".
                    onClickDilog.onSure(comment);
                }
            }
        });
        setCanceledOnTouchOutside(true);
        Window win = this.getWindow();
        WindowManager.LayoutParams wl = win.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        wl.flags=WindowManager.LayoutParams.FLAG_DIM_BEHIND;//后面屏幕变黑暗的屏幕属性标志
        wl.dimAmount=0.6f;
        wl.format= PixelFormat.TRANSPARENT;
    }

    /**
     * 分享弹框
     * @param starName
     * @param starId
     */
    private void initShare(final String starName,final String starId){
        setContentView(R.layout.dg_share);
        Button wxBt= (Button) findViewById(R.id.bt_share_wx);
        Button wxFriendBt= (Button) findViewById(R.id.bt_share_wx_friend);
        Button qqBt= (Button) findViewById(R.id.bt_share_qq);
        Button sinaBt= (Button) findViewById(R.id.bt_share_sina);
        Button cancleBt= (Button) findViewById(R.id.bt_share_cancle);

        // The casts to Activity mean this constructor needs an Activity context. Each platform's
        // buttons are hidden when UMShareAPI reports that its app is not installed, and WeChat
        // controls both the chat and moments buttons.
        if(!UMShareAPI.get(context).isInstall((Activity)context, SHARE_MEDIA.WEIXIN)){
            wxBt.setVisibility(View.GONE);
            wxFriendBt.setVisibility(View.GONE);
        }else{
            wxBt.setVisibility(View.VISIBLE);
            wxFriendBt.setVisibility(View.VISIBLE);
        }
        if(!UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.QQ)){
            qqBt.setVisibility(View.GONE);
        }else{
            qqBt.setVisibility(View.VISIBLE);
        }
        if(!UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.SINA)){
            sinaBt.setVisibility(View.GONE);
        }else{
            sinaBt.setVisibility(View.VISIBLE);
        }
        // The last argument picks the platform in shareContent: 0 is WeChat chat, 1 is WeChat
        // moments, 2 is QQ and 3 is Sina Weibo.
        wxBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContent(context,starName,starId,0);
            }
        });
        wxFriendBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContent(context,starName,starId,1);
            }
        });
        qqBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContent(context,starName,starId,2);
            }
        });
        sinaBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContent(context,starName,starId,3);
            }
        });
        cancleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
        Window win = this.getWindow();
        WindowManager.LayoutParams wl = win.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        wl.flags=WindowManager.LayoutParams.FLAG_DIM_BEHIND;//后面屏幕变黑暗的屏幕属性标志
        wl.dimAmount=0.6f;
        wl.format= PixelFormat.TRANSPARENT;
    }

    /**
     * 分享内容
     * @param context
     * @param starName 名称
     * @param starId starId
     * @param shareWay 分享方式
     */
    private void shareContent(final Context context, final String starName, final String starId, int shareWay) {
        // Closes the sheet before the share starts, so the sheet is gone whatever the share
        // result.
        dismiss();
        final ShareAction shareAction=new ShareAction((Activity) context);
        // A shareWay outside 0 to 3 matches no case and leaves the platform unset.
        switch (shareWay){
            case 0:
                //分享到微信
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case 1:
                //分享到微信朋友圈
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 2:
                //分享到qq
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                break;
            case 3:
                //分享到新浪微博
                shareAction.setPlatform(SHARE_MEDIA.SINA);
                break;
        }
        // The launcher icon is used as the link thumbnail. The page address carries starId as its
        // query parameter, and starName is used in both the title and the description.
        UMImage image=new UMImage(context, R.mipmap.ic_launcher);
        UMWeb web=new UMWeb("http://api.app.example/h5/share.html?starid="+starId);
        web.setTitle(starName+"的星来主页");
        web.setThumb(image);
        web.setDescription("想和"+starName+"\"0\"距离互动？品质追星，尽在[星来]APP");
        shareAction.withMedia(web);
        // Only result and error show a toast. Start and cancel do nothing, so a cancelled share
        // ends silently.
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.getInstance(context).showMessage("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtils.getInstance(context).showMessage("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        }).share();
    }

    /**
     * 通用提示框，type 决定显示确定、取消按钮
     * @param type
     * @param content
     */
    private void init(String content,int type){
        // Centred prompt. Unlike the bottom sheets, it leaves width at the style's value instead
        // of forcing MATCH_PARENT.
        setContentView(R.layout.dg_common);
        setCanceledOnTouchOutside(true);
        Window win = this.getWindow();
        WindowManager.LayoutParams wl = win.getAttributes();
        wl.windowAnimations=0;
        wl.gravity = Gravity.CENTER;
        wl.flags=WindowManager.LayoutParams.FLAG_DIM_BEHIND;//后面屏幕变黑暗的屏幕属性标志
        wl.dimAmount=0.6f;
        wl.format= PixelFormat.TRANSPARENT;
        // Content is shown as given. A null content leaves the view empty.
        TextView contentTv= (TextView) findViewById(R.id.common_dialog_content_tv);
        contentTv.setText(content);
        TextView sureBt= (TextView) findViewById(R.id.common_dialog_sure_bt);
        sureBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The constructor taking only content and type sets no listener; sure then only
                // closes the dialog.
                if (onClickDilog != null) {
                    onClickDilog.onSure("");
                }
            }
        });
        TextView cancleBt= (TextView) findViewById(R.id.common_dialog_cancle_bt);
        // The divider shows only when both buttons show. A single visible button hides it.
        final View lineView = findViewById(R.id.common_dialog_line);
        cancleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A type other than BOTH, SURE or CANCLE matches no case, and the buttons and divider keep
        // the visibility the layout declares.
        switch (type){
            case BOTH:
                sureBt.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                cancleBt.setVisibility(View.VISIBLE);
                break;
            case SURE:
                sureBt.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.GONE);
                cancleBt.setVisibility(View.GONE);
                break;
            case CANCLE:
                sureBt.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                cancleBt.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }


    /**
     * Order form state shared between initBuySale's listeners and dismiss. These stay null for
     * every other constructor, which lets dismiss tell the order form apart.
     */
    private EditText edt_buy_price,edt_buy_num;
    private TextView tv_cost_value,tv_have;
    /**
     * Layout owned by the caller and made visible while the form is open. dismiss hides it again.
     */
    private LinearLayout bgLayout;
    /**
     * bt_submit is the form's own submit button. buySaleBt is the caller's button that opened the
     * form, and dismiss restores its colours.
     */
    private Button bt_submit,buySaleBt;
    private OnBuySaleDilog onBuySaleDilog;
    /**
     * 买入卖出
     * @param type
     */
    public CommonDialog(Context context, LinearLayout bgLayout, final Button button, final int type, final String price, final int maxNum, final String stopTime, final String low, final String high, final String have, OnBuySaleDilog onBuySaleDilog){
        // Type 0 builds a buy form and type 1 a sell form. price prefills the price field, maxNum
        // caps the buy count, have caps the sell count, and low and high bound the price. price,
        // low, high and have must be numeric strings because they are parsed with Double.valueOf
        // or Integer.valueOf, and price must be non-null because its length places the cursor.
        super(context,R.style.actionSheetdialog);
        initContext(context);
        this.onBuySaleDilog=onBuySaleDilog;
        this.bgLayout = bgLayout;
        initBuySale(button,type,price,maxNum,stopTime,low,high,have);
    }
    private void initBuySale(Button button,final int type, final String price, final int maxNum, String stopTime,final String low,final String high, final String have){
        this.buySaleBt = button;
        setContentView(R.layout.pop_buyin);
        // bgLayout must be non-null, since it is shown here without a check.
        bgLayout.setVisibility(View.VISIBLE);
        bt_submit = (Button) findViewById(R.id.bt_submit_buy);
        Button tv_price_cut = (Button) findViewById(R.id.tv_price_cut);
        Button tv_price_add= (Button) findViewById(R.id.tv_price_add);
        Button tv_num_cut = (Button) findViewById(R.id.tv_num_cut);
        Button tv_num_add = (Button) findViewById(R.id.tv_num_add);
        TextView tv_low_price= (TextView) findViewById(R.id.tv_low_price);
        TextView tv_high_price= (TextView) findViewById(R.id.tv_high_price);
        tv_cost_value= (TextView) findViewById(R.id.tv_cost_value);
        tv_have= (TextView) findViewById(R.id.tv_keep_num);
        edt_buy_price= (EditText) findViewById(R.id.edt_buy_price);
        edt_buy_num= (EditText) findViewById(R.id.edt_buy_num);
        TextView tv_stopTime = (TextView) findViewById(R.id.tv_stop_time);
        // An empty or null stopTime hides the validity line but keeps its space, because it uses
        // INVISIBLE and not GONE.
        if (!TextUtils.isEmpty(stopTime)){
            tv_stopTime.setVisibility(View.VISIBLE);
            tv_stopTime.setText("2、星券有效期至"+ Utils.formatTime(stopTime));
        }else {
            tv_stopTime.setVisibility(View.INVISIBLE);
        }
        tv_low_price.setText("最低"+Utils.getDoubleStrFormat(low));
        tv_high_price.setText("最高"+Utils.getDoubleStrFormat(high));
        // Steps the price down by 0.01 and stops at 0. An empty field becomes 0.00. Example: 1.00
        // becomes 0.99 once BigDecimal rounds the double result half-up to two places.
        tv_price_cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String priceStr=edt_buy_price.getText().toString().trim();
                double price=0.00;
                if(!TextUtils.isEmpty(priceStr)){
                    price=Double.valueOf(priceStr)-0.01;
                    if(price<=0){
                        price=0;
                    }
                }
                // Going through BigDecimal with scale 2 hides the binary error of the double
                // subtraction, so the field never shows values like 0.9899999.
                edt_buy_price.setText(""+new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP));
            }
        });
        // Steps the price up by 0.01, and an empty field becomes 0.01. The watcher on this field
        // then clamps anything above high.
        tv_price_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String priceStr=edt_buy_price.getText().toString().trim();
                double price=0.00;
                if(!TextUtils.isEmpty(priceStr)){
                    price=Double.valueOf(priceStr)+0.01;
                }else {
                    price = 0.01;
                }
                edt_buy_price.setText(""+new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP));
            }
        });
        // Steps the count down by one and stops at 0. An empty field becomes 0, for example 1
        // becomes 0 and 0 stays 0.
        tv_num_cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String numStr=edt_buy_num.getText().toString().trim();
                int num=0;
                if(!TextUtils.isEmpty(numStr)){
                    num=Integer.valueOf(numStr)-1;
                    if(num<=0){
                        num=0;
                    }
                }
                edt_buy_num.setText(""+num);
            }
        });
        // Steps the count up by one, and an empty field becomes 1. The count watcher caps the
        // result at maxNum for buys or have for sells.
        tv_num_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String numStr=edt_buy_num.getText().toString().trim();
                int num=0;
                if(!TextUtils.isEmpty(numStr)){
                    num=Integer.valueOf(numStr)+1;
                }else {
                    num = 1;
                }
                edt_buy_num.setText(""+num);
            }
        });
        // A type other than 0 or 1 adds no submit handler and no watchers, and the form still
        // opens with the layout's defaults.
        switch (type){
            case 0://买入
                // The prefilled price is set before the watchers below are added, so it does not
                // trigger them. The fee and amount keep their zero labels until the user edits a
                // field.
                edt_buy_num.setText("");
                edt_buy_price.setText("");
                edt_buy_price.setHint("买入价格");
                tv_cost_value.setText("手续费0.00元");
                edt_buy_price.setText(price);
                edt_buy_price.requestFocus();
                edt_buy_price.setSelection(price.length());
                edt_buy_num.setHint("买入数量");
                tv_have.setText("金额0.00元");
                bt_submit.setText("立即买入");
                bt_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Submit rejects an empty price, a lone point, and an empty or zero count.
                        // It does not check high, because the price watcher already holds the
                        // field at or below it.
                        String priceStr=edt_buy_price.getText().toString().trim();
                        String numStr=edt_buy_num.getText().toString().trim();
                        if(TextUtils.isEmpty(priceStr) || ".".equals(priceStr)){
                            ToastUtils.getInstance(context).showMessage("请输入买入价格");
                            return;
                        }
                        if(TextUtils.isEmpty(numStr)||Integer.valueOf(numStr)==0){
                            ToastUtils.getInstance(context).showMessage("请输入正确数量");
                            return;
                        }
                        // A price below low is replaced with low and the dialog stays open. Submit
                        // must be pressed again to continue.
                        if(Double.valueOf(priceStr)<Double.valueOf(low)){
                            edt_buy_price.setText(low);
                            edt_buy_price.requestFocus();
                            edt_buy_price.setSelection(low.length());
                            ToastUtils.getInstance(context).showMessage("价格不能小于"+low);
                        }else
                        {
                            // The label is read before it is recomputed, so this click acts on the
                            // state the watchers last showed. If that was the recharge label, the
                            // dialog closes and the recharge prompt opens in place of a callback.
                            String buyText = bt_submit.getText().toString().trim();
                            // Example: price 12.50 and count 3 give 37.5. If the balance returned
                            // by UserUtils is 30, the label switches to the recharge text.
                            Double money = Double.valueOf(Utils.getDoubleStrFormat(priceStr))*Integer.valueOf(numStr);
                            Double hasMoney = Double.valueOf(UserUtils.getInstance().getUserBalance());
                            if (money>hasMoney){
                                bt_submit.setText("请充值");
                            }else {
                                bt_submit.setText("立即买入");
                            }
                            if ("请充值".equals(buyText)){
                                dismiss();
                                showRechangeDialog();
                            }else {
                                dismiss();
                                if(onBuySaleDilog!=null){
                                    // The listener gets the price as the raw trimmed text the user
                                    // left in the field, not a reformatted value.
                                    onBuySaleDilog.onSure(priceStr,Integer.parseInt(numStr));
                                }
                            }

                        }
                    }
                });
                edt_buy_price.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // An empty count counts as 0, so typing a price with no count gives an
                        // amount and fee of zero.
                        String numStr = edt_buy_num.getText().toString().trim();
                        if (TextUtils.isEmpty(numStr)) {
                            numStr = "0";
                        }
                        //买入价格不能超过最高价
                        String priceStr = s.toString().trim();
                        // A lone point, the start of a price like ".5", counts as 0 too.
                        if(TextUtils.isEmpty(priceStr) || ".".equals(priceStr)){
                            priceStr="0";
                        }
                        Double inPrice=Double.valueOf(priceStr);
                        // The literal "0" skips the clamp. Any other price above high is replaced
                        // with high and a toast. setText inside this watcher calls it again with
                        // the clamped text, which then passes the check.
                        if(!"0".equals(priceStr)){
                            if(inPrice > Double.valueOf(high)){
                                if(inPrice>Double.valueOf(high)){
                                    edt_buy_price.setText(high);
                                    edt_buy_price.requestFocus();
                                    edt_buy_price.setSelection(high.length());
                                    ToastUtils.getInstance(context).showMessage("价格不能大于"+high);
                                }
                            }
                        }
                        //买入价格跟买入数量相乘
                        priceStr = edt_buy_price.getText().toString().trim();
                        if (TextUtils.isEmpty(priceStr)) {
                            priceStr = "0";
                        }
                        // Amount is price times count, compared with the available balance to
                        // choose between the buy and recharge labels.
                        Double money = Double.valueOf(Utils.getDoubleStrFormat(priceStr))*Integer.valueOf(numStr);
                        //可用余额
                        Double hasMoney = Double.valueOf(UserUtils.getInstance().getUserBalance());
                        if (money>hasMoney){
                            bt_submit.setText("请充值");
                        }else {
                            bt_submit.setText("立即买入");
                        }

                        //手续费
                        Double d = 0.003;
                        // Fee is 0.3% of the amount rounded up to the cent. Example: 37.5 × 0.003
                        // = 0.1125, × 100 = 11.25, ceil gives 12, / 100 gives 0.12. Because of the
                        // ceiling, any positive amount already yields at least 0.01.
                        Double shouXuFei = Math.ceil(money*d*100)/100;
                        if (money != 0){
                            if (shouXuFei<0.01){
                                shouXuFei = 0.01;
                            }
                        }else {
                            shouXuFei = 0.00;
                        }
                        tv_cost_value.setText("手续费"+Utils.getDoubleStrFormat(shouXuFei+"")+"元");
                        //金额
                        BigDecimal bd = new BigDecimal(Utils.getDoubleStrFormat(money+""));
                        // The amount label is always shown with two decimals rounded half-up, for
                        // example 37.5 shows as 37.50.
                        tv_have.setText("金额"+ bd.setScale(2,BigDecimal.ROUND_HALF_UP)+"元");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String temp = s.toString();
                        // Keeps at most two decimals. For "1.234", the point is at 1, three digits
                        // follow, so delete(4, 5) removes the "4". Each delete notifies the
                        // watcher again, so a longer tail is trimmed one character per pass. A
                        // leading point, as in ".123", is not trimmed.
                        int posDian = temp.indexOf(".");
                        //小数点不在首位时
                        if(posDian>0){
                            //超过两位小数，删除
                            if(temp.length()-posDian-1>2){
                                s.delete(posDian + 3, posDian + 4);
                            }
                        }
                    }
                });
                edt_buy_num.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        //买入数量不能超过最大数量
                        String numStr = s.toString().trim();
                        // Empty becomes "0", so the cap below runs for every edit. Example: with
                        // maxNum 50, typing 60 resets the field to 50 and shows a toast.
                        if (TextUtils.isEmpty(numStr)) numStr = "0";
                        if (!TextUtils.isEmpty(numStr)) {
                            int goodInt = Integer.valueOf(numStr);
                            if (goodInt > maxNum) {
                                edt_buy_num.setText(maxNum + "");
                                edt_buy_num.requestFocus();
                                edt_buy_num.setSelection((maxNum + "").length());
                                ToastUtils.getInstance(context).showMessage("数量不能大于" + maxNum);
                            }
                        }
                        //买入价格跟买入数量相乘
                        String priceStr = edt_buy_price.getText().toString().trim();
                        // The count is re-read because the cap may have replaced it. The amount,
                        // recharge label and fee are then computed the same way as in the price
                        // watcher.
                        numStr = edt_buy_num.getText().toString().trim();
                        if (TextUtils.isEmpty(numStr)) {
                            numStr = "0";
                        }
                        if (TextUtils.isEmpty(priceStr)) {
                            priceStr = "0";
                        }
                        Double money = Double.valueOf(Utils.getDoubleStrFormat(priceStr))*Integer.valueOf(numStr);
                        //可用余额
                        Double hasMoney = Double.valueOf(UserUtils.getInstance().getUserBalance());
                        if (money>hasMoney){
                            bt_submit.setText("请充值");
                        }else {
                            bt_submit.setText("立即买入");
                        }


                        //手续费
                        Double d = 0.003;
                        Double shouXuFei = Math.ceil(money*d*100)/100;
                        if (money != 0){
                            if (shouXuFei<0.01){
                                shouXuFei = 0.01;
                            }
                        }else {
                            shouXuFei = 0.00;
                        }
                        tv_cost_value.setText("手续费"+Utils.getDoubleStrFormat(shouXuFei+"")+"元");
                        //金额
                        BigDecimal bd = new BigDecimal(Utils.getDoubleStrFormat(money+""));
                        tv_have.setText("金额"+ bd.setScale(2,BigDecimal.ROUND_HALF_UP)+"元");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                break;
            case 1://卖出
                // Also set before the watchers are added, so the starting labels show zero fee and
                // the full holding until the user edits.
                edt_buy_price.setHint("卖出价格");
                edt_buy_price.setText(price);
                edt_buy_price.requestFocus();
                edt_buy_price.setSelection(price.length());
                edt_buy_num.setHint("卖出数量");
                tv_cost_value.setText("手续费0.00元");
                tv_have.setText("持有"+have+"星券");
                bt_submit.setText("立即卖出");
                bt_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String priceStr=edt_buy_price.getText().toString().trim();
                        String numStr=edt_buy_num.getText().toString().trim();
                        if(TextUtils.isEmpty(priceStr) || ".".equals(priceStr)){
                            ToastUtils.getInstance(context).showMessage("请输入卖出价格");
                            return;
                        }
                        if(TextUtils.isEmpty(numStr)||Integer.valueOf(numStr)==0){
                            ToastUtils.getInstance(context).showMessage("请输入正确数量");
                            return;
                        }
                        // Sell submit applies the same empty, zero and low checks as buy but no
                        // balance check. A valid order dismisses and calls back directly.
                        if(Double.valueOf(priceStr)<Double.valueOf(low)){
                            edt_buy_price.setText(low);
                            edt_buy_price.requestFocus();
                            edt_buy_price.setSelection(low.length());
                            ToastUtils.getInstance(context).showMessage("价格不能小于"+low);
                        }else
                        {
                            dismiss();
                            if(onBuySaleDilog!=null){
                                onBuySaleDilog.onSure(priceStr,Integer.parseInt(numStr));
                            }
                        }
                    }
                });
                edt_buy_price.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        //卖出价格不能超过最高价
                        String priceStr = s.toString().trim();
                        // An empty price or a lone point skips the clamp and is treated as 0
                        // below.
                        if(!TextUtils.isEmpty(priceStr) && !".".equals(priceStr)){
                            double inPrice=Double.valueOf(priceStr);
                            if(inPrice>Double.valueOf(high)){
                                edt_buy_price.setText(high);
                                edt_buy_price.requestFocus();
                                edt_buy_price.setSelection(high.length());
                                ToastUtils.getInstance(context).showMessage("价格不能大于"+high);
                            }
                        }

                        //卖出价格跟卖出数量相乘
                        priceStr = edt_buy_price.getText().toString().trim();
                        String numStr = edt_buy_num.getText().toString().trim();
                        if (TextUtils.isEmpty(numStr)) {
                            numStr = "0";
                        }
                        if (TextUtils.isEmpty(priceStr)) {
                            priceStr = "0";
                        }
                        // have is compared as a string, so only the literal "0" takes this branch
                        // and shows a fixed zero fee and holding.
                        if("0".equals(have)){
                            tv_cost_value.setText("手续费0.00元");
                            tv_have.setText("持有0星券");
                        }else {
                            Double money = Double.valueOf(Utils.getDoubleStrFormat(priceStr))*Integer.valueOf(numStr);
                            //手续费
                            Double d = 0.003;
                            Double shouXuFei = Math.ceil(money*d*100)/100;
                            if (money != 0){
                                if (shouXuFei<0.01){
                                    shouXuFei = 0.01;
                                }
                            }else {
                                shouXuFei = 0.00;
                            }
                            tv_cost_value.setText("手续费"+Utils.getDoubleStrFormat(shouXuFei+"")+"元");
                            // Shows what would remain after the sale. Example: have 20 and count 5
                            // show 15.
                            tv_have.setText("持有"+ (Integer.valueOf(have) - Integer.valueOf(numStr)) +"星券");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Same two-decimal trim as the buy price field.
                        String temp=s.toString();
                        int posDian=temp.indexOf(".");
                        if(posDian>0){
                            //超过两位小数，删除
                            if(temp.length()-posDian-1>2){
                                s.delete(posDian + 3, posDian + 4);
                            }
                        }
                    }
                });
                edt_buy_num.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        //卖出数量不能超过持有数量
                        String numStr = s.toString().trim();
                        // Unlike the buy side, an empty count skips the cap and is treated as 0
                        // only below. A count above have is reset to have, for example 25 becomes
                        // 20 with a toast when have is 20.
                        if (!TextUtils.isEmpty(numStr)) {
                            int goodInt = Integer.valueOf(numStr);
                            if (goodInt > Integer.valueOf(have)) {
                                edt_buy_num.setText(have + "");
                                edt_buy_num.requestFocus();
                                edt_buy_num.setSelection((have + "").length());
                                ToastUtils.getInstance(context).showMessage("数量不能大于" + have);
                            }
                        }
                        //卖出价格跟卖出数量相乘
                        String priceStr = edt_buy_price.getText().toString().trim();
                        numStr = edt_buy_num.getText().toString().trim();
                        if (TextUtils.isEmpty(numStr)) {
                            numStr = "0";
                        }
                        if (TextUtils.isEmpty(priceStr)) {
                            priceStr = "0";
                        }
                        if("0".equals(have)){
                            tv_cost_value.setText("手续费0.00元");
                            tv_have.setText("持有0星券");
                        }else {
                            Double money = Double.valueOf(Utils.getDoubleStrFormat(priceStr))*Integer.valueOf(numStr);
                            //手续费
                            Double d = 0.003;
                            Double shouXuFei = Math.ceil(money*d*100)/100;
                            if (money != 0){
                                if (shouXuFei<0.01){
                                    shouXuFei = 0.01;
                                }
                            }else {
                                shouXuFei = 0.00;
                            }
                            tv_cost_value.setText("手续费"+Utils.getDoubleStrFormat(shouXuFei+"")+"元");
                            tv_have.setText("持有"+ (Integer.valueOf(have) - Integer.valueOf(numStr)) +"星券");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                break;

        }
        setCanceledOnTouchOutside(true);
        Window win = this.getWindow();
        WindowManager.LayoutParams wl = win.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        // With bottom gravity, y lifts the sheet 60 dp above the screen's bottom edge.
        wl.y= Utils.dp2px((Activity) context,60);
        wl.flags=WindowManager.LayoutParams.FLAG_DIM_BEHIND;//后面屏幕变黑暗的屏幕属性标志
        // Zero dim leaves the screen undarkened, so the caller's bgLayout acts as the backdrop.
        wl.dimAmount=0.0f;
        wl.format= PixelFormat.TRANSPARENT;

        
    }
    
    /**
     * Opens a new two-button prompt. Its sure button leaves through SkipUtils to RechargeActivity,
     * using the context stored by this form.
     */
    private void showRechangeDialog(){
        new CommonDialog(context, "可用余额不足,请去充值", new CommonDialog.OnClickDilog() {
            @Override
            public void onSure(String dialogFlag) {
                SkipUtils.getInstance().directJump(context, RechargeActivity.class,false);
            }
        }).show();
    }


    @Override
    public void dismiss() {
        // EditText is a TextView, so when a form field has focus the soft keyboard is hidden
        // before the window goes away.
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager ipm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            ipm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Every close path reaches this override, including button handlers, outside touches and
        // back, so the caller's backdrop is always hidden with the form.
        if (bgLayout != null){
            bgLayout.setVisibility(View.GONE);
        }
        if (buySaleBt != null){
            // Resets the caller's trigger button to the color_66 text colour on a white background
            // when the order form closes.
            buySaleBt.setTextColor(context.getResources().getColor(R.color.color_66));
            buySaleBt.setBackgroundColor(Color.WHITE);
        }
        super.dismiss();
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    /**
     * Sure callback for the prompt, choice, two-row and comment layouts. The string is empty, the
     * chosen label or the comment text, depending on the layout.
     */
    public interface OnClickDilog{
        void onSure(String dialogFlag);
    }
    /**
     * Order form callback with the price text as typed and the parsed count, sent only after the
     * form's checks pass.
     */
    public interface OnBuySaleDilog{
        void onSure(String price, int stocks);
    }
}
