package com.dradenex.xinglai.view;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.util.ArrayList;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;

/**
 * Loads the province/city/county list from assets/city.json in the background, then shows an
 * AddressPicker and reports the choice to the Callback. execute() takes no arguments that matter.
 */
public class AddressPickTask extends AsyncTask<String, Void, ArrayList<Province>> {
    private final Activity activity;
    private Callback callback;
    private boolean hideCounty;

    public interface Callback {
        void onAddressInitFailed();

        /** county is null when the county column is hidden. */
        void onAddressPicked(Province province, City city, County county);
    }

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    /** Provinces are always shown. */
    public void setHideProvince(boolean hideProvince) {
    }

    /** When true, only province and city are chosen and the county comes back null. */
    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected ArrayList<Province> doInBackground(String... params) {
        try (InputStreamReader in = new InputStreamReader(activity.getAssets().open("city.json"), "UTF-8")) {
            return new Gson().fromJson(in, new TypeToken<ArrayList<Province>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Province> result) {
        if (callback == null || activity.isFinishing()) return;
        if (result == null || result.isEmpty()) {
            callback.onAddressInitFailed();
            return;
        }
        if (hideCounty) {
            for (Province province : result) {
                for (City city : province.getCities()) city.getCounties().clear();
            }
        }
        AddressPicker picker = new AddressPicker(activity, result);
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                callback.onAddressPicked(province, city, county);
            }
        });
        picker.show();
    }
}
