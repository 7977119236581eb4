/*
 * Shows a home screen made of a grid of category shortcuts, a "排行榜" header row and a ranked list
 * of programs. On resume, the category tree is read from MobileApplication.sApp.root, or fetched
 * from the server and stored there with setTypeData if it is absent. Either way initTypeList
 * rebuilds childList and calls showData. The first showData call wires one AdapterHost with the
 * grid adapter, the header view and the program adapter in that order. Every showData call then
 * runs getData, whose response fills pAdapter. The top-right icon text records whether a tap opens
 * the QR scanner or the remote control, and onResume sets it from an online-device check.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.cache.JSONApiHelper.CallbackType;
import cn.ipanel.android.net.http.RequestParams;
import cn.ipanel.android.net.imgcache.ImageCacheLoader;
import cn.ipanel.android.widget.ListItemAdapter;
import cn.ipanel.android.widget.BucketListAdapter;
import cn.ipanel.android.widget.AdapterHost;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.sellario.vr.SellaRio;
import com.melsadex.join.homed.Config;
import com.melsadex.join.homed.mobile.beifangyun.utils.OnLineDeviceHelper;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.RespDevList;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.entity.TypeListObject.TypeChildren;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.account.ChangeInfoActivity;
import com.melsadex.join.homed.mobile.beifangyun.account.RemoteControlActivity;
import com.melsadex.join.homed.mobile.beifangyun.media.ChannelTypeActivity;
import com.melsadex.join.homed.mobile.beifangyun.media.ProgramActivity;
import com.melsadex.join.homed.mobile.beifangyun.utils.VideoSourceMapper;
import com.melsadex.join.homed.mobile.beifangyun.utils.TypeUtils;
import com.melsadex.join.homed.mobile.beifangyun.utils.TypeUtils.TypeItemInfo;
import com.melsadex.join.homed.qrcode.zbar.QRZbarActivity;
import com.melsadex.join.homed.widget.HFreeListView;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeProgramFragment extends BaseFragment {

	private final static String TAG = "HomeProgramFragment";
	HFreeListView mListView;
	TextView reflashView;
	EditText searchEdit;
	/**
	 * Grid entries, rebuilt from the cached tree by each initTypeList call; the reference may be
	 * swapped for a shorter copy, so it is passed to tAdapter again on every refresh.
	 */
	List<TypeChildren> childList = new ArrayList<TypeChildren>();
	/**
	 * Stays null until the first showData call; after that, showData only refreshes tAdapter
	 * instead of building a new host.
	 */
	AdapterHost mAdapter = null;
	TypeListAdapter tAdapter = null;
	ProgramAdapter pAdapter = null;
	/**
	 * Its text is also state: buttonListenner compares it with R.string.icon_remote to choose
	 * which activity to open.
	 */
	private TextView icon_code;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_home_program, container, false);
		initUI(root);
		return root;
	}
	@Override
    public void onPause() {
       
        super.onPause();
    }
	@Override
    public void onResume() {
		Log.i(TAG, "onResume");
		if(MobileApplication.sApp.root==null){
			getTypeData();
		}else{
			initTypeList();
		}
		// The device check runs only when logged in and home_id is not 4. Two or more devices show
		// the remote icon; a null or shorter list, or skipping the check, shows the code icon.
		if(Config.islogin>0 && Config.home_id!=4){
			OnLineDeviceHelper.CheckDeviceOnline(new OnLineDeviceHelper.OnLineDeviceListenner(){

				@Override
				public void onResult(List<RespDevList.Device> devices) {
					if(devices!=null && devices.size()>=2)
						icon_code.setText(R.string.icon_remote);
					else
						icon_code.setText(R.string.icon_code);
				}
			});	

		}else{
			icon_code.setText(R.string.icon_code);
		}
       super.onResume();
    }

	/**
	 * Binds the views and sets listeners; it must run before onResume, which uses reflashView,
	 * mListView and icon_code.
	 */
	private void initUI(View v) {
		mListView = (HFreeListView) v.findViewById(R.id.listView);
		reflashView = (TextView) v.findViewById(R.id.reflash);
		TextView search_icon = (TextView) v.findViewById(R.id.search_icon);
		IconFont.applyToTextView(search_icon);

		// The retry view re-requests the category tree; it is only made visible when that request
		// returns null content.
		reflashView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getTypeData();
			}
		});

		searchEdit = (EditText) v.findViewById(R.id.toolbar_editText);
		// Returning true consumes every touch, so neither the search icon nor the EditText gets
		// the usual handling such as focus or the soft keyboard; only ACTION_UP opens
		// SearchActivity.
		search_icon.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					Intent intent = new Intent(getActivity(), SearchActivity.class);
					startActivity(intent);
					break;
				}
				return true;
			}
		});

		searchEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					Intent intent = new Intent(getActivity(), SearchActivity.class);
					startActivity(intent);
					break;
				}
				return true;
			}
		});
        icon_code = (TextView) v.findViewById(R.id.text_code);
        IconFont.applyToTextView((TextView) v.findViewById(R.id.text_code));
        IconFont.applyToTextView((TextView) v.findViewById(R.id.text_home));
        icon_code.setOnClickListener(buttonListenner);
	}

	/**
	 * Needs MobileApplication.sApp.root to be set; both callers check or set it first.
	 */
	private void initTypeList(){
		// Undoes the state set by a failed tree request, so a later success shows the list again.
		if(reflashView.getVisibility() == View.VISIBLE){
			reflashView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
		childList.clear();
		// Copies the root's children one by one, so the later trim and append change childList,
		// not the cached tree.
		for (TypeChildren item : MobileApplication.sApp.root.getChildren()) {
			childList.add(item);
		}
		// Id 0 marks this synthetic entry; the grid adapter uses that id to pick its icon and its
		// click target.
		TypeChildren all = new TypeChildren();
		all.setId(0);
		all.setName("全部分类");
		// Keep at most seven server categories so that, with the "全部分类" entry appended below, the
		// grid holds eight cells: two rows of four. For example, ten children become seven plus
		// "全部分类". The first seven are copied into a new list, so the add and the next clear() act
		// on that copy alone.
		if(childList.size() > 7){
			childList = new ArrayList<TypeChildren>(childList.subList(0, 7));
		}
		childList.add(all);
		showData();
	}
	View.OnClickListener buttonListenner = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// The branch depends only on the icon text set in onResume, not on a fresh device
			// check.
			if (icon_code.getText().equals((getResources().getString(R.string.icon_remote)))) {
				Intent contIntent = new Intent(getActivity(),RemoteControlActivity.class);
				startActivity(contIntent);
			} else {
				Intent intent = new Intent(getActivity(),QRZbarActivity.class);
				startActivity(intent);
			}

		}
	};
	/**
	 * Chooses the label for the ranked list. The default is 102, replaced by the id of the
	 * category named "排行榜", or, failing that, by the category at Config.LABEL_VOD. For example, if
	 * neither lookup finds a category, the request is sent with label=102.
	 */
	private void getData(){
 		int label=102;
 		TypeChildren temp=MobileApplication.getTypeChildren("排行榜");
		if(temp==null)
			temp=MobileApplication.getTypeChildrenByLabelPosition(Config.LABEL_VOD);
		if(temp!=null)
			label=temp.getId();
		
		String url = Config.SERVER_SLAVE+ "homed/program/get_list";
		RequestParams params = new RequestParams();
		// Only the first page of up to 30 items is requested. Every size parameter asks for
		// 246x138 posters, except chnlsize, which puts Config.CHANNEL_POSTER_SIZE before
		// "|246x138".
		params.put("pageidx", "1");
		params.put("pagenum", "30");
		params.put("label", ""+label);
		params.put("accesstoken", Config.access_token);
		params.put("sdsize", "246x138");
        params.put("hdsize", "246x138");
        params.put("vodsize", "246x138");
        params.put("chnlsize", Config.CHANNEL_POSTER_SIZE+"|246x138");
        params.put("appsize", "246x138");
        params.put("livesize", "246x138");
        params.put("musicsize", "246x138");
		JSONApiHelper.callJSONAPI(MobileApplication.sApp,CallbackType.ForceUpdate,url,params,new JSONApiHelper.StringResponseListener() {
					@Override
					public void onResponse(String content) {
						// With null content, a parse failure or an empty list, pAdapter keeps the
						// rows it already had.
						if (content != null) {
							Gson gson = new GsonBuilder().create();
							ProgramListObject response = null;
							try {
								response = gson.fromJson(content, ProgramListObject.class);
							} catch (JsonParseException e) {
								Log.i(TAG, "JsonParseException,e:"+e.toString());
							}
							// The response arrives through a callback, and pAdapter is only
							// assigned in showData, which always runs before getData.
							if(response!=null&&response.getList()!=null&& response.getList().size()>0){
								pAdapter.setItem(response.getList());
							}else{
								System.out.println("获取数据失败");

							}
						}
					}
				});
}
	
	/**
	 * The add order fixes the row order in the list: grid rows first, then the header, then the
	 * program rows.
	 */
	private void showData() {
		if (mAdapter == null) {
			mAdapter = new AdapterHost();
			mAdapter.addAdapter(tAdapter = new TypeListAdapter(getActivity(),childList));
			addHeader("排行榜",mAdapter);
			mAdapter.addAdapter(pAdapter = new ProgramAdapter(getActivity(), new ArrayList<ProgramListObject.ProgramListItem>()));
			// Turning on the rank badges makes the first three program rows show the numbers 1 to
			// 3.
			pAdapter.setCornerShow(true);
			mListView.setAdapter(mAdapter);
		} else {
			// Later calls keep the same host and program adapter and only swap the grid items in.
			tAdapter.setLists(childList);
		}
		getData();
	}

	/**
	 * The header is inflated against mListView with attach set to false, so it takes that parent's
	 * layout params; AdapterHost places it as one row, and tapping it opens RankListActivity.
	 */
	private View addHeader(String name, AdapterHost adapter) {
		View hView = LayoutInflater.from(getActivity()).inflate(
				R.layout.home_header, mListView, false);
		((TextView) hView.findViewById(R.id.name)).setText(name);
		hView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent rank=new Intent(getActivity(),RankListActivity.class);
				startActivity(rank);
			}
		});
		adapter.addView(hView);
		return hView;
	}

	/**
	 * Requests the full tree with label 0, and only the first element of type_list is kept as the
	 * root. Null content shows the retry view and hides the list; a parse failure or an empty
	 * type_list changes neither view.
	 */
	private void getTypeData() {
		String url = Config.SERVER_SLAVE + "homed/programtype/get_list";
		RequestParams params = new RequestParams();
		params.put("label", "0");
		params.put("accesstoken", Config.access_token);

		JSONApiHelper.callJSONAPI(MobileApplication.sApp,cn.ipanel.android.net.cache.JSONApiHelper.CallbackType.NoCache, url,
		params, new JSONApiHelper.StringResponseListener() {
		@Override
		public void onResponse(String content) {
				if (content != null) {
					Gson gson = new GsonBuilder().create();
					TypeListObject typeTree = null;
					try {
						typeTree = gson.fromJson(content, TypeListObject.class);
					} catch (JsonParseException e) {
						Log.i(TAG, "JsonParseException,e:"+e.toString());
					}
					if (typeTree != null && typeTree.getType_list() != null && typeTree.getType_list().size() > 0) {
						TypeChildren root = typeTree.getType_list().get(0);
						MobileApplication.setTypeData(root);
						initTypeList();
				}			
				}else{
					reflashView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}	
			}
		});
	}


	/**
	 * With a bucket size of 4, each list row holds four cells, so the eight entries built by
	 * initTypeList fill two rows.
	 */
	class TypeListAdapter extends BucketListAdapter<TypeChildren> {

		public TypeListAdapter(Activity ctx, List<TypeChildren> items) {
			super(ctx);
			setBucketSize(4);
			setItems(items);
		}
		public void setLists(List<TypeChildren> items) {
			setItems(items);
			notifyDataSetChanged();
		}

		@Override
		protected View getBucketElement(View convertView, int position,
				final TypeListObject.TypeChildren currentElement, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.grid_item_typelist, parent, false);
			}
			TypeListObject.TypeChildren data = currentElement;
			TextView textView = (TextView) convertView.findViewById(R.id.text);
			TextView icon = (TextView) convertView.findViewById(R.id.icon);
			IconFont.applyToTextView(icon);
			textView.setText(data.getName());
			// The synthetic "全部分类" entry uses the icon info stored under key "0". Real categories
			// use the key made from their label position as a string.
			if(data.getId()==0){
				TypeItemInfo info = TypeUtils.getInstance().geTypeItemInfo("0");
				icon.setText(info.getIcon());
				icon.setTextColor(Color.parseColor(info.getColor()));

			}else{
				TypeItemInfo info = TypeUtils.getInstance().geTypeItemInfo(data.getLabelPosition()+"");
				icon.setText(info.getIcon());
				icon.setTextColor(Color.parseColor(info.getColor()));
				// An iconFont in the category's style JSON replaces the default icon and colour. A
				// missing key makes getString throw JSONException, which is only logged, so the
				// defaults set above remain.
				if(!TextUtils.isEmpty(data.getStyle())){
					try {
						JSONObject json =new JSONObject(data.getStyle());
						if(!TextUtils.isEmpty(json.getString("iconFont"))){
							icon.setText(json.getString("iconFont"));
							icon.setTextColor(Color.parseColor(json.getString("iconFontColor")));
						}
					} catch (JSONException e) {
						Log.i(TAG, "JSONException,e:"+e.toString());
					}
				}
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Routing is checked in order: id 0 opens TypeSortActivity, then channel
					// categories (matched by name or by LABEL_CHANNEL), then LABEL_BFBOOK, then
					// LABEL_VRPLAY. Any other category opens ProgramActivity with its own id as
					// the label.
					if (currentElement.getId() == 0) {
						Intent intent = new Intent(getActivity(),TypeSortActivity.class);
						startActivity(intent);
					} else {
						if (currentElement.getName().equals("频道") ||currentElement.getName().equals("直播") || 
								currentElement.getLabelPosition() == Config.LABEL_CHANNEL) {
							Intent intent = new Intent(getActivity(),ChannelTypeActivity.class);
							intent.putExtra("type", 0);
							startActivity(intent);
						} else if(currentElement.getLabelPosition() == MobileApplication.LABEL_BFBOOK){
							Intent intent = new Intent(getActivity(),ChangeInfoActivity.class);
							intent.putExtra("type", 21);
							startActivity(intent);
						}else if(currentElement.getLabelPosition() == MobileApplication.LABEL_VRPLAY){
							SellaRio.start3d(getActivity());
						}else{
							Intent intent = new Intent(getActivity(),ProgramActivity.class);
							intent.putExtra("type", 0);
							intent.putExtra("label", currentElement.getId());
							startActivity(intent);
						}
					}

				}
			});
			return convertView;
		}
	}
	
	/**
	 * Holds the ranked programs; a row's position is its rank, and that position drives both the
	 * badge and the lookback flag.
	 */
	class ProgramAdapter extends ListItemAdapter<ProgramListObject.ProgramListItem> {
		private boolean showCorner = false;

		public ProgramAdapter(Context context,
				List<ProgramListObject.ProgramListItem> objects) {
			super(context, 0, objects);

		}

		/**
		 * Replaces every row with the new list rather than appending to it.
		 */
		public void setItem(List<ProgramListObject.ProgramListItem> list) {
			clear();
			addAll(list);
			notifyDataSetChanged();
		}

		public void setCornerShow(Boolean b) {
			showCorner = b;
			notifyDataSetChanged();
		}

		/**
		 * The row's views are found once and kept in the row tag, so a recycled row skips
		 * findViewById.
		 */
		class MyView {
			ImageView poster;
			TextView corner_digital;
			TextView corner_icon;
			TextView name;
			TextView desc;
			TextView score;
			TextView play_times;
			TextView play_icon;
			TextView source;
			ImageView lookback;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyView myView;
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_program,
								parent, false);
				myView = new MyView();
				myView.poster = (ImageView) convertView.findViewById(R.id.poster);
				myView.corner_icon = (TextView) convertView.findViewById(R.id.corner_icon);
				myView.corner_digital = (TextView) convertView.findViewById(R.id.corner_digital);
				IconFont.applyToTextView(myView.corner_icon);
				myView.name = (TextView) convertView.findViewById(R.id.name);
				myView.score = (TextView) convertView.findViewById(R.id.score);
				// The score field is hidden once, at inflation, and never shown again.
				myView.score.setVisibility(View.GONE);
				myView.desc = (TextView) convertView.findViewById(R.id.desc);
				myView.play_times = (TextView) convertView.findViewById(R.id.play_times);
				myView.play_icon = (TextView) convertView.findViewById(R.id.play_icon);
				IconFont.applyToTextView(myView.play_icon);
				myView.source = (TextView) convertView.findViewById(R.id.program_source);
				IconFont.applyToTextView(myView.source);
				myView.lookback = (ImageView) convertView.findViewById(R.id.lookback_flag);
				
				
				convertView.setTag(myView);
			} else {
				myView = (MyView) convertView.getTag();
			}
			// Positions 0 to 2 get the digits 1 to 3 and their own colours; later rows use
			// INVISIBLE so the badge keeps its space. When showCorner is false, the badges keep
			// whatever visibility they already had.
			if (showCorner) {
				myView.corner_digital.setVisibility(View.VISIBLE);
				myView.corner_icon.setVisibility(View.VISIBLE);
				switch (position) {
				case 0:
					myView.corner_digital.setText("1");
					myView.corner_icon.setTextColor(getContext().getResources().getColor(
							R.color.home_corner_text_color1));
					break;
				case 1:
					myView.corner_digital.setText("2");
					myView.corner_icon.setTextColor(getContext().getResources().getColor(
							R.color.home_corner_text_color2));
					break;
				case 2:
					myView.corner_digital.setText("3");
					myView.corner_icon.setTextColor(getContext().getResources().getColor(
							R.color.home_corner_text_color3));
					break;
				default:
					myView.corner_digital.setVisibility(View.INVISIBLE);
					myView.corner_icon.setVisibility(View.INVISIBLE);
					break;
				}
			}
			
			final ProgramListObject.ProgramListItem data = getItem(position);
			myView.name.setText(data.getName());
			// The source text is whatever VideoSourceMapper returns for the item's source, shown
			// in the icon font.
			myView.source.setText(VideoSourceMapper.getInstance().getDisplayName(data.getSource()));
			if (!TextUtils.isEmpty(data.getDesc()))
				myView.desc.setText(data.getDesc());
			else
				myView.desc.setText("");

			// The play count is shown as the number with "次" after it, for example 120 becomes
			// "120次".
			myView.play_times.setText(data.getShowTimes() + "次");
			if (data.getPoster_list() != null
					&& !TextUtils.isEmpty(data.getPoster_list().getPostUrl())) {
				ImageCacheLoader.getFetcher(myView.poster.getContext()).loadImage(data.getPoster_list().getPostUrl(), myView.poster);
			} else {
				// Clearing the drawable keeps a recycled row from showing the previous item's
				// poster.
				myView.poster.setImageDrawable(null);
			}
			// The lookback flag appears only on type 4 items ranked below the top three; every
			// other row hides it, because recycled rows may still show it.
			if(data.getType()==4  && position>2){
				 myView.lookback.setVisibility(View.VISIBLE);
			}else{
				myView.lookback.setVisibility(View.GONE);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens VideoView_Movie with type 98, action_param 0 and the series id.
					Intent intent = new Intent(getContext(),VideoView_Movie.class);
					intent.putExtra("series_id", data.getSeries_id());
					intent.putExtra("type", 98);
					
					// A vodid is added only when the item's id differs from its series id.
					if(!data.getSeries_id().equals(data.getId())){
						intent.putExtra("vodid", data.getId());
					}
					intent.putExtra("action_param", 0);
					getContext().startActivity(intent);
				}
			});
			
			return convertView;
		}
	}

}
