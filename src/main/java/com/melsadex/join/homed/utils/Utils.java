/*
 * Static helpers for an Android client that convert drawables and bitmaps, check packages and
 * connectivity, parse URL query strings, filter comment text, rate passwords and format times,
 * counts and episode labels for display. Most methods stand alone, but some delegate: getParamMap
 * relies on truncateUrlPage, commentFilter on commentFilter2, checkPwdComplexity on
 * getTipsByLevel, and getExtendInfo on getAppVersionName. checkInternet, getAppVersionName and
 * downloadImgToPhone read BaseApplication.appContext, so that context must be set before they run.
 */
package com.melsadex.join.homed.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.google.gson.JsonObject;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.application.BaseApplication;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.entity.SeriesInfoListObject;
import com.melsadex.join.homed.entity.TopListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.util.TimeUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class Utils {
	/**
	 * Password levels that checkPwdComplexity hands to getTipsByLevel, whose switch matches these
	 * exact values.
	 */
	public static final int WEAK = 0; // 弱
	public static final int MIDDLE = 1; // 中
	public static final int STRONG = 2; // 强

	/**
	 * Linear interpolation: value 5 in 0..10 mapped to 100..200 gives 100 + 0.5 * 100 = 150.
	 * Values outside the source range extrapolate past the target bounds, and equal fromLow and
	 * fromHigh divide by zero, giving an infinite or NaN double.
	 */
	public static double mapValueFromRangeToRange(double value, double fromLow,
			double fromHigh, double toLow, double toHigh) {
		double fromRangeSize = fromHigh - fromLow;
		double toRangeSize = toHigh - toLow;
		double valueScale = (value - fromLow) / fromRangeSize;
		return toLow + (valueScale * toRangeSize);
	}

	/**
	 * set margin
	 * 
	 * @param v
	 */
	public static void setMargin(View v, int l, int t, int r, int b) {
		// Only views whose layout params carry margins are changed; any other view is left
		// untouched without error.
		if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v
					.getLayoutParams();
			p.setMargins(l, t, r, b);
			// Changing the params object alone does not re-measure the view, so a layout pass is
			// requested for the new margins to take effect.
			v.requestLayout();
		}
	}

	/**
	 * 把Drawable型转换为Bitmap型
	 * 
	 * @param d
	 * @return
	 */
	public static Bitmap drawableToBitmap(Drawable d) {
		// The bitmap takes the drawable's intrinsic size; drawables without one report -1, and
		// createBitmap rejects non-positive sizes.
		int width = d.getIntrinsicWidth();
		int height = d.getIntrinsicHeight();
		// 不透明时使用RGB_565，否则使用ARGB_8888
		Bitmap r = Bitmap.createBitmap(width, height,
				d.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas c = new Canvas(r);
		// Bounds must be set before drawing, or the drawable paints into whatever bounds it
		// already had instead of filling the new bitmap.
		d.setBounds(0, 0, width, height);
		d.draw(c);
		return r;
	}

	/**
	 * 作用:检查包是否存活 name:包名
	 * 
	 * */
	public static boolean checkPackage(Context cx, String name) {
		if (name == null || "".equals(name))
			return false;

		try {
			// GET_UNINSTALLED_PACKAGES also finds apps removed with their data kept, so those
			// count as present; a missing package throws NameNotFoundException, which falls
			// through to false.
			cx.getPackageManager().getApplicationInfo(name,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return false;
	}

	/** 电视剧集数排序规则 **/
	public static class SeriesComparator implements
			Comparator<SeriesInfoListObject.SeriesInfoListItem> {
		@Override
		public int compare(SeriesInfoListObject.SeriesInfoListItem lhs, SeriesInfoListObject.SeriesInfoListItem rhs) {
			// Indices are parsed as numbers so "10" sorts after "9"; a non-numeric index throws
			// NumberFormatException out of the sort.
			Long newOne = Long.parseLong(lhs.getSeries_idx());
			Long oldOne = Long.parseLong(rhs.getSeries_idx());
			// The right-hand value is compared to the left, giving descending order: indices 1, 3,
			// 2 sort as 3, 2, 1.
			return oldOne.compareTo(newOne);
		}
	}

	public static SeriesComparator createSeriesComparator() {
		return new SeriesComparator();
	}

	/*
	 * 判断字符串是否包含中日韩文字
	 */
	public static boolean isCJK(String subject) {
		// An empty string never enters the loop and returns false; otherwise the loop stops at the
		// first character in one of the three CJK ideograph blocks.
		boolean hasCJK = false;
		for (int i = 0, n = subject.length(); i < n; i++) {
			char value = subject.charAt(i);
			Character.UnicodeBlock ub = Character.UnicodeBlock.of(value);
			// 获取文字的UnicodeBlock
			if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
					|| ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
					|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) { // 根据字符的UnicodeBlock判断是否为中日韩文字
				hasCJK = true;
				break;
			} else {// 若非中日韩文字则继续循环各个字符判断
				hasCJK = false;
			}
		}
		return hasCJK;
	}

	public static String getShowTime(String release_time) {
		System.out.println("release_time:" + release_time);
		String str_result = "00:00";
		// Input shorter than 16 characters or empty returns "00:00"; otherwise characters 11 to 16
		// are taken as the time of day, assuming a "yyyy-MM-dd HH:mm" prefix.
		if(!TextUtils.isEmpty(release_time)&&release_time.length()>=16){
			str_result = release_time.substring(11, 16);
		}else{
			return str_result;
		}
		

		// Only the first ten characters are parsed, so any time part does not affect the day
		// comparison below.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		Date currentDate = null;
		try {
			currentDate = formatter.parse(release_time.substring(0, 10));
		} catch (ParseException e) {
			e.printStackTrace();
			// If the date part does not parse, the month-day slice (characters 5 to 10) is shown
			// instead of the time.
			return release_time.substring(5, 10);
		}
		System.out.println("currentDate:" + formatter.format(currentDate));
		// The date part parses to local midnight. Dates earlier than the TimeUtils.getDayStart(0) instant
		// (scaled by 1000 to milliseconds) show "MM-dd" instead of "HH:mm".
		if (currentDate.getTime() < TimeUtils.getDayStart(0) * 1000) {
			// 日期操作
			str_result = release_time.substring(5, 10);
		}
		return str_result;
	}

	/** * 把bitmap转换成byte数组 */
	public static byte[] bmpToByteArray(final Bitmap bmp,
			final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the output bytes.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			// Recycling here is fine because compress has already written every byte to the
			// stream; callers passing true must not use the bitmap afterwards.
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void invokeSystemShareSingle(Context context, Uri uri) {
		Log.d("invokeSystemShare", "uri:" + uri);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.setType("image/*");
		context.startActivity(Intent.createChooser(intent, "分享到"));
	}

	public static void invokeSystemShareMulti(Context context,
			ArrayList<Uri> uris) {
		Log.d("invokeSystemShare", "uri:" + uris);
		Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		// Several URIs travel in one list extra under the same EXTRA_STREAM key that the single
		// variant uses.
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		intent.setType("image/*");
		context.startActivity(Intent.createChooser(intent, "分享到"));
	}

	/**
	 * 获取当前手机CPU等基本信息
	 * 
	 * @return String
	 */
	public static String getCpuInfo() {
		String path = "/proc/cpuinfo";
		String firstLine = "";
		String cpuInfo = "";
		String[] arrayOfString;
		try {
			FileReader fr = new FileReader(path);
			BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
			// Only the first line of /proc/cpuinfo is read.
			firstLine = localBufferedReader.readLine();
			arrayOfString = firstLine.split("\\s+");
			// The first two whitespace-separated tokens (the field name and the colon) are
			// dropped: "Processor : ARMv7 rev 2" yields "ARMv7 rev 2 " with a trailing space. An
			// IOException returns the empty string.
			for (int i = 2; i < arrayOfString.length; i++) {
				cpuInfo += arrayOfString[i] + " ";
			}
			localBufferedReader.close();
		} catch (IOException e) {
		}
		return cpuInfo;
	}

	/**
	 * 判断是否有网络
	 * 
	 * @return
	 */
	public static boolean checkInternet() {
		ConnectivityManager connManager = (ConnectivityManager) BaseApplication.appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connManager.getActiveNetworkInfo();
		// All three checks must pass; a missing active network gives false rather than throwing.
		return info != null && info.isConnected() && info.isAvailable();
	}

	/**
	 * 用来测试网络是否可用
	 * 
	 * @param urlStr
	 * @return true url可用
	 */
	public static Boolean isConnect(String urlStr) {
		// Opens real HTTP connections and blocks for up to several seconds per attempt, so it
		// belongs off the UI thread.
		boolean reachable = false;
		int counts = 0;
		if (urlStr == null || urlStr.length() <= 0) {
			return false;
		}
		while (counts < 5) {
			HttpURLConnection con = null;
			try {
				URL url = new URL(urlStr);
				con = (HttpURLConnection) url
						.openConnection();
				con.setConnectTimeout(3000);
				int state = con.getResponseCode();
				Log.d("checkInternet", counts + "= " + state);
				// Only status 200 counts as reachable; any other response code ends the loop at
				// once without retrying, since only exceptions lead to another attempt.
				if (state == 200) {
					reachable = true;
				}
				break;
			} catch (Exception ex) {
				// Each exception uses one of five attempts; after the fifth failure the loop exits
				// with false.
				counts++;
				Log.d("checkInternet", "URL不可用，连接第 " + counts + " 次");
				continue;
			} finally {
				if (con != null) {
					con.disconnect();
				}
			}
		}
		return reachable;
	}

	/** 
	 *  判断密码复杂度
	 **/
	public static void checkPwdComplexity(String s, TextView pwd_tip) {
		// An empty input hides the tip; anything else sets a level text and shows it.
		if (!TextUtils.isEmpty(s)) {
			// 纯数字或者纯字母，太简单了！
			if (TextUtils.isDigitsOnly(s) || Pattern.matches("[A-Z]+$", s)
					|| Pattern.matches("[a-z]+$", s)
					|| Pattern.matches("[^a-zA-Z0-9]", s) || s.length() <= 5) {
				pwd_tip.setText(getTipsByLevel(WEAK));
			}

			// 密码类型小于半数，密码类型小于半数且长度小于7，认为是中等强度密码。
			// 其他均为强密码
			else if (Pattern.matches("[^a-zA-Z]+$", s)
					|| Pattern.matches("[^a-z0-9]+$", s)
					|| Pattern.matches("[^A-Z0-9]+$", s)
					|| Pattern.matches("[a-zA-Z]+$", s)
					|| Pattern.matches("[a-z0-9]+$", s)
					|| Pattern.matches("[A-Z0-9]+$", s)) {
				if (s.length() <= 7) {
					pwd_tip.setText(getTipsByLevel(MIDDLE));
				} else {
					pwd_tip.setText(getTipsByLevel(STRONG));
				}
			} else if (Pattern.matches("[^a-z]+$", s)
					|| Pattern.matches("[^0-9]+$", s)
					|| Pattern.matches("[^A-Z]+$", s)
					|| Pattern.matches("[a-zA-Z0-9]+$", s)) {
				if (s.length() < 7) {
					pwd_tip.setText(getTipsByLevel(MIDDLE));
				} else {
					pwd_tip.setText(getTipsByLevel(STRONG));
				}
			} else {
				pwd_tip.setText(getTipsByLevel(STRONG));
			}
			pwd_tip.setVisibility(View.VISIBLE);
		} else {
			pwd_tip.setVisibility(View.GONE);
		}
	}

	/** 
	 * 密码强度提示语
	 **/
	private static String getTipsByLevel(int passwordLevel) {
		// A level outside the three constants falls to default and returns the empty string.
		String s = "";
		switch (passwordLevel) {
		case WEAK:
			s = "密码过于简单,只要花点时间，就能破解你的密码了";
			break;
		case MIDDLE:
			s = "密码强度良好，标准安全密码了";
			break;
		case STRONG:
			s = "密码强度极高,暴力破解你的密码至少要1万年以上！";
			break;
		default:
			break;
		}
		return s;
	}

	/**
	 * 专去url钟的参数
	 * 
	 * @param strURL
	 * @return
	 */
	private static String truncateUrlPage(String strURL) {
		String strAllParam = null;
		String[] arrSplit = null;

		// The whole URL is lowercased before splitting, so every key and value from getParamMap
		// comes back lowercase.
		strURL = strURL.trim().toLowerCase();

		// Text after the first '?' up to any second '?' is the query. Without a '?' this returns
		// null; a trailing "?" also gives null because split drops trailing empty pieces.
		arrSplit = strURL.split("[?]");
		if (strURL.length() > 1) {
			if (arrSplit.length > 1) {
				if (arrSplit[1] != null) {
					strAllParam = arrSplit[1];
				}
			}
		}

		return strAllParam;
	}

	/**
	 * 解析url中的参数为键值对
	 * 
	 * @param URL
	 * @return
	 */
	public static Map<String, String> getParamMap(String URL) {
		Map<String, String> mapRequest = new HashMap<String, String>();

		String[] arrSplit = null;

		String strUrlParam = truncateUrlPage(URL);
		if (strUrlParam == null) {
			return mapRequest;
		}
		// 每个键值为一组
		arrSplit = strUrlParam.split("[&]");
		for (String strSplit : arrSplit) {
			String[] arrSplitEqual = null;
			arrSplitEqual = strSplit.split("[=]");

			// 解析出键值
			if (arrSplitEqual.length > 1) {
				// 正确解析
				mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);

			} else {
				if (!"".equals(arrSplitEqual[0])) {
					// 只有参数没有值，值记为空
					mapRequest.put(arrSplitEqual[0], "");
				}
			}
		}
		return mapRequest;
	}

	/**
	 * 过滤评论中的特殊字符，空内容返回null
	 * 
	 * @param string
	 * @return
	 */
	public static String commentFilter(String string) {
		// Unlike commentFilter2's own empty check, this entry point states the null-on-empty
		// result that callers rely on.
		if (TextUtils.isEmpty(string))
			return null;
		else
			return commentFilter2(string);
	}
	
	public static String commentFilter2(String string) {
		String s = null;
		if (TextUtils.isEmpty(string))
			return s;
		else{
			// Characters allowed in a comment: whitespace, ASCII letters, assorted punctuation and
			// symbols, full-width marks, and the CJK range given near the end.
			String allowed = "\\sa-zA-Z＋－×÷≈≡≠＝±√≤≥＜＞≮≯∷╱╲∫∮∝∞∧∨∑∏∪∩∈∵∴⊥∥∠⌒⊙≌∽≒≦≧½¼¾⅛⅜⅝⅞＄％Ｆº℃Å㎏Ω²³,.?!:/@...\";'~()<>*&`#$%^_+-=|\\[\\]\\{\\}\\\\～.（），。？！：、@……“”；‘’ˉ¨．｜〃‖々「」『』〖〗∶＇＂／＊＆＼＃＄％︿＿＋－＝＜&［］【】——·｀#￥%ˇ•+=｛｝*〔〕〈〉《》一-龥-";	
			// The negated class with * matches runs of disallowed characters, so splitting on it
			// and joining the pieces removes those runs: "a", a disallowed character, then "b"
			// becomes "ab".
			String regEx = "[^" + allowed + "]*";
			StringBuffer buffer = new StringBuffer();   //声明一个缓冲区对象
			Pattern p = Pattern.compile(regEx); //生成模式对象；
			String[] pieces = p.split(string); //使用正则表达式来分割字符串
			for(String piece:pieces){
				buffer.append(piece);
			}
			Log.i("Utils commentFilter2:", buffer.toString());
			s = buffer.toString();
		}
		return s;
	}

	/** 获取友好显示的数字统计数据 **/
	public static String getDigitalDesc(long num) {
		String desc = "";
		// Above 11000 the count is shown in units of ten thousand as a float: 12345 becomes
		// "1.2345万". Counts from 10001 to 11000 show "1万+", and smaller counts print as is.
		if (num > 11000)
			desc = num / 10000f + "万";
		else if (num > 10000)
			desc = "1万+";
		else
			desc += num;
		return desc;
	}

	public static String getExtendInfo() {
		JsonObject json = new JsonObject();
		// Builds a JSON string of device and app details. The model value joins manufacturer and
		// model with no separator.
		json.addProperty("operatingsystem", "Android");
		json.addProperty("systemversion", Build.VERSION.RELEASE);
		json.addProperty("model", Build.MANUFACTURER + Build.MODEL);
		json.addProperty("appversion", "V" + getAppVersionName());
		return json.toString();
	}
	
	
	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	public static String getAppVersionName() {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = BaseApplication.appContext.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(BaseApplication.appContext.getPackageName(), 0);
			versionName = pi.versionName;
			// A null or empty version name yields "", so getExtendInfo then sends just "V".
			if (TextUtils.isEmpty(versionName)) {
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}


	public static Intent getCropPictureIntent(Uri uri) {
		// Asks the system crop activity for a 1:1 crop scaled to 250 by 250 pixels in JPEG, with
		// face detection turned off and the data returned in the result.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra("return-data", true);
		return intent;
	}

	public static String getSHA1(String msg){
		String encodeStr = "";
		try {
			 MessageDigest md = MessageDigest.getInstance("SHA-1");
			 // getBytes uses the platform default charset, so the digest depends on it for
			 // non-ASCII input; a null message throws NullPointerException.
			 md.update(msg.getBytes());
			 byte messageDigest[] = md.digest();
			 StringBuffer hexString = new StringBuffer();
			// 字节数组转换为 十六进制 数
			 for (int i = 0; i < messageDigest.length; i++) {
				// Masking with 0xFF stops sign extension: byte -1 gives "ff" rather than
				// "ffffffff". Values below 16 get a leading zero, so 0x0a prints "0a" and the
				// 20-byte digest always forms 40 hex characters.
				String shaHex = Integer.toHexString(messageDigest[i] & 0xFF);
				if (shaHex.length() < 2) {
					hexString.append(0);
				}
				hexString.append(shaHex);
			 }
			 encodeStr = hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return encodeStr;
	}

	public static void downloadImgToPhone(final String url) {
		// The file name is the URL's tail from its last '/' onward, placed under ipanel/picture on
		// external storage; the directory and an empty file are created on the calling thread
		// before the download starts.
		final File f = new File(Environment.getExternalStorageDirectory()+"/ipanel/picture"+url.substring(url.lastIndexOf('/')));
		if(!f.getParentFile().exists()){
			f.getParentFile().mkdirs();
		}
		if(!f.exists()){ 
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The download runs on a new thread, and Toasts are posted through a main-looper Handler
		// because they must be shown from a thread with a Looper.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ImageCacheLoader.getFetcher(BaseApplication.appContext).downloadUrlToStream(url,
							new FileOutputStream(f));
					handler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(BaseApplication.appContext, "保存至目录:"+f.getAbsolutePath(), Toast.LENGTH_SHORT).show();
						}
					});
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(BaseApplication.appContext, "下载失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	public static Bitmap stringtoBitmap(ImageView img, int w, int h,String string) {
		Bitmap bitmap = null;
		try {
			byte[] bitmapArray;
			// Invalid Base64 throws IllegalArgumentException, which is caught and returns null,
			// leaving the ImageView unchanged. Valid Base64 that is not an image decodes to null,
			// and that null is still set on the view.
			bitmapArray = Base64.decode(string, Base64.DEFAULT);
			bitmap =
					BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
			img.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static String getShowTimes(long times){
		String show = "";
		// Counts above one hundred million use 亿 and above ten thousand use 万, both with two
		// decimals: 123456 gives "12.35万". Exactly 100000000 falls to the 万 branch as "10000.00万".
		if(times <= 0){
			show = "0";
		}else if(times > 100000000L){
			show = String.format("%.2f", times * 1.0D / 100000000L) + "亿";
		}else if(times > 10000L){
			show = String.format("%.2f", times * 1.0D / 10000L) + "万";
		}else{
			show = "" + times;
		}
		return show;
	}

	public static String getShowDesc(TopListObject.TopListItem currentElement) {
		// Type 21 items show no description.
		if (currentElement.getType() == 21) {
			return "";
		}
		// The total is turned into text to compare with the current index; a finished series shows
		// "X全". A null index fails this comparison and the null check below, ending in the "更新至第"
		// form.
		if (("" + currentElement.getSeries_total()).equals(currentElement.getCurrent_idx())) {
			return String.format("%s全", currentElement.getShowCurrent_idx());
		} else if (currentElement.getCurrent_idx() != null
				&& currentElement.getCurrent_idx().length() == 8) {
			// An eight-character index is treated as a dated episode and shown as its last four
			// digits split by a dash: "12345678" gives "56-78".
			return currentElement.getShowCurrent_idx().substring(4, 6) + "-"
					+ currentElement.getShowCurrent_idx().substring(6);
		} else {
			return String.format("更新至第%s", currentElement.getShowCurrent_idx());
		}
	}

	public static String getShowDes(
			TypeListObject.TypeChildren currentType,
			RecommendData.RecommendInfo currentElement) {
		if (currentElement.getType() == 21) {
			return "";
		}
		// The label depends on which theme the category matches; an item under no listed theme
		// gets the empty string.
		if (CommonHelper.equalId(currentType, AppSettings.themeIdTwo)) {
			// The score is stored at ten times its shown value: 85 shows "8.5".
			return currentElement.getScore() / 10f + "";
		} else if (CommonHelper.equalId(currentType, AppSettings.themeIdThree)) {
			if (currentElement.getCurrent_idx().equals("" + currentElement.getSeries_total())) {
				return String.format("%s全", currentElement.getShowCurrent_idx());
			} else {
				return String.format("更新至第%s", currentElement.getShowCurrent_idx());
			}
		} else if (CommonHelper.equalId(currentType, AppSettings.themeIdFive)
				|| CommonHelper.equalId(currentType, AppSettings.themeIdFour)) {
			if (currentElement.getShowCurrent_idx().length() < 8) {
				return "更新至第" + currentElement.getShowCurrent_idx();
			} else {
				return CommonHelper.formatEvent_idx(currentElement.getCurrent_idx()) + "期";
			}
		} else if (CommonHelper.equalId(currentType, AppSettings.themeIdSeven)) {
			// Durations under 3600 use the short format, and an hour or more uses the long one.
			return currentElement.getDuration() < 3600L ? TimeUtils
					.formatShortDuration(currentElement.getDuration()) : TimeUtils
					.formatLongDuration(currentElement.getDuration());
		} else if (CommonHelper.equalId(currentType, AppSettings.themeIdEleven)) {
			if (currentElement.getType() == 4) {
				if (currentElement.getShowCurrent_idx().length() < 8) {
					return "更新至第" + currentElement.getShowCurrent_idx();
				} else {
					return CommonHelper.formatEvent_idx(currentElement
							.getCurrent_idx()) + "期";
				}
			} else if (currentElement.getType() == 2) {
				// Type 2 items with more than one episode and a current index show episode text;
				// single items or ones with no index fall back to duration.
				if (currentElement.getSeries_total() > 1&&!TextUtils.isEmpty(currentElement.getCurrent_idx())) {
					if (currentElement.getCurrent_idx().length() == 8) {
						return CommonHelper.formatEvent_idx(currentElement.getCurrent_idx())+ "期";
					}
					return "更新至第" + currentElement.getShowCurrent_idx();
				} else {
					return currentElement.getDuration() < 3600L ? TimeUtils
							.formatShortDuration(currentElement.getDuration())
							: TimeUtils.formatLongDuration(currentElement
									.getDuration());
				}
			} else {
				return currentElement.getDuration() < 3600L ? TimeUtils
						.formatShortDuration(currentElement.getDuration())
						: TimeUtils.formatLongDuration(currentElement
								.getDuration());
			}
		} else if (CommonHelper.equalId(currentType, AppSettings.themeIdEight)) {
			if (currentElement.getCurrent_idx().length() == 8) {
				return CommonHelper.formatEvent_idx(currentElement.getCurrent_idx())+ "期";
			}
			return "更新至第" + currentElement.getShowCurrent_idx();
		}
		return "";
	}

	/**
	 * 传入类名打开Activity
	 * @param context
	 * @param cls
     */
	public static void invokeActivityByClassName(Context context, String cls) {
		try {
			// The name must be fully qualified. A missing class, or an activity the manifest does
			// not declare, throws; the exception is logged and nothing starts.
			Class<?> clazz = Class.forName(cls);
			context.startActivity(new Intent(context, clazz));
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("HomedApplication", "class not found , may be in the other module");
		}
	}

	/**
	 * 根据日期判断是否显示妇女节主题背景
	 * @return
     */
	public static boolean isShowWomenDayTheme() {
		String today = TimeUtils.formatDate(0);
		if (TextUtils.isEmpty(today)){
			return false;
		}
		// The bounds are compared as text, so a zero-padded month-day string falls in range only
		// when it sorts between them inclusive; an empty date string returns false above.
		if (today.compareTo("03-05") >= 0 && today.compareTo("03-10") <= 0) {
			return true;
		}
		return false;
	}
}
