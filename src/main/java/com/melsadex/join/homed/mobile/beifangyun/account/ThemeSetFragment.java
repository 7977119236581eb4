/*
 * Lets the user choose one of fourteen themes from a horizontal pager of color swatches,
 * previewing the choice on a mock title bar and tab row. onCreateView seeds selectedIndex from
 * AppSettings.currentTheme before initViews builds the pager and preview. Each swatch gets a
 * ThemeClickListener with its position. selectTheme moves the check mark and recolors the preview,
 * and adjustInfo posts one named numeric field to the account service with ThemeSetCallback
 * handling the reply.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.MainActivity;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.widget.IconTextView;
import com.melsadex.join.homed.font.IconFont;

import cn.ipanel.android.net.http.HttpPostHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeSetFragment extends BaseFragment {
    /**
     * themeColors and themeDrawables are read by the same index and must stay the same length,
     * because getCount uses themeColors while instantiateItem reads themeDrawables.
     */
    public static final int[] themeColors = {R.color.one, R.color.two, R.color.three, R.color.four, R.color.five,
            R.color.six, R.color.seven, R.color.eight, R.color.nine, R.color.ten, R.color.tab1_selected,
            R.color.tab2_selected, R.color.tab3_selected, R.color.tab4_selected};
    public static final int[] themeDrawables = {R.drawable.theme_one_selector,
            R.drawable.theme_two_selector, R.drawable.theme_three_selector, R.drawable.theme_four_selector,
            R.drawable.theme_five_selector, R.drawable.theme_six_selector, R.drawable.theme_seven_selector,
            R.drawable.theme_eight_selector, R.drawable.theme_nine_selector, R.drawable.theme_ten_selector,
            R.drawable.theme_one_icon_selector, R.drawable.theme_two_icon_selector, R.drawable.theme_three_icon_selector,
            R.drawable.theme_four_icon_selector};
    public static String TAG = "ThemeSetFragment";
    ThemePagerAdapter adapter;
    List<IconTextView> iconViews;
    String[] labels;
    int selectedIndex;
    private TextView themeBar;
    private ViewPager themePager;

    /**
     * Choosing the index already selected does nothing. Check marks are found by the Integer
     * position tag set in instantiateItem, and a page not currently built returns null and is
     * skipped. Pages built later read selectedIndex in instantiateItem, so they show the right
     * mark anyway.
     */
    void selectTheme(int index) {
        if (index != selectedIndex) {
            TextView newOne = (TextView) themePager.findViewWithTag(index);
            TextView lastOne = (TextView) themePager.findViewWithTag(selectedIndex);
            if (newOne != null) {
                newOne.setVisibility(View.VISIBLE);
            }
            if (lastOne != null) {
                lastOne.setVisibility(View.GONE);
            }
            selectedIndex = index;
            themeBar.setBackgroundColor(getResources().getColor(themeColors[selectedIndex]));
            // The second preview tab, index 1, is the one drawn as selected in initViews, so it
            // follows the theme color like the bar.
            iconViews.get(1).setBackgroundColor(getResources().getColor(themeColors[selectedIndex]));
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews(View parent) {
        TextView cancelBtn = (TextView) parent.findViewById(R.id.activity_account_icon_left);
        cancelBtn.setText("取消");
        cancelBtn.setTextSize(15);
        ((TextView) parent.findViewById(R.id.activity_account_text_title)).setText("手机换肤");
        TextView doneButton = (TextView) parent.findViewById(R.id.activity_account_text_right);
        doneButton.setText("完成");
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setTextSize(15);
        themePager = (ViewPager) parent.findViewById(R.id.theme_pager);
        themePager.setAdapter(adapter = new ThemePagerAdapter());
        themeBar = (TextView) parent.findViewById(R.id.activity_main_indicator);
        // The preview starts from AppSettings.themeColor; only selectTheme switches it to an entry
        // of themeColors.
        themeBar.setBackgroundColor(getResources().getColor(AppSettings.themeColor));
        labels = getResources().getStringArray(R.array.tab_labels);
        iconViews = new ArrayList<>();
        iconViews.add((IconTextView) parent.findViewById(R.id.activity_main_top_tab_1));
        iconViews.add((IconTextView) parent.findViewById(R.id.activity_main_top_tab_2));
        iconViews.add((IconTextView) parent.findViewById(R.id.activity_main_top_tab_3));
        iconViews.add((IconTextView) parent.findViewById(R.id.activity_main_top_tab_4));
        // The loop runs over labels.length while only four tab views exist, so tab_labels must
        // have at most four entries, and MainActivity.iconIds must have at least as many.
        for (int i = 0; i < labels.length; i++) {
            iconViews.get(i).setText(labels[i]);
            iconViews.get(i).setTextSize(18, 11);
            iconViews.get(i).setPadding(1);
            iconViews.get(i).setIcon(getResources().getString(MainActivity.iconIds[i]));
            iconViews.get(i).setTextColor(getResources().getColor(R.color.tab_button_selected));
        }
        iconViews.get(1).setBackgroundColor(getResources().getColor(AppSettings.themeColor));
        iconViews.get(1).setIcon(getResources().getString(MainActivity.selectedIconIds[1]));
        iconViews.get(1).setTextColor(getResources().getColor(R.color.tab_text_selected));
        cancelBtn.setOnClickListener(new ThemeSetBackListener(this));
        doneButton.setOnClickListener(new ThemeColorClickListener(this));
    }

    /**
     * Posts a UTF-8 JSON body of the access token plus one field named by type to
     * account/user/adjust_info. If building the body throws, entity stays null and the post is
     * still sent with it.
     */
    public void adjustInfo(String type, long value) {
        String url = AppSettings.accessUrl + "account/user/adjust_info";
        JSONObject data = new JSONObject();
        HttpPostHelper postHelper = new HttpPostHelper();
        StringEntity entity = null;
        try {
            data.put("accesstoken", AppSettings.accessToken);
            data.put(type, value);
            entity = new StringEntity(data.toString(), "UTF-8");
            // the access token is left out of the printed parameters
            JSONObject logged = new JSONObject(data.toString());
            logged.remove("accesstoken");
            System.out.println("adjust: " + logged.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The reply is handed to a ThemeSetCallback built with this fragment.
        postHelper.postAsync(getActivity(), url, entity, "text/html", new ThemeSetCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_theme_dialog, container, false);
        // selectedIndex must be set before the pager builds pages, since instantiateItem reads it
        // to decide which check mark is visible.
        selectedIndex = AppSettings.currentTheme;
        initViews(root);
        return root;
    }

    /**
     * Builds one swatch page per theme color. Each page is tagged by position so selectTheme can
     * find its check mark.
     */
    class ThemePagerAdapter extends PagerAdapter {
        final ThemeSetFragment fragment = ThemeSetFragment.this;
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return themeColors.length;
        }

        @Override
        public float getPageWidth(int position) {
            // 0.2f makes each page a fifth of the pager width, so five swatches show side by side.
            return 0.2f;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View item = LayoutInflater.from(container.getContext()).inflate(R.layout.activity_theme_item, container, false);
            TextView colorBlock = (TextView) item.findViewById(R.id.activity_theme_color);
            TextView check = (TextView) item.findViewById(R.id.activity_theme_check);
            IconFont.applyToTextView(check);
            if (selectedIndex == position) {
                check.setVisibility(View.VISIBLE);
            } else {
                check.setVisibility(View.GONE);
            }
            // findViewWithTag compares tags with equals, so the boxed int set here matches the int
            // that selectTheme passes in.
            check.setTag(position);
            colorBlock.setBackgroundResource(themeDrawables[position]);
            if (position == 0) {
                // Only the first swatch gets a text label, marking it as the official default.
                colorBlock.setText("官方\n默认");
            }
            colorBlock.setOnClickListener(new ThemeClickListener(this, position));
            container.addView(item, 0);
            return item;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
