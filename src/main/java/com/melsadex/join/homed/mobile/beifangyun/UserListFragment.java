/*
 * Lists the users tied to a device number passed in as the deviceno argument. newInstance stores
 * the number in the fragment's arguments, and onCreateView reads it back. onCreateView then binds
 * the back button and the list click listener and requests page 1 with up to 20 users. A
 * UserListResponseListener bound to this fragment receives the reply. Rows show each user's icon,
 * name and id through a view-holder adapter.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.UserListObject.UserListItem;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.List;

public class UserListFragment extends BaseFragment{
    
    
    /**
     * Set in onCreateView from the arguments, so loadUsers must not run before that.
     */
    private String deviceNo;
    
    ListView listView;
    private ImageButton backButton;
    UserListAdapter adapter;
    List<UserListItem> users;

    /**
     * Building the fragment here puts deviceno in the arguments, which the platform restores when
     * it re-creates the fragment.
     */
    public static UserListFragment newInstance(String deviceno){
        UserListFragment playFragment = new UserListFragment();
        Bundle data = new Bundle();
        data.putString("deviceno", deviceno);
        playFragment.setArguments(data);
        return playFragment;
    }

    void bindViews(View view){
        backButton = (ImageButton)view.findViewById(R.id.user_list_back);
        listView = (ListView)view.findViewById(R.id.listview);

        backButton.setOnClickListener(new BackClickListener2(this));
        listView.setOnItemClickListener(new UserListItemClickListener(this));
    }

    class UserViewHolder{
        ImageView icon;
        TextView nameText;
        TextView userIdText;
    }

    /**
     * items must not be null, since getCount and getView use it without a check.
     */
    class UserListAdapter extends BaseAdapter{
        private List<UserListItem> items;

        public UserListAdapter(List<UserListItem> items){
            this.items = items;
        }

        /**
         * Replaces the list reference and tells the ListView to redraw.
         */
        public void setItems(List<UserListItem> items){
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, so a row's id changes when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            UserViewHolder holder;
            // A new row stores its holder as the view tag. A recycled row reads the holder back
            // and skips the findViewById calls.
            if(convertView ==null){
                holder = new UserViewHolder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_user_manage, parent,false);
                holder.icon = (ImageView)view.findViewById(R.id.user_icon);
                holder.nameText = (TextView)view.findViewById(R.id.name);
                holder.userIdText = (TextView)view.findViewById(R.id.userid);
                view.setTag(holder);
            } else{
                view = convertView;
                holder = (UserViewHolder)convertView.getTag();
            }

            UserListItem item = items.get(position);
            // Images load through the shared image cache using the 140 variant. getIcon_url() must
            // return an object, because its field is read directly.
            ImageCacheLoader.getFetcher(getActivity()).loadImage(item.getIcon_url().getIcon_140(), holder.icon);
            holder.nameText.setText(item.getUser_name());
            holder.userIdText.setText(item.getUser_id());

            return view;
        }
    }

    public void loadUsers(){
        // For example, deviceNo "123" gives accessUrl followed by
        // account/user/get_list?deviceno=123&devicetype=1&pageidx=1&pagenum=20. The number is
        // appended as it stands.
        String url = AppSettings.accessUrl +"account/user/get_list?deviceno="+deviceNo+"&devicetype=1&pageidx=1&pagenum=20";
        // The application instance, not the activity, serves as the context for the call.
        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache,
                url, null, new UserListResponseListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle data = getArguments();
        // Requires arguments set by newInstance. getArguments() is null otherwise.
        deviceNo = data.getString("deviceno");

        View view = inflater.inflate(R.layout.fragment_prague,container, false);
        bindViews(view);

        // The request runs on every view creation, including when the view is rebuilt after coming
        // back from the back stack.
        loadUsers();
        return view;
    }

}
