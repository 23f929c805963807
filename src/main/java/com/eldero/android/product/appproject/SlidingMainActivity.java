/*
 * Runs the main screen as a sliding menu, with a navigation fragment in the left panel and the
 * home fragment in the center. It holds font scale at the default by resetting the resource
 * configuration whenever a different scale appears. It also wraps the base context with
 * Calligraphy. Exiting takes a second back press soon after the first.
 */
package com.eldero.android.product.appproject;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.jzvd.JZVideoPlayer;

import com.eldero.android.complat.utils.FastClickUtils;
import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.navigation.NavigationFragment;
import com.eldero.android.product.component.channel.HomeCenterFragment;
import com.eldero.android.product.widget.slidingMenu.SlidingMenu;
import com.eldero.android.product.widget.slidingMenu.app.SlidingFragmentActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SlidingMainActivity extends SlidingFragmentActivity {
	protected Fragment myFragment;
	public   SlidingMenu slidingMenu ;

	@Override
	public Resources getResources() {
		// When the system font scale is not 1, the configuration is reset to defaults and pushed
		// into the resources, so text ignores the user's font size setting.
		Resources res = super.getResources();
		Configuration config=new Configuration();
		if (res.getConfiguration().fontScale != 1) {
			config.setToDefaults();
			res.updateConfiguration(config, res.getDisplayMetrics());
		}
		return res;
	}
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
	}
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.slidingmenu_frame_center);
		setBehindContentView(R.layout.slidingmenu_frame_left);
		slidingMenu = getSlidingMenu();
		slidingMenu.setSlidingEnabled(true);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_left_offset_one);
		slidingMenu.setSecondaryMenuOffsetRes(R.dimen.slidingmenu_right_offset);
		slidingMenu.setBehindScrollScale(0f);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setTouchModeAbove(0);
		slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow_left);
		slidingMenu.setMode(0);
		// Both containers are filled by replace, so menu_fram gets NavigationFragment and
		// main_fram gets HomeCenterFragment, which myFragment keeps.
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_fram, new NavigationFragment()).commit();
		myFragment = new HomeCenterFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.main_fram, myFragment).commit();
	}
	@Override
	public void onBackPressed() {
		// A true result means the video player handled back itself, so nothing else happens.
		if (JZVideoPlayer.backPress()) {
			return;
		}
		// The screen finishes only when FastClickUtils reports a repeat within 2000 ms; otherwise
		// the exit hint toast is shown.
		if (FastClickUtils.isFastClick(2000)) {

			ToastUtils.cancel();

			finish();
		} else {
			ToastUtils.showToast(R.string.apply_exit);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Reapplies the default font scale through getResources before the superclass processes
		// the new configuration.
		if (newConfig.fontScale != 1) {//非默认值
			getResources();
		}
		super.onConfigurationChanged(newConfig);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout and fragments are rebuilt on every create, including after a restore, because
		// initView replaces both containers unconditionally.
		initView(savedInstanceState);

		StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
	}

}
