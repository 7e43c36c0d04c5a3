/*
 * Binds service rows. Each item is cast to ServiceDataBean.ServiceBean, and its name, description,
 * price text and image are shown. The order button places no order. It shows a short toast notice
 * through showToast, using the context this class keeps.
 */
package com.dradenex.xinglai.ui.starcircle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.CommonAdapter;
import com.dradenex.xinglai.base.ViewHolder;
import com.dradenex.xinglai.http.Urls;
import com.dradenex.xinglai.ui.starcircle.module.ServiceDataBean;
import com.dradenex.xinglai.utils.PicassoUtils;

import java.util.List;

public class ExerciseServiceAdapter<T> extends CommonAdapter<T>{

    /**
     * Holds its own references to the list and context passed to the constructor. showToast uses
     * mConetxt, while convert loads the image through the inherited mContext.
     */
    private List<T> mDatas;
    private Context mConetxt;

    public ExerciseServiceAdapter(Context context, List<T> data, int layoutId) {
        super(context, data, layoutId);
        this.mConetxt = context;
        this.mDatas = data;
    }
    @Override
    public void convert(ViewHolder viewHolder, T t, final int position) {
        ImageView iv = viewHolder.getView(R.id.iv_exercise_service);
        Button order = viewHolder.getView(R.id.iv_order);
        TextView name = viewHolder.getView(R.id.tv_name);
        TextView describe = viewHolder.getView(R.id.tv_des);
        TextView price = viewHolder.getView(R.id.tv_price);

        ServiceDataBean.ServiceBean serviceBean = (ServiceDataBean.ServiceBean) t;
        name.setText(serviceBean.getName());
        describe.setText(serviceBean.getMatter());
        // The price is wrapped in fixed text, so a price of 30 shows as "星来价:30星券".
        price.setText("星来价:"+serviceBean.getPrice()+"星券");
        // The image URL is the image host base followed by the item's relative img path.
        String img = Urls.getNet().IP_IMG() + serviceBean.getImg();
        PicassoUtils.getInstance(mContext).showHead(img, iv);

        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap shows the same fixed notice and makes no request.
                showToast("该活动\u2ee2上就要发布了，请时刻关注~");
            }
        });
    }
    /**
     * Restyles the default toast text to white 13sp; relies on the toast layout holding
     * android.R.id.message. Where the platform gives a text toast no view, it shows unstyled.
     */
    private void showToast(String str){
        Toast toast = Toast.makeText(mConetxt, str, Toast.LENGTH_SHORT);
        if (toast.getView() != null) {
            TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
            v.setTextColor(Color.WHITE);
            v.setTextSize(13f);
        }
        toast.show();
    }
}
