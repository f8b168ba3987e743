/*
 * Collects static helpers used across the app: device and package identifiers, MD5 hex digests,
 * storage paths and zip extraction, date formatting, dp/px conversion, network checks, bitmap
 * scaling, dialogs, input validation, subject icon lookup, push-notification routing and
 * AlarmManager scheduling. The class keeps no state of its own beyond a log tag; the persistent
 * values it reads or writes live in UserPrefs and App. The alarm helpers work in pairs: each
 * schedule or cancel call rebuilds its PendingIntent from the same inputs, so a later cancel
 * matches what an earlier schedule registered. resizeBitmap relies on computeCropRect and
 * computeFitRect, and scaleDrawable relies on drawableToBitmap.
 */
package com.allalix.haofenshu.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.allalix.haofenshu.App;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.error.activity.ErrorRemindActivity;
import com.allalix.haofenshu.error.entity.WrongDetail;
import com.allalix.haofenshu.homepage.MainActivity;
import com.allalix.haofenshu.homepage.WebViewActivity;
import com.allalix.haofenshu.im.PushMsg;
import com.allalix.haofenshu.im.PushMsgReceiver;
import com.allalix.haofenshu.membercenter.activity.MemberCenterActivity;
import com.allalix.haofenshu.membercenter.activity.RedPacketShareActivity;
import com.allalix.haofenshu.mine.activity.AboutActivity;
import com.allalix.haofenshu.mine.activity.MemberUpgradeActivity;
import com.allalix.haofenshu.mine.activity.MentionFenActivity;
import com.allalix.haofenshu.mine.activity.NoticeCenterActivity;
import com.allalix.haofenshu.mine.service.AccountService;
import com.allalix.haofenshu.mine.entity.VersionInfo;
import com.allalix.haofenshu.mine.entity_v2.ExamNoticeInfo;
import com.allalix.haofenshu.mine.entity_v2.PractiseOrTutorNoticeInfo;
import com.allalix.haofenshu.mine.entity_v2.Prize;
import com.allalix.haofenshu.mine.entity_v2.PsychoNotice;
import com.allalix.haofenshu.mine.presenter.PsychoScalePresenter;
import com.allalix.haofenshu.score.activity.ScoreAnalysisActivity;
import com.allalix.haofenshu.score.activity.SubjectAnalysisActivity;
import com.allalix.haofenshu.start.service.LoginService;
import com.allalix.networkmodule.json.JsonUtils;
import com.allalix.ui.dialog.YxAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

public final class Utils {
	private static final String TAG = "Utils";

	/**
	 * The private constructor blocks instantiation, since every member is static.
	 */
	private Utils() {

	}

	/**
	 * A missing telephony service and a null or empty id both come back as the empty string, so
	 * callers get a non-null value from this path.
	 */
	public static String getDeviceId(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		String result = "";
		if (tm != null) {
			result = tm.getDeviceId();
			if (TextUtils.isEmpty(result)) {
				result = "";
			}
		}
		return result;
	}

	/**
	 * Turns a null or empty ANDROID_ID into the empty string, so the result is never null.
	 */
	public static String getAndroidId(Context ctx) {
		String android_id = Settings.Secure.getString(ctx.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (TextUtils.isEmpty(android_id)) {
			android_id = "";
		}
		return android_id;
	}

	/**
	 * Returns lowercase hex: 32 characters for the 16-byte MD5 digest of the string's UTF-8 bytes.
	 */
	public static String md5(String string){
		return md5WithCase(string, false);
	}

	/**
	 * 字符串摘要算法MD5加密，可选大小写
	 * @param string
	 * @param isUpper
	 * @return
	 */
	public static String md5WithCase(String string, boolean isUpper) {
		String res = null;
		try {
			// UTF-8 is always supported by the Java platform, so the null fallback is not reached
			// in practice. A null string throws NullPointerException from getBytes.
			res = md5Digest(string.getBytes("utf-8"), isUpper);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Hashes the raw bytes with a fresh MessageDigest and hex-encodes the result with no
	 * separator. A missing MD5 provider is rethrown unchecked instead of being returned as null.
	 */
	public static String md5Digest(byte[] content, boolean isUpper) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(content);

			String key = "";
			byte[] array = md.digest();
			key = toHexString(array, "", isUpper);
			return key;
		} catch (NoSuchAlgorithmException ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Every byte gives exactly two hex digits, and ret is appended after each byte, including the
	 * last one.
	 */
	private static String toHexString(byte[] b, String ret, boolean isUpper) {
		StringBuilder result = new StringBuilder();
		for (byte aB : b) {
			// The mask stops sign extension: byte -1 becomes 255 and then "ff", not "ffffffff".
			String hex = Integer.toHexString(aB & 0xFF);
			if (isUpper) {
				hex = hex.toUpperCase();
			}
			// Single-digit values get a leading zero so each byte stays two characters wide: byte
			// 10 gives "a" and becomes "0a".
			if (hex.length() == 1) {
				result.append("0");
			}
			result.append(hex).append(ret);
		}
		return result.toString();
	}

	public static String getCacheDirPath(Context context) {
		File cacheFile = context.getCacheDir();
		return cacheFile.toString();
	}

	/**
	 * Read-only media reports a state other than MEDIA_MOUNTED, so it counts as not mounted here.
	 */
	public static boolean isSdCardMounted() {
		String sdCardStatus = Environment.getExternalStorageState();
		boolean isMounted = false;
		if (sdCardStatus != null) {
			isMounted = sdCardStatus.equals(Environment.MEDIA_MOUNTED);
		}
		return isMounted;
	}

	/**
	 * Returns the path of a fixed subfolder under the external storage root, creating the folder
	 * if needed. Returns null when external storage is not mounted.
	 */
	public static String getSdCardCachePath() {
		String cachePath = null;
		String SDSTATE = Environment.getExternalStorageState();
		boolean sdCardExist = SDSTATE.equals(Environment.MEDIA_MOUNTED);
		LogUtils.d(TAG," sdCardExist = " + sdCardExist);
		if (sdCardExist) {
			cachePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/haofenshu";
			File file = new File(cachePath);
			if (!file.exists()) {
				file.mkdirs();
			}
		}

			LogUtils.d(TAG,"cache sd path " + cachePath);

		return cachePath;
	}

	/**
	 * Reads pixel sizes from the default display of the activity's window.
	 */
	public static int getScreenHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		return height;
	}

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		return width;
	}

	/**
	 * The context must be an Activity; any other Context throws ClassCastException at the cast.
	 */
	public static double getScreenDensity(Context mContext) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		return (double) dm.density;
	}

	/**
	 * Returns 0 when the app's own package lookup fails.
	 */
	public static int getVersionCode(Context context) {
		int vc = 0;
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			vc = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return vc;
	}

	/**
	 * Returns "" when the lookup fails. The manifest's versionName may itself be null.
	 */
	public static String getVersionName(Context context) {
		String vn = "";
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			vn = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return vn;
	}

	/**
	 * Depth-first: children are deleted before their directory, so the directory is empty when the
	 * delete call after the branch reaches it. For a plain file that second delete finds nothing
	 * to remove. Paths that do not exist are ignored.
	 */
	public static void deleteFileRecursively(File path) {
		if (path.exists()) {
			if (path.isFile()) {
				path.delete();
			} else if (path.isDirectory()) {
				File files[] = path.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteFileRecursively(files[i]);
				}
			}
			path.delete();
		}
	}

	/**
	 *
	 * @param srcFile	解压的文件,只限zip格式
	 * @param oPath		解压出来的文件存放路径
	 * @return 是否解压成功
	 */
	public static boolean unzipFile(File srcFile, String oPath) {
		File outputDir = new File(oPath);
		if (!outputDir.exists()) {
			outputDir.mkdirs();
		}
		try {
			// Canonical paths resolve "..", "." and symbolic links, so an entry's real location
			// can be compared by plain string prefix.
			String canonicalBase = outputDir.getCanonicalPath();
			// The trailing separator stops a sibling such as "/data/outside" from matching a base
			// of "/data/out".
			String basePrefix = canonicalBase.endsWith(File.separator)
					? canonicalBase : canonicalBase + File.separator;
			ZipFile zipfile = new ZipFile(srcFile);
			try {
			Enumeration<?> em = zipfile.entries();
			while (em.hasMoreElements()) {
				ZipEntry ze = (ZipEntry) em.nextElement();
				InputStream in = zipfile.getInputStream(ze);

				//zipFile entry name 形式 'dir/', 或 file 名
				String zipName = ze.getName();
				// The target is built from oPath as given, but the containment check below uses
				// its canonical form.
				String str = oPath + File.separator + zipName;
				LogUtils.d("upZipFile", "ze.getName() = " + zipName);
				File f = new File(str);
				String entryPath = f.getCanonicalPath();
				// An entry resolving to the base itself, such as "./", is allowed. An entry "../x"
				// with base "/data/out" resolves to "/data/x", fails the prefix check and aborts
				// the whole extraction.
				if (!entryPath.equals(canonicalBase) && !entryPath.startsWith(basePrefix)) {
					in.close();
					zipfile.close();
					throw new IOException("Zip entry outside output directory: " + zipName);
				}
				// Directory entries only create folders; their input stream is closed straight
				// away.
				if(ze.isDirectory()) {
					f.mkdirs();
					in.close();
				}else{
					if (!f.exists()) {
						// Parent folders are created here because a file entry may come before its
						// directory entry, or have none at all.
						f.getParentFile().mkdirs();
						f.createNewFile();
					}
					OutputStream out = new FileOutputStream(f);
					try {
						// A fresh 1 MiB buffer is allocated for each file entry.
						byte buf[]=new byte[1024*1024];
						int c;
						while((c=in.read(buf))>0){
							out.write(buf,0,c);
						}
					} finally {
						in.close();
						out.close();
					}
				}
			}
			} finally {
				zipfile.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			deleteFileRecursively(outputDir);
			return false;
		}

		return true;
	}

	private static String readStreamToString(InputStream in) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int readBytes;
		try {
			while ((readBytes = in.read(buf)) != -1)
				bos.write(buf, 0, readBytes);
			bos.close();
			in.close();
		} catch (IOException e) {
			LogUtils.e("Utils", "e " + e);
		}
		return bos.toString();
	}

	/**
	 * Parses "yyyy-MM-dd" and maps DAY_OF_WEEK (Sunday = 1 … Saturday = 7) to index 0–6: a Sunday
	 * gives index 0, "日". Returns "" if the date cannot be parsed.
	 */
	public static String getWeekdayName(String date) {
		String  dayNames[]      =   new String[]{"日",  "一",  "二",  "三",  "四",
				"五",  "六"};
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		try {
			Date d = df.parse(date);
			calendar.setTime(d);
			int i = calendar.get(Calendar.DAY_OF_WEEK)-1;
			return dayNames[i];
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 按([yyyy-MM-dd HH:mm])格式化时间
	 */
	public static String formatDateTime(long timestamp) {
		// Zero and negative timestamps are treated as "no value" and shown as blank. Formatting
		// uses the device's default time zone.
		if (timestamp <= 0) {
			return "";
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return dateFormat.format(new Date(timestamp));
	}

	/**
	 * 按指定格式格式化时间
	 * @param timestamp
	 * @param Format
	 * @return
	 */
	public static String formatDateWithPattern(long timestamp, String Format) {
		if (timestamp <= 0) {
			return "";
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(Format);
		return dateFormat.format(new Date(timestamp));
	}

	/**
	 * Keeps only the date part of a "yyyy-MM-dd'T'HH:mm:ss" string. Parsing and formatting share
	 * one instance in the same default zone, so the calendar date does not shift. Trailing text
	 * after the seconds, such as milliseconds, is ignored by parse(String).
	 */
	public static String formatIsoDate(String dateString) {
		String dateFormatted = "";
		if (TextUtils.isEmpty(dateString)) {
			return dateFormatted;
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss");
		try {
			Date date = dateFormat.parse(dateString);
			// The same formatter is reused by swapping its pattern after parsing.
			dateFormat.applyPattern("yyyy-MM-dd");
			dateFormatted = dateFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			// Unparseable input is returned unchanged instead of blank.
			dateFormatted = dateString;
		}
		return dateFormatted;
	}

	/**
	 * 按(yyyy-MM-dd)格式化时间
	 */
	public static String formatDate(long timestamp) {
		if (timestamp <= 0) {
			return "";
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd");
		return dateFormat.format(new Date(timestamp));
	}

	/**
	 * 按(MM/dd=>M/d)格式化时间
	 */
	public static String formatMonthDay(long timestamp) {
		if (timestamp < 0) {
			return "";
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");
		String format = dateFormat.format(new Date(timestamp));
		String [] strings = format.split("/");
		StringBuffer buffer = new StringBuffer();
		for ( int i = 0; i<strings.length; i++ ){
			String string = strings[i];

			// The last part (the day) gets no trailing slash; earlier parts get one.
			if ( i == strings.length - 1 ){
				if ( string.startsWith("0") ){
					buffer.append(string.substring(1));
				}else {
					buffer.append(string);
				}
			}else	if ( string.startsWith("0") ){
				buffer.append(string.substring(1)+"/");
			}else {
				buffer.append(string+"/");

			}
		}
		return buffer.toString();
	}

	/**
	 * serviceName must be the fully qualified class name, because it is compared against
	 * ComponentName.getClassName(). Only the first 30 entries returned by the system are checked.
	 */
	public static boolean isServiceRunning(Context ctx, String serviceName) {
		boolean isRunning = false;
		ActivityManager manager = (ActivityManager) ctx
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = manager
				.getRunningServices(30);
		if (!(serviceList.size() > 0)) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().equals(serviceName)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	/**
	 * Returns 0 on a parse failure, which the zero-guarded formatters above then display as blank.
	 */
	public static long parseDateTime(String dateStr) {
		long timestamp = 0;
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		try {
			timestamp = dateFormat.parse(dateStr).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timestamp;
	}

	/**
	 * Has no zero guard, so 0 formats as the epoch in the local zone. Any formatting error yields
	 * "".
	 */
	public static String formatDateTimeSeconds(long timestamp) {
		Date date = new Date(timestamp);
		String dateTime = "";
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			dateTime = dateFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateTime;
	}

	/**
	 * Unlike formatDateWithPattern, an invalid pattern is caught here and yields "".
	 */
	public static String formatDateWithPatternSeconds(long timestamp, String df) {
		Date date = new Date(timestamp);
		String dateTime = "";
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(df);
			dateTime = dateFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateTime;

	}

	/**
	 * Mutable key/value holder with public fields and no validation.
	 */
	public static class StringPair {
		public String key;
		public String value;
	}

	/**
	 * Adding 0.5 before truncation rounds positive results to the nearest pixel: 11dp at density
	 * 1.5 gives 16.5 + 0.5 = 17.
	 */
	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Divides by density and rounds the same way; the argument is in pixels despite its name. 33
	 * at density 2.0 gives 16.5 + 0.5 = 17.
	 */
	public static int pxToDp(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp / scale + 0.5f);
	}

	/**
	 *
	 * @param score（百分比）
	 * @return
	 */
	public static String getScoreLevel(float score) {
		String ret;
		if (score <= 20) {
			ret = "E档";
		} else if (score <= 40) {
			ret = "D档";
		} else if (score <= 60) {
			ret = "C档";
		} else if (score <= 80) {
			ret = "B档";
		} else {
			ret = "A档";
		}
		return ret;
	}

	/**
	 * if param is number, append with a '%'
	 *
	 * @param value
	 *            maybe number(80) or percent(80%)
	 * @return
	 */
	public static String appendPercent(String value) {
		try {
			Float.parseFloat(value);
			value += "%";
		} catch (NumberFormatException e) {
			// ignore the exception
		}
		return value;
	}

	public static String formatOneDecimal(float score) {
		return formatDecimal(score, 1);
	}

	/**
	 * Rounds half-up to scale digits, then drops the fraction if it is zero: 79.96f at scale 1
	 * becomes 80.0 and gives "80", while 85.5f gives "85.5".
	 */
	public static String formatDecimal(float score, int scale) {
		float num = roundFloat(score, scale);
		int intPart = (int) num;
		float floatPart = num - intPart;
		return 0.0f == floatPart ? String.valueOf(intPart) : String
				.valueOf(num);
	}

	/**
	 * new BigDecimal(float) uses the float's exact binary value, so a decimal tie stored slightly
	 * below the half point rounds down.
	 */
	private static float roundFloat(float f, int scale) {
		BigDecimal b = new BigDecimal(f);
		return b.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * Returns null when the context is null, the service is missing, or no network is active. The
	 * three checks below rely on this single lookup.
	 */
	public static NetworkInfo getActiveNetworkInfo(Context context) {
		if (context == null) {
			return null;
		}

		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return null;
		}

		return connectivity.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isAvailable();
	}

	/**
	 * True only when the active network is available and is Wi-Fi. A second connected network that
	 * is not the active one is not considered.
	 */
	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isAvailable()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isMobileConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isAvailable()
				&& info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/**
	 * Needs positive intrinsic width and height; drawables without an intrinsic size report -1,
	 * which Bitmap.createBitmap rejects. Non-opaque drawables get ARGB_8888 to keep alpha; opaque
	 * ones use the smaller RGB_565.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}

		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565;
		Bitmap bitmap = Bitmap.createBitmap(w, h, config);

		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Scale factors are target size over intrinsic size: 100×50 to 50×50 gives 0.5 horizontally
	 * and 1.0 vertically. The filtered createBitmap overload smooths the result.
	 */
	public static Drawable scaleDrawable(Drawable drawable, int newWidth,
                                         int newHeight) {
		if (drawable == null || newWidth <= 0 || newHeight <= 0) {
			return null;
		}

		int originalWidth = drawable.getIntrinsicWidth();
		int originalHeight = drawable.getIntrinsicHeight();

		Bitmap bitmap = drawableToBitmap(drawable);
		Matrix matrix = new Matrix();
		float scaleWidth = ((float) newWidth) / originalWidth;
		float scaleHeight = ((float) newHeight) / originalHeight;
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				originalWidth, originalHeight, matrix, true);
		return new BitmapDrawable(resizedBitmap);
	}

	/**
	 * For a forced upgrade, the left button reads logout instead of cancel, and the dialog cannot
	 * be dismissed by back or an outside tap. Button behaviour comes from the two listener objects
	 * that receive versionInfo.
	 */
	public static void showUpgradeDialog(Context context, VersionInfo versionInfo) {
		YxAlertDialog.Builder builder = new YxAlertDialog.Builder(context);
		View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog_text, null);

		int leftBarId = versionInfo.getIsForceUpgrade()? R.string.logout:R.string.cancel;
		builder.setTitle(R.string.check_update)
				.setView(view)
				.setNegativeButton(leftBarId, new UpgradeCancelListener(versionInfo))
				.setPositiveButton(R.string.download, new UpgradeDownloadListener(context, versionInfo));
		if (versionInfo.getIsForceUpgrade()) {
			builder.setCancelable(false);
		}

		TextView titleView = (TextView) view.findViewById(R.id.tv_dialog_message_title);
		titleView.setText(R.string.update_dialog_msg_title);
		titleView.setVisibility(View.VISIBLE);
		TextView messageView = (TextView) view.findViewById(R.id.message);
		messageView.setText(versionInfo.getCopy());
		messageView.setGravity(Gravity.LEFT);
		// The scrolling movement method lets long release notes scroll inside the fixed dialog
		// body.
		messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
		builder.create().show();
	}

	/**
	 * CROP fills the whole target by sampling a centred source region of the target's aspect
	 * ratio. FIT keeps the whole source and shrinks the output so it fits inside the target.
	 */
	public enum ScalingLogic {
		CROP, FIT
	}

	/**
	 * GET_UNINSTALLED_PACKAGES also matches apps uninstalled with their data kept, so those count
	 * as installed here.
	 */
	public static final boolean isPackageInstalled(Context ctx, String packageName) {
		boolean installed = false;
		try {
			ctx.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	/**
	 * Returns "" instead of "[]" for a null or empty list. Serialization errors are printed and
	 * also yield "".
	 */
	public static String listToJson(List<String> list) {
		String res = "";
		if (list != null && list.size() > 0) {
			Type typeOfList = new StringListToJsonType().getType();
			try {
				res = JsonUtils.toJson(list, typeOfList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return res;

	}

	/**
	 * Returns null for empty input or a parse failure, so callers must null-check the list.
	 */
	public static List<String> jsonToStringList(String gsonStr) {
		List<String> list = null;
		if (!TextUtils.isEmpty(gsonStr)) {
			Type typeOfList = new JsonToStringListType().getType();
			try {
				list = (List<String>) JsonUtils.fromJson(gsonStr, typeOfList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public static boolean isValidPhone(String phoneNumberStr){
		boolean isValid = false;
		if (TextUtils.isEmpty(phoneNumberStr)) {
			return false;
		}
		// Both patterns require exactly 11 digits. Normally the number must start with 1 and then
		// 3, 4, 5, 7 or 8: "13000000000" passes and "19000000000" fails. With
		// App.skipPhonePrefixCheck set, any 11 digits pass.
		String regularExp =App.skipPhonePrefixCheck?"^\\d{11}$": "^1(3|4|5|7|8)\\d{9}$";

		isValid = Pattern.matches(regularExp, phoneNumberStr);

		return isValid;
	}

	/**
	 * 账号只能包含字母,数字和减号-
	 * 只能以字母为开头
	 * 长度为6 - 30 个字符
	 *
	 * @param accountStr
	 * @return
	 */
	public static boolean isValidAccount(String accountStr){
		boolean isValid = false;
		if (TextUtils.isEmpty(accountStr)) {
			return false;
		}
		// One leading letter plus 5–29 more characters gives 6–30 in total, so "abcde" (5
		// characters) is rejected.
		String regularExp = "^[a-zA-Z][\\da-zA-Z\\-]{5,29}$";

		isValid = Pattern.matches(regularExp, accountStr);

		return isValid;
	}

	/**
	 * Removes every character except ASCII letters, ASCII digits, '.', '-' and the full-width
	 * parentheses （）. If nothing would remain, the original input is returned unchanged: "a b!"
	 * becomes "ab", but "!!" stays "!!".
	 */
	public static String filterInvalidChars(String chars){
		String result = "";
		if (TextUtils.isEmpty(chars)) {
			return "";
		}
		result = chars;
		String regExp = "[^a-zA-Z（）\\d.-]";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(chars);
		while( m.find() ){
			// replace removes all occurrences of the matched character at once, so later matches
			// of the same character change nothing.
			result = result.replace(m.group(), "");
		}
		return TextUtils.isEmpty(result)? chars:result;
	}

	/**
	 * Returns the first non-loopback IPv4 address in interface enumeration order, or null when
	 * there is none or enumeration fails.
	 */
	public static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
						.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& inetAddress instanceof Inet4Address) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			LogUtils.d("WifiPreference IpAddress---error-" + ex.toString());
		}
		return null;
	}

	/**
	 * Matches substrings in a fixed order and the first hit wins: a name containing both 地理 and 历史
	 * gets the geography icon. Unmatched names get the generic icon, and a null subject throws.
	 */
	public static int getSubjectIconRes(final String thirdSubject){
		int resId = R.drawable.raise_score_others_icon;
		if (thirdSubject.contains("地理")) {
			resId = R.drawable.raise_score_geography_icon;
		} else if (thirdSubject.contains("化学")) {
			resId = R.drawable.raise_score_chemistry_icon;
		} else if (thirdSubject.contains("理科")) {
			resId = R.drawable.raise_score_li_icon;
		} else if (thirdSubject.contains("历史")) {
			resId = R.drawable.raise_score_history_icon;
		} else if (thirdSubject.contains("生物")) {
			resId = R.drawable.raise_score_biology_icon;
		} else if (thirdSubject.contains("数学")) {
			resId = R.drawable.raise_score_match_icon;
		} else if (thirdSubject.contains("文科")) {
			resId = R.drawable.raise_score_wen_icon;
		} else if (thirdSubject.contains("物理")) {
			resId = R.drawable.raise_score_physics_icon;

		} else if (thirdSubject.contains("英语")) {
			resId = R.drawable.raise_score_english_icon;

		}else if (thirdSubject.contains("语文")) {
			resId = R.drawable.raise_score_chinese_icon;

		}else if (thirdSubject.contains("政治")) {
			resId = R.drawable.raise_score_politics_icon;

		}else {
			resId = R.drawable.raise_score_others_icon;
		}
		return resId;
	}

	/**
	 * Score divided by questionCount × totalFull: 4 questions worth 5 each with 14 points gives 14
	 * / 20 = 0.7. A zero denominator returns 0 instead of Infinity or NaN.
	 */
	public static float calcRatio(int questionCount, float totalFull,
								  float totalScore) {
		float ratio = 0;
		float full = questionCount * totalFull;
		if (full != 0) {
			ratio = totalScore / full;
		}
		return ratio;
	}

	/**
	 * A lower ratio means a harder item, so it gets more stars. Below 0.45 gives 3 stars; above
	 * 0.75 gives 1 star; 0.45–0.75 inclusive gives 2, so 0.7 is 中等. The RatingBar is updated as a
	 * side effect.
	 */
	public static String setDifficultyRating(RatingBar difficultyRating, float ratio){
		String level;
		if (ratio < 0.45) {
			difficultyRating.setRating(3f);
			level = "难";
		} else if (ratio > 0.75) {
			difficultyRating.setRating(1f);
			level = "简单";
		} else {
			difficultyRating.setRating(2f);
			level = "中等";
		}

		return level;
	}

	/**
	 * Keeps only ASCII letters, sorts them by char code, then uppercases them: "b-A c" gives
	 * "bAc", then "Abc", then "ABC". Null or empty input is returned as is; input with no letters
	 * gives "".
	 */
	public static String sortLetters(String key) {
		if (!TextUtils.isEmpty(key)) {
			StringBuffer letters = new StringBuffer();
			for (char c : key.toCharArray()) {
				if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
					letters.append(c);
				}
			}
			char[] charLetters = letters.toString().toCharArray();

			Arrays.sort(charLetters);
			key = String.valueOf(charLetters).toUpperCase();
		}
		return key;
	}

	/**
	 * The separator goes only between items. Null or empty input gives "", and null elements
	 * appear as "null".
	 */
	public static String joinList(List<String> list, char key){
		StringBuilder sb = new StringBuilder();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				sb.append(list.get(i));
				if (i < list.size() - 1) {
					sb.append(key);
				}
			}

		}
		return sb.toString();
	}


	/**
	 * Fixed title and message; the single button only closes the dialog.
	 */
	public static void showMedalProgressDialog(final Activity activity) {
		YxAlertDialog.Builder builder = new YxAlertDialog.Builder(activity);
		View view = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_text, null);
		builder.setTitle(R.string.progress_medal)
				.setView(view)
				.setPositiveButton(R.string.i_know, null);
		TextView messageView = (TextView) view.findViewById(R.id.message);
		messageView.setText(R.string.medal_progress_tip);
		messageView.setGravity(Gravity.LEFT);
		messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
		builder.create().show();
	}

	/**
	 * Same layout as showMedalProgressDialog, with caller-supplied text but no scrolling movement
	 * method on the message.
	 */
	public static void showTextDialog(final Activity activity, String title, String tip) {
		YxAlertDialog.Builder builder = new YxAlertDialog.Builder(activity);
		View view = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_text, null);
		builder.setTitle(title)
				.setView(view)
				.setPositiveButton(R.string.i_know, null);
		TextView messageView = (TextView) view.findViewById(R.id.message);
		messageView.setText(tip);
		messageView.setGravity(Gravity.LEFT);
		builder.create().show();
	}




	public static void showAlertMessage(Context ctx, String message) {
		YxAlertDialog.Builder builder = new YxAlertDialog.Builder(ctx);
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok, null);
		YxAlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Uses exact float comparison against 1–5; any other value, such as 2.5, gives "".
	 */
	public static String getDifficultyLabel(float i){
		String difficultyDesc = "";
		if (i == 1) {
			difficultyDesc = "容易";
		} else if (i == 2) {
			difficultyDesc = "较易";
		} else if (i == 3) {
			difficultyDesc = "中等";
		} else if (i == 4) {
			difficultyDesc = "较难";
		} else if (i == 5) {
			difficultyDesc = "困难";
		}
		return difficultyDesc;
	}

	/**
	 * Passed deadlines and those due within three days (259,200,000 ms, boundary included) get
	 * r01; later ones get r07. The product fits in an int.
	 */
	public static int getDeadlineColor(long deadline){
		return deadline < System.currentTimeMillis() ?
				App.getInstance().getResources().getColor(R.color.r01) :
				deadline - System.currentTimeMillis() <=3 * 24 *60*60*1000 ?
						App.getInstance().getResources().getColor(R.color.r01) :
						App.getInstance().getResources().getColor(R.color.r07) ;
	}

	/**
	 * Joins items with commas. A null array gives null, unlike joinList; an empty array gives "".
	 */
	public static String joinArray(String[] strings){
		String ret = null;
		if (strings != null) {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < strings.length; i++) {
				if (i == strings.length - 1) {
					buffer.append(strings[i]);
				}else {
					buffer.append(strings[i] + ",");
				}
			}

			ret = buffer.toString();
		}
		return ret;
	}

	/**
	 * Starts with a default intent for MainActivity on tab 0 and replaces it only when a message
	 * type has its own target. Types 2, 3, 4, 7 and 11 and any unlisted type keep the default.
	 * Type 14 returns null, so callers must handle that.
	 */
	public static Intent buildPushIntent(Context context, int msgType, String jsonStr){
		Intent i = new Intent();
		i.setClass(context, MainActivity.class);
		i.putExtra("launch_tab_key", 0);

		Intent intent = new Intent();
		switch (msgType){
			case 0:
				intent.setClass(context, WebViewActivity.class);
				// An empty URL leaves the default intent in place instead of opening an empty web
				// view.
				if (!TextUtils.isEmpty(jsonStr)) {
					intent.putExtra("url", jsonStr);
					i = intent;
				}
				break;
			case 1:
				intent.setClass(context, MainActivity.class);
				intent.putExtra("launch_tab_key", 1);
				i=intent;

				break;
			case 2:

				break;
			case 3:

				break;
			case 4:

				break;
			case 5:{
				intent.setClass(context, MainActivity.class);
				PractiseOrTutorNoticeInfo.DataBean bean = null;
				// If the payload fails to parse, i is never reassigned, so the default main intent
				// is returned.
				try {
					bean = (PractiseOrTutorNoticeInfo.DataBean) JsonUtils.fromJson(jsonStr, PractiseOrTutorNoticeInfo.DataBean.class);

					intent.putExtra("type", bean.getType());
					intent.putExtra("practiceId", bean.getPracticeId());
					Log.e("practiceId",bean.getPracticeId());
					intent.putExtra("index", 2);
					intent.putExtra("tab", 1);
					intent.putExtra("isNotice", true);
					i=intent;
				} catch (Exception e) {
					// 解析失败时打开默认页面
				}
				break;
			}
			case 6:{
				intent.setClass(context, MainActivity.class);
				PractiseOrTutorNoticeInfo.DataBean bean = null;
				try {
					bean = (PractiseOrTutorNoticeInfo.DataBean) JsonUtils.fromJson(jsonStr, PractiseOrTutorNoticeInfo.DataBean.class);
					intent.putExtra("type", bean.getType());
					intent.putExtra("practiceId", bean.getPracticeId());
					intent.putExtra("index", 2);
					intent.putExtra("tab", 0);
					intent.putExtra("isNotice", true);
					intent.putExtra("subject", bean.getSubject());
					i=intent;
				} catch (Exception e) {
					// 解析失败时打开默认页面
				}
				break;
			}
			case 7:

				break;
			case 8:{
				intent.setClass(context, MemberCenterActivity.class);
				i=intent;
			}
				break;
			case 9:{
				intent.setClass(context, NoticeCenterActivity.class);
				i=intent;
				break;
			}
			case 10:{
				intent.setClass(context, AboutActivity.class);
				i=intent;
				break;
			}
			case 11:{
				break;
			}
			case 12:{
				intent.setClass(context, ScoreAnalysisActivity.class);
				ExamNoticeInfo.DataBean bean = null;
				// This case has no try block, unlike types 5 and 6.
				bean = (ExamNoticeInfo.DataBean) JsonUtils.fromJson(jsonStr, ExamNoticeInfo.DataBean.class);
				intent.putExtra("extra_examid", bean.getExamId());
				i=intent;
				break;
			}
			case 13:{
				intent.setClass(context, SubjectAnalysisActivity.class);

				ExamNoticeInfo.DataBean bean = null;
				bean = (ExamNoticeInfo.DataBean) JsonUtils.fromJson(jsonStr, ExamNoticeInfo.DataBean.class);
				intent.putExtra("extra_examId", bean.getExamId());
				intent.putExtra("extra_paperid", bean.getPaperId());
				i=intent;
				break;
			}
			// Stores the scale number, then leaves navigation to PsychoScalePresenter. Its
			// callback holds the unused intent and the context for later use, which is why null is
			// returned here.
			case 14:{
				// 心理测评的推送
				PsychoNotice psychoNotice = (PsychoNotice) JsonUtils.fromJson(jsonStr, PsychoNotice.class);
				String scaleNo = psychoNotice.getScaleNo();
				UserPrefs.setPsychoScaleNo(scaleNo);
				i = null;
				PsychoScalePresenter logic = new PsychoScalePresenter(new PsychoScaleCallback(intent, context, psychoNotice));
				logic.loadScale(scaleNo);
			}
				break;
			case 16:{
				intent.setClass(context, MentionFenActivity.class);
				i = intent;
				break;
			}
		}


		return i;
	}

	/**
	 * Same first-match order as getSubjectIconRes but without the arts and science group names;
	 * unmatched names get icon_weizhi.
	 */
	public static int getSubjectIconNormal(final String thirdSubject) {
		int resId = R.drawable.icon_weizhi;
		if (thirdSubject.contains("地理")) {
			resId = R.drawable.icon_dili_normal;
		} else if (thirdSubject.contains("化学")) {
			resId = R.drawable.icon_huaxue_normal;
		} else if (thirdSubject.contains("历史")) {
			resId = R.drawable.icon_lishi_normal;
		} else if (thirdSubject.contains("生物")) {
			resId = R.drawable.icon_shengwu_normal;
		} else if (thirdSubject.contains("数学")) {
			resId = R.drawable.icon_shuxue_normal;
		} else if (thirdSubject.contains("物理")) {
			resId = R.drawable.icon_wuli_normal;
		} else if (thirdSubject.contains("英语")) {
			resId = R.drawable.icon_yingyu_normal;
		} else if (thirdSubject.contains("语文")) {
			resId = R.drawable.icon_yuwen_normal;
		} else if (thirdSubject.contains("政治")) {
			resId = R.drawable.icon_zhengzhi_normal;
		} else {
			resId = R.drawable.icon_weizhi;
		}
		return resId;
	}

	/**
	 * Deletes only direct children and keeps the directory itself. File.delete fails on non-empty
	 * subdirectories, so those stay in place.
	 */
	public static void clearDirectory(File path) {
		if (path.exists() && path.isDirectory()) {
			File[] files = path.listFiles();
			for (File file : files) {
				file.delete();
			}
		}
	}

	/**
	 * PNG is lossless, so the quality value is ignored. The whole image is encoded in memory
	 * before the file is overwritten. Write errors are printed and swallowed.
	 */
	public static void saveBitmapToFile(Bitmap compressed, File file){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		compressed.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[]b =baos.toByteArray();
		try {
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(b);
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 把bitmap 转换成InputStream
	 * 类似流的操作，不要忘了close
	 */
	public static InputStream bitmapToStream(Bitmap bitmap, int quality) {
		InputStream newInputStream = null;
		if (bitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The quality argument has no effect for PNG. A null bitmap gives a null stream.
			bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);
			byte[] bitmapByte = baos.toByteArray();
			newInputStream = new ByteArrayInputStream(bitmapByte);
		}
		return newInputStream;
	}


	/**
	 * The source region comes from computeCropRect and the output size from computeFitRect. CROP
	 * fills exactly targetWidth×targetHeight; FIT keeps the source's aspect ratio within those
	 * bounds. The input bitmap is not recycled.
	 */
	public static Bitmap resizeBitmap(Bitmap unscaledBitmap, int targetWidth, int targetHeight, ScalingLogic scalingLogic) {
		Rect srcRect = computeCropRect(unscaledBitmap.getWidth(), unscaledBitmap.getHeight(), targetWidth, targetHeight, scalingLogic);
		Rect dstRect = computeFitRect(unscaledBitmap.getWidth(), unscaledBitmap.getHeight(), targetWidth, targetHeight, scalingLogic);
		Bitmap scaledBitmap = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(scaledBitmap);

		// DRAW THE BITMAP
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(unscaledBitmap, srcRect, dstRect, paint);

		return scaledBitmap;
	}

	/**
	 * With CROP, takes the largest centred region of the source that has the target's aspect
	 * ratio. Source 400×200 into 100×100 gives width 200 and left 100, so Rect(100,0,300,200);
	 * source 200×400 gives Rect(0,100,200,300). With FIT, the whole source is used.
	 */
	public static Rect computeCropRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight,
                                       ScalingLogic scalingLogic) {
		Rect srcRect;
		if (scalingLogic == ScalingLogic.CROP) {
			final float dstAspect = (float) dstWidth / (float) dstHeight;
			final float srcAspect = (float) srcWidth / (float) srcHeight;
			if (srcAspect > dstAspect) {
				final int srcRectWidth = (int) (srcHeight * dstAspect);
				final int srcRectLeft = (srcWidth - srcRectWidth) / 2;
				srcRect = new Rect(srcRectLeft, 0, srcRectLeft + srcRectWidth, srcHeight);
			} else {
				final int srcRectHeight = (int) (srcWidth / dstAspect);
				final int scrRectTop = (srcHeight - srcRectHeight) / 2;
				srcRect = new Rect(0, scrRectTop, srcWidth, scrRectTop + srcRectHeight);
			}
		} else {
			srcRect = new Rect(0, 0, srcWidth, srcHeight);
		}
		return srcRect;
	}

	/**
	 * With FIT, shrinks one side so the source's aspect ratio is kept: source 400×200 into 100×100
	 * gives Rect(0,0,100,50), and 200×400 gives Rect(0,0,50,100). With CROP, the full target is
	 * used.
	 */
	public static Rect computeFitRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight,
                                      ScalingLogic scalingLogic) {
		Rect dstRect;
		if (scalingLogic == ScalingLogic.FIT) {
			final float srcAspect = (float) srcWidth / (float) srcHeight;
			final float dstAspect = (float) dstWidth / (float) dstHeight;
			if (srcAspect > dstAspect) {
				dstRect = new Rect(0, 0, dstWidth, (int) (dstWidth / srcAspect));
			} else {
				dstRect = new Rect(0, 0, (int) (dstHeight * srcAspect), dstHeight);
			}
		} else {
			dstRect = new Rect(0, 0, dstWidth, dstHeight);
		}
		return dstRect;
	}

	public static void scheduleDailyPlanAlarm(Context context, String subject, int subjectId) {
		if (TextUtils.isEmpty(subject) || context == null) {
			return;
		}

		// The PendingIntent is rebuilt from the same subject, so it matches the earlier alarm.
		// That lets the cancel below replace it instead of adding a second one.
		PendingIntent sender = buildPlanPendingIntent(context, subject, subjectId);
		long firstTime = System.currentTimeMillis();

		// Schedule the alarm!
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// cancel any previous set alarm
		am.cancel(sender);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Moves to Saturday of the current calendar week at 12:00:00.000. If that moment has
		// passed, it adds seven days and sets a single one-shot alarm, not a repeating one.
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.HOUR_OF_DAY, 12);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long selectTime = calendar.getTimeInMillis();

		if(firstTime > selectTime) {
			calendar.add(Calendar.DAY_OF_MONTH, 7);
			selectTime = calendar.getTimeInMillis();
		}
			am.set(AlarmManager.RTC_WAKEUP, selectTime, sender);
	}

	public static PendingIntent buildPlanPendingIntent(Context context, String subject,
                                                       int subjectId) {
		if (context == null || TextUtils.isEmpty(subject)) {
			return null;
		}

		// The request code comes only from subject, so each subject has its own alarm slot and
		// subjectId does not affect identity. FLAG_UPDATE_CURRENT replaces the extras of an
		// existing intent, so the most recent message, with its fresh id and timestamp, is the one
		// delivered.
		int mRequestCode = subject.hashCode();
		Intent intent = new Intent(PushMsgReceiver.ACTION_PUSH_MSG);
		PushMsg msg = new PushMsg();
		msg.setMsgId(UUID.randomUUID().toString());
		msg.setTitle("好分数提分计划");
		msg.setBody("根据提分计划，好分数为你生成了" + subject + "学科的智能练习，快去看下吧！");
		msg.setType("2");
		msg.setMode(6);
		JSONObject json = new JSONObject();
		try {
			json.put("practiseId", "");
			json.put("subjectId", subjectId);
			json.put("type", 0);
		} catch (JSONException e) {
			LogUtils.e(TAG, e.getMessage());
		}
		msg.setData(json.toString());
		msg.setRead(0);
		// The timestamp is stored in seconds, not milliseconds.
		msg.setTs(System.currentTimeMillis() / 1000);
		msg.setShowType(2);
		intent.putExtra(PushMsgReceiver.EXTRA_PUSH_MSG, msg);

		return PendingIntent.getBroadcast(context, mRequestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Same broadcast shape as the plan intent, but keyed by practiseId. practiseId must be
	 * non-null because its hashCode is taken; scheduleReminder and cancelReminder check it before
	 * calling.
	 */
	public static PendingIntent buildReminderPendingIntent(Context context, String subject, String practiseId) {
		if (context == null || TextUtils.isEmpty(subject)) {
			return null;
		}

		Intent intent = new Intent(PushMsgReceiver.ACTION_PUSH_MSG);
		PushMsg msg = new PushMsg();
		msg.setMsgId(UUID.randomUUID().toString());
		msg.setTitle("好分数提分计划提醒");
		msg.setBody(subject+"学科还有一天就到计划完成时间了，不要落后于他人，快去完成吧！");
		msg.setType("2");
		msg.setMode(6);
		JSONObject json = new JSONObject();
		try {
			json.put("practiseId", practiseId);
			json.put("type", 1);
			json.put("subject", 0);

		} catch (JSONException e) {
			LogUtils.e(TAG, e.getMessage());
		}
		msg.setData(json.toString());
		msg.setRead(0);
		msg.setTs(System.currentTimeMillis() / 1000);
		msg.setShowType(2);
		intent.putExtra(PushMsgReceiver.EXTRA_PUSH_MSG, msg);
		int mRequestCode = practiseId.hashCode();
		return PendingIntent.getBroadcast(context, mRequestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Works because the rebuilt PendingIntent has the same action and request code, and
	 * PendingIntent matching ignores extras such as the new message id.
	 */
	public static void cancelPlanAlarm(Context context, String subject, int subjectId) {
		if (TextUtils.isEmpty(subject) || context == null) {
			return;
		}

		PendingIntent sender = buildPlanPendingIntent(context, subject,
				subjectId);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
	}

	public static void scheduleReminder(Context context, String practiseId, String subject, long deadline){
		if (TextUtils.isEmpty(practiseId) || TextUtils.isEmpty(subject) || context == null) {
			return;
		}

		PendingIntent sender = buildReminderPendingIntent(context, subject, practiseId);

		// Schedule the alarm!
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// cancel any previous set alarm
		am.cancel(sender);

		// Fires one day before the deadline: a deadline 30 hours away gives an alarm in 6 hours.
		// If that moment has already passed, only the cancel above takes effect.
		long selectTime = deadline - 24 * 3600 * 1000L;
		if (selectTime > System.currentTimeMillis()) {
			am.set(AlarmManager.RTC_WAKEUP, selectTime, sender);
		}
	}

	public static void cancelReminder(Context context, String practiseId, String subject){
		if (TextUtils.isEmpty(subject) || context == null || TextUtils.isEmpty(practiseId)) {
			return;
		}

		PendingIntent sender = buildReminderPendingIntent(context, subject,
				practiseId);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
	}

	/**
	 * Uses a fixed request code and always cancels first, so turning repeat off (0) or logging out
	 * leaves no alarm registered.
	 */
	public static void scheduleErrorRemindAlarm(Context context) {
		PendingIntent sender = PendingIntent.getActivity(context, 0x1,
				new Intent(context, ErrorRemindActivity.class), 0);

		// Schedule the alarm!
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// cancel any previous set alarm
		am.cancel(sender);
		int repeat = UserPrefs.getErrorRemindRepeat();
		if (repeat == 0 || !App.isLoggedIn()) {
			return;
		}
		int hour = UserPrefs.getErrorRemindHour();
		int minute = UserPrefs.getErrorRemindMinute();


		long firstTime = SystemClock.elapsedRealtime();
		LogUtils.d("first time = " + new Date(firstTime).toString());
		long systemTime = System.currentTimeMillis();
		LogUtils.d("system time = " + new Date(systemTime).toString());

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// A repeat value of 2 means weekly on Saturday; any other non-zero value means daily, at
		// the stored hour and minute.
		if (repeat == 2) {
			calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
		}

		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long selectTime = calendar.getTimeInMillis();
		LogUtils.d("select time = " + new Date(selectTime).toString());
		// A time already passed moves forward by one interval (7 days or 1 day), so the first
		// trigger is always in the future.
		if (systemTime > selectTime) {
			if (repeat == 2) {
				calendar.add(Calendar.DAY_OF_MONTH, 7);
			} else {
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			}
			selectTime = calendar.getTimeInMillis();
		}
		LogUtils.d("final select time = " + new Date(selectTime).toString());
		// ELAPSED_REALTIME counts from boot, so the wall-clock delay is added to the current
		// elapsed time. If it is 10:00 and the target is 20:30, firstTime is elapsed + 10.5 h.
		firstTime = firstTime + (selectTime - systemTime);
		LogUtils.d("final first time = " + new Date(firstTime).toString());

		if (repeat == 2) {
			// Both interval products fit in an int: 604,800,000 ms weekly and 86,400,000 ms daily.
			long secondsMills = 7 * 24 * 60 * 60 * 1000;
			am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, secondsMills, sender);
		} else {
			long secondsMills = 24 * 60 * 60 * 1000;
			am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, secondsMills, sender);
		}
	}

	/**
	 * Puts an <img> in front of each knowledge-point name, using the resource id as a decimal
	 * string for src. For ids 123 and names A and B it builds `<img src="123" > A  <img src="123"
	 * > B`. A null or empty list gives "".
	 */
	public static CharSequence buildKnowledgeHtml(List<WrongDetail.KnowledgeDetail> knowledgeDetails, int drawableId){
		CharSequence result="";

		if (knowledgeDetails==null || knowledgeDetails.size() == 0) {
			return result;
		}

		String imgUrl = "<img src=\""+drawableId+"\" >";
		String allKnowledge = "";
		for (WrongDetail.KnowledgeDetail detail : knowledgeDetails) {
			// The img tag makes allKnowledge non-empty after the first item, so only later items
			// get the two-space separator.
			if (TextUtils.isEmpty(allKnowledge)) {
				allKnowledge += imgUrl + " " + detail.getName();
			}else {
				allKnowledge += "  " + imgUrl + " " + detail.getName();
			}
		}

		result = Html.fromHtml(allKnowledge,
				new Html.ImageGetter() {
					@Override
					public Drawable getDrawable(String id) {
						Drawable drawable;
						// Turns the src back into the resource id and sizes the drawable to its
						// intrinsic bounds; Html needs bounds set to draw it.
						int resourceId = Integer.parseInt(id);
						drawable = App.getInstance().getResources().getDrawable(resourceId);
						if (null != drawable) {
							drawable.setBounds(0,0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
						}
						return drawable;
					}
				},
				null);
		return result;
	}

	/**
	 * Logs in again with the stored credentials and returns false, without calling the service, if
	 * either is empty. The login call runs on the caller's thread.
	 */
	public static boolean reloginSession(){
		LogUtils.d(TAG, "session expire, relogin!");
		String account = UserPrefs.getAccount();
		String pwd = UserPrefs.getPassword();
		boolean success = false;
		if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
			success = new LoginService().login( account, pwd);
		}
		return success;
	}

	/**
	 * Substring test for four subjects; a null subject throws NullPointerException.
	 */
	public static boolean isScienceSubject(String subject){
		boolean result = false;

		result = subject.contains("数学") ||
				subject.contains("物理") ||
				subject.contains("化学") ||
				subject.contains("生物");

		return result;
	}

	/**
	 * Returns null when the package is missing or has no launcher activity; any exception is
	 * logged.
	 */
	public static Intent getLaunchIntent(Context context, String packageName){
		Intent intent = null;
		try {
			intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		} catch (Exception e) {
			LogUtils.e("startapp", e.toString());
		}
		return intent;
	}

	/**
	 * 练习码
	 * 以p或者P开头且包含-
	 *
	 * @param practiceCode
	 * @return
	 */

	public static boolean isPracticeCode(String practiceCode){
		// Case-insensitive: "P12-3" is true and "p123" is false. A null code throws.
		return practiceCode.toLowerCase().startsWith("p") && practiceCode.toLowerCase().contains("-");
	}

	/**
	 * Builds a target from the prize type. The CommonHtml URL is activityUrl + "/" + activityId.
	 * Unknown types start no activity; they show a toast and start a version check instead.
	 */
	public static void handlePrizeClick(Context context, Prize info){
		Intent intent = null;
		switch (info.getType()) {
			case TasteUpgrade:
			{
				intent = new Intent(context, MemberUpgradeActivity.class);
				intent.putExtra("url", "http://m2.score-app.example#/tasteUpgrade/"+ UserPrefs.getUserId());
				intent.putExtra("title", info.getName());
				break;
			}
			case Coupon:
			{
				intent = new Intent(context, RedPacketShareActivity.class);
				intent.putExtra("url", "http://m2.score-app.example#/shareRed");
				intent.putExtra("title", info.getName());
				break;
			}
			case CommonHtml:
			{


				intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("url", info.getActivityUrl() + "/" + info.getActivityId());

				break;
			}
			default:{
				Toast.makeText(context, "请升级最新版查看活动！", Toast.LENGTH_SHORT).show();
				checkUpgrade(context);
			}
		}
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	/**
	 * Sends the current version code as a string and delivers the result on the Android main
	 * thread to UpgradeCheckSubscriber, which holds the context.
	 */
	private static void checkUpgrade(final Context context) {
		new AccountService()
				.checkVersion("" + getVersionCode(context))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new UpgradeCheckSubscriber(context));
	}
}
