/*
 * Shows live channels grouped into swipeable category tabs, plus a final favorites tab, each tab
 * backed by a pull-to-refresh list that pages in program data from the server. When the view is
 * created, the channel category is looked up, and initChannelType builds parallel lists of tab
 * names and type ids. It then attaches a TypePagerAdapter, which inflates one list per tab and
 * wraps it in a ChannelEndlessAdapter. Ordinary tabs load 20 items per page through the
 * synchronous getProgramListData on the endless adapter's background step. The favorites tab (type
 * id 0) is instead refilled as a whole by the asynchronous UpdateFavoriteData. A Handler loop
 * redraws the visible tab's list every two minutes until the view is destroyed.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.cache.JSONApiHelper.StringResponseListener;
import cn.ipanel.android.net.http.RequestParams;
import cn.ipanel.android.widget.ListItemAdapter;
import cn.ipanel.android.widget.EndlessAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.Config;
import com.melsadex.join.homed.action.UserActionPoster;
import com.melsadex.join.homed.entity.ChannelListObject;
import com.melsadex.join.homed.entity.EventListObject;
import com.melsadex.join.homed.entity.OrderListObject;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.ProgramListObject.ProgramListItem;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.entity.UserListObject.UserListItem;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.mobile.beifangyun.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_TV;
import com.melsadex.join.homed.mobile.beifangyun.widget.TabPageIndicator;
import com.melsadex.join.mobile.application.MobileApplication;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHTFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 频道列表界面
 */
public class ChannelListFragment extends BaseFragment {
	public static String TAG = ChannelListFragment.class.getSimpleName();
	ListView mListView;
	/**
	 * Endless adapters keyed by the pager position as a decimal string ("0", "1", ...), not by
	 * type id; instantiateItem overwrites the entry when a page is rebuilt.
	 */
	HashMap<String,ChannelEndlessAdapter> adapters = new HashMap<String,ChannelEndlessAdapter>();
	List<UserListItem> mUserListItems = new ArrayList<UserListItem>();
	TabPageIndicator indicator;
	ViewPager pager;
	/**
	 * TYPES and TYPEID are parallel lists indexed by pager position: TYPES holds the tab titles
	 * and TYPEID the matching label ids, with 0 reserved for the favorites tab.
	 */
	static List<String> TYPES = null;
	static List<Integer> TYPEID = null;
	TypePagerAdapter pagerAdapter = null;
	/**
	 * Channel category node whose children become the tabs; its own id is also the label used when
	 * the favorites list is requested.
	 */
	TypeListObject.TypeChildren mTypeTreeItem = null;
	/**
	 * Refresh period for the visible list: 2*60*1000 = 120000 ms, i.e. two minutes.
	 */
	private static final int INTENAL = 2*60 * 1000;
	private Handler mHandler;
    /**
     * The favorites tab's inner adapter and list, captured in instantiateItem so
     * UpdateFavoriteData can refill them directly.
     */
    ChannelAdapter favoAdapter;
    ListView favListView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.frag_channellist, container,false);
		// Must run before initView, because initChannelType reads mTypeTreeItem to build the tabs.
		mTypeTreeItem = MobileApplication.getTypeChildrenByLabelPosition(Config.LABEL_CHANNEL);
		initView(root);
		return root;
	}

	private void initView(View root) {
    	indicator = (TabPageIndicator) root.findViewById(R.id.channel__indicator);
    	pager = (ViewPager)root.findViewById(R.id.channel_pager);
		indicator.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int index) {
				// Selecting the favorites tab reloads it, so favorites changed elsewhere show up
				// when the user swipes to it.
				if(TYPEID.get(index) == 0){
					UpdateFavoriteData();
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
        initChannelType();
	}

    
	/**
	 * Builds the tab lists, binds the pager and starts the periodic refresh; TYPES, TYPEID and
	 * pager must be ready before any page or listener reads them. Example: two category children
	 * named A (id 5) and B (id 7) give TYPES [A, B, 喜爱] and TYPEID [5, 7, 0], so favorites sit at
	 * position 2.
	 */
	public void initChannelType() {
		TYPES = new ArrayList<String>();
		TYPEID = new ArrayList<Integer>();
		if (mTypeTreeItem != null && mTypeTreeItem.getChildren().size() > 0) {
			for (TypeListObject.TypeChildren children : mTypeTreeItem.getChildren()) {
				TYPES.add(children.getName());
				TYPEID.add(children.getId());
			}
		}
		
		// The favorites tab is always appended last, even when the category has no children, so
		// TYPEID is never empty and the check below always passes.
		TYPES.add("喜爱");
		TYPEID.add(0);
		
		if (TYPEID.size() > 0) {
			pager.setAdapter(new TypePagerAdapter());
			indicator.setViewPager(pager);
			indicator.setCurrentItem(0);
		}
		
		
		// Message 0 drives a self-rescheduling loop: it redraws the current page's list, then
		// queues the next tick INTENAL ms later.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
						int i = pager.getCurrentItem();
						ChannelEndlessAdapter currentAdapter = adapters.get(""+i);
						if (currentAdapter != null) {
							currentAdapter.update();
						}
						// Dropping any pending message 0 before re-posting keeps a single tick in
						// flight, so extra sends cannot stack into a faster loop.
						mHandler.removeMessages(0);
						mHandler.sendEmptyMessageDelayed(0, INTENAL);
				}
				super.handleMessage(msg);
			}
		};
		
		if (mHandler != null) {
			mHandler.sendEmptyMessageDelayed(0, INTENAL);
		}
		
		
	}
	
	ViewPager.OnPageChangeListener pagechangeListener = new ViewPager.OnPageChangeListener(){

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int pageid) {
			if(TYPEID.get(pageid) == 0 && adapters != null && adapters.size() > 0 && adapters.get("0") != null){
				ChannelEndlessAdapter adapter0 = adapters.get("0");
				adapter0.resetData();
				adapter0.restartAppending();
			}
        	
        	
		}
		
	};

	@Override
	public void onDestroyView() {
		if (mHandler != null) {
			// Clears every queued message, which stops the two-minute loop; otherwise it would
			// keep touching the pager after the view is gone.
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		// Refreshes favorites on return to the screen when the favorites tab is the one showing.
		if(pager != null && TYPEID.get(pager.getCurrentItem()) == 0){
			UpdateFavoriteData();
		}
		super.onResume();
	}

	/**
	 * Fetches up to 500 programs of the channel category on page 1 and shows only the visible,
	 * favorited ones in the favorites list. It does nothing when no category was found. The
	 * callback changes the list only while the favorites tab is the current page: a non-empty
	 * result replaces the rows and sets a white background, and an empty one clears them and shows
	 * the nofavorite drawable.
	 */
	private void UpdateFavoriteData(){
	    	if (mTypeTreeItem != null){
			String url = Config.SERVER_SLAVE + "homed/program/get_list";
			RequestParams params = new RequestParams();
			params.put("accesstoken",Config.access_token);
			params.put("sdsize","246x138");
			params.put("hdsize","246x138");
			params.put("vodsize","246x138");
			params.put("chnlsize",Config.CHANNEL_POSTER_SIZE + "|246x138");
			params.put("appsize","246x138");
			params.put("livesize","246x138");
			params.put("musicsize","246x138");
			
			params.put("pageidx", "1");
			params.put("pagenum", "500");

				params.put("label", "" + mTypeTreeItem.getId());
			
			// CacheFirst lets a stored response be delivered before the network one, so the list
			// may be rebuilt more than once per call.
			JSONApiHelper.callJSONAPI(MobileApplication.sApp,
					JSONApiHelper.CallbackType.CacheFirst, url, params,
					new StringResponseListener() {
						@Override
						public void onResponse(String content) {
							if (content != null) {
								Gson gson = new GsonBuilder().create();
								ProgramListObject response = gson
										.fromJson(content,
												ProgramListObject.class);
								
									if((response.getList() == null || response.getList().size() <= 0) && favoAdapter != null && favListView != null && TYPEID.get(pager.getCurrentItem()) == 0){
										favoAdapter.clear();
										favoAdapter.notifyDataSetChanged();
										
									}
									
									// drop hidden items and items that are not favorites
									 List<ProgramListItem> datas = response.getList();
				                                    if(datas != null){
				                                    List<ProgramListItem> mdeleteList = new ArrayList<ProgramListItem>();
				                                    for(ProgramListItem item : datas){
				                                        if(item.getIs_hide() != 0){
				                                            mdeleteList.add(item);
				                                        }
				                                    }
				                                    
				                                    for(ProgramListItem item : datas){
				                                        if(item.getIs_favorite() == 0){
				                                            mdeleteList.add(item);
				                                        }
				                                    }
				                                    
				                                    // An item that is both hidden and not a favorite is
				                                    // added twice to mdeleteList; removeAll still
				                                    // removes it once, without error.
				                                    datas.removeAll(mdeleteList);
				                                    }
									if(datas != null && datas.size() > 0){
									    System.out.println("UpdateFavoriteData,datas,,: " + datas.size());
									    if(favoAdapter != null && favListView != null && TYPEID.get(pager.getCurrentItem()) == 0){
									        favoAdapter.clear();
									        favoAdapter.addAll(datas);
									        favoAdapter.notifyDataSetChanged();
									        favListView.setBackgroundColor(Color.parseColor("#FFFFFF"));
									    }
									}else{

											if(favoAdapter != null && favListView != null && TYPEID.get(pager.getCurrentItem()) == 0){
												favoAdapter.clear();
												favoAdapter.notifyDataSetChanged();
												favListView.setBackground(getResources().getDrawable(R.drawable.nofavorite));
											}
									}
							}
						}
					});
		}
	}

	/**
	 * Synchronous fetch of one page for a tab, called from
	 * ChannelEndlessAdapter.cacheInBackground. For label 0 it requests 500 items of the category
	 * and keeps only favorites; other labels get 20 items per page. It returns an EndlessData
	 * whose list is null when the server returns nothing or an empty list, which tells the caller
	 * to stop paging.
	 */
	private EndlessData getProgramListData(final int label,final int index){
		
		String url = Config.SERVER_SLAVE + "homed/program/get_list";
		RequestParams params = new RequestParams();
		params.put("accesstoken",Config.access_token);
		params.put("sdsize","246x138");
		params.put("hdsize","246x138");
		params.put("vodsize","246x138");
		params.put("chnlsize",Config.CHANNEL_POSTER_SIZE + "|246x138");
		params.put("appsize","246x138");
		params.put("livesize","246x138");
		params.put("musicsize","246x138");
		
		params.put("pageidx", "" + index);
		if(label == 0){
			params.put("pagenum", "500");
		}else{
			params.put("pagenum", "20");
		}
		
		// The favorites tab has no label of its own, so it queries the parent category and filters
		// by the favorite flag below.
		if(label == 0 && mTypeTreeItem != null){
			params.put("label", "" + mTypeTreeItem.getId());
		}else{
			params.put("label", "" + label);
		}
		
		EndlessData data = null;
		String content = JSONApiHelper.syncCallJSONAPI(MobileApplication.sApp, url, params);
		if (content != null) {
			Gson gson = new GsonBuilder().create();
			ProgramListObject response = gson
					.fromJson(content,ProgramListObject.class);
			if (response.getList() != null && response.getList().size() != 0) {
				// drop hidden items, and for the favorite tab also non-favorites
				List<ProgramListItem> mProgramList = response.getList();
                                List<ProgramListItem> mdeleteList = new ArrayList<ProgramListItem>();
                                for(ProgramListItem item : mProgramList){
                                    if(item.getIs_hide() != 0){
                                        mdeleteList.add(item);
                                    }
                                }
                                
                                if(label== 0){
                                    for(ProgramListItem item : mProgramList){
                                        if(item.getIs_favorite() == 0){
                                            mdeleteList.add(item);
                                        }
                                    }
                                }
								mProgramList.removeAll(mdeleteList);
                                // The list can be empty but non-null here when every item was
                                // filtered out, and in that case the endless adapter keeps paging.
                                data = new EndlessData(index, mProgramList);
			}else{
				data = new EndlessData(index, null);
			}
		}else{
        	// A null body is treated as a network failure: the user is told, and a null list ends
        	// paging for this tab.
        	showNoInternetDialog();
        	data = new EndlessData(index, null);
        }
		
		return data;
		
	}

	/**
	 * Looks up the next programs on a channel, from now up to TimeUtils.getDayStart(2), and writes
	 * the first event whose status is "1" into next. The event object goes into next's tag, and
	 * order shows 已预定 when its is_order is 0 or more, otherwise 预定. Both views change only when
	 * such an event exists.
	 */
	public void getNext(ChannelListObject.ChannelListItem item, final TextView next, final Button order){
		Long endtime = TimeUtils.getDayStart(2);
		String url = Config.SERVER_SLAVE + "media/event/get_list";
		RequestParams params = new RequestParams();
		params.put("accesstoken",Config.access_token);
		params.put("postersize","246x138");
		params.put("pageidx", "1");
		params.put("pagenum", "5");
		params.put("chnlid", item.getChnl_id());
		params.put("repeat", "1");
		// The server takes times in seconds, hence the division of the millisecond clock by 1000.
		params.put("starttime", "" + System.currentTimeMillis() / 1000L);
		params.put("endtime", "" + endtime);
		JSONApiHelper.callJSONAPI(MobileApplication.sApp,
				JSONApiHelper.CallbackType.NoCache, url, params,
				new StringResponseListener() {
					@Override
					public void onResponse(String content) {
						if (content != null) {
							Gson gson = new GsonBuilder().create();
							EventListObject response = gson.fromJson(content, EventListObject.class);
							if (response.getEvent_list() != null) {
								// keep only events whose status is "1"
								List<EventListObject.EventListItem> mEventList = response.getEvent_list();
								List<EventListObject.EventListItem> DeleteList = new ArrayList<EventListObject.EventListItem>();
								for(EventListObject.EventListItem event : mEventList){
									if(!event.getStatus().equals("1")){
										DeleteList.add(event);
									}
								}
								mEventList.removeAll(DeleteList);
								if(mEventList != null && mEventList.size() > 0){
									next.setTag(mEventList.get(0));
									String starttime = TimeUtils.formatTime(mEventList.get(0).getStart_time());
									String endttime = TimeUtils.formatTime(mEventList.get(0).getEnd_time());
									next.setText(starttime + "-" + endttime + " " + mEventList.get(0).getEvent_name());
									if(mEventList.get(0).getIs_order() >= 0){
										order.setText("已预定");
									}else{
										order.setText("预定");
									}
								}
							}
						}
					}
				});
	}

	private void getOrderList(){
		String url = Config.SERVER_SLAVE + "media/event/get_order_list?accesstoken=" + Config.access_token
				+ "&pageidx=1&pagenum=1";
		JSONApiHelper.callJSONAPI(MobileApplication.sApp,
				JSONApiHelper.CallbackType.NoCache, url, null,
				new StringResponseListener() {
					@Override
					public void onResponse(String content) {
						if (content != null) {
							Gson gson = new GsonBuilder().create();
							OrderListObject response = gson.fromJson(content, OrderListObject.class);
							if (response.getOrderInfoList() != null) {
								// set an alarm for the first order starting later than the pre-order time
								for(OrderListObject.OrderInfo item : response.getOrderInfoList()){
									if(item.getStart_time() - TimeUtils.getCurrentTime() > Config.preOrderTime){
										MobileApplication.sApp.setAlarm(item);
										return;
									}
								}
							}
						}
					}
				});
	}
	

	/**
	 * Wraps a ChannelAdapter and loads pages on demand: cacheInBackground fetches off the UI
	 * thread, then appendCachedData applies the result on the UI thread. lable is the tab's type
	 * id and index is the next page number to request.
	 */
	class ChannelEndlessAdapter  extends EndlessAdapter{
		EndlessData data;
		int lable;
		int index = 1;
	        public ChannelEndlessAdapter(Context context, ListAdapter wrapped,  int pendingResource) {
	          super(context, wrapped, pendingResource);
	        }
	        
	        /**
	         * Must be called before the list is shown; otherwise lable stays 0 and the adapter
	         * behaves as the favorites tab.
	         */
	        public void init(int lable,int index){
	        	this.index = index;
	        	this.lable = lable;
	        }
	 
	        @Override
	        protected boolean cacheInBackground() throws Exception {
					// Post-increment requests page index and advances to the next, so successive
					// calls load pages 1, 2, 3 and so on. Returning false stops further loading:
					// the favorites tab loads only once, and other tabs stop after an empty or
					// failed page.
					data = getProgramListData(lable,index++);
					if(lable == 0 || data == null || data.getTemp() == null){
						return false;
					}else{
						return true;
					}
				
	        }
	 
	        @Override                                  
	        protected void appendCachedData() {
	        	System.out.println("appendCachedData:");
	        	// Favorites ignore the fetched data and reload through the asynchronous
	        	// UpdateFavoriteData, which replaces the whole list.
	        	if(lable == 0){
	        		UpdateFavoriteData();
				}else{
		        	if (data != null && data.getTemp() != null) {
		        		if(lable == 0){
		        			if(getWrappedAdapter().getCount() == 0){
		        				((ChannelAdapter) getWrappedAdapter()).addAll(data.getTemp());
		        				((ChannelAdapter) getWrappedAdapter()).notifyDataSetChanged();
		        			}
		        		}else{
			        		
			        		// An empty list receiving a later page means the list was cleared
			        		// mid-load, so paging restarts from page 1 instead of showing a gap;
			        		// page 1 is simply added.
			        		if(getWrappedAdapter().getCount() == 0){
	            				if(data.getIndex() != 1){
	            					resetData();
	            					
	            					restartAppending();
	            				}else{
			        				((ChannelAdapter) getWrappedAdapter()).addAll(data.getTemp());
			        				((ChannelAdapter) getWrappedAdapter()).notifyDataSetChanged();
	            				}
	            				
			        		}
			        		
			        		// Only later pages are appended here; page 1 was just added above, and
			        		// this index check stops it from being added a second time.
			        		if(getWrappedAdapter().getCount() > 0){
			        			
			        			if(data.getIndex() != 1){
			        			((ChannelAdapter) getWrappedAdapter()).addAll(data.getTemp());
    	        				((ChannelAdapter) getWrappedAdapter()).notifyDataSetChanged();
			        			}
			        		}
		        		
		        		}
                        
					}
				}
	        	
	        }
	        
	        /**
	         * Redraws rows without refetching; the two-minute Handler loop uses this.
	         */
	        public void update(){
	        	((ChannelAdapter) getWrappedAdapter()).notifyDataSetChanged();
	        }
	        
	        /**
	         * Rewinds to page 1 and empties the list; callers follow it with restartAppending so
	         * loading begins again from the first page.
	         */
	        public void resetData(){
	        	index = 1;
	        	if(data != null){
	        		
	        		data = null;
	        		
	        	}
	        	((ChannelAdapter) getWrappedAdapter()).clear();
	        	((ChannelAdapter) getWrappedAdapter()).notifyDataSetChanged();
	        }
    }
	
	
	 /**
	  * Row adapter for channels. Each row shows an icon-font glyph on a colored tile, the channel
	  * name and the first current-program name. Tapping the tile opens the EPG screen, and tapping
	  * elsewhere on the row starts live playback.
	  */
	 class ChannelAdapter extends ListItemAdapter<ProgramListItem> {
			public ChannelAdapter(Context context,
					List<ProgramListItem> objects) {
				super(context, 0, objects);
			}

			class MyView {
				ProgressBar progressBar;
				ImageView img;
				TextView chnl_pficon;
				TextView chnl_name;
				TextView channel_icon;
				TextView chnl_pf;
			}

			/**
			 * Percent of the first program already played: (now - start) * 100 / (end - start);
			 * e.g. start 1000, end 2000 and now 1500 give 50. It returns 0 when no program info
			 * exists.
			 */
			private int getProgress(ProgramListItem item) {
				int result = 0;
				if (item.getPf_info() == null || item.getPf_info().size() == 0){
					return 0;
				}
				long duration = item.getPf_info().get(0).getEnd_time()- item.getPf_info().get(0).getStart_time();
				result = (int) ((TimeUtils.getCurrentTime() - item.getPf_info().get(0).getStart_time()) * 100 / duration);
				return result;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				final MyView myView;
				// Inflates and caches the child views only for a new row; recycled rows reuse the
				// MyView stored in the tag.
				if (convertView == null) {
					View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_channel,parent, false);
					myView = new MyView();
					// 读取控件
					myView.img = (ImageView) v.findViewById(R.id.img);
					myView.chnl_name = (TextView) v.findViewById(R.id.channel_name);
					myView.chnl_pficon = (TextView) v.findViewById(R.id.channel_play_icon);
					myView.channel_icon = (TextView) v.findViewById(R.id.channel_icon);
					IconFont.applyToTextView(myView.channel_icon);
					myView.chnl_pf = (TextView) v.findViewById(R.id.channel_play);
					IconFont.applyToTextView(myView.chnl_pficon);
					myView.progressBar = (ProgressBar) v.findViewById(R.id.progress);
					myView.progressBar.setVisibility(View.GONE);
					v.setTag(myView);
					convertView = v;
				} else {
					myView = (MyView) convertView.getTag();
				}
				final ProgramListItem currentElement = getItem(position);
				
				// One listener serves both the whole row and the icon tile, and the view id
				// decides between the EPG screen (type 0) and playback (type 1, which also posts a
				// live-view action carrying the current tab's type id).
				OnClickListener listener = new OnClickListener(){

					@Override
					public void onClick(View view) {
						if(view.getId() ==  R.id.channel_icon){
							Intent intent = new Intent(getActivity(),EpgActivity.class);
							intent.putExtra("type",0);
							intent.putExtra("channel_id",currentElement.getId());
							intent.putExtra("channel_name",currentElement.getName());
							startActivity(intent);
						}else{
							Intent i = new Intent(getActivity(),VideoView_TV.class);
			    			i.putExtra("channelid", currentElement.getId());
			    			i.putExtra("type", 1);
			    			startActivity(i);
			    			UserActionPoster.getInstance(getActivity()).postLiveAction("http", currentElement.getId(),String.valueOf(TYPEID.get(pager.getCurrentItem())), currentElement.getName(), ""+currentElement.getChannel_num(), "1", pager.getCurrentItem()==1?"6":"5","0");
			    			
						}
						
						
					}
					
				};
				// Listeners are reset on every bind, since a recycled row must act on its new item
				// and not on the one it showed before.
				convertView.setOnClickListener(listener);
				myView.channel_icon.setOnClickListener(listener);
				myView.channel_icon.setText(currentElement.getPoster_list().getIcon_font());
				
				// The tile color depends on tab and row: (page*7 + position) % 20, so page 2, row
				// 3 picks COLORS[17]. The offset of 7 per page makes the same row differ from tab
				// to tab.
				myView.channel_icon.setBackgroundColor(Color.parseColor(COLORS[((pager.getCurrentItem()*7+position))%COLORS.length]));
				
				myView.chnl_name.setText(currentElement.getName());
				// Default text for a channel with no current-program info, replaced when one
				// exists.
				myView.chnl_pf.setText("无节目信息");
				if(currentElement.getPf_info() != null && currentElement.getPf_info().size() > 0){
				    myView.chnl_pf.setText(currentElement.getPf_info().get(0).getName());
				}
				return convertView;
			}

		}
	

		 /*
		 * Background colors for the channel icons
		 */
		public static String[] COLORS = new String[] {"#e886fa","#dd67bf","#b69ce7","#bf8cf5","#82bbfe","#609de8","#43bac8","#2ab0c9",
				"#9492ff","#7673fd","#9bd05a","#74b51d","#d7c842","#c3b005","#f1a357","#d67e28","#fd8254","#e65e2c","#e78383","#ca5858" };
		

	    /**
	     * Result of one page fetch: the page number it came from and the filtered items, or null
	     * when there were none. appendCachedData uses the page number to tell the first page from
	     * later ones.
	     */
	    class EndlessData{
	    	private int index;
	    	private List<ProgramListItem> temp = new ArrayList<ProgramListItem>();

			public int getIndex() {
				return index;
			}

			public void setIndex(int index) {
				this.index = index;
			}

			public List<ProgramListItem> getTemp() {
				return temp;
			}

			public void setTemp(List<ProgramListItem> temp) {
				this.temp = temp;
			}

			public EndlessData(int _index, List<ProgramListItem> objects) {
	    		this.index = _index;
	    		this.temp = objects;
	    	}
	    }
	    
	    
	    
	    /**
	     * One page per entry in TYPES, each with its own pull-to-refresh list and
	     * ChannelEndlessAdapter, built on demand by the ViewPager.
	     */
	    class TypePagerAdapter extends PagerAdapter{
    		
    		@Override
    		public int getCount() {
    			return TYPES.size();
    		}

    		@Override
    		public boolean isViewFromObject(View view, Object object) {
    			return view == object;
    		}

    		@Override
    		public void destroyItem(ViewGroup container, int position, Object object) {
    			container.removeView((View)object);
    			
    		}

    		@Override
    		public CharSequence getPageTitle(int position) {
    			return TYPES.get(position);
    		}

    		@Override
    		public Object instantiateItem(ViewGroup container, final int position) {
    			
    			View root = LayoutInflater.from(container.getContext()).inflate(R.layout.pull_to_refresh,container, false);
    			final PtrHTFrameLayout ptrHomedFrameLayout = (PtrHTFrameLayout) root.findViewById(R.id.pull_to_fresh_view);
    			// mListView always points to the most recently built page's list, not necessarily
    			// the one on screen.
    			mListView =(ListView) root.findViewById(R.id.listView);
    			final ChannelAdapter cAdapter = new ChannelAdapter(getActivity(), new ArrayList<ProgramListItem>());
    			final ChannelEndlessAdapter adapter = new ChannelEndlessAdapter(getActivity(),cAdapter,R.layout.push_textview);
    			adapter.init(TYPEID.get(position),1);
    			adapters.put(""+position, adapter);
    			// The favorites page's adapter and list are kept in fields so UpdateFavoriteData
    			// can reach them from its callback.
    			if(TYPEID.get(position) == 0){
    				favoAdapter = cAdapter;
    				favListView = mListView;
    			}
    			mListView.setAdapter(adapter);
				ptrHomedFrameLayout.setPtrHandler(new PtrHandler() {
	                @Override
	                public void onRefreshBegin(PtrFrameLayout frame) {
	                	// The reload runs 1800 ms after the pull starts and then ends the refresh
	                	// indicator. Favorites are refetched whole, while other tabs restart
	                	// paging from page 1.
	                	frame.postDelayed(new Runnable() {

	                        @Override
	                        public void run() {
	                        	
	        					if(TYPEID.get(position) == 0){
	        						UpdateFavoriteData();
	        					}else{
				                	adapter.resetData();
				                	adapter.restartAppending();
	        					}
				                ptrHomedFrameLayout.refreshComplete();
	                        }
	                    }, 1800);
	                }

	                @Override
	                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
	                    // A pull is allowed only when the list is scrolled to its top, so pulling
	                    // down mid-list scrolls instead of refreshing.
	                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	                }
	            });
				
    			container.addView(root);
    			return root;
    		}

    	}

}
