/*
 * Shows and edits the logged-in user's profile as a list whose rows come from a fixed MenuItem
 * table; MenuAdapter inflates each row by its view type and fills it from userInfo through
 * fillItemText. Edits and account actions go to the account server as JSON posts or GET calls, and
 * separate callback classes handle each reply. An avatar change runs the camera or gallery, then a
 * crop activity, then a background upload that reports back through mHandler. onCreate must build
 * menuItems before initViews, and initViews must create mHandler before any upload sends to it.
 * onResume reloads userInfo every time the user is still logged in.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import cn.ipanel.android.net.http.HttpPostHelper;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.api.BuildInfo;
import com.melsadex.join.homed.entity.UserInfoObject;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.widget.ItemSelectListener;
import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;
import com.melsadex.join.homed.mobile.beifangyun.widget.RoundImageView;
import com.melsadex.join.homed.mobile.beifangyun.widget.WheelView;
import com.melsadex.join.homed.proxy.HomedDataSource;
import com.melsadex.join.mobile.application.MobileApplication;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCenterActivity extends BaseActivity {

    public static String TAG = "MyCenterActivity";

    /**
     * One row of the profile list: code picks the value fillItemText shows, and viewType picks the
     * layout in MenuAdapter.getView (0 plain header, 1 avatar header, 2 labelled item, 3 unbind
     * button).
     */
    public static class MenuItem {
        final int code;
        private final String title;
        private final String subtitle;
        private final int viewType;

        public MenuItem(int code, String title, String subtitle, int type) {
            this.code = code;
            this.title = title;
            this.subtitle = subtitle;
            this.viewType = type;
        }
    }

    /**
     * 界面所需的基本数据(性别、样式色、Portal)
     */
    // 定义性别列表
    public String[] genders = {"男", "女"};
    // 定义样式色列表
    public String[] styleColors = {"儿童绿", "深海蓝", "烂漫紫", "深灰色"};
    // 定义昵称显示方式列表
    public String[] displayNameOptions = {"用户名", "昵称"};
    // 定义Portal列表
    public String[] portalNames = {"默认portal", "T型portal", "广告版", "右上推荐版",
            "左上推荐版", "左侧推荐版", "新版portal"};


    /**
     * view components
     */
    private TextView backButton;
    private TextView titleView;
    private TextView actionButton;
    private ListView listView;
    MenuAdapter adapter;

    /*
     *  preferences
     */
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    /**
     * Null until a user-info response is stored; getView reads it only when it is non-null with
     * getRet() 0, while fillItemText and saveUserInfo assume it is already set.
     */
    public UserInfoObject userInfo = null;
    private MenuItem[] menuItems;

    /**
     * Camera temp file, set when a camera result arrives and deleted once the crop returns.
     */
    private File photoFile;
    public Boolean exitRequested = false;
    /**
     * Holds AppSettings.currentTheme as it was in onCreate; onResume compares the two to decide on
     * recreate().
     */
    private int savedVersionCode;
    // 头像加载Handler
    private Handler mHandler;

    /**
     * 头像加载
     */
    // 启动系统中的裁剪程序，使用在openCamera及选择图片两种操作后
    File cropFile;
    /**
     * Output size in pixels asked of the crop activity; with the 1:1 aspect below, the avatar
     * comes back 250 by 250.
     */
    private final int cropWidth = 250;
    private final int cropHeight = 250;

    /**
     * Launches the crop activity on uri with request code 3. Because return-data is false, the
     * cropped JPEG is written to cropFile through EXTRA_OUTPUT rather than returned inside the
     * result intent.
     */
    private void startCrop(Uri uri) {
        Log.i(TAG, "crop uri:" + uri.toString());
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 启用拷贝权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");

        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 输出图片的宽度和高度
        intent.putExtra("outputX", cropWidth);
        intent.putExtra("outputY", cropHeight);
        // 裁剪结果图片格式

        intent.putExtra("outputFormat", "JPEG");
        // 不启用人脸识别
        intent.putExtra("noFaceDetection", true);
        // 若为false则表示不返回数据
        intent.putExtra("return-data", false);

        // Each call builds a new name from the current time in milliseconds, so earlier crop
        // outputs are not overwritten and cropFile points at the latest one.
        cropFile = new File(getExternalCacheDir(), "app_crop_" + System.currentTimeMillis());
        Uri outputUri = BuildInfo.getUriForFile(MyCenterActivity.this, cropFile);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // The output URI is granted read and write to every activity that can handle this intent,
        // because the crop activity, not this app, writes the file.
        List<ResolveInfo> resInfoList = MyCenterActivity.this.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            MyCenterActivity.this.grantUriPermission(
                    resolveInfo.activityInfo.packageName, outputUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        startActivityForResult(intent, 3);
    }

    /**
     * Blocking multipart POST of the file at path to the slave server, named by the user id; it
     * must run off the main thread. On success it sends message 0 with the returned url, width and
     * height to mHandler, which initViews must already have created. Any failure is only printed
     * and sends no message.
     */
    final void uploadAvatar(String path, int width, int height) {
        String uploadUrl = AppSettings.slaveUrl + "httpdocsup/ius/icon/" + AppSettings.userId + "_140x140.jpg";

        HttpURLConnection con = null;
        DataOutputStream ds = null;
        FileInputStream fStream = null;
        InputStream is = null;
        try {
            URL url = new URL(uploadUrl);
            con = (HttpURLConnection) url.openConnection();
            /* 允许Input、Output，不使用Cache */
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);

            /* 设置传送的method=POST */
            con.setRequestMethod("POST");
            /* setRequestProperty */
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            // The body is one part named file1 between this boundary and the closing boundary,
            // which ends with two extra dashes.
            String BOUNDARY = "AaB03x";
            con.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + BOUNDARY);
            /* 设置DataOutputStream */
            ds = new DataOutputStream(con.getOutputStream());

            ds.writeBytes("--" + BOUNDARY + "\r\n");
            ds.writeBytes("Content-Disposition: form-data; name=\"file1\";filename=\"" +
                    "newimage.jpg" + "\"" + "\r\n");
            // The part header ends with the blank line written next; without it the server would
            // read the file bytes as more headers.
            ds.writeBytes("Content-Type:image/jpg");
            ds.writeBytes("\r\n" + "\r\n");

            /* 取得文件的FileInputStream */
            fStream = new FileInputStream(path);
            /* 设置每次写入1024bytes */
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];

            // Copies the file in 1024-byte chunks; length is what each read returned, so the last
            // partial chunk is written exactly.
            int length = -1;
            /* 从文件读取数据至缓冲区 */
            while ((length = fStream.read(buffer)) != -1) {
                /* 将资料写入DataOutputStream中 */
                ds.write(buffer, 0, length);
            }
            // The CRLF ends the file data, and the boundary followed by -- closes the whole body.
            ds.writeBytes("\r\n");
            ds.writeBytes("--" + BOUNDARY + "--" + "\r\n");

        /* close streams */
            fStream.close();
            ds.flush();

            is = con.getInputStream();
        /* 取得Response内容 */
            StringBuffer responseText = new StringBuffer();
            // Each response byte is appended as one char. The trimmed text must be JSON with a url
            // field; otherwise a JSONException falls into the catch and no message is sent.
            int ch;
            while ((ch = is.read()) != -1) {
                responseText.append((char) ch);
            }
            System.out.println("上传成功" + responseText.toString().trim());
            JSONObject jsonget = new JSONObject(responseText.toString().trim());
            String cut_url = jsonget.getString("url");

            // Handler payload: the url returned by the upload plus the width and height the caller
            // passed in.
            Message msg = new Message();
            msg.what = 0;
            Bundle data = new Bundle();
            data.putString("url", cut_url);
            data.putInt("width", width);
            data.putInt("height", height);
            msg.setData(data);
            mHandler.sendMessage(msg);
        /* 关闭DataOutputStream */
            ds.close();

        } catch (Exception e) {
            System.out.println("上传失败" + e);
        } finally {
            // These closes also cover the paths that threw early; streams already closed above are
            // closed once more through the quiet helper.
            HomedDataSource.closeQuietly(fStream);
            HomedDataSource.closeQuietly(ds);
            HomedDataSource.closeQuietly(is);
            if (con != null) {
                con.disconnect();
            }
        }
    }

    private boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else return false;
    }

    /**
     * Row table in display order: the avatar header first, then groups split by type-0 headers.
     * Codes -106 and -108 have no case in fillItemText, so their value text stays as inflated.
     */
    private void initMenuItems() {
        menuItems = new MenuItem[]{
                new MenuItem(0, "", "", 1),
                new MenuItem(0, "", "", 0),
                new MenuItem(-101, "昵称", "\u4e28", 2),
                new MenuItem(-102, "性别", "\u4e28", 2),
                new MenuItem(-103, "生日", "\u4e28", 2),
                new MenuItem(-104, "名称显示", "\u4e28", 2),
                new MenuItem(0, "", "", 0),
                new MenuItem(-106, "手机换肤", "", 2),
                new MenuItem(-108, "修改密码", "\u4e28", 2),
                new MenuItem(0, "", "", 0),
                new MenuItem(-111, "家庭住址", "\u4e28", 2),
        };
    }

    /**
     * Starts image capture with request code 1. When external storage is mounted, the photo goes
     * to temp_photo.jpg in the external cache dir, the same path onActivityResult rebuilds.
     * Otherwise no output is set, and onActivityResult shows a toast instead of cropping.
     */
    final void openCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (isSdCardMounted()) {
                File externalCacheDir = getExternalCacheDir();

                File tempPhoto = new File(externalCacheDir, "temp_photo.jpg");

                Uri uri = BuildInfo.getUriForFile(MyCenterActivity.this, tempPhoto);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }
            startActivityForResult(intent, 1);

        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "open cammera something happen:" + e.getMessage());
        }
    }

    /**
     * Adapter over the row list built in initViews; getItemId simply returns the position.
     */
    class MenuAdapter extends BaseAdapter {
        final MyCenterActivity owner = MyCenterActivity.this;
        final MyCenterActivity activity = MyCenterActivity.this;
        private List<MenuItem> items = new ArrayList<MenuItem>();

        public MenuAdapter(List<MenuItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            View v = convertView;

            MenuItem item = (MenuItem) getItem(position);
            int viewType = item.viewType;

            // Each known viewType inflates a fresh view, so convertView is returned unchanged only
            // for a viewType outside 0 to 3.
            if (viewType == 0) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_center_header, parent, false);
            } else if (viewType == 1) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_center_headerimg, parent, false);
                RoundImageView iconView = (RoundImageView) v.findViewById(R.id.userinfo_display_style_color);//头像
                TextView usernameView = (TextView) v.findViewById(R.id.user_name);//用户名
                TextView iconArrowView = (TextView) v.findViewById(R.id.center_userinfo_arrow);//头像后面的箭头
                IconFont.applyToTextView(iconArrowView);
                Button exitBtn = (Button) v.findViewById(R.id.logout);//退出登录

                // Both listeners receive the adapter and reach the activity through it.
                iconView.setOnClickListener(new MyCenterClickListener2(this));
                exitBtn.setOnClickListener(new MyCenterClickListener3(this));

                // The avatar and name load only after a successful user-info response. A show_name
                // of 1 shows the user name and 2 the nick name; any other value leaves the
                // layout's text.
                if (userInfo != null && userInfo.getRet() == 0) {
                    ImageCacheLoader.getFetcher(MyCenterActivity.this).loadImage(userInfo.getIcon_url().getIcon_140(), iconView);

                    if (userInfo.getShow_name() == 1) {
                        usernameView.setText(userInfo.getUser_name());
                    } else if (userInfo.getShow_name() == 2) {
                        usernameView.setText(userInfo.getNick_name());
                    }
                }

            } else if (viewType == 2) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_center_item, parent, false);
                TextView labelView = (TextView) v.findViewById(R.id.userinfo_item_label);
                TextView valueView = (TextView) v.findViewById(R.id.userinfo_item_value);
                TextView arrowView = (TextView) v.findViewById(R.id.userinfo_item_img);

                labelView.setText(item.title);

                IconFont.applyToTextView(arrowView);

                // Value text and the row click listener are set only once userInfo holds ret 0, so
                // before that these rows have no click handling.
                if (userInfo != null && userInfo.getRet() == 0) {
                    fillItemText(item.code, valueView);

                    v.findViewById(R.id.userinfo_item).setOnClickListener(new ProfileItemClickListener(this, item));
                }
            } else if (viewType == 3) {
                // Unbind button row; no entry in initMenuItems uses this type.
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.center_relieve, parent, false);
                Button relieveButton = (Button) v.findViewById(R.id.relieve_button2);
                relieveButton.setOnClickListener(new MyCenterUnbindClickListener(this));
            }
            return v;
        }
    }

    /**
     * Sets the view's text from userInfo by row code. The address case sets its own text, turns on
     * multi-line display and returns. Any code without a case returns without touching the view.
     */
    public void fillItemText(int code, TextView view) {
        String s = "";
        switch (code) {
            case -100:
                s = userInfo.getRank_name();
                break;
            case -101:
                s = userInfo.getNick_name();
                break;
            case -102:
                s = userInfo.getGender() == 1 ? "男" : "女";
                break;
            case -103:
                s = userInfo.getBirthday();
                break;
            case -104:
                s = userInfo.getShow_name() == 1 ? "用户名" : "昵称";
                break;
            case -111: {
                view.setText(userInfo.getAddress());
                view.setSingleLine(false);
                return;
            }
            case -112:
                s = "";
                break;
            // Portal ids map with an offset of one: 0 and 1 both show portalNames[0], 7 shows
            // portalNames[6], and 8 or a negative id shows the unknown label.
            case -107: {
                int portalId = userInfo.getPortal_id();
                if (portalId < 0 || portalId > portalNames.length) s = "未知";
                else if (portalId == 0) s = portalNames[0];
                else s = portalNames[portalId - 1];
            }
            break;
            case -109: {
                // A stored telephone of "0" is shown as not bound.
                s = userInfo.getTelephone().equals("0") ? "未绑定" : userInfo.getTelephone();
            }
            break;
            // Same offset as portal ids: 0 and 1 give styleColors[0], 4 gives styleColors[3], and
            // 5 or more gives undefined.
            case -105: {
                int styleId = userInfo.getStyle_id();
                if (styleId > styleColors.length) s = "undefined";
                else if (styleId == 0) s = styleColors[0];
                else s = styleColors[styleId - 1];
            }
            break;
            default:
                return;
        }
        view.setText(s);
    }

    /**
     * Sends the device id, as text, and the token to account/logout with no caching;
     * MyCenterModifyCallback, the callback adjustLongInfo also uses, handles the reply.
     */
    public void logout(long deviceid, String access) {
        String url = AppSettings.accessUrl + "account/logout";
        cn.ipanel.android.net.http.RequestParams para = new cn.ipanel.android.net.http.RequestParams();
        para.put("deviceid", deviceid + "");
        para.put("accesstoken", access);

        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache, url, para, new MyCenterModifyCallback(this));
    }

    /**
     * Asks the slave server to crop the picture at url to a box from the origin (0, 0) sized x by
     * y, so x and y act as width and height, not as an offset. The JSON body goes out with content
     * type text/html, and AvatarCropCallback handles the reply.
     */
    void cutPicture(String url, int x, int y) {
        String mUrl = AppSettings.slaveUrl + "image/cut";
        JSONObject obj = new JSONObject();
        HttpPostHelper mHttpPostHelper = new HttpPostHelper();
        int crop_x = 0;
        int crop_y = 0;
        int mWidth = x;
        int mHeight = y;
        StringEntity mPostStringEntity = null;
        try {
            obj.put("accesstoken", AppSettings.accessToken);
            obj.put("pictureurl", url);
            obj.put("x", crop_x);
            obj.put("y", crop_y);
            obj.put("width", mWidth);
            obj.put("height", mHeight);
            mPostStringEntity = new StringEntity(obj.toString(), "UTF-8");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mHttpPostHelper.postAsync(MyCenterActivity.this, mUrl, mPostStringEntity, "text/html",
                new AvatarCropCallback(this));
    }

    /**
     * General profile update: posts accesstoken plus one numeric field, named by key, to
     * account/user/adjust_info.
     */
    public void adjustLongInfo(String key, long value) {
        String url = AppSettings.accessUrl + "account/user/adjust_info";
        JSONObject obj = new JSONObject();
        HttpPostHelper mHttpPostHelper = new HttpPostHelper();
        StringEntity mPostStringEntity = null;
        try {
            obj.put("accesstoken", AppSettings.accessToken);
            obj.put(key, value);
            mPostStringEntity = new StringEntity(obj.toString(), "UTF-8");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mHttpPostHelper.postAsync(MyCenterActivity.this, url, mPostStringEntity, "text/html", new MyCenterModifyCallback(this));
    }

    /**
     * Bottom-docked, full-width dialog holding a wheel of list with checkedIndex preselected. OK
     * hands the dialog, key and wheel to WheelSelectListener; cancel goes to CancelDialogListener.
     */
    public void showWheelPicker(String key, String[] list, int checkedIndex) {
        AlertDialog ad = new AlertDialog.Builder(this).create();
        // show() comes first because AlertDialog installs its own content when first shown, which
        // would replace a layout set earlier.
        ad.show();

        Window window = ad.getWindow();
        window.setContentView(R.layout.dialog_select);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView dialog_select_ok = (TextView) window.findViewById(R.id.select_ok_btn);
        TextView dialog_select_cancel = (TextView) window.findViewById(R.id.select_cancel_btn);
        WheelView wheelView = (WheelView) window.findViewById(R.id.select_wheel_view);
        wheelView.setItems(Arrays.asList(list));
        wheelView.setSeletion(checkedIndex);
        dialog_select_ok.setOnClickListener(new WheelSelectListener(this, ad, key, wheelView));
        dialog_select_cancel.setOnClickListener(new CancelDialogListener(this, ad));
    }

    /**
     * Registers the image URL as the user's icon through a GET request; the URL's string form is
     * appended to the query unchanged.
     */
    void addIcon(URL url) {
        String path = AppSettings.accessUrl + "account/icon/add?accesstoken=" + AppSettings.accessToken + "&url=" + url;
        JSONApiHelper.callJSONAPI(MyCenterActivity.this, JSONApiHelper.CallbackType.NoCache, path, null, new AvatarUploadListener(this));
    }

    /**
     * Unlinks the user from AppSettings.homeId; UnbindResponseListener handles the reply.
     */
    public void cancelRelevance() {
        String path = AppSettings.accessUrl + "account/user/cancel_relevance?accesstoken=" + AppSettings.accessToken + "&homeid=" + AppSettings.homeId;
        JSONApiHelper.callJSONAPI(MyCenterActivity.this, JSONApiHelper.CallbackType.NoCache, path, null, new UnbindResponseListener(this));
    }

    /**
     * Same endpoint as adjustLongInfo, but it sends birthday as a string field and uses its own
     * callback.
     */
    public void updateBirthday(String birthday) {
        String url = AppSettings.accessUrl + "account/user/adjust_info";
        JSONObject mJsonObject = new JSONObject();
        HttpPostHelper mHttpPostHelper = new HttpPostHelper();
        StringEntity mPostStringEntity = null;
        try {
            mJsonObject.put("accesstoken", AppSettings.accessToken);
            mJsonObject.put("birthday", birthday);
            mPostStringEntity = new StringEntity(mJsonObject.toString(), "UTF-8");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mHttpPostHelper.postAsync(MyCenterActivity.this, url, mPostStringEntity, "text/html", new BirthdayUpdateCallback(this));
    }

    /**
     * Called on every onResume while the user is logged in, with no cache, so the list reflects
     * the server's current profile; UserInfoResponseListener handles the reply.
     */
    public void fetchUserInfo() {
        String url = AppSettings.accessUrl + "account/user/get_info?accesstoken=" + AppSettings.accessToken;
        JSONApiHelper.callJSONAPI(MyCenterActivity.this, JSONApiHelper.CallbackType.NoCache, url, null, new UserInfoResponseListener(this));
    }

    /**
     * 显示提示信息对话框
     */
    public void showTip(String msg) {

        MessageDialog dialog = MessageDialog.newInstance(105, msg);
        dialog.show(MyCenterActivity.this.getSupportFragmentManager(), "tipDialog");

    }


    /**
     * Binds the header views and copies menuItems into the adapter list, which stays empty if
     * initMenuItems has not run. It also creates mHandler, which uploadAvatar needs before it can
     * send a message.
     */
    public void initViews() {
        //初始化基本View
        this.backButton = (TextView) this.findViewById(R.id.home_page_left_btn);

        IconFont.applyToTextView(backButton);

        this.titleView = (TextView) this.findViewById(R.id.header_title);
        this.titleView.setText("个人中心");
        this.actionButton = (TextView) this
                .findViewById(R.id.home_page_right_btn);
        // The right header button gets its icon text but stays hidden.
        this.actionButton.setVisibility(View.INVISIBLE);
        this.actionButton.setText(R.string.iconfont_menu);
        IconFont.applyToTextView(actionButton);

        this.listView = (ListView) this
                .findViewById(R.id.change_user_information_menu_list);

        List<MenuItem> items = new ArrayList<>();

        if (this.menuItems != null
                && this.menuItems.length > 0) {
            for (int i = 0; i < this.menuItems.length; i++) {
                items.add(this.menuItems[i]);
            }
        }

        adapter = new MenuAdapter(items);

        this.listView.setAdapter(adapter);

        this.backButton.setOnClickListener(new MyCenterBackListener(this));

        mHandler = new AvatarLoadHandler(this);
        //在initViews()里初始化mHandler
    }

    /**
     * Precondition: userInfo is loaded. A user of no home (one who left it) has an empty home list
     * and keeps no home, as in UserInfoCallback. commit() writes synchronously. The icon URL is
     * also copied into AppSettings.
     */
    public void saveUserInfo() {
        preferencesEditor.putString("username", userInfo.getUser_name());
        preferencesEditor.putInt("gender", userInfo.getGender());
        preferencesEditor.putString("nickname", userInfo.getNick_name());
        preferencesEditor.putString("birth", userInfo.getBirthday());
        // Only the first home is stored. With a null or empty list the home keys are neither
        // written nor removed, so any earlier stored values remain.
        if (userInfo.getHome_list() != null && userInfo.getHome_list().size() > 0) {
            preferencesEditor.putString("home", (userInfo.getHome_list().get(0).getHome_name()));
            preferencesEditor.putInt("homeid", (userInfo.getHome_list().get(0).getHome_id()));
        }
        preferencesEditor.putString("phone", userInfo.getTelephone());
        preferencesEditor.putInt("styleid", userInfo.getStyle_id());
        preferencesEditor.putInt("showname", userInfo.getShow_name());
        // getIcon_url() must be non-null here; the 140-size URL is the one kept.
        preferencesEditor.putString("icon_url", userInfo.getIcon_url().getIcon_140());
        AppSettings.iconUrl = userInfo.getIcon_url().getIcon_140();
        preferencesEditor.putString("address", userInfo.getAddress());
        preferencesEditor.putString("status", "正常");
        preferencesEditor.putInt("qq_bind", userInfo.getQq_bind_flag());
        preferencesEditor.commit();
    }

    /**
     * Shared by the camera and gallery buttons of the popup; it is built with the other field
     * initializers, before onCreate runs.
     */
    View.OnClickListener clickListener = new MyCenterClickListener(this);

    PopupWindow popupWindow;

    /**
     * Bottom popup offering camera or gallery, built anew on each call; popupWindow keeps only the
     * latest one. A tap on its content area outside the two buttons goes to PopupDismissListener.
     */
    public void showPopupMenu() {
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.mine_photo, null);

        final TextView cameraButton = (TextView) contentView.findViewById(R.id.take_photo_btn);

        final TextView galleyButton = (TextView) contentView.findViewById(R.id.choose_photo_btn);
        cameraButton.setOnClickListener(clickListener);
        galleyButton.setOnClickListener(clickListener);

        // 屏幕宽度
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        /* 设置弹出窗体可点击 */
        popupWindow.setTouchable(true);
        /* 设置弹出窗体动画效果 */
        popupWindow.setAnimationStyle(R.style.pop_photo_anim);
        /* 实例化一个ColorDrawable */
        ColorDrawable dw = new ColorDrawable(
                getResources().getColor(R.color.mine_photo_popupmenu_background));
        /* 设置弹出窗体的背景 */
        popupWindow.setBackgroundDrawable(dw);

        /* 设置好参数之后再show */

        contentView.setOnClickListener(new PopupDismissListener(this));

        // Anchored at the bottom center of the window that holds the list view, with no offset.
        popupWindow.showAtLocation(
                (View) MyCenterActivity.this.findViewById(R.id.change_user_information_menu_list),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Request codes chain the avatar flow: 1 (camera) and 2 (gallery URI in data) both lead to
     * startCrop, and 3 is the crop result, which starts AvatarLoadTask on a new thread. A result
     * other than RESULT_OK is ignored entirely, super call included.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                if (data != null) {
                    Uri uri = data.getData();
                    startCrop(uri);
                }
            } else if (requestCode == 1) {

                if (!isSdCardMounted()) {
                    Toast.makeText(MyCenterActivity.this, "未找到存储卡，无法存储照片！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    File externalCacheDir = getExternalCacheDir();
                    // Rebuilds the same temp_photo.jpg path that openCamera gave the camera and
                    // keeps it in photoFile so it can be deleted after cropping.
                    photoFile = new File(externalCacheDir, "temp_photo.jpg");
                    Uri uri = BuildInfo.getUriForFile(MyCenterActivity.this, photoFile);
                    startCrop(uri);
                }
            } else if (requestCode == 3) {
                System.out.println("crop return ");
                try {
                    new Thread(new AvatarLoadTask(MyCenterActivity.this)).start();
                    // Only the camera temp file is deleted here; cropFile is left untouched, and
                    // AvatarLoadTask runs on its own thread at the same time.
                    if (photoFile != null) {
                        boolean result = photoFile.delete();
                        System.out.println("delete = " + result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    ItemSelectListener exitDialogListener = new MyCenterLogoutListener(this);

    /**
     * executePendingTransactions makes the dialog create its views now, before its texts, button
     * visibility and callback are set. The third button is hidden and gets empty text.
     */
    public void showExitDialog() {
        FragmentManager fm = getSupportFragmentManager();
        MessageDialog mDialog = MessageDialog.newInstance(100);
        mDialog.show(fm, "out");
        fm.executePendingTransactions();
        mDialog.setButtonTexts("  退出后将无法使用" + getResources().getString(R.string.app_name) + "给您带来的视觉盛宴，确定退出？", "忍痛离开", "", "再留一会");
        mDialog.setButtonsVisibility(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
        mDialog.setCallback(exitDialogListener);
    }

    ItemSelectListener resultListener = new MyCenterDialogListener(this);

    // 设置生日对话框
    DatePickerDialog.OnDateSetListener birthdayListener = new BirthdayDateSetListener(this);

    /**
     * Order matters: the theme snapshot comes first, preferences before anything reads them, and
     * menuItems before initViews copies them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        savedVersionCode = AppSettings.currentTheme;

        setContentView(R.layout.activity_user);

        preferences = getSharedPreferences(AppSettings.prefsName, MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        this.initMenuItems();
        this.initViews();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * A theme change since creation rebuilds the activity and skips the rest. A missing login
     * value reads as -1, so zero or an absent value counts as logged out and closes the screen;
     * otherwise the profile is fetched again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 主题已变化时重建界面
        if (savedVersionCode != AppSettings.currentTheme) {
            recreate();
            return;
        }


        if (preferences.getInt("login", -1) <= 0) {
            onBackPressed();
        } else {
            fetchUserInfo();
        }
    }
}
