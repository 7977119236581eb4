/*
 * Shows a message dialog whose text, buttons and click handling are chosen by a numeric type.
 * newInstance stores the type, and optionally a message, in the fragment arguments and in static
 * fallbacks; when the view is created, initUI reads them back, puts the shared ButtonClickListener
 * on all three buttons and calls one show method, which sets texts and visibility and, for the two
 * login prompts, swaps in other listeners. The message-only type posts a delayed message to its
 * DismissDialogHandler.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.R;

/**
 * Dialog whose layout and buttons depend on the type passed to newInstance, kept in the
 * fragment arguments. The view fields belong to each instance.
 */
public class MessageDialog extends DialogFragment {
	private static MessageDialog instance;
	private View tipView;
	private TextView messageText;
	private Button leftButton;
	private Button middleButton;
	private Button rightButton;
	/**
	 * Fallback text for dialogs whose arguments carry no message; the two-argument newInstance
	 * overwrites it.
	 */
	public static String messageContent="";
	/**
	 * Set through setCallback and read by ButtonClickListener, which passes it the clicked
	 * button's index after dismissing.
	 */
	ItemSelectListener callback;
	private Handler autoDismissHandler;
	public static int dialogType=100;
	/**
	 * This stores the type in the fragment arguments, which initUI reads when the view is created,
	 * and also sets the shared dialogType.
	 */
	public static MessageDialog newInstance(int type){
		instance=new MessageDialog();
		dialogType=type;
		Bundle args=new Bundle();
		args.putInt("dialog_type", type);
		instance.setArguments(args);
		return instance;
	}
	/**
	 * Also stores msg in the fragment arguments, which showMessageOnly and
	 * showMessageWithButton display, and in the static messageContent.
	 */
	public static MessageDialog newInstance(int type,String msg){
		instance=new MessageDialog();
		dialogType=type;
		messageContent=msg;
		Bundle args=new Bundle();
		args.putInt("dialog_type", type);
		args.putString("dialog_message", msg);
		instance.setArguments(args);
		return instance;
	}
	private int getDialogType(){
		Bundle args=getArguments();
		return args!=null?args.getInt("dialog_type", dialogType):dialogType;
	}
	private String getMessageContent(){
		Bundle args=getArguments();
		// containsKey lets a dialog made with the one-argument newInstance show the static
		// messageContent, which holds the text of the last two-argument call.
		return args!=null&&args.containsKey("dialog_message")?args.getString("dialog_message"):messageContent;
	}
    /*
     * Initialize an instance of DialogFragment's content view with the passed-in layout view.
     */
    private void initUI(View view){
    	
    	System.out.println("MessageDialog,initUI");
    	messageText=(TextView)view.findViewById(R.id.message_dialog_message);
    	leftButton=(Button)view.findViewById(R.id.dialog_left_button);
        middleButton=(Button)view.findViewById(R.id.dialog_middle_button);
    	rightButton=(Button)view.findViewById(R.id.dialog_right_button);
    	leftButton.setOnClickListener(buttonClickListener);
    	middleButton.setOnClickListener(buttonClickListener);
    	rightButton.setOnClickListener(buttonClickListener);
    	tipView = view.findViewById(R.id.dialog_tip_arrow);
    	// Type 106 hides the tip arrow; every other type shows it.
    	int type=getDialogType();
    	if(type == 106){
    		tipView.setVisibility(View.GONE);
    	}else{
    		tipView.setVisibility(View.VISIBLE);
    	}
    	// Created here rather than at construction, so scheduleDismiss can be used only after the
    	// view exists.
    	autoDismissHandler=new DismissDialogHandler(this);
    	// Types with no case here, such as 100 or 102, keep the inflated layout's texts and
    	// visibility.
    	switch(type){
    	case 104:
    		showLoginPrompt();
    		break;
    	case 101:
    		showOkDialog();
    		break;
    	case 105:
    		showMessageWithButton();
    		break;
    	case 106:
    		showMessageOnly();
    		break;
        case 103:
            showGuestLogin();
            break;
    	}

    }
    public void scheduleDismiss(){
    	this.scheduleDismiss(1000);
    }
    public void setButtonsVisibility(int textVis,int leftVis,int middleVis,int rightVis){
    	messageText.setVisibility(textVis);
    	leftButton.setVisibility(leftVis);
    	middleButton.setVisibility(middleVis);
    	rightButton.setVisibility(rightVis);
    }
    /**
     * Removing any queued message 1 first means repeated calls restart the delay instead of
     * queuing several messages.
     */
    public void scheduleDismiss(long delay){
    	autoDismissHandler.removeMessages(1);
    	autoDismissHandler.sendEmptyMessageDelayed(1, delay);
    }
    public void setCallback(ItemSelectListener listener){
    	this.callback=listener;
    }
    public void setButtonTexts(String text,String leftText,String middleText,String rightText)
    {
    	messageText.setText(text);
    	leftButton.setText(leftText);
    	middleButton.setText(middleText);
    	rightButton.setText(rightText);
    }
    public void showMessageOnly(){
    	// Every button is hidden, and scheduleDismiss posts the delayed message after 1000 ms.
    	setButtonTexts(getMessageContent(), null,null,null);
    	setButtonsVisibility(View.VISIBLE,View.GONE, View.GONE, View.GONE);
    	scheduleDismiss();
    }
    public void showLoginPrompt(){
    	setButtonTexts(getResources().getString(R.string.account_login_prompt), "立即登录", "", "继续浏览");
    	setButtonsVisibility(View.VISIBLE,View.VISIBLE,View.GONE,View.VISIBLE);
    	// Replaces the shared ButtonClickListener, so these two buttons no longer report an index
    	// to the callback: left opens the login screen and right just dismisses.
    	leftButton.setOnClickListener(null);
    	leftButton.setOnClickListener(new LoginClickListener2(this));
    	rightButton.setOnClickListener(null);
    	rightButton.setOnClickListener(new DismissClickListener(this));
    }
    public void showOkDialog(){
    	// Only the middle button shows, labelled with the confirm string; a click goes through
    	// ButtonClickListener and reports index 103.
    	setButtonTexts(getResources().getString(R.string.account_buy_msg), null,getResources().getString(R.string.button_confirm),null);
    	setButtonsVisibility(View.VISIBLE,View.GONE,View.VISIBLE, View.GONE);
    }
    public void showMessageWithButton(){
    	// Same layout as showOkDialog, but the text comes from getMessageContent instead of a
    	// fixed string.
    	setButtonTexts(getMessageContent(), null,getResources().getString(R.string.button_confirm),null);
    	setButtonsVisibility(View.VISIBLE,View.GONE,View.VISIBLE, View.GONE);
    }
    public void showGuestLogin(){
        setButtonTexts(getResources().getString(R.string.account_sign_in_or_cancel), "马上登陆", null, "游客身份");
        setButtonsVisibility(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
        // As in showLoginPrompt, both outer buttons drop the shared listener: left uses
        // LoginClickListener and right logs the user out through LogoutClickListener.
        leftButton.setOnClickListener(null);
        leftButton.setOnClickListener(new LoginClickListener(this));

        rightButton.setOnClickListener(null);
        rightButton.setOnClickListener(new LogoutClickListener(this));

    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// To remove default title... or it's gonna appear above the layout.
		this.setStyle(DialogFragment.STYLE_NO_TITLE, 0);

		super.onCreate(savedInstanceState);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the custom layout for item dialog and return the layout view.
    	System.out.println("MessageDialog,onCreateView");
    	View rootView = inflater.inflate(R.layout.message_dialog, container, false);
    	// The view fields are filled here, so any show method called before this would find
    	// them unset.
    	initUI(rootView);
    	return rootView;
    }
	/**
	 * Initialised when the fragment is constructed, so it is ready before initUI attaches it to
	 * the buttons.
	 */
	View.OnClickListener buttonClickListener = new ButtonClickListener(this);
}
