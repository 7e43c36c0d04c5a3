/*
 * A configurable title bar that reads styled XML attributes into fields, then inflates a shared
 * layout into itself and applies those fields to the background, the left and right icons and the
 * left and right text. The two attribute-taking constructors call initTypedArray before initView,
 * because initView only reads the fields that initTypedArray fills. After construction, the public
 * setters attach click listeners to the left and right areas and change the left text and its
 * color.
 */
package com.dradenex.xinglai.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenex.xinglai.R;

public class TitleButton extends RelativeLayout {

    private int mainColor = 0;//标题主色调背景
    private boolean arrawShow = true;//左边图片显示
    private boolean rightShow = false;//右边详细显示
    private boolean leftNameShow = true;//左边文字是否显示
    private boolean rightArrawShow = false;//右边图片显示
    private int titleSize = 0;//左侧文字大小
    private String titleName;//左侧说明文字
    private int leftIconRes = 0;//左侧图片
    private int rightIconRes = 0;//右侧图片
    private int desSize = 0;//右边文字大小
    private String desName;//右边说明文字

    private RelativeLayout mainLayout;//主layout布局
    private LinearLayout leftLayout;//左侧layout
    private LinearLayout rightLayout;//右侧layout
    private ImageView leftIco;//左侧图片
    private TextView leftName;//左侧说明
    private TextView rightName;//右侧说明
    private ImageView rightIco;//右侧图片

    public TitleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters here: with initView first, the view would be configured from the field
        // defaults instead of the XML values.
        initTypedArray(context,attrs);
        initView(context);
    }

    public TitleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypedArray(context,attrs);
        initView(context);
    }

    public TitleButton(Context context) {
        super(context);
        // This constructor skips attribute parsing, so the field defaults apply: mainColor and
        // leftIconRes stay 0, and the left icon is shown with resource 0.
        initView(context);
    }

    // 初始化属性
    private void initTypedArray(Context context, AttributeSet attrs) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleButton);

        //整体背景色
        mainColor = mTypedArray.getResourceId(R.styleable.TitleButton_tb_background, -1);
        //左侧-图片
        leftIconRes = mTypedArray.getResourceId(R.styleable.TitleButton_tb_leftIcon, -1);

        //右侧—图片
        rightIconRes = mTypedArray.getResourceId(R.styleable.TitleButton_tb_rightIcon, -1);

        //------左侧-------
        //左侧名称大小
        titleSize = mTypedArray.getInt(R.styleable.TitleButton_tb_titleSize, -1);
        //左侧名称
        titleName = mTypedArray.getString(R.styleable.TitleButton_tb_titleText);

        //------右侧--------
        //右侧详细信息大小
        desSize = mTypedArray.getInt(R.styleable.TitleButton_tb_rightTextSize, -1);
        //右侧名称
        desName = mTypedArray.getString(R.styleable.TitleButton_tb_rightText);

        //-----标记------
        //左侧返回图片
        arrawShow = mTypedArray.getBoolean(R.styleable.TitleButton_tb_leftIconShow, true);

        //右侧详细信息是否显示
        rightShow = mTypedArray.getBoolean(R.styleable.TitleButton_tb_rightShow, false);

        //左侧说明是否显示
        leftNameShow = mTypedArray.getBoolean(R.styleable.TitleButton_tb_leftTextShow, true);

        //右侧图片显示
        rightArrawShow = mTypedArray.getBoolean(R.styleable.TitleButton_tb_rightIconShow, false);

        // Recycling must come after every read above, since the TypedArray cannot be used once
        // released.
        mTypedArray.recycle();
    }

    //初始化资源
    private void initView(Context context) {
        // With attachToRoot true, inflate adds the layout under this view and returns this view,
        // so the lookups below search this view's own children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.common_title, this, true);
        mainLayout = (RelativeLayout)rootView.findViewById(R.id.common_title_layout);
        leftLayout = (LinearLayout)rootView.findViewById(R.id.common_title_left_layout);
        rightLayout = (LinearLayout)rootView.findViewById(R.id.common_title_right_layout);
        leftIco = (ImageView)rootView.findViewById(R.id.common_title_left_arraw);
        leftName = (TextView)rootView.findViewById(R.id.common_title_left_name);
        rightIco = (ImageView)rootView.findViewById(R.id.common_title_right_arraw);
        rightName = (TextView)rootView.findViewById(R.id.common_title_right_name);

        //初始化数据
        //整体颜色
        if (mainColor == -1) {
            // Only the -1 sentinel gets the fallback color; the one-argument constructor leaves
            // mainColor at 0, which takes the else branch, where resource 0 clears the background.
            mainLayout.setBackgroundResource(R.color.color_ff);
        } else {
            mainLayout.setBackgroundResource(mainColor);
        }
        //右侧-图片
        if (rightArrawShow) {
            rightIco.setVisibility(View.VISIBLE);
            // The right icon is applied as a background rather than an image source, unlike the
            // left icon below.
            rightIco.setBackgroundResource(rightIconRes);
        } else {
            rightIco.setVisibility(View.GONE);
        }
        //右侧-文字
        if (rightShow) {
            // rightShow controls the whole right layout, separately from the right icon's
            // visibility set just above.
            rightLayout.setVisibility(View.VISIBLE);
            rightName.setText(desName);
            if (desSize != -1) {
                // Skipped when the attribute is absent, so the size from the inflated layout is
                // kept.
                rightName.setTextSize(desSize);
            }
        } else {
            rightLayout.setVisibility(View.GONE);
        }
        //左侧-图片
        if (arrawShow) {
            leftIco.setVisibility(View.VISIBLE);
            leftIco.setImageResource(leftIconRes);
        } else {
            leftIco.setVisibility(View.GONE);
        }
        //左侧-文字
        if (leftNameShow) {
            // titleName is null when tb_titleText is absent, and a TextView shows null as empty
            // text.
            leftName.setText(titleName);
            leftName.setVisibility(View.VISIBLE);
        } else {
            leftName.setVisibility(View.GONE);
        }
    }

    /**
     * 给按手销返回按钮
     *
     * @param onClickListener
     */
    public void setLeftBack(OnClickListener onClickListener) {
        // Bound to the whole left layout, so the listener covers that whole container rather than
        // only the icon or only the text.
        leftLayout.setOnClickListener(onClickListener);
    }

    /**
     * 给按手销前往按钮
     *
     * @param onClickListener
     */
    public void setRightTo(OnClickListener onClickListener) {
        // When rightShow is false this layout is GONE, so it takes up no space and receives no
        // taps.
        rightLayout.setOnClickListener(onClickListener);
    }

    /**
     * 设置左边按钮文字
     * @param nameStr
     */
    public void setLeftName(String nameStr) {
        // Only the text changes; if leftNameShow hid the view, the new text stays hidden.
        leftName.setText(nameStr);
    }

    /**
     * 左侧说明字体颜色
     * @param color
     */
    public void setLeftNameColor(int color){
        // Expects a resolved color int, not a color resource id.
        leftName.setTextColor(color);
    }

}
