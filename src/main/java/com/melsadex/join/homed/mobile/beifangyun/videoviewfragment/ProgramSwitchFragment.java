/*
 * Lists one channel's programme schedule in a full-screen dialog. onCreateView reads the channel
 * id from the id argument, and each onResume calls loadEvents, which requests the event list from
 * the slave server and hands the reply to an EventListResponseListener. showEvents installs an
 * EventAdapter over the list it is given, and each row is colored and labeled by the event's
 * status and gets an EventOrderContext click listener. loadOrderedEvents separately requests the
 * reservation list for an OrderListResponseListener.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.widget.ListItemAdapter;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.EventListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.List;

public class ProgramSwitchFragment extends DialogFragment {
    Dialog loadingDialog = null;
    private View closeView;
    View.OnClickListener closeClickListener = new ProgramSwitchDismissListener(ProgramSwitchFragment.this);
    private ListView listView;
    /**
     * Null when the id argument is missing, in which case loadEvents sends no request.
     */
    String channelId;//传进来的频道id

    private void initViews(final View rootView) {
        closeView = rootView.findViewById(R.id.close);
        closeView.setOnClickListener(closeClickListener);//关闭按钮
        listView = (ListView) rootView.findViewById(R.id.ps_list);//节目单的列表
    }

    private void loadEvents() {
        String url;
        cn.ipanel.android.net.http.RequestParams params;
        if (channelId == null) return;//没有频道id的话，默认返回

        // The request window runs from TimeUtils.getDayStart(0) to getDayStart(1), and endTime is
        // also passed to the response listener.
        Long startTime = TimeUtils.getDayStart(0);
        Long endTime = TimeUtils.getDayStart(1);
        url = AppSettings.slaveUrl + "media/event/get_list";//url拼接
        params = new cn.ipanel.android.net.http.RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        // Only the first page of up to 100 events is requested, so any events past that are not
        // fetched.
        params.put("pageidx", "1");
        params.put("pagenum", "100");
        params.put("chnlid", channelId);// 频道id
        params.put("repeat", "1");// 重复节目
        params.put("starttime", startTime + "");
        params.put("endtime", endTime + "");
        // ForceUpdate is used on each call. Because onResume calls this method every time the
        // dialog resumes, the schedule is requested again on each return.
        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.ForceUpdate, url, params, new EventListResponseListener(this, endTime));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        channelId = getArguments().getString("id", null);
        View rootView = inflater.inflate(R.layout.vs_f_program_switch, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        loadEvents();
        super.onResume();
    }

    /**
     * Replaces the adapter on each call, so the list shows only the newest events passed in.
     */
    void showEvents(List<EventListObject.EventListItem> list) {
        listView.setAdapter(new EventAdapter(getActivity(), list));
    }

    /**
     * Requests the first page of the reservation list from the current time, with at most 2
     * entries. The access token goes in the query string rather than in request params, and
     * OrderListResponseListener gets the result.
     */
    final void loadOrderedEvents() {
        long startTime = TimeUtils.getCurrentTime();
        String requestUrl = AppSettings.slaveUrl + "media/event/get_order_list?accesstoken=" + AppSettings.accessToken + "&pageidx=1&pagenum=" + "2" + "&starttime=" + startTime;
        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.ForceUpdate, requestUrl, null, new OrderListResponseListener(this));
    }


    class EventAdapter extends ListItemAdapter<EventListObject.EventListItem> {
        final ProgramSwitchFragment fragment = ProgramSwitchFragment.this;
        public EventAdapter(Context context, List<EventListObject.EventListItem> objects) {
            super(context, 0, objects);
        }

        class ViewHolder {
            TextView nameView;
            TextView timeView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated, and its two text views cached in a
            // ViewHolder tag, only when convertView is null.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vs_fli_event, parent, false);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.ev_name);
                holder.timeView = (TextView) convertView.findViewById(R.id.ev_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            EventListObject.EventListItem item = getItem(position);
            holder.nameView.setText(item.getEvent_name());
            
            String begin = TimeUtils.formatTime(item.getStart_time());
            String end = TimeUtils.formatTime(item.getEnd_time());
            holder.timeView.setText(begin + "-" + end);
            // Read back from the view, this equals begin-end and is the base that each status
            // suffix is appended to.
            String timeRange = holder.timeView.getText().toString();
            // Status 0 marks the playing event and -1 an event already played, as the appended
            // labels show. Any other status sets no color or suffix.
            if (item.getStatus().equals("0")) {
                holder.nameView.setTextColor(getResources().getColor(R.color.vs_playing));
                holder.timeView.setTextColor(getResources().getColor(R.color.vs_playing));

                holder.timeView.setText(timeRange + "\t\t正在播放");
            } else if (item.getStatus().equals("1")) {
                // For status 1, a non-negative is_order (ordered, as EventOrderContext reads it)
                // gets the vs_ordered color and the 已预约 suffix. A negative one gets vs_can_order
                // and no suffix.
                if (item.getIs_order() >= 0) {
                    holder.nameView.setTextColor(getResources().getColor(R.color.vs_ordered));
                    holder.timeView.setTextColor(getResources().getColor(R.color.vs_ordered));
                    holder.timeView.setText(timeRange + "\t\t已预约");
                } else {
                    holder.nameView.setTextColor(getResources().getColor(R.color.vs_can_order));
                    holder.timeView.setTextColor(getResources().getColor(R.color.vs_can_order));
                }
            } else if (item.getStatus().equals("-1")) {
                holder.nameView.setTextColor(getResources().getColor(R.color.vs_can_back));
                holder.timeView.setTextColor(getResources().getColor(R.color.vs_can_back));
                holder.timeView.setText(timeRange + "\t\t已播放");
            }
            // A new EventOrderContext is made on each bind, so a recycled row always acts on the
            // item it now shows.
            convertView.setOnClickListener(new EventOrderContext(this, item));
            return convertView;
        }
    }
}
