// Stand-in for AndroidPicker's AddressPicker: plain list dialogs, province then city then county (skipped when the
// city has none, which gives a null county); the last pick calls the listener. The real library is not served by
// any registry here.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

public class AddressPicker {

    private final Activity mActivity;
    private final ArrayList<Province> mProvinces;
    private OnAddressPickListener mListener;
    private Province mProvince;
    private City mCity;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        mActivity = activity;
        mProvinces = provinces;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        mListener = listener;
    }

    public void show() {
        choose(mProvinces);
    }

    /** Shows one level; a pick goes to the next level or, at the last one, to the listener. */
    private void choose(final List<? extends Area> areas) {
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getAreaName();
        }
        new AlertDialog.Builder(mActivity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Area area = areas.get(which);
                        if (area instanceof Province) {
                            mProvince = (Province) area;
                            choose(mProvince.getCities());
                            return;
                        }
                        if (area instanceof City) {
                            mCity = (City) area;
                            if (!mCity.getCounties().isEmpty()) {
                                choose(mCity.getCounties());
                                return;
                            }
                        }
                        if (mListener != null) {
                            mListener.onAddressPicked(mProvince, mCity, area instanceof County ? (County) area : null);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public interface OnAddressPickListener {

        void onAddressPicked(Province province, City city, County county);
    }
}
