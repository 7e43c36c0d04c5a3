/*
 * Shows the user's bound bank cards in a swipe-menu list loaded through a BasePresenter, and lets
 * the user add a card, unbind one, or (when opened with tag 1) pick one to return to the caller.
 * init registers with EventBus, builds the swipe menu, reads the "tag" extra and starts the list
 * request; onSuccess with code 192 parses the JSON into dataList and feeds the adapter.
 * setListener reads mTag, so init has to have run first for card picking to be enabled. EventBus
 * events named addCard, or unBank with value "1", request the list again, and onDestroy
 * unregisters.
 */
package com.dradenex.xinglai.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.BindView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.BaseActivity;
import com.dradenex.xinglai.http.MessageEvent;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.ui.user.adapter.BankListAdapter;
import com.dradenex.xinglai.ui.user.module.BankDataBean;
import com.dradenex.xinglai.utils.CommonDialog;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.UserUtils;
import com.dradenex.xinglai.view.TitleButton;
import com.dradenex.xinglai.view.swip.SwipeMenu;
import com.dradenex.xinglai.view.swip.SwipeMenuCreator;
import com.dradenex.xinglai.view.swip.SwipeMenuItem;
import com.dradenex.xinglai.view.swip.SwipeMenuListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankListActivity extends BaseActivity {

    @BindView(R.id.ac_bank_list_title)
    TitleButton titleButton;
    @BindView(R.id.lv_banklist)
    SwipeMenuListView lv_banklist;
    @BindView(R.id.iv_addbank)
    Button iv_addbank;
    /**
     * Cards currently shown; replaced as a whole on each successful load and indexed by list
     * position in the click handlers.
     */
    private List<BankDataBean.DataBean> dataList;
    /**
     * Created on the first load, then reused through refresh.
     */
    private BankListAdapter bankListAdapter;
    private CommonDialog bankDialog;
    /**
     * Caller's "tag" extra; 1 turns row clicks into card selection, any other value (default 0)
     * leaves row clicks unhandled.
     */
    private int mTag;
    private BasePresenter basePresenter;

    @Override
    public void init() {
        // Guarded so a repeated init does not register twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        basePresenter = new BasePresenter(this);
        basePresenter.attachView(this);
        // Starts empty so the click handlers have a list before the first response arrives.
        dataList=new ArrayList<>();
        // 侧滑删除菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create a menu item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        BankListActivity.this);
                deleteItem.setBackground(R.color.red_f8);
                deleteItem.setWidth(200);
                deleteItem.setTitle(getString(R.string.btn_delete));
                deleteItem.setTitleSize(17);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);

            }
        };

        lv_banklist.setMenuCreator(creator);
        //获取 从哪个页面过来 根据不同页面显示不同
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to 0 when the extra is missing.
            mTag = intent.getIntExtra("tag", 0);
        }
        // The loading dialog stays up until onSuccess or onFail dismisses it.
        showLoadDialog();
        basePresenter.getBankList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_bank_list;
    }

    @Override
    public void onSuccess(int code, String data) {
        super.onSuccess(code, data);
        dismissLoadDialog();
        // Only response code 192 carries the card list; other success codes just close the dialog.
        if (code == 192){
            Gson gson=new Gson();
            BankDataBean bankDataBean=gson.fromJson(data,BankDataBean.class);
            // The parsed list replaces dataList, so positions used by the click listeners match
            // what the adapter shows.
            dataList=bankDataBean.getData();
            refreshBankAdapter();
        }

    }

    @Override
    public void onFail(int code, String message) {
        super.onFail(code, message);
        dismissLoadDialog();
        if(code == 192){
            ToastUtils.getInstance(this).showMessage(message);
        }
    }

    /**
     * Builds the adapter on first use and otherwise passes the new list to refresh, keeping the
     * same adapter attached.
     */
    private void refreshBankAdapter(){
        if(bankListAdapter == null){
            bankListAdapter = new BankListAdapter(this,dataList);
            lv_banklist.setAdapter(bankListAdapter);
        }else{
            bankListAdapter.refresh(dataList);
        }
    }

    @Override
    public void onClick(View v) {
        // Only "0" and "1" are handled when adding a card; any other value makes the add button do
        // nothing.
        String userIsAuth=UserUtils.getInstance().getUserIsAuth();
        switch (v.getId()) {
            case R.id.common_title_left_layout://返回
                onBackPressed();
                break;
            case R.id.iv_addbank://添加银行卡
                switch (userIsAuth){
                    case "0":
                        // For an unauthenticated user, confirming the dialog opens AuthActivity
                        // with the status entry instead of the add-card screen.
                        CommonDialog authDialog=new CommonDialog(this, "小主，为资金安全请您实名认证哦！", new CommonDialog.OnClickDilog() {
                            @Override
                            public void onSure(String pass) {
                                Map<String,Object> map=new HashMap<>();
                                map.put("status","未认证");
                                SkipUtils.getInstance().jumpForMap(BankListActivity.this,AuthActivity.class,map,false);
                            }
                        });
                        authDialog.show();
                        break;
                    case "1":
                        SkipUtils.getInstance().directJump(this, AddBankCardActivity.class, false);
                        break;
                }

                break;
            default:
                break;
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
        iv_addbank.setOnClickListener(this);
        // Picking mode: a row tap sets a result and finishes, so the caller only receives the card
        // if it started this screen for a result.
        if (mTag == 1) {
            lv_banklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //返回所选银行卡数据
                    Intent intent = new Intent();
                    intent.putExtra("bankname",dataList.get(position).getName());
                    String cardNo=dataList.get(position).getCardno();
                    // Only the last four characters of the card number go back, with result code
                    // 1010, the bank name, the icon and the card's id.
                    intent.putExtra("bankno",cardNo.substring(cardNo.length()-4,cardNo.length()));
                    intent.putExtra("bankid",dataList.get(position).getId());
                    intent.putExtra("bankico",dataList.get(position).getIco());
                    setResult(1010, intent);
                    finish();
                }
            });
        }
        // Swipe delete does not remove the row here; confirming opens UnBindCardActivity with the
        // card id, and the list reloads only when an unBank event with value "1" arrives.
        lv_banklist.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Kept in a field and replaced by each new swipe.
                bankDialog = new CommonDialog(BankListActivity.this, "您确定要解绑此银行卡吗？", new CommonDialog.OnClickDilog() {
                    @Override
                    public void onSure(String pass) {
                        //跳转到解绑银行卡界面
                        Intent intent=new Intent(BankListActivity.this,UnBindCardActivity.class);
                        intent.putExtra("id", dataList.get(position).getId());
                        startActivity(intent);
                    }
                });
                bankDialog.show();
                return true;
            }
        });
    }

    /**
     * Delivered on the main thread, so the presenter call starts from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upData(MessageEvent event) {
        String eventName = event.getName();
        String value = event.getValue();
        if(this != null) {
            // addCard always reloads; unBank reloads only when its value is "1".
            if ("addCard".equals(eventName)){   //绑定银行卡
                if(basePresenter != null){
                    basePresenter.getBankList();
                }
            }else if("unBank".equals(eventName)){   //解绑银行卡
                if("1".equals(value)){  //解绑成功后刷新列表
                    if(basePresenter != null){
                        basePresenter.getBankList();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in init so the bus keeps no reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
