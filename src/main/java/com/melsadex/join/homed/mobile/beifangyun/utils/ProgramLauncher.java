/*
 * Turns a program type and id into a launch action. Construction builds the Intent immediately:
 * some types start playback or a network lookup right away and leave intent null, others fill
 * intent for a later startTargetActivity call. Types 9, 22 and 5 need a positive login state;
 * otherwise the callback is told a login is needed. A static Context set by the Builder is shared
 * with the response listeners, which read the launcher's fields when the lookups return. When a
 * label is set, a user action report is sent after the intent is built.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.action.UserActionReporter;
import com.melsadex.join.homed.api.HomedApi;
import com.melsadex.join.homed.api.ToastUtils;
import com.melsadex.join.homed.entity.AlbumDetail.MusicInfo_Album;
import com.melsadex.join.homed.mobile.beifangyun.MonitorPlayActivity;
import com.melsadex.join.homed.mobile.beifangyun.NewsPaperActivity;
import com.melsadex.join.homed.mobile.beifangyun.ReadNewsActivity;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_Movie;
import com.melsadex.join.homed.mobile.beifangyun.music.MusicBridge;
import com.melsadex.join.homed.mobile.beifangyun.media.ProgramActivity;
import com.melsadex.join.homed.mobile.beifangyun.media.SubjectInfoActivity;
import com.melsadex.join.homed.mobile.beifangyun.widget.MP3player.MusicPlayObject.MusicPlayItem;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据Program的具体类型，实现打开不同的播放界面
 */
public class ProgramLauncher {
    static final String TAG = "C";
    private final boolean ready = true;
    private Builder builder;
    String programId;
    private int type;
    long actionParam;
    String labelParam;
    private String seriesId;
    private MusicPlayItem musicItem;
    int offTime;
    private String extraParam;
    private int position;
    private boolean enabled = true;
    private boolean autoPlay = true;
    private String subType = "1";

    /**
     * This is set by every Builder constructor. A listener whose response arrives after a newer
     * Builder was created uses that newer context.
     */
    static Context context;
    /**
     * This stays null for types 1 and 7, for types 2, 4, 98 and 99 without a series id, for
     * unhandled types, and after a gated return. In those cases startTargetActivity does nothing.
     */
    Intent intent;
    List<MusicInfo_Album> albumMusicList;
    private List<String> idList;
    private String newsPaperId;
    private String paperName;

    /**
     * Each field is copied before buildIntent runs, because buildIntent and the listeners it
     * creates read them. Building therefore already has side effects (channel start, network
     * request or toast) before startTargetActivity is called.
     */
    public ProgramLauncher(Builder builder) {
        this.builder = builder;
        this.type = this.builder.getType();
        programId = this.builder.getProgramId();
        actionParam = this.builder.getActionParam();
        labelParam = this.builder.getLabelParam();
        seriesId = this.builder.getSeriesId();
        musicItem = this.builder.getMusicItem();
        offTime = this.builder.getOffTime();
        extraParam = this.builder.getExtraParam();
        position = this.builder.getPosition();
        enabled = this.builder.isEnabled();
        callback = builder.callback;
        idList = this.builder.getIdList();
        newsPaperId = this.builder.newsPaperId;
        paperName = this.builder.paperName;
        autoPlay = this.builder.autoPlay;
        subType = this.builder.subType;
        LogUtils.i(TAG, "Type:" + type + " ProgramId:" + programId + " SeriesId:" + seriesId + " ActionParam:" + actionParam + " LabelParam:" + labelParam);
        buildIntent();
        // autoPlay is the value given to Builder.setEnabled, so setEnabled(false) suppresses this
        // report.
        if (!TextUtils.isEmpty(labelParam) && autoPlay) {
            // Type 21 reports event 5 with programId in the last argument; every other type
            // reports event 2 with programId in the fourth argument.
            if (type == 21) {
                UserActionReporter.getInstance().reportDeviceEvent(5, labelParam, subType, null, programId);
            } else {
                UserActionReporter.getInstance().reportDeviceEvent(2, labelParam, subType, programId, null);
            }

        }

    }

    public static Builder newBuilder(Context context, int type, String programId) {
        return new Builder(context, type, programId);
    }

    private void loadAlbumDetail(String album_id) {
        // The player is opened by AlbumMusicListener when the album response arrives, not through
        // intent.
        HomedApi.getInstance().getAlbumInfo(album_id, new AlbumMusicListener(this));
    }

    private void showUnderDevelopmentToast() {
        ToastUtils.show(Gravity.CENTER, context, "正在开发中，请在后续版本中体验", Toast.LENGTH_SHORT);
    }

    /**
     * Chooses the launch path by type. Types 2/98 and 4/99 share branches, and types 9, 22 and 5
     * return early when the login gate fails.
     */
    private void buildIntent() {
        switch (type) {
            case 1:
                // The channel is started here directly, so intent stays null.
                ChannelLauncher.startChannel(context, programId, labelParam, actionParam);
                break;
            case 2:
            case 98:
                if (TextUtils.isEmpty(seriesId)) {
                    LogUtils.d(TAG, "program's type is 2 or 98,need seriesId,try to get SERIES_ID ...");
                    // Without a series id, VideoInfoListener takes over once the video info
                    // returns; intent stays null here.
                    HomedApi.getInstance().getVideoInfo(programId, new VideoInfoListener(this));
                } else {
                    intent = new Intent(context, VideoView_Movie.class);
                    // The type extra is 98 for both 2 and 98.
                    intent.putExtra("type", 98);
                    if (!TextUtils.isEmpty(seriesId)) {
                        intent.putExtra("series_id", seriesId);
                    }
                    if (!TextUtils.isEmpty(labelParam)) {
                        intent.putExtra("label", labelParam);
                    }
                    // vodid is added only when the ids differ. For example, with series "100" and
                    // program "100" no vodid is sent, while with program "101" vodid is "101".
                    if (!seriesId.equals(programId)) {
                        intent.putExtra("vodid", programId);
                    }
                    intent.putExtra("offtime", offTime);
                    intent.putExtra("action_param", actionParam);
                }
                break;
            case 4:
            case 99:
                //剧集
                if (TextUtils.isEmpty(seriesId)) {
                    LogUtils.d(TAG, "program's type is 4 or 99,need seriesId,try to get SERIES_ID ...");
                    // SeriesIdFetchListener opens the series player with the looked-up series id.
                    HomedApi.getInstance().getEventInfo(programId, 1, false, new SeriesIdFetchListener(this));
                } else {
                    intent = new Intent(context, VideoView_Movie.class);
                    intent.putExtra("series_id", seriesId);
                    // Series playback uses type extra 3, the same value SeriesIdFetchListener
                    // sends.
                    intent.putExtra("type", 3);
                    intent.putExtra("action_param", actionParam);
                    intent.putExtra("offtime", offTime);
                    if (!TextUtils.isEmpty(labelParam)) {
                        intent.putExtra("label", labelParam);
                    }
                }
                break;
            case 21:
                intent = new Intent(context, SubjectInfoActivity.class);
                intent.putExtra("id", programId);
                break;
            case 9:
                // When the login gate fails, the callback gets (9, true) as a login request and no
                // intent is built.
                if (!isFeatureEnabled()) {
                    if (callback != null) {
                        callback.onResult(9, true);
                    }
                    return;
                }
                intent = new Intent(context, MonitorPlayActivity.class);
                intent.putExtra("channelid", programId);
                break;
            case 13:
                try {
                    // The detail screen is reached through a static newIntent(Context, String)
                    // found by reflection. A lookup or invocation failure, or a result that is not
                    // an Intent, leaves intent null.
                    Class<?> starDetailClass = Class.forName("cn.ipanel.business.common.encyclopedia.StarDetailActivity");
                    Method starAct = starDetailClass.getMethod("newIntent", Context.class, String.class);
                    Object obj = starAct.invoke(null, context, programId);
                    if (obj instanceof Intent) {
                        intent = (Intent) obj;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 22:
                // Same login gate as type 9, reporting (22, true).
                if (!isFeatureEnabled()) {
                    if (callback != null) {
                        callback.onResult(22, true);
                    }
                    return;
                }
                // no intent is built for this type
                if (TextUtils.isEmpty(extraParam)) {
                    return;
                }
                break;
            case 5:
                if (!isFeatureEnabled()) {
                    if (callback != null) {
                        callback.onResult(5, true);
                    }
                    return;
                }
                // A missing item returns before the shared music queue is touched.
                if (musicItem == null) {
                    LogUtils.d(TAG, "MusicPlayItem is null");
                    return;
                }
                List<MusicPlayItem> list = new ArrayList<MusicPlayItem>();
                list.add(musicItem);
                // The shared queue is replaced with just this one item before the player opens.
                MusicBridge.getInstance().setMusicList(list);
                try {
                    // If the player class cannot be found, the error is logged and intent stays
                    // null.
                    Class<?> musicPlayerClass = Class
                            .forName("com.melsadex.join.homed.mobile.beifangyun.music.MusicPlayerActivity");
                    intent = new Intent(context, musicPlayerClass);
                    intent.putExtra("musicid", programId);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("HomedApplication", "class not found , may need to compile MobileMusic library");
                }
                break;
            case 7:
                // The album lookup runs asynchronously, so intent stays null.
                loadAlbumDetail(programId);
                break;
            case 3:
                intent = new Intent(context, NewsPaperActivity.class);
                intent.putExtra(NewsPaperActivity.EXTRA_NAME, newsPaperId);
                intent.putExtra(NewsPaperActivity.EXTRA_URL, paperName);
                break;
            case 8:
                // Static selection state on ProgramActivity is set before the news screen opens.
                ProgramActivity.selectedColumnId = "";
                ProgramActivity.selectedChildLabel = programId;
                intent = new Intent(context, ReadNewsActivity.class);
                intent.putExtra("news_id", programId);
                break;
            default:
                // Any type not listed shows a toast and leaves intent null.
                showUnderDevelopmentToast();
                LogUtils.i(TAG, "this program's type is " + type + ",application can not handle");
                break;
        }
    }

    /**
     * Gates types 9, 22 and 5: a loginState of zero or less counts as not logged in.
     */
    private boolean isFeatureEnabled() {
        return AppSettings.loginState > 0;
    }

    /**
     * This must be called after build. It is a no-op when the launch was handled during
     * construction or no intent could be built.
     */
    public void startTargetActivity() {
        if (intent == null) {
            LogUtils.d(TAG, "intent is null");
            return;
        }
        context.startActivity(intent);
    }

    private ActionCallback callback;

    /**
     * Collects launch parameters. Only the type, program id and context are required; every other
     * value keeps its default unless a setter is called.
     */
    public static class Builder {
        private ActionCallback callback;
        private int type;
        private boolean enabled = true;
        private boolean autoPlay = true;
        private String subType = "1";
        private String programId;
        private long actionParam;
        private String labelParam;
        private String seriesId;
        private MusicPlayItem musicItem;
        private int offTime;
        private String extraParam;
        private List<String> idList;
        private int position;
        private String paperName;
        private String newsPaperId;

        public Builder(Context context, int type, String programId) {
            // Creating a Builder replaces the static context used by every launcher and pending
            // listener.
            ProgramLauncher.context = context;
            this.type = type;
            this.programId = programId;
            this.offTime = 0;
            this.musicItem = null;
            this.extraParam = null;
            this.position = 0;
        }

        public Builder setOffTime(int offTime) {
            this.offTime = offTime;
            return this;
        }

        public Builder setActionParam(long actionParam) {
            this.actionParam = actionParam;
            return this;
        }

        public Builder setCallback(ActionCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setMusicItem(MusicPlayItem musicItem) {
            this.musicItem = musicItem;
            return this;
        }

        public Builder setExtraParam(String extraParam) {
            this.extraParam = extraParam;
            return this;
        }

        /** An item's effective tags, joined with ",". */
        public Builder setExtraParam(List<String> effectiveTags) {
            // Joins the tags with commas; for example, ["a", "b"] becomes "a,b".
            return setExtraParam(TextUtils.join(",", effectiveTags));
        }

        public Builder setIdList(List<String> idList) {
            this.idList = idList;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            // This sets autoPlay, which controls whether the constructor sends the action report.
            this.autoPlay = enabled;
            return this;
        }

        public ProgramLauncher build() {
            return new ProgramLauncher(this);
        }

        public long getActionParam() {
            return actionParam;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setLabelParam(String labelParam) {
            this.labelParam = labelParam;
            return this;
        }

        public String getExtraParam() {
            return extraParam;
        }

        public Builder setNewsPaperId(String newsPaperId) {
            this.newsPaperId = newsPaperId;
            return this;
        }

        public String getLabelParam() {
            return labelParam;
        }

        public Builder setSubType(String subType) {
            this.subType = subType;
            return this;
        }

        public MusicPlayItem getMusicItem() {
            return musicItem;
        }

        public Builder setSeriesId(String seriesId) {
            this.seriesId = seriesId;
            return this;
        }

        public int getOffTime() {
            return offTime;
        }

        public Builder setPaperName(String paperName) {
            this.paperName = paperName;
            return this;
        }

        public String getProgramId() {
            return programId;
        }

        public int getPosition() {
            return position;
        }

        public String getSeriesId() {
            return seriesId;
        }

        public List<String> getIdList() {
            return idList;
        }

        public int getType() {
            return type;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * Receives the program type and needLogin = true when a gated type is launched without a
     * positive login state.
     */
    public interface ActionCallback {
        void onResult(int type, boolean needLogin);
    }
}
