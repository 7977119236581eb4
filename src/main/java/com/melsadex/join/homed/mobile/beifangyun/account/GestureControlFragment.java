/*
 * Remote-control pad that turns touches on a gesture overlay into key codes sent to the device
 * through DeviceController. Drawn strokes are matched against a gesture library from a raw
 * resource and mapped to return, left and right, while a GestureDetector built on
 * OverlayGestureListener adds up and down flings, single tap, double tap and long press.
 * sendKeyCode holds the one table from these gesture codes to device key codes. The swipeHandled
 * flag links both paths: onDown clears it, a vertical fling sets it, and while set a recognized
 * stroke is not sent.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.remote.DeviceController;
import com.melsadex.join.homed.mobile.beifangyun.widget.MyGestureOverlayView;
import com.melsadex.join.homed.mobile.beifangyun.widget.SlideSwitch;

import java.util.ArrayList;

public class GestureControlFragment extends BaseFragment implements GestureOverlayView.OnGesturePerformedListener {
   public final String TAG = GestureControlFragment.class.getSimpleName();
   ImageView previewImage;
   private MyGestureOverlayView gestureOverlay;
   /**
    *手势库
    */
   private GestureLibrary gestureLibrary;
   /**
    * control listener of the fragment
    */
   RemoteControlActivity.RemoteStepListener listener;
   /**
    * 上下滑动和点击手势监听
    */
   GestureDetector gestureDetector;
   /**
    * 是否被上下滑动打断
    */
   private boolean swipeHandled = false;

   private TextView closeButton;
   private TextView backView;
   private SlideSwitch slideSwitch;

   /**
    * Gives a log label for the three handled action types; any other action, such as cancel,
    * yields an empty string.
    */
   private String actionName(int action) {
      String name = "";
		/* 事件 */
      switch (action) {
      case MotionEvent.ACTION_MOVE: // 移动
         name = "ACTION_MOVE";
         break;
      case MotionEvent.ACTION_UP: // 松开
         name = "ACTION_UP";
         break;
      case MotionEvent.ACTION_DOWN: // 按下
         name = "ACTION_DOWN";
         break;
      }
      return name;
   }

   public void setListener(RemoteControlActivity.RemoteStepListener listener) {
      this.listener = listener;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.fragment_gesture_control, container, false);

      gestureLibrary = GestureLibraries.fromRawResource(getActivity(), R.raw.gestures);
      // On a failed load the host activity is asked to finish, yet the views are still bound
      // below, so the returned view is complete.
      if (!gestureLibrary.load())
         getActivity().finish();
      bindViews(v);

      return v;
   }

   private void bindViews(View v) {
      backView = (TextView)v.findViewById(R.id.back);
      IconFont.applyToTextView(backView);
      slideSwitch = (SlideSwitch)v.findViewById(R.id.slide_switch);
      previewImage = (ImageView)v.findViewById(R.id.gesture_img);
      gestureOverlay = (MyGestureOverlayView)v.findViewById(R.id.gestures_overlay);
   
      
      gestureOverlay.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_SINGLE);
      gestureOverlay.setGestureColor(Color.parseColor("#0168B7"));
      gestureOverlay.setUncertainGestureColor(Color.parseColor("#0168B7"));
      gestureOverlay.setGestureStrokeWidth(30);
      // The drawn stroke stays on screen for 500 ms before it fades.
      gestureOverlay.setFadeOffset(500);
      gestureOverlay.addOnGesturePerformedListener(this);

      closeButton = (TextView)v.findViewById(R.id.close);
      closeButton.setOnClickListener(new GestureControlClickListener(this));
      gestureDetector = new GestureDetector(getActivity(), new OverlayGestureListener());
      gestureOverlay.setOnTouchListener(new com.melsadex.join.homed.mobile.beifangyun.account.GestureTouchListener(this));

      backView.setOnClickListener(new GestureBackClickListener(this));
      slideSwitch.setSlideListener(new GestureSwitchListener(this));
   }

   // Maps a gesture code (101-108) to the key code sent to the device.
   private void sendKeyCode(int gestureCode) {
      int keyCode = 0;
      switch (gestureCode) {
      case 101:
         keyCode = 340;
         break;
      case 102: // 上
         keyCode = 1;
         break;
      case 103: // 下
         keyCode = 2;
         break;
      case 104: // 左
         keyCode = 3;
         break;
      case 105: // 右
         keyCode = 4;
         break;
      case 106: // 确认
         keyCode = 13;
         break;
      // 增加长按和双击的动作
      case 107:// 双击
         keyCode = 513;
         break;
      case 108:// 长按
         keyCode = 512;
         break;
      default:
         break;
      }

      // A code outside 101-108 leaves keyCode at 0 and sends nothing; 104, for left, sends key 3
      // with 10103.
      if (keyCode != 0) {
         DeviceController.getInstance(getActivity()).sendActionWithKey(10103L, keyCode);
      }
   }

   @Override
   public void onDestroy() {
      // Takes the fragment off the overlay's listener list so recognition stops calling into it.
      gestureOverlay.removeOnGesturePerformedListener(this);
      super.onDestroy();
   }

   @Override
   public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
      // Predictions come back best first, so only the top one is checked, and it needs a score
      // above 1.0 before anything is sent.
      ArrayList<Prediction> predictions = gestureLibrary.recognize(gesture);

      if (predictions.size() > 0) {
         if (predictions.get(0).score > 1.0)
         {
            String action = predictions.get(0).name;
            System.out.println("   " + action);

            // While swipeHandled is set for this stroke the recognized shape is dropped, so one
            // swipe does not send two keys; names other than return, left and right are ignored
            // too.
            if (!swipeHandled) {
               if (action.equals("return")) {
                  sendKeyCode(101);
               } else if (action.equals("left")) {
                  sendKeyCode(104);
               } else if (action.equals("right")) {
                  sendKeyCode(105);
               }
            }
         }
      }
   }

   /**
    * Each boolean callback returns false, so the detector reports the event as not consumed.
    */
   class OverlayGestureListener extends GestureDetector.SimpleOnGestureListener {

      @Override
      public boolean onDoubleTap(MotionEvent e) {
         Log.i(TAG, "onDoubleTap-----" + actionName(e.getAction()));
         // setType gets 1 here, 0 on single tap and 2 on long press, and invalidate redraws the
         // overlay afterwards.
         gestureOverlay.setType(e, 1);
         gestureOverlay.invalidate();
         sendKeyCode(107);
         return false;
      }

      @Override
      public boolean onDoubleTapEvent(MotionEvent e) {
         Log.i(TAG, "onDoubleTapEvent-----" + actionName(e.getAction()));
         return false;
      }

      @Override
      public boolean onDown(MotionEvent e) {
         Log.i(TAG, "onDown-----" + actionName(e.getAction()));
         // Each new touch starts with the flag cleared, so a fling on an earlier stroke cannot
         // block this one.
         swipeHandled = false;
         return false;
      }

      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
         float x1 = e1.getX();
         float x2 = e2.getX();
         float y1 = e1.getY();
         float y2 = e2.getY();
         // Up needs the finger to move over 120 pixels upward, with the vertical move larger than
         // the horizontal and vertical speed above 10. Example: y1 500, y2 300, x1 200, x2 250
         // give 200 > 120 and 200 > 50, so key 1 is sent.
         if (y1 - y2 > 120 && Math.abs(velocityY) > 10 && Math.abs(y1 - y2) > Math.abs(x1 - x2)) {
            swipeHandled = true;
            sendKeyCode(102);// 上
         } else if (y2 - y1 > 120 && Math.abs(velocityY) > 10 && Math.abs(y1 - y2) > Math.abs(x1 - x2)) {
            swipeHandled = true;
            sendKeyCode(103);// 下
         }
         return false;
      }

      @Override
      public void onLongPress(MotionEvent e) {
         Log.i(TAG, "onLongPress-----" + actionName(e.getAction()));
         sendKeyCode(108);
         gestureOverlay.setType(e, 2);
         gestureOverlay.invalidate();
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float dX, float dY) {
         Log.i(TAG, "onScroll-----" + actionName(e2.getAction()) + "," + "(" + e1.getX() + "," + e1.getY() + ") ," + "("
                    + e2.getX() + "," + e2.getY() + ")");
         return false;
      }

      @Override
      public void onShowPress(MotionEvent e) {
         Log.i(TAG, "onShowPress-----" + actionName(e.getAction()));
      }

      @Override
      public boolean onSingleTapConfirmed(MotionEvent e) {
         Log.i(TAG, "onSingleTapConfirmed-----" + actionName(e.getAction()));
         gestureOverlay.setType(e, 0);
         gestureOverlay.invalidate();
         sendKeyCode(106); // 确认
         return false;
      }

      @Override
      public boolean onSingleTapUp(MotionEvent e) {
         Log.i(TAG, "onSingleTapUp-----" + actionName(e.getAction()));
         return false;
      }

   }
}
