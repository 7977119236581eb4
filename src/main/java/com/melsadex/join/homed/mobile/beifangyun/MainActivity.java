/*
 * Builds a four-tab home screen in which each IconTextView tab is paired by index with a fragment
 * in rl_main_content. onCreate calls initTabs, which sets up the tab views and then initFragments;
 * that adds every fragment hidden and shows tab 0 through selectTab. Tab taps and requests from
 * the home fragment go through switchTab, which hides the old fragment, shows the new one,
 * restyles both tabs and updates currentTab. onResume restarts the activity when the theme or
 * access token has changed since onCreate. Otherwise it trims the image cache, checks for updates
 * and, for a logged-in user, syncs favorites.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.ipanel.android.net.http.RequestParams;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.database.FavoriteRecord;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.base.BasePageIndicatorActivity;
import com.melsadex.join.homed.mobile.beifangyun.marker.Marker;
import com.melsadex.join.homed.mobile.beifangyun.config.ShowConfig;
import com.melsadex.join.homed.mobile.beifangyun.media.ChannelListFragment_2;
import com.melsadex.join.homed.mobile.beifangyun.utils.CacheSizeUtils;
import com.melsadex.join.homed.mobile.beifangyun.utils.ThemeManager;
import com.melsadex.join.homed.mobile.beifangyun.widget.IconTextView;
import com.melsadex.join.homed.update.UpdateHelper;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BasePageIndicatorActivity implements
		Marker {
	/**
	 * Both icon arrays are indexed by tab position and need an entry for each title in tab_labels,
	 * because the tab loops run up to titles.length.
	 */
	public static final int[] iconIds = {R.string.tab_icon_1,
			R.string.tab_icon_2, R.string.tab_icon_3,
			R.string.tab_icon_4 };
	public static final int[] selectedIconIds = { R.string.tab_icon_1_selected,
			R.string.tab_icon_2_selected, R.string.tab_icon_3_selected,
			R.string.tab_icon_4_selected};
	/**
	 * Lets a child fragment ask for a tab switch; fragmentCallback is handed to
	 * HomeRecommendFragment1 in initFragments.
	 */
	public static interface TabSelectListener{
		void onTabSelected(int type);
	}
	
	String[] titles;
	List<IconTextView> tabViews;
	List<BaseFragment> fragments;
	
	/**
	 * Index of the fragment on screen; tabClickListener passes it to switchTab as the old index.
	 */
	int currentTab = 0;

	/**
	 * savedSessionFlag and savedToken keep the theme and access token from onCreate so onResume
	 * can tell whether either has changed.
	 */
	private int savedSessionFlag;

	private String savedToken = "";
	/**
	 * 处理页面切换
	 * 
	 * @param newIndex
	 */
	private void selectTab(int newIndex) {
		// Out-of-range indexes are ignored; titles must already be loaded, which initTabs does
		// before it calls initFragments.
		if (newIndex < 0 || newIndex >= titles.length)
			return;
		
		// Only shows the new fragment and styles its tab; nothing is hidden or reset, so this
		// suits the first selection after all fragments were added hidden.
		getSupportFragmentManager().beginTransaction()
				.show(fragments.get(newIndex)).commitAllowingStateLoss();
		tabViews.get(newIndex).setIcon(getResources().getString(selectedIconIds[newIndex]));
		tabViews.get(newIndex).setTextColor(getResources().getColor(R.color.white_bg));
		// 处理现在的主题色板
		System.out.println("initCurrentID,Config.currentThemeColorId:  "
				+ AppSettings.themeColor);
		// A zero themeColor is replaced by main_bg_1 and written back to AppSettings, so later
		// reads such as switchTab get a real colour.
		if (AppSettings.themeColor == 0) {
			AppSettings.themeColor = R.color.main_bg_1;
		}
		// If themeColor is not a valid colour resource, getColor throws and the default main_bg_1
		// background is used instead.
		try {
			tabViews.get(newIndex).setBackgroundColor(
					this.getResources().getColor(AppSettings.themeColor));
		} catch (Exception e) {
			tabViews.get(newIndex).setBackgroundColor(
					this.getResources().getColor(R.color.main_bg_1));
		}
		currentTab = newIndex;
		
	}
	
	private void initFragments() {
		Log.i("MainActivity", "initFragment");
		fragments = new ArrayList<BaseFragment>();
		HomeRecommendFragment1 fragment1 = new HomeRecommendFragment1();
		fragment1.setTabSelectListener(fragmentCallback);
		fragments.add(fragment1);
		
		// With filtering on, slot 1 holds a plain BaseFragment and its tab is hidden in initTabs,
		// so there are still four slots and indexes still match the tab views.
		BaseFragment fragment2 = ShowConfig.isFilterEnabled()?new BaseFragment():
			new ChannelListFragment_2();
		fragments.add(fragment2);
		
		fragments.add(new HomeFindFragment());
		
		fragments.add(new HomeFragment());

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		
		// Fragments the manager already holds, such as ones restored after recreation, are removed
		// in the same transaction so the new set does not stack on top of them.
		List<Fragment> _fragments = getSupportFragmentManager().getFragments();
		if (_fragments != null && _fragments.size() > 0 ) {
			for (Fragment _fragment : _fragments) {
				if (_fragment != null) {
					Log.i("MainActivity", "remove fragment:" + _fragment.getClass().getSimpleName());
					ft.remove(_fragment);
				}	
			}
		}
		// Each fragment is added and hidden at once; selectTab(0) then shows only the first.
		for (BaseFragment fragment : fragments) {
			ft.add(R.id.rl_main_content, fragment);
			ft.hide(fragment);
		}
		// Commits even after state has been saved, accepting that this change can be lost on a
		// later state restore.
		ft.commitAllowingStateLoss();

		selectTab(0);
	}
	
	private void initTabs()
	{
		Log.i("MainActivity", "initUI");
		Resources res = getResources();
		// The number of titles sets how many tabs are wired; there are four tab views, so
		// tab_labels must not hold more than four entries.
		titles = res.getStringArray(R.array.tab_labels);
		tabViews = new ArrayList<IconTextView>();
		tabViews.add((IconTextView) findViewById(R.id.icon_tv_top_left));
		tabViews.add((IconTextView) findViewById(R.id.icon_tv_top_center));
		tabViews.add((IconTextView) findViewById(R.id.icon_tv_top_right));
		tabViews.add((IconTextView) findViewById(R.id.icon_tv_top_right2));
		tabViews.get(1).setVisibility(ShowConfig.isFilterEnabled()?View.GONE:View.VISIBLE);
		
		// Every tab starts unselected, with the plain icon and gray text; selectTab or switchTab
		// applies the selected look.
		for (int i = 0; i< titles.length;i++) {
			tabViews.get(i).setOnClickListener(tabClickListener);
			tabViews.get(i).setText(titles[i]);
			tabViews.get(i).setIcon(getResources().getString(iconIds[i]));
			tabViews.get(i).setTextColor(getResources().getColor(R.color.tab_text_gray));
		}
		initFragments();
	}

	View.OnClickListener tabClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			int oldIndex = currentTab;
			// A view id that matches no case leaves newIndex at 0.
			int newIndex = 0;
			
			switch (v.getId()) {
			case R.id.icon_tv_top_left:
				newIndex = 0;
				break;
			case R.id.icon_tv_top_center:
				newIndex = 1;
				break;
			case R.id.icon_tv_top_right:
				newIndex = 2;
				break;
			case R.id.icon_tv_top_right2:
				newIndex = 3;
				break;			
			}
			
			// Tapping the tab that is already shown does nothing.
			if (oldIndex == newIndex) {
				return;
			}
			
			switchTab(oldIndex, newIndex);
		}
	};
	
	TabSelectListener fragmentCallback = new TabSelectListener() {
		
		@Override
		public void onTabSelected(int type) {
			// The old index is fixed at 0 because the only fragment given this callback is
			// HomeRecommendFragment1, in slot 0.
			switchTab(0, type);
			tabViews.get(type).setIcon(getResources().getString(selectedIconIds[type]));
		}
	};
	
	public void switchTab(int oldIndex, int newIndex) {
		
		// Rejects a same-index switch or an out-of-range new index; oldIndex is used as given.
		if (oldIndex == newIndex 
				|| newIndex < 0 || newIndex >= titles.length)
			return;
		Log.i("MainActivity","textViews.size:"+tabViews.size());
		BaseFragment oldFragment = fragments.get(oldIndex);
		BaseFragment newFragment = fragments.get(newIndex);
		
		getSupportFragmentManager().beginTransaction()
				.show(newFragment).hide(oldFragment).commitAllowingStateLoss();
		// show and hide do not run a fragment's onResume, so tabs 0, 2 and 3 are refreshed by
		// calling it directly; tab 1 is not.
		if (newIndex == 0 || newIndex == 2 || newIndex == 3)
			fragments.get(newIndex).onResume();
		

		IconTextView oldTab = tabViews.get(oldIndex);
		IconTextView newTab = tabViews.get(newIndex);
		// The old tab goes back to the plain icon, gray text and a clear background.
		oldTab.setIcon(getResources().getString(iconIds[oldIndex]));
		oldTab.setTextColor(getResources().getColor(R.color.tab_text_gray));
		oldTab.setBackgroundColor(getResources().getColor(R.color.tab_bg_clear));

		newTab.setIcon(getResources().getString(selectedIconIds[newIndex]));
		newTab.setTextColor(getResources().getColor(R.color.white_bg));
		// Same fallback as selectTab: an invalid themeColor resource gives the main_bg_1
		// background.
		try {
			newTab.setBackgroundColor(getResources().getColor(
					AppSettings.themeColor));
		} catch (Exception e) {
			newTab.setBackgroundColor(getResources().getColor(R.color.main_bg_1));
		}
		currentTab = newIndex;
		}
		
	/**
	 * 按两次返回键退出程序
	 */
	private long lastBackPressTime;
	/**
	 * Created once and reused, so repeated back presses show the same toast.
	 */
	private Toast exitToast;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 0 returning result 1 carries a position and a label (both default 0); they are
		// passed to the home fragment's selectTab only if slot 0 is a HomeRecommendFragment1.
		if (requestCode == 0 && resultCode == 1) {
			int position = data.getIntExtra("position", 0);
			int label = data.getIntExtra("label", 0);
			
			BaseFragment fragment = fragments.get(0);
			if (fragment instanceof HomeRecommendFragment1) {
				((HomeRecommendFragment1) fragment).selectTab(position, label);
			}
		}
	}
	@Override
	public void onBackPressed() {
		// Two presses within 3000 ms exit. For example, a press at 10000 ms stores 10000 and shows
		// the toast; a press at 12000 (difference 2000) exits; a press at 14000 instead
		// (difference 4000) shows the toast again.
		if (SystemClock.elapsedRealtime() - lastBackPressTime > 3000) {
			if (exitToast == null) {
				exitToast = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT);
			}
			exitToast.show();
			lastBackPressTime = SystemClock.elapsedRealtime();
			return;
		}
		super.onBackPressed();
	}

	@Override
	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("MainActivity", "onCreate");
		
		// The gray filter goes on the decor view before the content view is set.
		ThemeManager.applyGrayFilter(getWindow().getDecorView());
		
		setContentView(R.layout.activity_main);
		savedSessionFlag = AppSettings.currentTheme;
		this.savedToken = AppSettings.accessToken;
		
		
		// initTabs looks up views in activity_main, so it must run after setContentView.
		initTabs();

	}


	@Override
	protected void onDestroy() {
		Log.i("MainActivity", "homed mobile has exit");
		
		
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		UpdateHelper.unregisterDownloadReceiver(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 主题或账号变化时重新打开主页面
		if (savedSessionFlag != AppSettings.currentTheme || !savedToken.equals(AppSettings.accessToken)) {
    		Intent intent = new Intent(this, MainActivity.class);
    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(intent);
    		return;
    	}
		
		try {
			double cacheSize = CacheSizeUtils.getFolderSize(getCacheDir());
			// The threshold is 50 * 1024 * 1024 = 52,428,800; a cache folder measured above it
			// clears the image cache, and a failed measurement is only logged.
			if (cacheSize > 50 * 1024*1024) {
				System.out.println("cache--clear,cachesize: "+cacheSize);
				ImageCacheLoader.clearCache(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Clears the dot on the last tab each time the screen resumes.
		tabViews.get(tabViews.size() - 1).setDotVisible(View.GONE);

		UpdateHelper.checkUpdate(this, true, AppSettings.platformName, new UpdateCheckListener(this));
		// A negative loginState skips the favorite sync; the update check above still runs.
		if (AppSettings.loginState < 0) {
			return;
		}
			
		// The stored favorite update record for this user goes to the response listener so it can
		// compare it with the server's list.
		FavoriteRecord updateRecord = dbHelper
				.getInstance(this).getUpdateRecord(dbHelper.UpdateType.UpdateFavorite,
						AppSettings.userId + "");
		String url = AppSettings.slaveUrl + "favorite/get_list";
		RequestParams params = new RequestParams();
		params.put("accesstoken", AppSettings.accessToken);
		// Asks for only page 1 with one entry across types 2|4|5, with ForceUpdate so the call is
		// not answered from cache.
		params.put("pageidx", "1");
		params.put("pagenum", "1");
		params.put("type", "2|4|5");
		JSONApiHelper.callJSONAPI(MobileApplication.instance,
					JSONApiHelper.CallbackType.ForceUpdate, url, params,
					new FavoriteSyncResponseListener(this, updateRecord));
		

	}
	

}
