/*
 * Supplies at most one banner row to a vlayout DelegateAdapter section. setAds stores the ad list
 * and requests a redraw. getItemCount reports one row only when the first ad has a URL. Binding
 * hands the whole list and the switch interval to the AdImageSwitcher. The LayoutHelper given to
 * the constructor is returned to vlayout unchanged.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.melsadex.join.homed.entity.AdListResp;
import com.melsadex.join.homed.mobile.beifangyun.widget.AdImageSwitcher;

import java.util.List;
import com.melsadex.join.homed.mobile.beifangyun.R;

// AdBannerAdapter.java：使用自定义 BaseItemViewHolder 类来展示广告列表。
public class AdBannerAdapter extends DelegateAdapter.Adapter<AdBannerAdapter.ItemViewHolder> {//AdBannerAdapter是一个基于RecyclerView.Adapter的类，用于显示广告图片切换视图
    // 泛型指定ViewHolder类
    List<AdListResp.AdItem> ads;//通过ads成员变量来维护广告数据列表的内容

    private LayoutHelper layoutHelper;//layoutHelper成员变量是一个LayoutHelper对象，用于处理布局
    /**
     * Passed to setImageUrls on every bind. Nothing in this class changes it from 1.
     */
    private int switchInterval = 1;

    public AdBannerAdapter(LayoutHelper layoutHelper) {
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // The count never exceeds one, however many ads there are. For example, three ads with a
        // URL on the first give 1, while null, an empty list, or an empty first ad_url give 0.
        // Because of this, onBindViewHolder is never called with a null list.
        return ads != null && ads.size() > 0 && !TextUtils.isEmpty(ads.get(0).ad_url) ? 1 : 0;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.adImageSwitcher.setImageUrls(ads, switchInterval);
    }

    /**
     * Keeps the caller's list reference and redraws. Passing null hides the banner through
     * getItemCount.
     */
    public void setAds(List<AdListResp.AdItem> ads) {
        this.ads = ads;
        notifyDataSetChanged();
    }

    class ItemViewHolder extends BaseItemViewHolder {
        // 创建了一个名为ItemViewHolder的内部类，它继承自BaseItemViewHolder类
        @BindView(R.id.ad_banner_switcher)
        AdImageSwitcher adImageSwitcher;
            // adImageSwitcher是一个使用@BindView注解的AdImageSwitcher成员变量，用于绑定广告图片视图

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // A fixed view type keeps banner holders apart from the other sections' types, such as
        // 10005, 10010 and 10013 in this package.
        return 10002;
    }
}
