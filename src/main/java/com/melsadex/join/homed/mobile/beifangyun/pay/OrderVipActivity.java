/*
 * Shows a list of VIP subscription packages, plus emptyView while the user is not logged in.
 * onCreate inflates the layout and wires the views in initViews. Every onResume recomputes
 * emptyView's visibility from AppSettings.loginState and then requests the VIP list again, handing
 * the reply to a VipListResponseListener. VipAdapter turns each VipInfo into a row that shows the
 * first package's name, total price in yuan and per-unit price, and gives both row buttons one
 * VipItemClickListener carrying that row's holder and data. initViews must run before onResume
 * because onResume reads emptyView.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.VipListObject;
import com.melsadex.join.homed.entity.VipPackageInfo;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderVipActivity extends BaseActivity {


    final String TAG = OrderVipActivity.class.getSimpleName();
    int pageIndex = 1;
    private TextView titleBackView;
    private TextView titleView;
    private View emptyView;

    ListView listView;

    /**
     * Always asks for page 1 with pagenum 50, built from AppSettings.accessUrl and the accessToken
     * current at call time, so a token changed since the last resume is picked up.
     */
    private void loadVipList(){
        String url = AppSettings.accessUrl + "vip/get_vip_list" +
            "?accesstoken=" + AppSettings.accessToken +
            "&pageidx=" + 1 + "&pagenum=" + 50;

        // Uses the ForceUpdate callback type with no extra params, and the reply goes to a
        // VipListResponseListener that holds this activity. Because onResume calls loadVipList,
        // the request is sent again on every return to the screen.
        JSONApiHelper.callJSONAPI(this,
            JSONApiHelper.CallbackType.ForceUpdate,
            url,
            null,
            new VipListResponseListener(this));
    }

    /**
     * Looks every view up in activity_order_vip, so it must run after setContentView. It stores
     * emptyView for onResume to read.
     */
    private void initViews(){
        titleBackView = (TextView) findViewById(R.id.text_home);
        IconFont.applyToTextView(titleBackView);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("订阅");
        emptyView = findViewById(R.id.empty_container);
        listView = (ListView) findViewById(R.id.listview);

        IconFont.applyToTextView((TextView)findViewById(R.id.login_btn));
        // The back title and the R.id.btn view each get their own listener object holding this
        // activity.
        titleBackView.setOnClickListener(new OrderVipBackClickListener(this));

        ((TextView)findViewById(R.id.btn)).setOnClickListener(new OrderVipLoginClickListener(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to come before initViews, or every findViewById there returns null.
        setContentView(R.layout.activity_order_vip);
        initViews();
    }

    @Override
    protected void onResume() {

        // Visible while loginState is 0 or below and gone otherwise (0 → VISIBLE, 1 → GONE). It is
        // recomputed on each resume, so a login state changed on another screen shows on return.
        emptyView.setVisibility(AppSettings.loginState<=0 ? View.VISIBLE : View.GONE);

        // The list is reloaded on every resume, and the request is issued before super.onResume
        // runs.
        loadVipList();
        super.onResume();
    }


    /**
     * Adapter over a list of VipInfo that recycles row views through a VipViewHolder stored as
     * each row's tag.
     */
    class VipAdapter extends BaseAdapter{
        final OrderVipActivity activity = OrderVipActivity.this;

        /**
         * The empty list is replaced by the constructor's argument, which is kept by reference, so
         * changes to that list show after a notify. A null argument would make getCount throw.
         */
        List<VipListObject.VipInfo> vipInfos = new ArrayList<VipListObject.VipInfo>();
        public VipAdapter(List<VipListObject.VipInfo> vipInfos){
            this.vipInfos = vipInfos;
        }
        @Override
        public int getCount() {
            return vipInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return vipInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they shift if the list order changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VipAdapter.VipViewHolder vipViewHolder = null;
            // New rows are inflated and their child views looked up once. Recycled rows take the
            // holder from the tag, so every text set below must be reset on each call, or a
            // previous row's text would remain.
            if(convertView==null){
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_video_vip, parent, false);
                vipViewHolder = new VipAdapter.VipViewHolder();
                vipViewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
                vipViewHolder.priceView = (TextView) convertView.findViewById(R.id.price);
                vipViewHolder.subscribeButton = (TextView) convertView.findViewById(R.id.subscribe);
                vipViewHolder.actionButton = (TextView) convertView.findViewById(R.id.action);
                // Only the action button gets the icon font; the other row texts keep the layout's
                // font.
                IconFont.applyToTextView(vipViewHolder.actionButton);
                vipViewHolder.descView = (TextView) convertView.findViewById(R.id.desc);
                vipViewHolder.priceDetailView = (TextView) convertView.findViewById(R.id.order_price);
                vipViewHolder.dividerView = convertView.findViewById(R.id.divider);
                convertView.setTag(vipViewHolder);
            }
            else{
                vipViewHolder = (VipAdapter.VipViewHolder) convertView.getTag();
            }

            VipListObject.VipInfo vipInfo = (VipListObject.VipInfo) getItem(position);
            // Only the first package of the condition is shown. Rows with no package have all the
            // name, price and description text cleared.
            if(vipInfo!=null &&
                vipInfo.getCondition()!=null &&
                vipInfo.getCondition().get_package()!=null &&
                vipInfo.getCondition().get_package().size()>0){

                VipPackageInfo vipPackageInfo = vipInfo.getCondition().get_package().get(0);
                vipViewHolder.nameView.setText(vipPackageInfo.getName());

                if(vipPackageInfo.getPrice()!=null && vipPackageInfo.getPrice().size()>0){
                    // priceUnitPerString: price for the whole duration; priceUnit: price per single unit
                    String priceUnit = "";
                    String priceYuanString = "";
                    String priceUnitPerString = "";
                    // The units table is indexed by unit - 1, so only units 1 through units.length
                    // get the per-duration format. For example, unit 0, or a unit past the table's
                    // end, falls to the plain-price branch.
                    if(vipPackageInfo.getUsable_duration().getUnit()-1>=0 &&
                            vipPackageInfo.getUsable_duration().getUnit()-1<OrderDetailActivity.units.length) {
                        // Amounts are in fen and the double is concatenated as is: 1500 becomes
                        // "15.0".
                        priceYuanString = ((vipPackageInfo.getPrice().get(0).getAmount()*1.0 /100) + "");
                        // A duration value of 1 is omitted, giving "15.0元/" plus the unit name. A
                        // value of 3 gives "15.0元/3" plus the unit name.
                        String v = vipPackageInfo.getUsable_duration().getValue() ==1 ? "" : vipPackageInfo.getUsable_duration().getValue()+"";
                        String pricePerString = v + OrderDetailActivity.units[vipPackageInfo.getUsable_duration().getUnit() - 1];
                        priceUnitPerString = priceYuanString + "元/" + pricePerString;

                        // Divides the amount by 100 times the duration value: 4500 fen over a
                        // value of 3 gives "15.0元/" plus the unit name. This is floating-point
                        // division, so a value of 0 yields "Infinity".
                        priceUnit = vipPackageInfo.getPrice().get(0).getAmount() * 1.0 /
                            (100 * vipPackageInfo.getUsable_duration().getValue()) +
                            "元/" + OrderDetailActivity.units[vipPackageInfo.getUsable_duration().getUnit() - 1];


                    }
                    else{
                        // For an unknown unit only the total with a 元 suffix is shown and
                        // priceUnit stays empty, so the detail line ends in " ()".
                        priceYuanString = (vipPackageInfo.getPrice().get(0).getAmount()*1.0 /100) + "元";
                        priceUnitPerString = priceYuanString;
                    }


                    // The short price line in the row is wrapped in parentheses, e.g.
                    // "(15.0元/3…)".
                    vipViewHolder.priceView.setText("(" + priceUnitPerString + ")");

                    // The detail line repeats the total and appends the per-unit price in
                    // parentheses.
                    vipViewHolder.priceDetailView.setText("价格："+"  " + priceUnitPerString + " ("+priceUnit +")");
                }
                else{
                    // A package without prices clears both price texts, so a recycled row does not
                    // keep old prices.
                    vipViewHolder.priceView.setText("");
                    vipViewHolder.priceDetailView.setText("");
                }

                // The description comes from the VipInfo itself, not from the package.
                vipViewHolder.descView.setText("描述："+" " + vipInfo.getDesc());
            }
            else{
                vipViewHolder.nameView.setText("");
                vipViewHolder.priceView.setText("");
                vipViewHolder.priceDetailView.setText("");
                vipViewHolder.descView.setText("");
            }

            // This method never sets the action button's tag, so its value comes from the inflated
            // layout or from earlier code acting on this recycled view.
            if(vipViewHolder.actionButton.getTag().equals("1")) {
                vipViewHolder.dividerView.setVisibility(View.GONE);
            }
            else
                vipViewHolder.dividerView.setVisibility(View.VISIBLE);

            // A fresh listener is made on every bind so that a recycled view never fires with an
            // earlier row's VipInfo. The subscribe and action buttons share it.
            VipItemClickListener listener = new VipItemClickListener(this, vipViewHolder, vipInfo);
            vipViewHolder.actionButton.setOnClickListener(listener);
            vipViewHolder.subscribeButton.setOnClickListener(listener);

            return convertView;
        }

        /**
         * Caches one row's child views so that recycled rows skip repeated findViewById calls.
         */
        class VipViewHolder{
            TextView nameView;
            TextView priceView;
            TextView subscribeButton;
            TextView actionButton;
            TextView descView;
            TextView priceDetailView;
            View dividerView;
        }
    }


}
