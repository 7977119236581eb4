/*
 * Lists the price targets passed in by the launching intent and lets the user choose either a
 * single orderable item or any mix of package items, each with a month count. initViews picks the
 * starting tab. Every onResume calls refreshMode, which filters the targets for the selected tab
 * into selectedItems and shows the single or package layout. In package mode, checkedMap and
 * countMap, keyed by target id, hold each row's tick and month count; the row listeners and
 * updateTotal read and write them. The pay button is enabled only while the total is above zero.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.R;

import cn.ipanel.android.widget.ListItemAdapter;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.entity.PriceInfoObject;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeeListActivity extends BaseActivity {
    String vodId;

    TextView singleTab;
    TextView packageTab;

    /**
     * The targets shown for the current tab, rebuilt by refreshMode; null until refreshMode first
     * runs from onResume.
     */
    List<PriceInfoObject.PriceTargetItem> selectedItems;
    /**
     * Holds whether each target id's row is ticked. Every selected item is reset to false whenever
     * package mode is shown or resetSelection runs.
     */
    Map<String,Boolean> checkedMap=new HashMap<>();
    /**
     * Holds the months ordered for each target id. It starts at 1, and the row buttons keep it
     * between 1 and 12.
     */
    Map<String,Integer> countMap=new HashMap<>();
    private View bannerView;
    private View singleContainer;
    private View packageContainer;
    private TextView emptyView;
    private ListView packageList;
    private TextView singleButton;
    private TextView payButton;
    private TextView totalText;
    private TextView titleText;
    private TextView subtitleText;
    private PriceInfoObject priceInfo;
    /**
     * Shared by both tabs and set on them in initViews.
     */
    View.OnClickListener clickListener = new FeeListTabClickListener(this);

    /**
     * Clears both maps and, when there are selected items, seeds each id as unticked with a count
     * of 1, the same reset showPackageMode performs. With no items the maps stay empty.
     */
    final void resetSelection(){
        checkedMap.clear();
        countMap.clear();
        if(selectedItems==null||selectedItems.size()==0)
            return;
        for(PriceInfoObject.PriceTargetItem item:selectedItems){
            checkedMap.put(item.getTarget_id(),false);
            countMap.put(item.getTarget_id(),1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_list);
        vodId=getIntent().getStringExtra("vodid");
        // Both values come from the launching intent. A missing pay_response leaves priceInfo
        // null, which refreshMode turns into the empty view.
        priceInfo = (PriceInfoObject)getIntent().getSerializableExtra("pay_response");
        initViews();
    }

    private void initViews() {
        TextView backText=findViewById(R.id.back);
        IconFont.applyToTextView(backText);
        TextView title=findViewById(R.id.title_text);
        title.setText("付费");
        TextView rightText=findViewById(R.id.right_btn);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("消费记录");
        singleTab=findViewById(R.id.singe_tab);
        packageTab=findViewById(R.id.package_tab);
        singleTab.setOnClickListener(clickListener);
        packageTab.setOnClickListener(clickListener);
        emptyView=findViewById(R.id.empty_text);
        bannerView=findViewById(R.id.banner_view);
        singleContainer=findViewById(R.id.single_container);
        packageContainer=findViewById(R.id.package_container);
        packageList=findViewById(R.id.package_list);
        totalText=findViewById(R.id.total);
        payButton=findViewById(R.id.pay_btn);
        titleText=findViewById(R.id.info_title);
        subtitleText=findViewById(R.id.info_subtitle);
        IconFont.applyToTextView(findViewById(R.id.single_select_btn));
        singleButton=findViewById(R.id.get);

        // start on the single tab when any item can be ordered on its own
        boolean hassingle=false;
        if(priceInfo!=null&&priceInfo.getTarget_list()!=null){
            for(PriceInfoObject.PriceTargetItem item:priceInfo.getTarget_list()){
                if(item.getOrder_type()==1){
                    hassingle=true;
                    break;
                }
            }
        }
        // The selected tab gets no background and the other gets the red background. refreshMode
        // later reads singleTab.isSelected() to choose the mode.
        if(hassingle){
            singleTab.setSelected(true);
            singleTab.setBackgroundResource(0);
            packageTab.setSelected(false);
            packageTab.setBackgroundColor(getResources().getColor(R.color.app_red));
        }else {
            singleTab.setSelected(false);
            singleTab.setBackgroundColor(getResources().getColor(R.color.app_red));
            packageTab.setSelected(true);
            packageTab.setBackgroundResource(0);
        }

        backText.setOnClickListener(new BackClickListener(this));
        findViewById(R.id.login_btn).setOnClickListener(new LoginClickListener(this));
        singleButton.setOnClickListener(new PackageClickListener(this));
        payButton.setOnClickListener(new FeeListOrderClickListener(this));
        ((TextView)findViewById(R.id.right_btn)).setOnClickListener(new FeeListHistoryClickListener(this));
    }

    @Override
    protected void onResume() {
        // The login banner shows while loginState is zero or below.
        bannerView.setVisibility(AppSettings.loginState<=0?View.VISIBLE:View.GONE);
        // Runs on every resume, so it rebuilds selectedItems and, in package mode, clears all
        // ticks and counts. Choices do not survive leaving the screen.
        refreshMode();
        super.onResume();
    }

    final void refreshMode(){
        // No price info or an empty target list shows the empty view whichever tab is selected.
        if(priceInfo==null||priceInfo.getTarget_list()==null||priceInfo.getTarget_list().size()==0)
        {
            showEmpty();
            return;
        }
        selectedItems=new ArrayList<>();
        // The single tab keeps items with order_type 1. The package tab keeps items with
        // target_type 2 and order_type 0, so an order_type 1 item never appears in package mode.
        if(singleTab.isSelected()){
            for(PriceInfoObject.PriceTargetItem item:priceInfo.getTarget_list()){
                if(item.getOrder_type()==1)
                    selectedItems.add(item);
            }
            showSingleMode();
        }else {
            for(PriceInfoObject.PriceTargetItem item:priceInfo.getTarget_list()){
                if(item.getTarget_type()==2&&item.getOrder_type()==0)
                    selectedItems.add(item);
            }
            showPackageMode();
        }
    }

    private void showEmpty(){
        Log.i("FeeListActivity","showNodata");
        // Hides the list and the single container and disables both buttons; the package container
        // keeps its current visibility.
        emptyView.setVisibility(View.VISIBLE);
        packageList.setVisibility(View.GONE);
        singleContainer.setVisibility(View.GONE);
        singleButton.setEnabled(false);
        payButton.setEnabled(false);
    }

    private void showPackageMode(){
        Log.i("FeeListActivity","showPackage");
        Log.i("FeeListActivity","SIZE:"+selectedItems.size());
        titleText.setText("套餐类型");
        subtitleText.setText("订购月数");
        if(selectedItems==null||selectedItems.size()==0)
        {
            showEmpty();
            return;
        }
        // The layout switch runs only while the list is hidden, that is, on first show or after
        // the single or empty view. The totals and maps below are reset every time regardless.
        if(packageList.getVisibility()!=View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
            packageList.setVisibility(View.VISIBLE);
            packageContainer.setVisibility(View.VISIBLE);
            singleContainer.setVisibility(View.GONE);
            singleButton.setVisibility(View.GONE);
        }
        // Nothing is ticked yet, so the pay button starts disabled with a zero total until
        // updateTotal runs.
        payButton.setEnabled(false);
        payButton.setTextColor(getResources().getColor(R.color.app_gray_light));
        totalText.setText("合计:￥0");
        checkedMap.clear();
        countMap.clear();
        for(PriceInfoObject.PriceTargetItem item:selectedItems){
            checkedMap.put(item.getTarget_id(),false);
            countMap.put(item.getTarget_id(),1);
        }
        // A fresh adapter on each call, so the rows draw from the maps just reset.
        packageList.setAdapter(new PriceTargetAdapter(this,selectedItems));
    }

    /**
     * Binds one package row per target and reads the tick state and count from the activity's maps
     * each time a row is drawn.
     */
    class PriceTargetAdapter extends ListItemAdapter<PriceInfoObject.PriceTargetItem> {
        final FeeListActivity activity = FeeListActivity.this;


        public PriceTargetAdapter(Context context, List<PriceInfoObject.PriceTargetItem> list) {
            super(context, 0, list);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final PriceItemHolder holder;
            View view = convertView;
            // Row views are recycled, and the holder kept in the tag avoids repeating the
            // findViewById lookups.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_price_target, parent, false);
                holder=new PriceItemHolder();
                holder.selectButton =  view.findViewById(R.id.select_btn);
                holder.nameText =  view.findViewById(R.id.title);
                holder.priceText =  view.findViewById(R.id.subtitle1);
                IconFont.applyToTextView(holder.selectButton );
                holder.minusButton =  view.findViewById(R.id.minus_btn);
                holder.plusButton =  view.findViewById(R.id.plus_btn);
                holder.countText =  view.findViewById(R.id.count);
                view.setTag(holder);
            }
            else{
                holder=(PriceItemHolder)view.getTag();
            }
            final PriceInfoObject.PriceTargetItem item = getItem(position);
            holder.nameText.setText(item.getTarget_name());
            String priceString="";
            if(item.getPrice()==null||item.getPrice().size()<=0){
                priceString="0";
            }
            else{
                // Amounts are in hundredths of the yuan shown: 1500 becomes 15.0, displayed as
                // (15.0元/月). Only the first price entry is used, and no price shows 0.
                priceString=""+(item.getPrice().get(0).getAmount()*1.0/100);
            }
            holder.priceText.setText("("+priceString+"元/月)");
            // Both buttons are re-enabled first because a recycled row may carry a disabled state
            // from its previous item.
            holder.minusButton.setEnabled(true);
            holder.plusButton.setEnabled(true);
            final boolean checked=checkedMap.get(item.getTarget_id());
            if(checked){
                holder.selectButton.setText(FeeListActivity.this.getResources().getString(R.string.icon_selected));
                holder.selectButton.setTextColor(FeeListActivity.this.getResources().getColor(R.color.app_red_dark));
                view.setBackgroundColor(FeeListActivity.this.getResources().getColor(R.color.app_list_selected));
            }
            else{
                holder.selectButton.setText(FeeListActivity.this.getResources().getString(R.string.icon_unselected));
                holder.selectButton.setTextColor(FeeListActivity.this.getResources().getColor(R.color.app_gray));
                view.setBackgroundColor(FeeListActivity.this.getResources().getColor(R.color.app_red));
                // An unticked row cannot change its count.
                holder.minusButton.setEnabled(false);
                holder.plusButton.setEnabled(false);
            }
            int count=countMap.get(item.getTarget_id());
            holder.countText.setText(""+count);
            // Counts stay within 1 to 12: at 1 minus is off, and at 12 plus is off. Because of the
            // else-if, a ticked row at count 1 still has plus enabled.
            if(count<=1){
                holder.minusButton.setEnabled(false);
            }
            else if(count>=12){
                holder.plusButton.setEnabled(false);
            }
            // New listeners are built on each bind so they capture this row's current item, tick
            // state and count.
            holder.selectButton.setOnClickListener(new TargetToggleClickListener(this,item,checked));
            holder.minusButton.setOnClickListener(new TargetDecreaseClickListener(this,item,count));
            holder.plusButton.setOnClickListener(new TargetIncreaseClickListener(this,item,count));
            return view;
        }
        class PriceItemHolder{
            TextView selectButton;
            TextView countText;
            TextView minusButton;
            TextView plusButton;
            TextView nameText;
            TextView priceText;
        }
    }

    /**
     * Shows only the first selected single item, with its name, price and duration.
     */
    private void showSingleMode(){
        Log.i("FeeListActivity","showSingle");
        titleText.setText("资费详情");
        subtitleText.setText("会员服务协议>");
        Log.i("FeeListActivity","SIZE:"+selectedItems.size());
        if(selectedItems==null||selectedItems.size()==0)
        {
            showEmpty();
            return;
        }
        if(singleContainer.getVisibility()!=View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
            packageList.setVisibility(View.GONE);
            packageContainer.setVisibility(View.GONE);
            singleContainer.setVisibility(View.VISIBLE);
            singleButton.setVisibility(View.VISIBLE);
            singleButton.setEnabled(true);
        }
        PriceInfoObject.PriceTargetItem item=selectedItems.get(0);
        ((TextView)findViewById(R.id.name)).setText(item.getTarget_name());
        if(item.getPrice()==null||item.getPrice().size()<=0){
            ((TextView)findViewById(R.id.price)).setText("0元");
        }
        else{
            ((TextView)findViewById(R.id.price)).setText((item.getPrice().get(0).getAmount()*1.0)/100+"元");
        }
        // Duration units are 1-based: unit 1 reads OrderDetailActivity.units[0], so value 30 with
        // unit 1 shows "30" followed by units[0]. A unit of 0 or one past the array leaves the
        // duration blank.
        if(item.getUsable_duration().getUnit()-1>=0&&item.getUsable_duration().getUnit()-1<OrderDetailActivity.units.length){
            ((TextView)findViewById(R.id.duration)).setText(item.getUsable_duration().getValue()+ OrderDetailActivity.units[item.getUsable_duration().getUnit()-1]);
        }
        else{
            ((TextView)findViewById(R.id.duration)).setText("");
        }
    }

    /**
     * Sums amount times month count over ticked items that have a count and a price, in
     * hundredths. For example, a ticked item at 1500 with count 3 adds 4500, shown as 合计:￥45.0.
     * Items without a price add nothing.
     */
    final void updateTotal(){
        int total=0;
        for(PriceInfoObject.PriceTargetItem item:selectedItems){
            if(!checkedMap.get(item.getTarget_id()))
                continue;
            if(countMap.get(item.getTarget_id())==null)
                continue;
            if(item.getPrice()==null||item.getPrice().size()<=0){}
            else{
                total+=item.getPrice().get(0).getAmount()*countMap.get(item.getTarget_id());
            }
        }
        // A zero total, including when nothing is ticked, disables the pay button and greys its
        // text.
        if(total==0){
            payButton.setEnabled(false);
            payButton.setTextColor(getResources().getColor(R.color.app_gray_light));
        }
        else{
            payButton.setEnabled(true);
            payButton.setTextColor(getResources().getColor(R.color.app_red));
        }
        totalText.setText("合计:￥"+total*1.0/100);
    }
}
