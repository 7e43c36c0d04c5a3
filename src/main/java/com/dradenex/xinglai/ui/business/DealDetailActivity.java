/*
 * Shows one market quote in landscape: a header with price, change, percentage and daily figures,
 * and a minute line chart with a bar chart below, drawn by KManager. The quote and the minute
 * points arrive in the map SkipUtils holds for this activity, under "bean" and "Kbean". init reads
 * both and fills every text, putting a placeholder into any empty value. Price, change and
 * percentage share one colour: red for a rise, green for a fall and color_33 for zero. The change
 * sets it first and the percentage second, so the percentage has the last word. setListener
 * re-targets line-chart highlights and clears any bar-chart highlight.
 */
package com.dradenex.xinglai.ui.business;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.BaseActivity;
import com.dradenex.xinglai.ui.business.module.HangqingDataBean;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.Utils;
import com.dradenex.xinglai.utils.chart.KManager;
import com.dradenex.xinglai.utils.chart.MinuteBean;
import com.dradenex.xinglai.view.MyLineChart;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DealDetailActivity extends BaseActivity {
    @BindView(R.id.deal_detail_back)
    RelativeLayout deal_back;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_upvalue)
    TextView tv_upvalue;
    @BindView(R.id.tv_percent)
    TextView tv_percent;
    @BindView(R.id.tv_highest)
    TextView tv_highest;
    @BindView( R.id.tv_lower)
    TextView tv_lower;
    @BindView( R.id.tv_yestoday)
    TextView tv_yestoday;
    @BindView( R.id.tv_today_price)
    TextView tv_today_price;
    @BindView( R.id.tv_value_num)
    TextView tv_value_num;
    @BindView( R.id.tv_value_money)
    TextView tv_value_money;
    @BindView( R.id.tv_percent_hand)
    TextView tv_percent_hand;
    @BindView( R.id.bar_chart)
    BarChart barChart;
    @BindView( R.id.line_chart)
    MyLineChart lineChart;
    private KManager mKManager;
    private HangqingDataBean.HangqingBean hangqingBean;
    private List<MinuteBean> minuteBeans=new ArrayList<>();

    @Override
    public void init() {
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The caller must put a HangqingBean under "bean", since it is cast and dereferenced at
        // once; "Kbean" is cast unchecked to a list of MinuteBean and handed to KManager.
        Map<String,Object> map=SkipUtils.getInstance().getMap(DealDetailActivity.this);
        hangqingBean=(HangqingDataBean.HangqingBean) map.get("bean");
        minuteBeans=(List<MinuteBean>) map.get("Kbean");

        String name = hangqingBean.getRealname();
        // An empty name shows a placeholder label instead.
        if (TextUtils.isEmpty(name)){
            tv_name.setText("匿名");
        }else {
            tv_name.setText(name);
        }
        //最新价
        String currentPrice = hangqingBean.getZuixinjia();
        if (TextUtils.isEmpty(currentPrice)) {
            tv_price.setText("0.00");
        } else {
            tv_price.setText(currentPrice);
        }
        //涨幅(绝对值)和涨幅(百分比)
        String upDown = hangqingBean.getDifference();
        String increase = hangqingBean.getApplies();

        // The change and the percentage are styled one after the other. setShouPriceZero also
        // writes tv_upvalue, so a zero percentage resets a non-zero change shown above to 0.00
        // in grey; an empty one only shows 0.00%.
        if (TextUtils.isEmpty(upDown)) {
            setShouPriceZero();
        } else {
            // difference must be numeric text, as Double.valueOf throws on anything else. For
            // "1.5" the header turns red and shows "+" before the formatted value; "-1.5" turns it
            // green and keeps its own minus sign.
            Double fdUpDown = Double.valueOf(upDown);
            if (fdUpDown > 0) {
                setUpRead();
                tv_upvalue.setText("+" + Utils.getDoubleStrFormat(fdUpDown + ""));
            } else if (fdUpDown < 0) {
                setDownGreen();
                tv_upvalue.setText(Utils.getDoubleStrFormat(fdUpDown + ""));
            } else {
                setShouPriceZero();
            }
        }

        // An empty percentage only writes 0.00% and leaves whatever colour the change set.
        if (TextUtils.isEmpty(increase)) {
            tv_percent.setText("0.00%");

        } else {
            Double fdIncrease = Double.valueOf(increase);
            if (fdIncrease > 0) {
                setUpRead();
                tv_percent.setText("+" + Utils.getDoubleStrFormat(fdIncrease + "") + "%");
            } else if (fdIncrease < 0) {
                setDownGreen();
                tv_percent.setText(Utils.getDoubleStrFormat(fdIncrease + "") + "%");
            } else {
                setShouPriceZero();
            }
        }

        //最高
        String max = hangqingBean.getZuigaojia();
        // Each daily figure is the server's text behind a fixed label, with a zero in its place
        // when empty. Nothing is parsed here, so values are shown exactly as they arrive.
        if (TextUtils.isEmpty(max)) {
            tv_highest.setText("最高：0.00");
        } else {
            tv_highest.setText("最高：" + max);
        }
        //最低
        String min = hangqingBean.getZuidijia();
        if (TextUtils.isEmpty(min)) {
            tv_lower.setText("最低：0.00");
        } else {
            tv_lower.setText("最低：" + min);
        }
        //昨收
        String zs = hangqingBean.getShoupanjia();
        if (TextUtils.isEmpty(zs)) {
            tv_yestoday.setText("昨收：0.00");
        } else {
            tv_yestoday.setText("昨收：" + zs);
        }
        //今开
        String jk = hangqingBean.getKaipanjia();
        if (TextUtils.isEmpty(jk)) {
            tv_today_price.setText("今开：0.00");
        } else {
            tv_today_price.setText("今开：" + jk);
        }

        //换手率
        String handOver = hangqingBean.getHuanshoulv();
        // The turnover rate gets a percent sign appended, so "3.2" is shown as 3.2%.
        if (TextUtils.isEmpty(handOver)) {
            tv_percent_hand.setText("换手率：0%");
        } else {
            tv_percent_hand.setText("换手率：" + handOver + "%");
        }
        //交易量
        String value = hangqingBean.getChengjiaoliang();
        if (TextUtils.isEmpty(value)) {
            tv_value_num.setText("交易量：0");
        } else {
            tv_value_num.setText("交易量：" + value);
        }

        //交易额
        String money= hangqingBean.getChengjiaoe();
        if(TextUtils.isEmpty(money)){
            tv_value_money.setText("交易额：0.00");
        }else {
            tv_value_money.setText("交易额：" + money);
        }

        // The chart manager is built last, from the two bound charts, and given the minute points
        // read from the map.
        mKManager = new KManager(this, lineChart, barChart);
        mKManager.setData(minuteBeans, true);
    }
    //下跌的颜色变化
    private void setDownGreen() {
        tv_price.setTextColor(getResources().getColor(R.color.green_05));
        tv_upvalue.setTextColor(getResources().getColor(R.color.green_05));
        tv_percent.setTextColor(getResources().getColor(R.color.green_05));

    }

    //上涨的颜色变化
    private void setUpRead() {
        tv_price.setTextColor(getResources().getColor(R.color.red_f8));
        tv_upvalue.setTextColor(getResources().getColor(R.color.red_f8));
        tv_percent.setTextColor(getResources().getColor(R.color.red_f8));

    }

    //价格为0
    private void setShouPriceZero() {
        // Besides greying all three views, this overwrites both the change and the percentage text
        // with zero, whichever of the two triggered it.
        tv_upvalue.setText("0.00");
        tv_percent.setText("0.00%");
        tv_price.setTextColor(getResources().getColor(R.color.color_33));
        tv_upvalue.setTextColor(getResources().getColor(R.color.color_33));
        tv_percent.setTextColor(getResources().getColor(R.color.color_33));
    }

    @Override
    public void setListener() {
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The tapped point is highlighted again as a new Highlight on data set index 0, so
                // the mark is drawn on the first data set whichever set was hit.
                Highlight mHighlight = new Highlight(h.getX(), h.getY(), 0);
                lineChart.highlightValue(mHighlight);
            }

            @Override
            public void onNothingSelected() {
                lineChart.highlightValue(null);
            }
        });
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Any selection on the bar chart is cleared at once, so bars never stay
                // highlighted.
                barChart.highlightValue(null);
            }

            @Override
            public void onNothingSelected() {
                barChart.highlightValue(null);
            }
        });

        deal_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so SkipUtils.back runs for the back arrow as well as
                // the system back key.
                onBackPressed();
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SkipUtils.getInstance().back(this);
    }
    @Override
    public int getLayoutId() {
        return R.layout.ac_deal_detail;
    }
}
