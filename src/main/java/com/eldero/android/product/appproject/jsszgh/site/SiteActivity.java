/*
 * Lets the user pick a city from a four-column grid and remembers the choice. initView creates the
 * adapter. initData shows the saved city name, loads the city list from the site.json asset with
 * Gson and hands it to the adapter. Tapping a city stores its name and id in preferences, posts a
 * changeCity event when the choice differs from the one shown, and closes the screen.
 */
package com.eldero.android.product.appproject.jsszgh.site;

import android.content.res.AssetManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.widget.roundwidget.JmRoundTextView;
import com.eldero.android.product.R;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.common.RxBus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class SiteActivity extends BaseActivity {

    @BindView(R.id.current_city_tv)
    JmRoundTextView currentCityTv;

    @BindView(R.id.all_citys_rv)
    RecyclerView allCitysRv;

    private SiteAdapter adapter;

    @Override
    protected void initData() {
        // Shows the saved name, or a fixed default name when none has been stored.
        currentCityTv.setText(SpUtils.getInstance().getString("cityName", "江苏省"));
        List<SiteBean> cityList = new Gson().fromJson(readSiteJson(), new TypeToken<List<SiteBean>>(){}.getType());
        // adapter is created in initView, so this line relies on initView having run first.
        adapter.setInfos(cityList);
        adapter.setOnItemClickListener((object, position) -> onCitySelected(object, position));
    }

    @Override
    protected void initView() {
        allCitysRv.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new SiteAdapter();
        allCitysRv.setAdapter(adapter);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.site_activity;
    }

    @Override
    public void setPresenter() {

    }

    /**
     * Reads the whole asset into one string. Lines are joined without separators, which JSON
     * parsing tolerates. Returns an empty string if the asset cannot be opened or read.
     */
    private String readSiteJson() {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            AssetManager assetManager = getAssets();
            reader = new BufferedReader(new InputStreamReader(assetManager.open("site.json")));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return "";
    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void showEmptyView() {

    }

    private void onCitySelected(Object object, int position) {
        SiteBean siteBean = (SiteBean) object;
        // Picking the city already shown only closes the screen: no preferences change and no
        // event is posted.
        if (!siteBean.getName().equals(currentCityTv.getText().toString())) {
            currentCityTv.setText(siteBean.getName());
            SpUtils.getInstance().put("cityName", siteBean.getName());
            SpUtils.getInstance().put("cityId", siteBean.getId());
            // The event carries null; the new name and id are kept only in preferences.
            RxBus.getInstance().postEventByTag("changeCity", null);
        }

        onBackPressed();
    }
}
