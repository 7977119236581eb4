/*
 * Feedback screen that collects a text message, an optional mail address and up to nine photos,
 * then posts them to the suggestion service. The selected photos are stored in the image table
 * reached through dbHelper, which initViews, onResume and submitFeedback each read again. On
 * submit, a logged-in user with non-empty content either has postFeedback run at once or, when
 * images are stored, gets one upload thread per image. uploadImage reports each result to
 * uploadHandler with what 0. postFeedback adds any collected uploadedUrls, the device details in
 * terminalInfo and the app version to a JSON body.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.utils.PermissionHelper;
import com.melsadex.join.homed.mobile.beifangyun.widget.autoscale.AutofitTextView;
import com.melsadex.join.homed.photo.ImageItem;
import com.yanzhenjie.permission.Permission;

import cn.ipanel.android.net.http.HttpPostHelper;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackFragment extends BaseFragment {
    public static String TAG = "FeedBackFragment";
    public static Bitmap previewBitmap;
    /**
     * Static, so the draft outlives any single fragment instance; initViews copies non-empty
     * contentText and mailText back into the edit fields.
     */
    public static String contentText;
    public static String mailText;
    View rootView;
    private GridView photoGrid;
    PhotoGridAdapter photoAdapter;
    TextView wordCountView;
    EditText contentEdit;
    EditText mailEdit;
    private TextView backButton;
    private TextView titleView;
    private TextView systemVersionView;
    private AutofitTextView clientVersionView;
    private Button submitButton;

    /**
     * pictureCount is reset from the image table in initViews, refreshPhotoGrid, setItems and
     * submitFeedback.
     */
    public List<String> uploadedUrls = new ArrayList<>();
    public int pictureCount = 0;
    /**
     * Created at the end of initViews as a FeedBackHandler. uploadImage posts every outcome to it
     * with what 0 and sets the returned url as obj only on success.
     */
    public Handler uploadHandler;

    /**
     * Device details sent as the terminal field of each submission; built once in initViews with
     * devicetype 3, the OS release and the model.
     */
    JSONObject terminalInfo;

    /**
     * Finds every view, fills the version labels and terminalInfo, loads the stored photo
     * selection into a new adapter, restores the static draft text and installs the listeners. It
     * must run before uploadImage, submitFeedback or postFeedback, which rely on uploadHandler,
     * contentEdit, mailEdit and terminalInfo.
     */
    private void initViews(View rootView) {
        backButton = (TextView) rootView.findViewById(R.id.top_bar_back_btn_text);
        titleView = (TextView) rootView.findViewById(R.id.title);
        IconFont.applyToTextView(backButton);
        titleView.setText("意见反馈");
        systemVersionView = (TextView) rootView.findViewById(R.id.tv_system_version);
        clientVersionView = (AutofitTextView) rootView.findViewById(R.id.tv_client_version);
        contentEdit = (EditText) rootView.findViewById(R.id.et_feedback_content);
        mailEdit = (EditText) rootView.findViewById(R.id.et_feedback_mail);
        wordCountView = (TextView) rootView.findViewById(R.id.tv_word_count);
        submitButton = (Button) rootView.findViewById(R.id.btn_submit);

        systemVersionView.setText("系统： " + android.os.Build.VERSION.RELEASE);

        // A missing package record only leaves the client version label as it was; the rest of the
        // screen is still built.
        try {
            clientVersionView.setText("客户端版本：" + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            terminalInfo = new JSONObject();
            terminalInfo.put("devicetype", 3);
            terminalInfo.put("osversion", "" + android.os.Build.VERSION.RELEASE);
            terminalInfo.put("model", android.os.Build.MODEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        photoGrid = (GridView) rootView.findViewById(R.id.gv_photo);
        photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // pictureCount starts at the number of stored images, so it matches what the grid shows.
        List<ImageItem> items = dbHelper.getInstance(getActivity()).getImageItems();
        pictureCount = items.size();
        photoAdapter = new PhotoGridAdapter(getActivity(), items);

        photoGrid.setAdapter(photoAdapter);

        if (!TextUtils.isEmpty(contentText)) {
            contentEdit.setText(contentText);
        }
        if (!TextUtils.isEmpty(mailText)) {
            mailEdit.setText(mailText);
        }

        backButton.setOnClickListener(new FeedBackBackClickListener(this));

        // Sets only the starting value, zero against the 200-character limit; later edits go to
        // FeedBackTextWatcher.
        wordCountView.setText(Html.fromHtml("<font  size='2' color='#8C593A'>0</font><font  size='2' color='#666666'>/" + 200 + "</font>"));

        rootView.setOnClickListener(new FeedBackActivityClickListener(this));
        submitButton.setOnClickListener(new FeedBackFragmentClickListener(this));

        contentEdit.addTextChangedListener(new FeedBackTextWatcher(this));

        mailEdit.addTextChangedListener(new MailTextWatcher(this));

        uploadHandler = new FeedBackHandler(this);
    }

    /**
     * Sends one image file as a multipart/form-data POST and reports the result through
     * uploadHandler. The network I/O runs synchronously on the caller's thread, and Android
     * forbids network access on the main thread, so callers need a background thread.
     */
    final void uploadImage(String filename) {
        String uploadUrl = AppSettings.slaveUrl + "httpdocsup/suggestion?accesstoken=" + AppSettings.accessToken + "&type=2";
        String end = "\r\n";
        String twoHyphens = "--";
        String boundary = "AaB03x";

        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(uploadUrl);
            httpURLConnection = (HttpURLConnection) url.openConnection();

            httpURLConnection.setDoInput(true);// 允许输入流
            httpURLConnection.setDoOutput(true);// 允许输出流
            httpURLConnection.setUseCaches(false);// 不允许使用缓存
            httpURLConnection.setRequestMethod("POST");// 请求方式
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            // This boundary must match the one written between the parts below, or the server
            // cannot split the body.
            httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;" +
                    "boundary=" + boundary);

            DataOutputStream dos = new DataOutputStream(httpURLConnection.getOutputStream());
            try {
            // The part is laid out as the opening boundary line, the headers, a blank line (end +
            // end after the Content-Type), the raw file bytes, then end and the closing boundary
            // with two trailing hyphens.
            dos.writeBytes(twoHyphens + boundary + end);
            // The part is always named file1 and labelled newimage.jpg, whatever the local file is
            // called.
            dos.writeBytes("Content-Disposition: form-data; " + "name=\"file1\";" + "filename=\"" + "newimage.jpg" + "\"" + end);
            dos.writeBytes("Content-Type:image/jpg");
            dos.writeBytes(end + end);

            FileInputStream fis = new FileInputStream(filename);
            try {
                // Copies the file in 1024-byte chunks and writes only count bytes each time, so
                // the last short read adds no stale buffer data.
                byte[] buffer = new byte[1024];
                int count = 0;
                // 读取文件
                while ((count = fis.read(buffer)) != -1) {
                    dos.write(buffer, 0, count);
                }
            } finally {
                fis.close();
            }
            dos.writeBytes(end);
            dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
            dos.flush();
            InputStream is = httpURLConnection.getInputStream();
            StringBuffer b = new StringBuffer();
            int ch;
            try {
                // Each response byte becomes one char, so the reply is read as single-byte
                // characters with no charset decoding.
                while ((ch = is.read()) != -1) {
                    b.append((char) ch);
                }
            } finally {
                is.close();
            }

            System.out.println("上传成功" + b.toString().trim());
            JSONObject jobj = new JSONObject(b.toString().trim());
            // url is read before ret is checked, so a reply without url throws JSONException and
            // ends in the catch below, which posts an empty message.
            String path = jobj.getString("url");
            int ret = jobj.getInt("ret");
            if (ret == 0) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = path;
                uploadHandler.sendMessage(msg);
            } else {
                uploadHandler.sendEmptyMessage(0);
            }
            } finally {
                dos.close();
            }
        } catch (Exception e) {
            // A thrown exception posts the same empty message as a non-zero ret; FeedBackHandler
            // counts both as failed uploads.
            uploadHandler.sendEmptyMessage(0);
            System.out.println("上传失败" + e);
        } finally {
            // The connection is released on success and on failure alike.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

    }

    /**
     * 存储权限
     */
    final void requestStoragePermission() {
        // Requests the storage permission group; the result goes to StoragePermissionListener.
        PermissionHelper.requestPermissions(getContext(), Permission.STORAGE, new StoragePermissionListener(this));
    }


    /**
     * Grid adapter that shows the stored photos followed by one add-picture cell, capped at ten
     * cells. urls lists the image paths of items in the same order.
     */
    public class PhotoGridAdapter extends BaseAdapter {
        final FeedBackFragment feedBackFragment = FeedBackFragment.this;
        private LayoutInflater inflater;
        private List<ImageItem> items = new ArrayList<ImageItem>();

        List<String> urls = new ArrayList<>();

        public PhotoGridAdapter(Context context, List<ImageItem> plist) {
            inflater = LayoutInflater.from(context);
            items = plist;
            urls.clear();
            for (ImageItem ii : items) {
                urls.add(ii.getImagePath());
            }

        }

        public void setItems(List<ImageItem> list) {
            items = list;
            urls.clear();
            for (ImageItem ii : items) {
                urls.add(ii.getImagePath());
            }
            // Also resets the fragment's pictureCount so it stays equal to the size of the shown
            // list.
            pictureCount = list.size();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int count = 0;
            if (items != null && items.size() > 0) {
                count = items.size();
            }
            if (count >= 9) {
                return 10;
            } else {
                return count + 1;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            PhotoViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_bnk_photo, parent, false);

                holder = new PhotoViewHolder();
                holder.imageView = (ImageView) view.findViewById(R.id.iv_photo);
                view.setTag(holder);
            } else {
                holder = (PhotoViewHolder) view.getTag();
            }

            // A recycled view may have been hidden as the tenth cell, so its visibility is reset
            // before each bind.
            holder.imageView.setVisibility(View.VISIBLE);
            // The last cell is the add button. At position 9 the grid already holds nine photos,
            // so the button is hidden; at most nine photos show even when more are stored.
            if (position == getCount() - 1) {
                holder.imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_add_pic));
                if (position == 9) {
                    holder.imageView.setVisibility(View.GONE);
                }
            } else {
                Glide.with(getActivity()).load(items.get(position).getImagePath()).into(holder.imageView);
            }
            // Every cell, the add button included, gets a UserSelectClickListener that carries its
            // position.
            view.setOnClickListener(new UserSelectClickListener(this, position));
            return view;
        }

        public class PhotoViewHolder {
            public ImageView imageView;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is set only after initViews returns, so initViews works from its parameter.
        final View convertView = inflater.inflate(R.layout.bnk_fragment_feedback, container, false);
        initViews(convertView);
        rootView = convertView;
        return convertView;
    }

    @Override
    public void onResume() {
        // The photo table is read again on every resume, before super.onResume, so images chosen
        // on another screen appear when the user returns.
        refreshPhotoGrid();
        super.onResume();
    }

    private void refreshPhotoGrid() {
        List<ImageItem> items = dbHelper.getInstance(getActivity()).getImageItems();
        pictureCount = items.size();
        // A new adapter is built rather than calling setItems. The null check covers a resume that
        // comes before onCreateView has found the grid.
        photoAdapter = new PhotoGridAdapter(getActivity(), items);
        if (photoGrid != null) {
            photoGrid.setAdapter(photoAdapter);
        }
    }

    /**
     * Checks login and content before anything is sent. A negative loginState or empty text shows
     * a dialog and stops.
     */
    void submitFeedback() {
        if (AppSettings.loginState < 0) {
            showMessageDialog("登录后才能使用此功能，请先登录！");
            return;
        }
        if (TextUtils.isEmpty(contentEdit.getText().toString())) {
            showMessageDialog("意见内容不能为空，请重新输入！");
            contentEdit.requestFocus();
            return;
        }

        List<ImageItem> selectedImages = dbHelper.getInstance(getActivity()).getImageItems();
        // With stored images, this method resets pictureCount and uploadedUrls, then starts one
        // ImagePathRunnable thread per image; on that path it does not call postFeedback itself.
        if (selectedImages != null && selectedImages.size() > 0) {
            pictureCount = selectedImages.size();
            uploadedUrls.clear();
            System.err.println("上传图片-----");
            for (ImageItem ii : selectedImages) {
                new Thread(new ImagePathRunnable(this, ii)).start();
            }
        } else
            postFeedback();
    }

    /**
     * Builds the suggestion JSON and posts it asynchronously, with FeedBackResponseCallback
     * handling the reply. The keys are accesstoken, content, terminal and appversion, plus picurl
     * only when uploads collected urls and mail only when the mail field is non-empty.
     */
    void postFeedback() {
        String url = AppSettings.accessUrl + "system/suggestion/suggest";

        JSONObject jobj = new JSONObject();
        HttpPostHelper httpPost = new HttpPostHelper();
        StringEntity stringEntity = null;
        try {
            jobj.put("accesstoken", AppSettings.accessToken);
            jobj.put("content", contentEdit.getText().toString());
            jobj.put("terminal", terminalInfo);
            if (uploadedUrls != null && uploadedUrls.size() > 0) {
                // picurl holds the collected upload URLs in the order they were added to
                // uploadedUrls.
                JSONArray picUrls = new JSONArray();
                for (String s : uploadedUrls) {
                    picUrls.put(s);
                }
                jobj.put("picurl", picUrls);
            }
            try {
                jobj.put("appversion", getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(mailEdit.getText().toString())) {
                jobj.put("mail", mailEdit.getText().toString());
            }
            stringEntity = new StringEntity(jobj.toString(), "UTF-8");
            // the access token is left out of the log
            JSONObject logged = new JSONObject(jobj.toString());
            logged.remove("accesstoken");
            System.out.println("submit: " + logged.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpPost.postAsync(getActivity(), url, stringEntity, "text/html", new FeedBackResponseCallback(this));
    }


}
