/*
 * Runs the withdrawal screen: it shows the balance passed in the starting intent, loads the user's
 * bank cards through the presenter and shows the first one, lets the user pick or add a card,
 * sends a verification code, and submits a withdrawal. Requests go out through one shared
 * presenter, and their replies come back to onSuccess or onFail keyed by a numeric tag. The card
 * list, the code token and the chosen card id are fields filled by earlier replies and read by the
 * submit click. Submitting needs a loaded card list, and the token stays empty until a code reply
 * carries one.
 */
package com.dradenex.xinglai.ui.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.BaseActivity;
import com.dradenex.xinglai.http.MessageEvent;
import com.dradenex.xinglai.http.Urls;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.ui.main.module.CodeDataBean;
import com.dradenex.xinglai.ui.user.module.BankDataBean;
import com.dradenex.xinglai.utils.CommonDialog;
import com.dradenex.xinglai.utils.CountDownUtil;
import com.dradenex.xinglai.utils.PicassoUtils;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.UserUtils;
import com.dradenex.xinglai.view.TitleButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现
 */
public class WithdrawActivity extends BaseActivity {
    /**
     * Each view field is filled by id in WithdrawActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.ac_with_draw_title)TitleButton titleButton;
    @BindView(R.id.with_draw_bank_logo)ImageView with_draw_bank_logo;
    @BindView(R.id.with_draw_bank_layout)RelativeLayout with_draw_bank_layout;
    @BindView(R.id.with_draw_bank_name)TextView with_draw_bank_name;
    @BindView(R.id.with_draw_bank_num)TextView with_draw_bank_num;
    @BindView(R.id.with_draw_my_money_tv)TextView with_draw_my_money_tv;
    @BindView(R.id.with_draw_out_money_edit)EditText with_draw_out_money_edit;
    @BindView(R.id.with_draw_change_pwd_edit)EditText with_draw_change_pwd_edit;
    @BindView(R.id.with_draw_code_edit)EditText with_draw_code_edit;
    @BindView(R.id.with_draw_get_code)TextView with_draw_get_code;
    @BindView(R.id.with_draw_submit)TextView with_draw_submit;
    private BasePresenter presenter;
    private CommonDialog commonDialog;
    /**
     * Cards from the latest list reply; it is empty until then, and both the bank row and the
     * submit check treat an empty list as having no card.
     */
    private List<BankDataBean.DataBean> dataList;
    /**
     * Token from the latest code reply, sent with every withdrawal request; it stays empty if no
     * reply carried code data.
     */
    private String smsToken = "";
    /**
     * The card a withdrawal goes to: the first card once the list loads, then the one chosen on
     * the list screen.
     */
    private String bankId;
    @Override
    public void init() {
        // The presenter is attached to this activity, and its replies arrive in onSuccess and
        // onFail under the tags handled below.
        presenter = new BasePresenter(this);
        presenter.attachView(this);
        dataList = new ArrayList<>();
        String money = getIntent().getStringExtra("money");
        // A missing or empty extra shows as zero, so with no "money" extra the label reads
        // 账户可提金额0元.
        money = TextUtils.isEmpty(money) ? "0":money;
        with_draw_my_money_tv.setText("账户可提金额"+money+"元");//账户可提现余额
        // The reply comes back as tag 192, which picks the card shown and sets bankId.
        presenter.getBankList();//获取银行卡列表
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_withdraw;
    }
    @Override
    public void setListener() {
        titleButton.setLeftBack(this);
        with_draw_submit.setOnClickListener(this );
        with_draw_bank_layout.setOnClickListener(this);
        with_draw_get_code.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Clicks on the common title's left area take the same exit path as the back key,
            // including the event posted in onBackPressed.
            case R.id.common_title_left_layout:
                onBackPressed();
                break;
            case R.id.with_draw_bank_layout://银行卡
                // With no cards loaded the row opens the add screen as request 1011; otherwise it
                // opens the list screen as request 1010, whose result sets the chosen card.
                if(dataList.size() == 0){
                    Intent intent = new Intent(this,AddBankCardActivity.class);
                    intent.putExtra("tag",1);
                    startActivityForResult(intent, 1011);
                }else{
                    Intent intent = new Intent(this, BankListActivity.class);
                    intent.putExtra("tag",1);
                    startActivityForResult(intent, 1010);
                }
                break;
            case R.id.with_draw_get_code: //获取验证码
                // The code goes to the phone number held by UserUtils, and its reply (tag 162)
                // stores smsToken.
                presenter.getCode(UserUtils.getInstance().getUserPhone());
                // A 60000 ms (60 second) countdown starts on the code button, and the listener
                // handed to it asks for a code again for the same number.
                new CountDownUtil(with_draw_get_code)
                        .setCountDownMillis(60000)
                        .setCountDownColor(android.R.color.darker_gray, android.R.color.darker_gray)
                        .setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    presenter.getCode(UserUtils.getInstance().getUserPhone());
                                                }})
                        .start();
                break;
            case R.id.with_draw_submit://申请提现
                String out_money = with_draw_out_money_edit.getText().toString().trim();
                String pwd = with_draw_change_pwd_edit.getText().toString().trim();
                String sms_code = with_draw_code_edit.getText().toString().trim();
                // Checks run in this order and stop at the first failure with a toast: card list,
                // amount, password, code, then an amount that is only a point.
                if(dataList.size() == 0){
                    ToastUtils.getInstance(this).showMessage("请选择银行卡");
                    return;
                }
                if(TextUtils.isEmpty(out_money)){
                    ToastUtils.getInstance(this).showMessage("请输入提现金额");
                    return;
                }
                if(TextUtils.isEmpty(pwd)){
                    ToastUtils.getInstance(this).showMessage("请输入交易密码");
                    return;
                }
                if(TextUtils.isEmpty(sms_code)){
                    ToastUtils.getInstance(this).showMessage("请输入验证码");
                    return;
                }
                if(".".equals(out_money)){
                    ToastUtils.getInstance(this).showMessage("输入有误");
                    return;
                }
                // An amount with a point must be worth at least one hundredth: "0.5" gives 50 and
                // is sent, while "0.001" gives 0.1 and is refused. Whole numbers go straight to
                // the request.
                if(out_money.contains(".")){
                    double out_myMoney = Double.valueOf(out_money)*100;
                    if(out_myMoney < 1.0){
                        ToastUtils.getInstance(this).showMessage("不支持此金额的充值");
                        return;
                    }else{
                        showLoadDialog();
                        // The loading dialog shown here is closed in onSuccess or onFail when the
                        // tag 163 reply returns.
                        presenter.withdraw(bankId,out_money,pwd,sms_code,smsToken,UserUtils.getInstance().getUserPhone());
                    }
                }else{
                    showLoadDialog();
                    presenter.withdraw(bankId,out_money,pwd,sms_code,smsToken,UserUtils.getInstance().getUserPhone());
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling, a "changeMoney" event is posted on the default EventBus
        // each time the screen is left this way, and then SkipUtils handles the exit.
        EventBus.getDefault().post(new MessageEvent("changeMoney", ""));
        SkipUtils.getInstance().back(this);
    }

    @Override
    public void onSuccess(int tag, String object) {
        super.onSuccess(tag, object);
        // The loading dialog is dismissed for every tag, including replies whose requests did not
        // show it.
        dismissLoadDialog();
        Gson gson = new Gson();
        switch (tag){
            case 192://获取银行列表
                BankDataBean bankDataBean = gson.fromJson(object, BankDataBean.class);
                if(bankDataBean!=null){
                    // This list replaces the empty one created in init, so later row clicks and
                    // the submit check see the loaded cards.
                    dataList = bankDataBean.getData();
                    // An empty list prompts the user to add a card. Confirming opens the add
                    // screen (request 1011), so the list is reloaded when a card was added.
                    if(dataList.size() == 0){//未绑定过银行卡
                        commonDialog = new CommonDialog(this, "您还没有绑定银行卡，现在就去增加吗？", new CommonDialog.OnClickDilog() {
                            @Override
                            public void onSure(String msg) {
                                Intent intent = new Intent(WithdrawActivity.this,AddBankCardActivity.class);
                                intent.putExtra("tag",1);
                                startActivityForResult(intent, 1011);
                            }
                        });
                        commonDialog.show();
                    }else {
                        // The first card becomes the target, and its logo URL is the image host
                        // from Urls joined with the card's icon path.
                        bankId = dataList.get(0).getId();
                        String bankName = dataList.get(0).getName();
                        String bankLogo = dataList.get(0).getIco();
                        PicassoUtils.getInstance(this)
                                .showCircle(Urls.getNet().IP_IMG()+bankLogo,with_draw_bank_logo);
                        with_draw_bank_name.setText(bankName);
                        String dealNum = dataList.get(0).getCardno();
                        // Only the last four characters of the card number are shown, so
                        // "6222001234" shows as 尾号1234.
                        with_draw_bank_num.setText("尾号"+dealNum.substring(dealNum.length()-4,dealNum.length()));
                    }
                }
                break;
            case 162://发送验证码
                ToastUtils.getInstance(this).showMessage("验证码已发送!");
                CodeDataBean codeDataBean = gson.fromJson(object, CodeDataBean.class);
                // smsToken keeps its previous value when the reply has no data object.
                CodeDataBean.CodeBean codeBean =  codeDataBean.getData();
                if(codeBean!=null){
                    smsToken = codeBean.getSmstoken();
                }
                break;
            case 163://提现
                // Only a toast is shown, and the form fields keep what was typed.
                ToastUtils.getInstance(this).showMessage("恭喜，您的提现申请已提交，请关注账户变动");
                break;
        }
    }

    @Override
    public void onFail(int tag, String error) {
        super.onFail(tag, error);
        dismissLoadDialog();
        switch (tag){
            // A failed withdrawal shows a fixed dialog instead of the server's error text, while
            // every other tag toasts the error string as given.
            case 163:
                commonDialog = new CommonDialog(this, "抱歉，提现申请失败，由于验证码或交易密码输入错误，请确认后重试", 2);
                commonDialog.show();
                break;
            default:
                ToastUtils.getInstance(this).showMessage(error);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Result codes equal the request codes. A 1010 result fills the labels from extras
            // and makes the chosen card the one a withdrawal goes to.
            case 1010:
                if(resultCode==1010){//我的银行卡
                    with_draw_bank_name.setText(data.getStringExtra("bankname"));
                    with_draw_bank_num.setText("尾号"+data.getStringExtra("bankno"));//银行卡尾号
                    bankId = data.getStringExtra("bankid");
                    String bankLogo = data.getStringExtra("bankico");
                    PicassoUtils.getInstance(this).showCircle(Urls.getNet().IP_IMG()+bankLogo,with_draw_bank_logo);
                }
            // A 1010 request also reaches this check because the case above has no break, but only
            // a 1011 result reloads the list, whose reply runs the tag 192 branch again.
            case 1011:
                if(resultCode==1011){//添加银行卡返回
                    presenter.getBankList();
                }
                break;
        }
    }
}
