/*
 * Binds bank-card records to swipeable list rows, each showing the bank name, a circular logo and
 * a masked card number. The logo address is the image host from Urls plus the record's icon path.
 * getView inflates a row only when no recycled view is passed in, and the ViewHolder stores itself
 * as the view's tag so later calls reuse the child views it found. refresh swaps the backing list
 * and asks the list to redraw.
 */
package com.dradenex.xinglai.ui.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.http.Urls;
import com.dradenex.xinglai.ui.user.module.BankDataBean;
import com.dradenex.xinglai.utils.PicassoUtils;
import com.dradenex.xinglai.view.swip.BaseSwipListAdapter;

import java.util.List;

public class BankListAdapter extends BaseSwipListAdapter {
    private Context                       mContext;
    private List<BankDataBean.DataBean> list;


    public BankListAdapter(Context context, List<BankDataBean.DataBean>
            plist) {
        mContext = context;
        list = plist;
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
        // The row position doubles as the item id, so an id belongs to a place in the list rather
        // than to a card record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_banklist, null);
            // The holder's constructor tags the view with itself, so the new object need not be
            // kept here.
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        //给银行卡条目赋值
        BankDataBean.DataBean bean = list.get(position);
        holder.tv_bankname.setText(bean.getName());
        // The card number must have at least four characters, because only its last four are kept,
        // e.g. 6222021234567890 is shown as ****   ****   ****   7890.
        String cardno = bean.getCardno();
        PicassoUtils.getInstance(mContext).showCircle(Urls.getNet().IP_IMG()+bean.getIco(),holder.iv_bank_logo);
        //只显示卡号后四位
        holder.tv_bank_no.setText("****   ****   ****   "+cardno.substring(cardno.length()
                -4,cardno.length()));
        return convertView;
    }

    @Override
    public boolean getSwipEnableByPosition(int position) {
        //设置该项是否可以滑动.默认可滑动
        return super.getSwipEnableByPosition(position);
    }
    //刷新列表
    public void refresh(List<BankDataBean.DataBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private ImageView iv_bank_logo;
        private TextView tv_bankname;
        private TextView tv_bank_no;

        public ViewHolder(View convertView) {
            iv_bank_logo = (ImageView) convertView.findViewById(R.id.iv_bank_logo);
            tv_bankname = (TextView) convertView.findViewById(R.id.tv_bankname);
            tv_bank_no = (TextView) convertView.findViewById(R.id.tv_bank_no);
            convertView.setTag(this);
        }
    }
}
