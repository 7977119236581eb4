/*
 * Remote-control screen for a controlled device. onCreate sets up the speech utility, inflates the
 * layout and runs initViews. initViews sets up the views, the search popup and a SpeechRecognizer,
 * then shows the control fragment for controlMode in the content container. The key, digit and
 * gesture fragments share one RemoteStepListener. Recognized speech or typed search text reaches
 * showSearchResult, which replaces the control fragment with a RemoteResultFragment for the
 * keywords. Volume keys are sent to the device, and onDestroy cancels and destroys the recognizer.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.remote.DeviceController;
import com.melsadex.join.homed.mobile.beifangyun.utils.RecognizerResultParser;
import com.melsadex.join.homed.mobile.beifangyun.utils.VibrateHelper;
import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;
import com.melsadex.join.homed.mobile.beifangyun.widget.NewsActionPanel;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteControlActivity extends BaseActivity  {
    /**
     * Interface handed to every control fragment and to the result fragment; the activity's own
     * implementation is RemoteStepCallback.
     */
    public interface RemoteStepListener{
         void onEnterVoice();
         void onExitVoice();
    }
    private enum VoiceType{
        search,
        switchchannel,
        key
    }
    public final String TAG = RemoteControlActivity.class.getSimpleName();
    /**
     * Selects which control fragment showControlFragment creates: 0 key, 1 digit, 2 gesture; it
     * starts at 0.
     */
    int controlMode=0;
    /**
     * When true, updateInputMode hides the text field and shows the voice hint; when false, it
     * does the reverse.
     */
    boolean voiceMode = false;
    EditText searchEdit;
    TextView voiceButton;
    private SpeechRecognizer recognizer;
    private int state = 1;
    private TextView voiceHint;
    TextView hintText;
    private View touchArea,bottomView;
    PopupWindow popupWindow;
    private TextView helpText;
    VoiceType voiceType = VoiceType.search;
    /**
     * LinkedHashMap keeps insertion order, so joined text follows the order in which each sn was
     * first seen; a later piece with the same sn keeps the original position.
     */
    HashMap<String,String> voiceResults = new LinkedHashMap<>();
    View resultContainer;
    RemoteStepListener controlListener = new RemoteStepCallback(this);
    int recognizeCount = 0;

    /**
     * Any mode outside 0 to 2 returns without changing the shown fragment; each valid call builds
     * a new fragment and replaces whatever is in the content container.
     */
    void showControlFragment( int mode){
        BaseFragment fragment=null;
        switch (mode){
            case 0:
                KeyControlFragment keyControlFragment = new KeyControlFragment();
                keyControlFragment.setRemoteListener(controlListener);
                fragment = keyControlFragment;
                break;
            case 1:
                DigitControlFragment digitControlFragment = new DigitControlFragment();
                digitControlFragment.setListener(controlListener);
                fragment = digitControlFragment;
                break;
            case 2:
                GestureControlFragment gestureControlFragment = new GestureControlFragment();
                gestureControlFragment.setListener(controlListener);
                fragment= gestureControlFragment;
                break;
            default:
                return;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.content,fragment).commitAllowingStateLoss();
    }
    /**
     * Each recognition piece is stored under its "sn" field, and the shown text joins all stored
     * pieces of this session. For example, sn 1 "play" and sn 2 " news" give "play news". A
     * repeated sn replaces its earlier text instead of appending.
     */
    void handleRecognizerResult(RecognizerResult recognizerResult){

        String text = RecognizerResultParser.parse(recognizerResult.getResultString());
        if(TextUtils.isEmpty(text)){
            System.out.println("text is null");
            return;
        }
        // If parsing fails, sn stays null; LinkedHashMap accepts a null key, so every such piece
        // shares one entry and replaces the previous one.
        String sn = null;
        try {
            JSONObject obj = new JSONObject(recognizerResult.getResultString());
            sn = obj.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        voiceResults.put(sn,text);
        StringBuffer buffer = new StringBuffer();
        for (String key:voiceResults.keySet()){
             buffer.append(voiceResults.get(key));
        }
        System.out.println("voice:　"+buffer.toString());
        if (TextUtils.isEmpty(buffer.toString())) {
            System.out.println("对不起，未识别到您的语音，请重试！");
        } else {
            showSearchResult(buffer.toString());
        }

    }

    private void initViews(){
        voiceButton = (TextView) findViewById(R.id.voice_button);
        IconFont.applyToTextView(voiceButton);
        voiceHint = (TextView) findViewById(R.id.voice_hint);
        searchEdit = (EditText) findViewById(R.id.edit_text);
        touchArea = findViewById(R.id.top_view);
        bottomView = findViewById(R.id.bottom_view);
        resultContainer = findViewById(R.id.search_result_container);
        helpText = (TextView) findViewById(R.id.question_mark);
        hintText = (TextView) findViewById(R.id.text_hint);
        IconFont.applyToTextView(helpText);
        // updateInputMode and initPopup use searchEdit, voiceHint and touchArea, so those lookups
        // come first.
        updateInputMode();
        initPopup();
        voiceButton.setVisibility(View.GONE);
        // The recognizer must exist before configureRecognizer sets its parameters.
        recognizer = SpeechRecognizer.createRecognizer(this,null);
        configureRecognizer();
        voiceButton.setOnClickListener(new RemoteToggleListener(this));
        // controlMode is 0 at this point, so the key control fragment is shown first.
        showControlFragment(controlMode);
    }
    final void showSearchResult(String keywords){
        if (TextUtils.isEmpty(keywords)){
            return;
        }
        // The popup is dismissed first so it does not stay over the new results.
        if (popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        resultContainer.setVisibility(View.GONE);
        // The same controlListener is passed on so the result fragment reports back through the
        // activity's callback.
        RemoteResultFragment resultFragment = (RemoteResultFragment) RemoteResultFragment.newInstance(controlListener,keywords);
        BaseFragment fragment = resultFragment;
        // Like showControlFragment, this uses commitAllowingStateLoss, so it does not throw if
        // called after the activity state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content,fragment).commitAllowingStateLoss();
    }
    private RecognizerListener recognizerListener = new SpeechRecognizerListener(this);

    private void configureRecognizer(){
        String param = null;
        recognizer.setParameter("params",param);
        recognizer.setParameter("domain","iat");
        recognizer.setParameter("language","zh_cn");
        recognizer.setParameter("accent","mandarin ");
        recognizer.setParameter("asr_ptt","0");

    }

    final void updateInputMode(){
        if (voiceMode){
            searchEdit.setVisibility(View.GONE);
            voiceHint.setVisibility(View.VISIBLE);
        }else{
            searchEdit.setVisibility(View.VISIBLE);
            voiceHint.setVisibility(View.GONE);
        }
    }
    /**
     * Builds the search popup without showing it. Its icon is hidden, and the popup takes focus so
     * its edit field can receive typing. ColorDrawable(0) gives a fully transparent background,
     * and ADJUST_RESIZE resizes the popup when the soft keyboard appears. Key presses in the input
     * and touches on touchArea go to listeners that are given this activity and the input.
     */
    public void initPopup(){
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_popup_search_bar,null);
        TextView iconView = (TextView) popupView.findViewById(R.id.icon);
        IconFont.applyToTextView(iconView);
        iconView.setVisibility(View.GONE);
        TextView textView = (TextView) popupView.findViewById(R.id.text);

        EditText input = (EditText) popupView.findViewById(R.id.popup_edit_text);
        input.setFocusable(true);
        iconView.setOnClickListener(new RemoteControlToggleListener(this));
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.searchBarAnimation);
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        input.setOnKeyListener(new RemoteControlKeyListener(this,input));
        touchArea.setOnTouchListener(new SuggestionTouchListener(this,input));
    }
    public void showMessage(String message){
        MessageDialog dialog = MessageDialog.newInstance(106,message);
        dialog.show(getSupportFragmentManager(),"autotipDialog");
    }
    @Override
    public void onBackPressed() {
        // The popup is dismissed before the default back handling runs.
        if (popupWindow!=null&& popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuffer param = new StringBuffer();
        // The speech utility is created before setContentView and initViews, since initViews
        // creates the SpeechRecognizer.
        param.append("appid="+"YOUR_IFLYTEK_APP_ID");
        SpeechUtility.createUtility(this,param.toString());
        setContentView(R.layout.activity_remote_control);
        initViews();
        // helper is assigned only after initViews, so code that runs during initViews cannot use
        // it yet.
        helper = new NewsActionPanel(this);
    }

    NewsActionPanel helper ;
    // Volume keys are forwarded to the controlled device as key codes.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes both volume keys, so the phone's own volume does not change.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN||keyCode == KeyEvent.KEYCODE_VOLUME_UP){
            int action = 0;
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
                action = 596;
            }else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP){
                action = 595;
            }
            if (action!=0){
                // The phone vibrates as feedback, then the key's action code is sent with 10103
                // through DeviceController.
                new VibrateHelper(this).vibrate();
                DeviceController.getInstance(this).sendActionWithKey(10103,action);
            }
            return  true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Cancel stops any session in progress before destroy releases the recognizer.
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
        }
        super.onDestroy();
    }
}
