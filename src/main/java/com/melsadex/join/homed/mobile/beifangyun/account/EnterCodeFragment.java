/*
 * Shows a pairing screen for the home. A header holds a QR code, drawn only for a logged-in super
 * user, that encodes a small JSON object with the home id, a token string built from the user id
 * and a device type. Below it is the list of pending relevance applications. loadApplyList fetches
 * that list on every resume and ApplyListCallback handles the reply, while each row's accept and
 * reject listeners get the row's item and approveRelevance sends the decision. The fragment stays
 * on the Otto bus from onCreateView until onDestroy and logs ValueProvider events.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ipanel.android.otto.OttoUtils;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.widget.AdapterHost;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.RelevanceApplyList;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.remote.ValueProvider;
import com.melsadex.join.homed.mobile.beifangyun.utils.BorderDrawables;
import com.melsadex.join.homed.widget.HFreeListView;
import com.melsadex.join.mobile.application.MobileApplication;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterCodeFragment extends BaseFragment {
    public final String TAG = EnterCodeFragment.class.getSimpleName();
    private TextView titleView;
    private TextView hintText;
    ImageView qrImage;
    /**
     * Shows an AdapterHost that combines the QR header view with ApplyListAdapter.
     */
    HFreeListView listView;
    /**
     * JSON text for the QR code. It stays empty unless addQrHeader builds it, and createQrCode
     * returns early on empty text.
     */
    String codeJson = "";
    ApplyListAdapter adapter = null;

    /**
     * Backs the application rows. setItems swaps in the given list by reference and redraws.
     */
    class ApplyListAdapter extends BaseAdapter {
        final EnterCodeFragment fragment = EnterCodeFragment.this;
        List<RelevanceApplyList.ApplyListItem> items = new ArrayList<RelevanceApplyList.ApplyListItem>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they shift whenever the list changes.
            return position;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        public ApplyListAdapter(List<RelevanceApplyList.ApplyListItem> items) {
            this.items = items;
        }

        public void setItems(List<RelevanceApplyList.ApplyListItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each row is inflated fresh, and one border drawable in the theme color backs both of
            // its buttons.
            convertView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.layout_beifangyun_applyitem, parent, false);
            TextView nameView = (TextView) convertView.findViewById(R.id.parentname);
            GradientDrawable mDrawable = BorderDrawables.createBorderDrawable(getResources().getColor(
                    AppSettings.themeColor));
            TextView ok = (TextView) convertView.findViewById(R.id.confirm_pair);
            TextView reject = (TextView) convertView.findViewById(R.id.reject_pair);
            ok.setBackground(mDrawable);
            reject.setBackground(mDrawable);
            final RelevanceApplyList.ApplyListItem applyItem = items.get(position);
            nameView.setText(applyItem.getUser_name());
            // Both listeners get the adapter and this row's item, captured when the row is drawn.
            ok.setOnClickListener(new RelevanceApplyClickListener(this, applyItem));
            reject.setOnClickListener(new ApplyItemClickListener(this, applyItem));
            return convertView;
        }
    }

    /**
     * Sends the decision for one application as query parameters: home id, the item's user id, the
     * access token, approve as result and the item's relevance id. The reply goes to
     * EnterCodeResponseListener.
     */
    final void approveRelevance(int approve, RelevanceApplyList.ApplyListItem item) {
        String path = AppSettings.accessUrl
                + "account/home/relevance_approve?homeid=" + AppSettings.homeId
                + "&userid=" + item.getUser_id()
                + "&accesstoken=" + AppSettings.accessToken
                + "&result=" + approve
                + "&relevanceid=" + item.getRelevance_id();
        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache, path, null,
                new EnterCodeResponseListener(this));
    }

    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.title_back);
        IconFont.applyToTextView(titleView);
        hintText = (TextView) view.findViewById(R.id.title_text);
        hintText.setText("\u0268\ufffd\ufffd\ufffd\ufffd\ufffd");
        listView = (HFreeListView) view.findViewById(R.id.apply_list);
        AdapterHost host = new AdapterHost();
        adapter = new ApplyListAdapter(new ArrayList<RelevanceApplyList.ApplyListItem>());
        host.addAdapter(adapter);
        // listView must be assigned before this call, because the header is inflated with it as
        // parent for layout parameters.
        addQrHeader(host);
        listView.setAdapter(host);
        titleView.setOnClickListener(new BackClickListener2(this));
    }

    /**
     * The header view is added to the host whether or not a code is drawn. codeJson and the image
     * are only set when loginState and isSuperUser are both 1.
     */
    private void addQrHeader(AdapterHost host) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_beifangyun_entercodelayout, listView, false);
        qrImage = (ImageView) view.findViewById(R.id.qrimage);
        host.addView(view);
        try {
            if (AppSettings.loginState == 1 && AppSettings.isSuperUser == 1) {
                JSONObject json = new JSONObject();
                json.put("homeid", AppSettings.homeId);
                // The token field is the text TOKEN followed by the user id, e.g. TOKEN7 for user
                // id 7.
                json.put("accesstoken", "TOKEN" + AppSettings.userId);
                json.put("devicetype", 3);
                codeJson = json.toString();
                // Drawing is posted to the image view's queue, so DelayedLayoutRunnable runs later
                // on the UI thread instead of during view creation.
                qrImage.post(new DelayedLayoutRunnable(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders s as a QR bitmap of width by height pixels, opaque black for set modules and white
     * elsewhere, then trims the border. Null or empty text draws nothing, and a WriterException is
     * only printed.
     */
    final void createQrCode(String s, int width, int height) {
        try {
            if (TextUtils.isEmpty(s)) {
                return;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            BitMatrix bitMatrix = qrCodeWriter.encode(s,
                    BarcodeFormat.QR_CODE, width, height, hints);
            int left = 0;
            int top = 0;
            boolean initLeft = false;
            int[] pixels = new int[width * height];
            // In a row-major scan, the first dark pixel is the top-left corner of the code, where
            // the QR finder pattern sits; its x and y become left and top.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        if (!initLeft) {
                            initLeft = true;
                            left = x;
                            top = y;
                        }
                        pixels[y * width + x] = 0xff000000;
                    } else
                        pixels[y * width + x] = 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            // Trim the white border around the code, keeping a 20px margin
            if (left <= 20) {
                qrImage.setImageBitmap(bitmap);
            } else {
                // The crop assumes equal borders on every side. For a 400 by 400 bitmap with left
                // and top at 60, w and h are 40 and the crop starts at 40,40 with size 320 by 320,
                // leaving 20 white pixels on each side.
                int w = left - 20;
                int h = top - 20;
                // left above 20 does not ensure top above 20, so a negative h falls back to the
                // uncropped bitmap.
                if (w < 0 || h < 0) {
                    qrImage.setImageBitmap(bitmap);
                } else {
                    bitmap = Bitmap.createBitmap(bitmap, left - 20, top - 20,
                            width - 2 * w, height - 2 * h);
                    qrImage.setImageBitmap(bitmap);
                }
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests page 1 with up to 10000 entries so the applications arrive in one page;
     * ApplyListCallback handles the reply.
     */
    final void loadApplyList() {
        String addr = AppSettings.accessUrl
                + "account/home/get_relevance_apply_list?homeid=" + AppSettings.homeId
                + "&pageidx=1&pagenum=10000" + "&accesstoken=" + AppSettings.accessToken;
        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache, addr, null,
                new ApplyListCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_account_entercodefragment, container, false);
        bindViews(view);
        // Paired with unregister in onDestroy; getNewMessage only receives events between the two
        // calls.
        OttoUtils.getBus().register(this);
        return view;
    }

    @Subscribe
    public void getNewMessage(ValueProvider valueProvider) {
        System.out.println("\ufffd\u0575\ufffd\ufffd\ufffd\u03e2\ufffd\ufffd\ufffd\ufffd " + valueProvider.getValue());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OttoUtils.getBus().unregister(this);
    }

    @Override
    public void onResume() {
        // Reloading on every resume refreshes the list each time the screen comes back.
        loadApplyList();
        super.onResume();
    }
}
