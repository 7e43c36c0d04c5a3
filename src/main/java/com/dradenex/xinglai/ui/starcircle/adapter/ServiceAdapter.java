/*
 * Binds service entries, each an InteractDataBean, as an icon and a name. An icon path from the
 * server is loaded from the image host; otherwise the local resource id in ico_id is shown.
 */
package com.dradenex.xinglai.ui.starcircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.CommonAdapter;
import com.dradenex.xinglai.base.ViewHolder;
import com.dradenex.xinglai.http.Urls;
import com.dradenex.xinglai.ui.starcircle.module.InteractDataBean;
import com.dradenex.xinglai.utils.PicassoUtils;

import java.util.List;

public class ServiceAdapter<T> extends CommonAdapter<T> {
    public ServiceAdapter(Context context, List<T> list, int layouId) {
        super(context, list, layouId);
    }

    @Override
    public void convert(ViewHolder viewHolder, T t, int postion) {
        ImageView imageView = viewHolder.getView(R.id.service_image_type);
        TextView text = viewHolder.getView(R.id.service_content_tv);

        // Reads the item from mDatas by position instead of using t. The cast requires every entry
        // to be an InteractDataBean.
        InteractDataBean interactDataBean = (InteractDataBean) mDatas.get(postion);
        String icourl = interactDataBean.getIco();
        int icoid = interactDataBean.getIco_id();
        String name =  interactDataBean.getName();

        // 没有网络图标时使用本地资源
        if (TextUtils.isEmpty(icourl)){
            // When ico is null or empty, ico_id has to be a valid drawable resource id.
            imageView.setImageResource(icoid);
        }else {
            PicassoUtils.getInstance(mContext).showNormal(Urls.getNet().IP_IMG()+icourl,imageView);
        }
        text.setText(name);
    }
}
