/*
 * Shows a list of image URLs in an AdapterView. getView reuses convertView when one is given. A
 * ViewHolder built for a new view stores itself as the view's tag, so each call fetches it with
 * getTag. Each image gets a size computed from the screen width, and refresh swaps in a new list
 * and redraws.
 */
package com.dradenex.xinglai.ui.starcircle.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.utils.PicassoUtils;
import com.dradenex.xinglai.utils.Utils;

import java.util.List;

public class PhotoListAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> list;

    public PhotoListAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // For a new view, the ViewHolder constructor sets the tag, so the getTag below works for
        // new and reused views alike.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_photo_list, null);
            holder = new ViewHolder(convertView);
        }
        holder = (ViewHolder) convertView.getTag();

        // 每行4张图片，扣除间距后按比例计算宽高
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Usable width is the screen width minus five 10dp gaps. The cast means mContext must be
        // an Activity.
        int width = wm.getDefaultDisplay().getWidth() - Utils.dp2px((Activity) mContext, 10f) * 5;
        // Uses integer division: a width of 1000px gives 250 wide, and 1000/36 = 27, times 13,
        // gives 351 high.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width / 4, width / 36 * 13);
        holder.photo_iv.setLayoutParams(layoutParams);


        String s = list.get(position);

        // Each entry is used as the image URL as it stands, with no host base added in front.
        PicassoUtils.getInstance(mContext).showHead(s, holder.photo_iv);

        return convertView;
    }

    /**
     * Keeps the given list reference instead of copying it, then redraws.
     */
    public void refresh(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private ImageView photo_iv;

        public ViewHolder(View view) {
            photo_iv = (ImageView) view.findViewById(R.id.item_photo_list_iv);
            view.setTag(this);
        }
    }

}
