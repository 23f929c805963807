/*
 * Hosts a bottom tab bar of channels and swaps child fragments inside one shared container
 * according to the selected tab. The presenter delivers channels through showChannelsList, which
 * keeps up to five as tabs and the rest as an overflow list, rebuilds the tab views in
 * initTabLayout and then re-selects the remembered tab through tabClick. RxBus events for site
 * changes and login request the channels again, while a "changeTab" event flips between tab 0 and
 * tab 2. The fields clickPos and choosePoi carry the selected tab between rebuilds and decide
 * which child receives forwarded activity results. It also parses a bundled site list from assets,
 * offers a location-based site switch that writes to preferences and Weex storage, and fetches a
 * promotional image dialog at startup.
 */
package com.eldero.android.product.component.channel;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.intent.WXPageActivity;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.jssdklib.intent.WeexPageFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.mvp.LoginModel;
import com.eldero.android.product.appproject.jsszgh.mine.MineWebFragment;
import com.eldero.android.product.appproject.jsszgh.site.SiteBean;
import com.eldero.android.product.common.RxBus;
import com.eldero.android.product.component.FragmentFactory;
import com.eldero.android.product.component.column.ColumnModel;
import com.eldero.android.product.component.custom.RoundCornerImage10View;
import com.eldero.android.product.component.message.MessageModel;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.product.widget.ChannelDialog;
import com.eldero.android.product.widget.ImageDialog;
import com.eldero.android.widget.expection.LimitExpection;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.appfram.storage.IWXStorageAdapter;

import app.common.GatewayClient;
import app.common.LocationHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeCenterFragment extends BaseFragment<ChannelPresenter> implements ChannelContract.View{
    @BindView(R.id.home_limit)
    LimitExpection homeLimit;
    @BindView(R.id.home_tablayout)
    LinearLayout mTabLayout;
    @BindView(R.id.home_bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.item_round_view)
    RoundCornerImage10View item_round_view;

    private UserInfoBean userInfoBean;
    /**
     * Child fragments for tab positions 0 to 4, created lazily in tabClick and added with tags "1"
     * to "5" (position plus one). After that they are only hidden or shown, so their state
     * survives tab switches; only firstTabFragment is ever removed, by a refreshing
     * showChannelsList.
     */
    private Fragment firstTabFragment, secondTabFragment, thirdTabFragment, fourthTabFragment, fifthTabFragment;

    /**
     * Index of the last tab that tabClick handled as a fragment tab, and -1 before the first
     * selection. onActivityResult looks up the tag choosePoi + 1, so at -1 it searches tag "0",
     * which no child uses, and results go to scan handling.
     */
    private int choosePoi = -1;

    /**
     * Tab views in the same order as channelsList, so one index selects both the view and its
     * channel.
     */
    private List<View> tabView = new ArrayList<>();
    private List<ChannelBean> channelsList = new ArrayList<>();
    /**
     * Channels beyond the first five, shown by a ChannelDialog when tab 4 is tapped.
     */
    private List<ChannelBean> moreChannelsList = new ArrayList<>();

    private com.tbruyelle.rxpermissions2.RxPermissions rxPermissions;

    private LocationHelper mGetLocationUtil;
    private MyHandle mHandle;
    /**
     * Tab re-selected after each tab rebuild. Positions 1 and 3 return from tabClick before this
     * is written, so it keeps the last fragment tab.
     */
    private int clickPos = 0;
    @Override
    public int getContentViewId() {
        return R.layout.frament_home_center;
    }

    @Override
    public void setPresenter() {
        this.presenter = new ChannelPresenter();
    }
    private List<SiteBean> siteList;
    /**
     * Reads assets/site.json line by line into a single string. On an IOException it logs the
     * error and returns an empty string instead of throwing.
     */
    private String getJson() {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            AssetManager manager = requireActivity().getAssets();
            reader = new BufferedReader(new InputStreamReader(manager.open("site.json")));
            // 读取文件
            String tempString;
            // readLine drops line terminators. Joining the lines without them keeps JSON intact,
            // because line breaks in JSON can only be whitespace between tokens.
            while ((tempString = reader.readLine()) != null) {
                builder.append(tempString);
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
    @SuppressLint("CheckResult")
    public void initView(View view) {

        // Retrying from the error view hides it before requesting again, so it appears again only
        // if the new result is empty.
        homeLimit.setOnRefreshListener(() -> {
            homeLimit.setVisibility(View.GONE);
            presenter.requestChannelsList();
        });

        // compose(bindToLifecycle()) ends each subscription with the fragment's lifecycle. The
        // work is posted to the UI thread because it ends in view and fragment changes. A site
        // change or login repeats the same pair of presenter calls as initData.
        RxBus.getInstance().observeTag("siteNameChange")
                .compose(bindToLifecycle())
                .subscribe(event ->
                            getActivity().runOnUiThread(() -> {
                                presenter.getChannelsList();
                                presenter.requestChannelsList();
                            }));

        RxBus.getInstance().observeTag("login")
                .compose(bindToLifecycle())
                .subscribe(event ->
                            getActivity().runOnUiThread(() -> {
                                presenter.getChannelsList();
                                presenter.requestChannelsList();
                            }));

        // Switches between tab 0 and tab 2 by whether the event payload contains the main-site
        // name. For example, with clickPos 0 and a payload containing "示例总站" it selects tab 2.
        // With clickPos 2 and a payload lacking that name it goes back to tab 0, and any other
        // clickPos is ignored.
        RxBus.getInstance().observeTag("changeTab")
                .compose(bindToLifecycle())
                .subscribe(event ->
                            getActivity().runOnUiThread(() -> {
                                String str=event.data.toString();
                                if(clickPos==0){
                                    if(str.contains("示例总站")){
                                        tabClick(2);
                                    }
                                }else if(clickPos==2){
                                    if(!str.contains("示例总站")){
                                        tabClick(0);
                                    }
                                }

                            }));

        // Read once here. MyHandle uploads a location only when this is non-null.
        userInfoBean = new LoginModel().getCurrentUser();

    }

    @Override
    @SuppressLint("CheckResult")
    public void initData() {
        // Asks for channels first, then fills siteList synchronously from assets, which
        // showChangeDialog needs later, and then fetches the promotional dialog.
        presenter.getChannelsList();
        presenter.requestChannelsList();

        siteList = new com.google.gson.Gson().fromJson(getJson(),new com.google.gson.reflect.TypeToken<List<SiteBean>>(){}.getType());

        requestCateCol();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the light status-bar mode on every resume, since other screens may have
        // changed it.
        StatusBarUtils.setLightMode(requireActivity(), true);
    }

    /**
     * Forwards the result to the current tab's child if it is a WeexPageFragment or
     * MineWebFragment. Otherwise it treats the data as a scan result: a URL ending in ".js", or
     * containing ".js?" or ".bundle.wx", opens in WXPageActivity, and any other URL opens in
     * WebviewActivity. For example, "a/app.js?v=2" contains ".js?" and goes to the Weex page,
     * while "a/index.html" goes to the webview. Empty or missing scan results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (getFragmentManager() != null) {

            // choosePoi + 1 reproduces the tag given to the fragment in tabClick; for example,
            // position 2 maps to tag "3".
            Fragment firstTabLocal = getFragmentManager().findFragmentByTag(String.valueOf(choosePoi + 1));

            if (firstTabLocal instanceof WeexPageFragment) {
                firstTabLocal.onActivityResult(requestCode, resultCode, data);
            } else if (firstTabLocal instanceof MineWebFragment) {
                firstTabLocal.onActivityResult(requestCode, resultCode, data);
            } else {
                if (data != null) {
                    String scanUrl = data.getStringExtra("SCAN_RESULT");
                    JLog.print("scan", "scanurl==" + scanUrl);
                    if (!TextUtils.isEmpty(scanUrl)) {
                        if (scanUrl.endsWith(".js") || scanUrl.contains(".js?") || scanUrl.contains(".bundle.wx")) {
                            WXPageActivity.intentActivity(getActivity(), scanUrl, "");
                        } else {
                            WebviewActivity.intentActivity(getActivity(), scanUrl, "", "", "");
                        }
                    }
                }
            }

        }
    }

    /**
     * Rebuilds every tab view from channelsList, then selects a tab. Icons are fixed per index
     * rather than taken from the channel. Tab 0's label comes from the "chooseSiteName"
     * preference, with a fallback name, and index 2 sets only its label because its selection is
     * shown through item_round_view.
     */
    private void initTabLayout() {
        bottomLl.setVisibility(View.VISIBLE);
        // Old views and their list are cleared together so that tabView indexes keep matching
        // channelsList after the rebuild.
        mTabLayout.removeAllViews();
        tabView.clear();
        for (int i = 0; i < channelsList.size(); i++) {
            final ChannelBean channelListBean = channelsList.get(i);
            View tab = LayoutInflater.from(getActivity()).inflate(R.layout.custom_home_tab, mTabLayout, false);
            final ImageView imageView = tab.findViewById(R.id.tab_iv);
            TextView textView = tab.findViewById(R.id.tab_tv);

            if (i == 0) {
                imageView.setImageResource(R.drawable.center_home);


                textView.setText(SpUtils.getInstance().getString("chooseSiteName", "示例分站"));
            }  else if (i == 1) {
                imageView.setImageResource(R.drawable.center_focus);

                textView.setText(channelListBean.getName());
            }  else if (i == 2) {
                textView.setText(channelListBean.getName());
            } else if (i == 3) {
                imageView.setImageResource(R.drawable.center_common);
                textView.setText(channelListBean.getName());
            } else if (i == 4) {
                imageView.setImageResource(R.drawable.center_mine);
                textView.setText(channelListBean.getName());
            }

            // The lambda needs an effectively final copy of the loop index.
            final int position = i;
            tab.setOnClickListener((v) -> tabClick(position));
            tabView.add(tab);
            mTabLayout.addView(tab);
        }
        // Falls back to tab 0 when the remembered tab no longer exists. For example, clickPos 4
        // with three channels selects tab 0.
        tabClick(clickPos < channelsList.size() ? clickPos : 0);
    }


    /**
     * Loads a tab icon through ImageLoader. On success the listener tints and sets the drawable
     * itself and returns true so the loader does not set the raw image. On failure it returns
     * false, which leaves the failure to the loader's usual handling.
     */
    private void loadTabImg(ImageView imageView, String imgUrl) {
        new ImageLoader.Builder()
                .setImageView(imageView)
                .setUrl(imgUrl)
                .setListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        tintTabImg(resource, imageView);
                        return true;
                    }
                })
                .load();
    }

    /**
     * The same drawable serves every state, so selection is shown by tint alone. State sets are
     * matched in order and the first match wins, so the empty set, which matches every state, must
     * stay last.
     */
    private void tintTabImg(Drawable resource, ImageView imageView) {
        int selectColor = android.support.v4.content.ContextCompat.getColor(requireActivity(), R.color.tab_txt_color);
        int normalColor = android.support.v4.content.ContextCompat.getColor(requireActivity(), R.color.tab_txt_color);
        int defaultColor = Color.parseColor("#A0998E");

        int[] colors = new int[]{selectColor, normalColor, defaultColor};
        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_pressed};
        states[2] = new int[]{};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(states[0], resource);
        stateListDrawable.addState(states[1], resource);
        stateListDrawable.addState(states[2], resource);
        // The drawable is copied from its constant state when one exists, then wrapped and
        // mutated, so that setting the tint does not change other drawables that share the same
        // state.
        Drawable selectLocal = android.support.v4.graphics.drawable.DrawableCompat.wrap(stateListDrawable.getConstantState() != null ?
                stateListDrawable.getConstantState().newDrawable() :
                stateListDrawable).mutate();
        android.support.v4.graphics.drawable.DrawableCompat.setTintList(selectLocal, colorStateList);
        imageView.setImageDrawable(selectLocal);
    }

    public void changeTab(int position) {
        tabClick(position);
    }


    /**
     * Same as changeTab, but afterwards posts a "changeCity" event with no payload.
     */
    public void changeTabByIndex(int position) {
        tabClick(position);
        RxBus.getInstance().postEventByTag("changeCity", null);
    }

    /**
     * Positions 1 and 3 open fixed web pages and return before any fragment, selection or clickPos
     * change, so the highlight stays on the previous tab. The position must be a valid index into
     * tabView, and position 3 also reads channelsList.get(3) for the page title.
     */
    private void tabClick(int position) {
        // 第2、4个标签直接打开网页
        if(position==3){
            WebviewActivity.intentActivity(requireActivity(), "https://www.portal.example/jssdk/indexphsc.php", channelsList.get(position).getName(),"", "");
            return;
        }else if(position==1){
            WebviewActivity.intentActivity(requireActivity(), "https://www.portal.example/jssdk/wgh.php", "","", "");
            return;
        }

        // Every existing child is hidden first, so only the chosen one is visible after the
        // commit. When tab 4 opens the overflow dialog this transaction is never committed, so the
        // visible child stays unchanged.
        FragmentTransaction transaction = requireFragmentManager().beginTransaction();
        //隐藏界面
        if (firstTabFragment != null)
            transaction.hide(firstTabFragment);
        if (secondTabFragment != null)
            transaction.hide(secondTabFragment);
        if (thirdTabFragment != null)
            transaction.hide(thirdTabFragment);
        if (fourthTabFragment != null)
            transaction.hide(fourthTabFragment);
        if (fifthTabFragment != null)
            transaction.hide(fifthTabFragment);

        for (View view : tabView) {
            view.setSelected(false);
        }
        // The center round view is cleared here and set again only for position 2, so it is
        // highlighted only while the middle tab is active.
        item_round_view.setSelected(false);
        tabView.get(position).setSelected(true);

        choosePoi = position;
        if (position == 0) {
            clickPos = 0;
            StatusBarUtils.setLightMode(requireActivity(), true);
            if (firstTabFragment == null) {
                firstTabFragment = FragmentFactory.createChannelFragment(channelsList.get(0));
                transaction.add(R.id.product_home_fl, firstTabFragment, "1");
            } else {
                transaction.show(firstTabFragment);
            }
            // commitAllowingStateLoss does not throw if the host state was already saved, for
            // example when called from an event callback. The cost is that the change can be lost
            // on restore.
            transaction.commitAllowingStateLoss();
        }else if (position == 2) {
            clickPos = 2;
            item_round_view.setSelected(true);

            StatusBarUtils.setLightMode(requireActivity(), true);
            if (thirdTabFragment == null) {
                thirdTabFragment = FragmentFactory.createChannelFragment(channelsList.get(2));
                transaction.add(R.id.product_home_fl, thirdTabFragment, "3");
            } else {
                transaction.show(thirdTabFragment);
            }
            transaction.commitAllowingStateLoss();
        }else if (position == 1) {
            clickPos = 1;

            StatusBarUtils.setLightMode(requireActivity(), true);
            if (secondTabFragment == null) {
                secondTabFragment = FragmentFactory.createChannelFragment(channelsList.get(1));
                transaction.add(R.id.product_home_fl, secondTabFragment, "2");
            } else {
                transaction.show(secondTabFragment);
            }
            transaction.commitAllowingStateLoss();
        }else if (position == 4) {
            clickPos = 4;

            StatusBarUtils.setLightMode(requireActivity(), true);
            // With overflow channels, tab 4 opens a ChannelDialog of them, sized using the bottom
            // bar height. Only when there are none does tab 4 show the fifth channel's fragment.
            if (moreChannelsList != null && moreChannelsList.size() > 0) {
                new ChannelDialog(Objects.requireNonNull(getActivity()), moreChannelsList, bottomLl.getHeight()).show();
            } else {
                if (fifthTabFragment == null) {
                    fifthTabFragment = FragmentFactory.createChannelFragment(channelsList.get(4));
                    transaction.add(R.id.product_home_fl, fifthTabFragment, "5");
                } else {
                    transaction.show(fifthTabFragment);
                }
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Both lists are cleared first so no stale tabs or overflow entries survive. When isShuaxin is
     * true, the first child is removed so it is rebuilt from the new channel data, and the error
     * view shows only if the new list is empty. When isShuaxin is false, the error view is hidden
     * in both cases.
     */
    @Override
    public void showChannelsList(List<ChannelBean> it, boolean isShuaxin) {
        moreChannelsList.clear();
        channelsList.clear();
        if (isShuaxin) {
            if (firstTabFragment != null) {
                FragmentTransaction ftr = requireFragmentManager().beginTransaction();
                ftr.remove(firstTabFragment);
                ftr.commitAllowingStateLoss();
                firstTabFragment = null;
            }

            if (it != null && it.size() > 0) {
                homeLimit.setVisibility(View.GONE);
            } else {
                homeLimit.setVisibility(View.VISIBLE);
            }

        } else if (it != null && it.size() > 0) {
            homeLimit.setVisibility(View.GONE);
        }
        else {
            homeLimit.setVisibility(View.GONE);
        }

        // Two or more channels build the tab bar. For example, 7 channels give 5 tabs and 2
        // overflow entries, and 3 channels become the tab list directly. A single channel hides
        // the bar and shows just its fragment, and null or no channels hide the bar and show
        // nothing.
        if (it != null && it.size() > 1) {
            if (it.size() > 5) {
                for (int i = 0; i < it.size(); i++) {
                    if (i < 5) {
                        channelsList.add(it.get(i));
                    } else {
                        moreChannelsList.add(it.get(i));
                    }
                }
            } else {
                channelsList = it;
            }
            initTabLayout();
        } else {
            bottomLl.setVisibility(View.GONE);
            if (it != null && it.size() == 1) {
                channelsList = it;
                FragmentTransaction transaction = requireFragmentManager().beginTransaction();
                if (firstTabFragment != null) {
                    transaction.hide(firstTabFragment);
                }
                if (firstTabFragment == null) {
                    firstTabFragment = FragmentFactory.createChannelFragment(channelsList.get(0));
                    transaction.add(R.id.product_home_fl, firstTabFragment, "1");
                } else {
                    transaction.show(firstTabFragment);
                }
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * The error view appears only if no channels are currently held, so a failed request leaves an
     * already populated tab bar in place.
     */
    @Override
    public void showEmptyView() {
        if (channelsList != null && channelsList.size() > 0) {
            homeLimit.setVisibility(View.GONE);
        } else {
            homeLimit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void toastMessage(String msg) {
        if (!StringUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }

    /**
     * Asks whether to switch to the site for a located place name. Confirming does nothing unless
     * the name differs from the stored "location_city_name". Whichever button is pressed,
     * "city_loc" is set to the name, which records that the user has answered for it.
     */
    public void showChangeDialog(final String name) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.location_tips, null);
        TextView tv_quxiao = dialogView.findViewById(R.id.tv_quxiao);
        TextView tv_qianwang = dialogView.findViewById(R.id.tv_qianwang);
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        TextView tv_content = dialogView.findViewById(R.id.tv_content);
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
        final Dialog dialog = new Dialog(requireActivity());
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tv_title.setText("提示");
        tv_qianwang.setText("切换");
        tv_content.setText("定位显示您在" + name + "，是否切换！");
        tv_qianwang.setOnClickListener(view -> {
            IWXStorageAdapter adapter = WXSDKEngine.getIWXStorageAdapter();
            String cityLoc = SpUtils.getInstance().getString("location_city_name", "江苏省");
            if (!cityLoc.equals(name)) {
                // A name containing "镇江" switches to tab 2 and stores the fixed main-site entry
                // under "sitemsg" in Weex storage. The loop only checks that siteList has a
                // matching site; the stored values are constants, not fields of that site.
                if(name.contains("镇江")) {
                    changeTab(2);
                    for (int i = 0; i < siteList.size(); i++) {
                        if (siteList.get(i).getName().contains("镇江")) {
                            SpUtils.getInstance().put("current_cateID", "");

                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("resourcename", "示例总站");
                                jsonObject.put("resourceid", "d496edd582ab47ed87baf56b7db86329");
                                // Events are posted from the storage callback, so listeners run
                                // only after "sitemsg" has been written.
                                adapter.setItem("sitemsg", jsonObject.toString(), r -> {
                                    RxBus.getInstance().postEventByTag("changeCommon", null);
                                    org.greenrobot.eventbus.EventBus.getDefault().post("tofresh");
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }else {
                    // Any other name picks the first site whose name appears in the located name.
                    // It writes that site's name, id and spec into preferences and "sitemsg", then
                    // posts "changeCity" and "tofresh" once the storage write completes. If no
                    // site matches, only "city_loc" and "chooseName" change.
                    for (int i = 0; i < siteList.size(); i++) {
                        if (name.contains(siteList.get(i).getName())) {
                            SpUtils.getInstance().put("cityName", siteList.get(i).getSitename());
                            SpUtils.getInstance().put("siteId", siteList.get(i).getId());

                            SpUtils.getInstance().put("location_city_name", siteList.get(i).getName());
                            SpUtils.getInstance().put("loccal_city_code", siteList.get(i).getId());
                            SpUtils.getInstance().put("current_cateID", "");
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("resourcename", siteList.get(i).getSitename());
                                jsonObject.put("resourceid", siteList.get(i).getId());
                                jsonObject.put("spec", siteList.get(i).getSpec());

                                adapter.setItem("sitemsg", jsonObject.toString(), r -> {
                                    RxBus.getInstance().postEventByTag("changeCity", null);
                                    org.greenrobot.eventbus.EventBus.getDefault().post("tofresh");
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }
                SpUtils.getInstance().put("city_loc", name);
                adapter.setItem("chooseName", name, null);
            }
            dialog.dismiss();
        });
        tv_quxiao.setOnClickListener(v -> {
            SpUtils.getInstance().put("city_loc", name);
            dialog.dismiss();
        });
        dialog.show();
        // The window size is set after show, at 70% of the screen width; for example, 1080 px
        // gives 756 px. Tapping outside the dialog does not dismiss it.
        DisplayMetrics dp = requireActivity().getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (dp.widthPixels * 0.7);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Receives the location result. It stops the location helper before handling each message, so
     * a single result ends the lookup.
     */
    private class MyHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mGetLocationUtil != null) {
                mGetLocationUtil.stop();
            }

            // 123：定位失败，456：定位成功
            switch (msg.what) {
                case 123:
                    ToastUtils.show("定位失败");
                    break;
                case 456:
                    Bundle locationBundle = msg.getData();
                    String province = locationBundle.getString("province", "");
                    String city = locationBundle.getString("city", "");
                    SpUtils.getInstance().getString("city_loc","江苏省");
                    // Stores province, city and district joined without separators, and stores the
                    // coordinates as strings; a missing coordinate becomes "0.0".
                    SpUtils.getInstance().put("msgLocation", province+ city + locationBundle.getString("district", ""));
                    SpUtils.getInstance().put("latitude", String.valueOf(locationBundle.getDouble("latitude", 0)));
                    SpUtils.getInstance().put("longitude", String.valueOf(locationBundle.getDouble("longitude", 0)));
                    // The same combined address is uploaded only when a user was loaded in
                    // initView.
                    if (userInfoBean != null) {
                        MessageModel messageModel = new MessageModel();
                        messageModel.uploadLocation(userInfoBean.getUuid(), province+city+locationBundle.getString("district", ""))
                                .execute(new RequestCallBack<String>() {
                                    @Override
                                    public void onSuccess(String returnObject) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(returnObject);
                                            String resultMsg = jsonObject.optString("resultMsg");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFail(int errorcode, String msg) {

                                    }
                                });

                    }
                    break;
            }
        }
    }

    /**
     * Requests a signed gateway call for one category, then shows the first entry of the
     * response's "resource" array as an image dialog. Tapping the image opens the entry's "spec"
     * URL in WebviewActivity.
     */
    private void requestCateCol() {
        ColumnModel columnModel = new ColumnModel();
        new GatewayClient().requestSign("jmportalnzjk",
                "catescol",
                columnModel.buildCatesParams("521f9ef1823142639b697eb18389e123"), new GatewayClient.Callback() {
                    @Override
                    public void success(String data) {
                        // The response can arrive after the fragment is detached. The isAdded
                        // check returns early so that requireActivity is not called without a
                        // host.
                        if (!isAdded() || StringUtils.isEmpty(data)) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            JSONArray jsonArray = jsonObject.optJSONArray("resource");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                JSONObject jsonObject1 = jsonArray.optJSONObject(0);
                                String picPath = jsonObject1.optString("bgpicpath", "");
                                String specPath = jsonObject1.optString("spec", "");
                                new ImageDialog.Builder(requireActivity()).setImageUrl(picPath).setListener(() -> {
                                    WebviewActivity.intentActivity(requireActivity(), specPath, "", "", "");
                                }).create(false).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void fail(String ex) {
                    }

                });
    }
}
