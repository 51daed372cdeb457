/*
 * Hosts the Unity player in a full-screen activity and runs startup in stages: a splash picture
 * overlays the player for 2400 ms, then SplashActivity runs for a result, and only that result
 * triggers the privacy dialog, banner setup and AntiAddictionKit setup. The static field my holds
 * the running instance, so the static helpers, link spans, timer task and dialogs all require
 * onCreate to have run. Agreement and user type are kept in the "YSZC" and "RealName" preference
 * files. When the user type calls for it, StartFCM checks weekday and hour, shows notices or a
 * closing dialog, and starts a Timer that repeats the check through UpdatePlayTime.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.antiaddiction.sdk.AntiAddictionKit;
import com.gagex.android.SUBARU3.R;
import com.qq.e.comm.managers.GDTADManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class UnityPlayerActivity2 extends Activity {

	/**
	 * Hook that returns the command line unchanged; onCreate writes its result back into the
	 * "unity" extra before the UnityPlayer is built, so an override changes what the player starts
	 * with.
	 */
	protected String updateUnityCommandLineArguments(String cmdLine)
	{
		return cmdLine;
	}
	protected UnityPlayer mUnityPlayer;
	/**
	 * Set first in onCreate; every static method here and the timer and link callbacks dereference
	 * it, so none of them may run before onCreate.
	 */
	public static UnityPlayerActivity2 my;
	public static String GDTAPPID="YOUR_GDT_APP_ID";
	public static String GDTBanner="YOUR_GDT_BANNER_ID";//banner广告
	public static String GDTSplash="YOUR_GDT_SPLASH_ID";//开屏
	public static String GDTReward="YOUR_GDT_REWARD_ID";//视频广告
	/*激励视频广告*/
	static RewardVideoHandler rewardVideoHandler;
	/**
	 * A no-argument Handler binds to the Looper of the thread that first loads this class, and
	 * every post below runs there, not on the posting thread.
	 */
	private static Handler mHandler = new Handler();
	/**
	 * Cleared by _DoCallAD before each load and set by ShowReward, so a poll returns true only
	 * after a reward since the last load request.
	 */
	public  static boolean isCanReword = false;
	public static String ADstring = "";
    public static boolean isFinishRewardedVideoAd()
    {
		Log.e("rakuen.unityplugin","isCanReword="+isCanReword);
        return isCanReword;
    }

	/**
	 * Returns true unconditionally.
	 */
	public static boolean isLoadedRewardedVideoAd()
	{
		return true;
	}
	/*Banner广告*/
	static NativeBannerHandler nativeBannerHandler;
	/*闪屏开启*/
	private static final int SPLASH_REQ_CODE = 7658900;
	/**
	 * requestWindowFeature must come before any content is added, so it precedes super.onCreate
	 * and setContentView.
	 */
	@Override protected void onCreate (Bundle savedInstanceState)
	{
		my = this;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		String cmdLine=updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
		getIntent().putExtra("unity", cmdLine);

		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		// 友盟注册
		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
		UMConfigure.setLogEnabled(false);
		UMGameAgent.init(this);
		UMGameAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);

		// 广点通注册
		GDTADManager.getInstance().initWith(this, GDTAPPID);

		// 激励视频广告
		rewardVideoHandler = new RewardVideoHandler();

		// Runs after setContentView so the splash overlay sits on top of the player view.
		ShowSplashPicture();

	}

	public void _ShowSplash()
	{

	}
	private FrameLayout SplashLayout;
	/**
	 * addContentView stacks a full-screen layer over the player; the Handler is created on the
	 * main thread during onCreate, so the removal after 2400 ms also runs there.
	 */
	private void ShowSplashPicture()
	{
		FrameLayout.LayoutParams flp_graph = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		flp_graph.gravity = Gravity.CENTER;
		SplashLayout = new FrameLayout(this);
		addContentView(SplashLayout,flp_graph);
		ImageView iv_graph = new ImageView(this);
		iv_graph.setBackgroundResource(R.drawable.splash);
		iv_graph.setScaleType(ImageView.ScaleType.FIT_XY);
		FrameLayout.LayoutParams flpc_graph = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		SplashLayout.addView(iv_graph,flpc_graph);
		new Handler().postDelayed(new Runnable(){
			@Override
			public void run(){
				RemoveSplashPicture();
			}
		},2400);
	}

	public void _RemoveSplashPicture()
	{

	}

	/**
	 * removeAllViews empties the overlay but leaves the empty layer attached; the rest of startup
	 * waits for onActivityResult with SPLASH_REQ_CODE.
	 */
	private void RemoveSplashPicture(){
		if(SplashLayout!=null)
		{
			SplashLayout.removeAllViews();

		}

		Intent splashIntent = new Intent();

		splashIntent.setClass(this,SplashActivity.class);

		startActivityForResult(splashIntent,SPLASH_REQ_CODE);

	}

	public void HideBannerAD(){
		// nativeBannerHandler is assigned by NativeBannerHandler.Init once the splash ad returns;
		// this call requires that.
		nativeBannerHandler.Hide();
	}

	@Override
	protected void onDestroy ()
	{
		// Cancelling the timer stops further UpdatePlayTime checks once the activity is gone.
		mUnityPlayer.quit();
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}

	// onPause()/onResume() must be sent to UnityPlayer to enable pause and resource recreation on resume.
	@Override protected void onPause()
	{
		UMGameAgent.onPause(this);
		super.onPause();
		mUnityPlayer.pause();
	}

	@Override protected void onResume()
	{
		UMGameAgent.onResume(this);
		super.onResume();
		mUnityPlayer.resume();
		AntiAddictionKit.onResume();
	}

	protected void onStop() {
		super.onStop();
		AntiAddictionKit.onStop();
	}
	@Override public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	@Override public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		// Only TRIM_MEMORY_RUNNING_CRITICAL is forwarded; other levels reach the superclass alone.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL)
		{
			mUnityPlayer.lowMemory();
		}
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only ACTION_MULTIPLE events skip normal dispatch; others go through super, which reaches
		// onKeyDown and onKeyUp below, and those inject them.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onTouchEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	/*API12*/	public boolean onGenericMotionEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	//激励视频
	public void _DoCallAD() {
				// The new thread only posts, so the flag reset and the load both run on mHandler's
				// thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								isCanReword = false;
								rewardVideoHandler.loadVideoAd();
							}
						});
					}
				}).start();

	}

	/**
	 * Sets the flag before messaging Unity, so a poll made in response to CY_ShowReward already
	 * sees true.
	 */
	public static void ShowReward(){
		isCanReword = true;
		UnityPlayer.UnitySendMessage("Canvas","CY_ShowReward", "");
	}

	@Override
	protected void onNewIntent(Intent intent) {//当再次打开此页面时,调用此方法
		this.setIntent(intent);//必须要调用这句
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode and data are ignored, so any return from SplashActivity with this request
		// code continues startup.
		if (requestCode == SPLASH_REQ_CODE)
		{
			my.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.w("init","sssssssssssssssssssssssw");
					//初始化真名认证和隐私政策
					initSMRZAndYSZC();
					// Banner setup follows the splash result, so the banner is set up only after
					// the splash activity returns.
					NativeBannerHandler.Init(GDTBanner);
				}
			});
		}
	}

	public void AgreeYSZC()
	{

	}

	/**
	 * Guards showPrivacy against stacking a second dialog; only onClickAgree clears it.
	 */
	public boolean isShowingYSZC = false;

	/**
	 * Static entry that reaches the instance through my; the dialog appears only when mHandler's
	 * looper runs the post.
	 */
	public static void showYSZC()
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						my.showPrivacy("privacy.txt");
					}
				});
			}
		}).start();
	}

	/**
	 * Saving "true" makes initSMRZAndYSZC skip the dialog on later launches.
	 */
	public void onClickAgree(View v) {
		// 同意并继续

		AgreeYSZC();
		isShowingYSZC = false;
		SetLocalSMRZData("YSZC", "true");

		dialog.dismiss();

	}

	/**
	 * Ends the activity and then the whole process, so declining leaves nothing running.
	 */
	public void onClickDisagree(View v) {
		//不同意，直接关闭
		finish();
		//结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
		android.os.Process.killProcess(android.os.Process.myPid());
		Log.e("ExitLog", "finish()");
	}

	public static void SetLocalSMRZData(String key, String  value) {
		// apply writes asynchronously, so an immediate read in this process still sees the new value.
		my.getSharedPreferences("YSZC", MODE_PRIVATE).edit().putString(key, value).apply();
	}

	/**
	 * A missing key yields "", which never equals "true", so a first launch shows the dialog.
	 */
	public static String GetLocalSMRZData(String key) {
		return my.getSharedPreferences("YSZC", MODE_PRIVATE).getString(key, "");
	}

	Dialog dialog;

	/**
	 * Loads the asset as HTML, swaps each link span for MyURLSpan so taps open through this
	 * activity, then shows a non-cancelable dialog sized from the screen.
	 */
	public void showPrivacy(String PrivacyName) {
		if (isShowingYSZC)
			return;
		isShowingYSZC = true;
		String privacy = initAssets(PrivacyName);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_show, null);
		TextView tv_title = view.findViewById(R.id.tv_title);
		tv_title.setText("星禾隐私政策及用户协议");
		TextView tv_content = view.findViewById(R.id.tv_content);
		tv_content.setMovementMethod(LinkMovementMethod.getInstance());
		tv_content.setText(Html.fromHtml(privacy));

		CharSequence text = tv_content.getText();
		if (text instanceof Spannable) {
			Spannable sp = (Spannable) tv_content.getText();
			// Span positions are read from the original text; the builder holds the same
			// characters, so the offsets carry over.
			URLSpan[] urls = sp.getSpans(0, text.length(), URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.clearSpans();// should clear old spans
			for (URLSpan url : urls) {
				style.setSpan(new MyURLSpan(url.getURL()), sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			tv_content.setText(style);
		}

		// The window exists only after show(), so its size is set afterwards; setCancelable(false)
		// means the back key cannot close it and only the buttons can.
		dialog = new AlertDialog.Builder(this).setView(view).show();
		dialog.setCancelable(false);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// On a 1080 x 2340 screen this gives 1080 * 4 / 5 = 864 pixels wide and 2340 / 3 = 780
		// high.
		params.width = dm.widthPixels * 4 / 5;
		params.height = dm.heightPixels * 1 / 3;

		dialog.getWindow().setAttributes(params);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	/**
	 * Returns null when the asset cannot be opened; try-with-resources closes the stream either
	 * way.
	 */
	public String initAssets(String fileName) {
		String mTextHtml = null;
		try (InputStream is = getAssets().open(fileName)) {
			mTextHtml = getString(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mTextHtml;
	}

	public static String getString(InputStream inputStream) {
		InputStreamReader inputStreamReader = null;
		try {
			// UTF-8 is a charset every Java platform must support, so this catch is not expected
			// to run.
			inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader reader = new BufferedReader(inputStreamReader);
		StringBuffer sb = new StringBuffer("");
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				// A newline follows every line, so "a\nb" without a final newline comes back as
				// "a\nb\n".
				sb.append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Opens its URL with ACTION_VIEW through my, not through the widget's context.
	 */
	private static class MyURLSpan extends ClickableSpan {

		private String mUrl;

		MyURLSpan(String url) {
			mUrl = url;
		}

		@Override
		public void onClick(View widget) {

			Uri content_url = Uri.parse(mUrl);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(content_url);
			my.startActivity(intent);
		}
	}

	/**
	 * showYSZC only posts the dialog, so InitTapSDK runs right away without waiting for the user's
	 * choice.
	 */
	private void initSMRZAndYSZC() {

		Log.e("intSMRZAndYSZC","intSMRZAndYSZC:");
		if (!GetLocalSMRZData("YSZC").equals("true"))
		{
			showYSZC();
		}
		else
			AgreeYSZC();

		InitTapSDK();

	}

	AntiAddictionKit.AntiAddictionCallback protectCallBack;
	private String uid;
	private boolean isSMRZOver = false;
	private boolean isNeedFCM = false;
	private void InitTapSDK(){

		// Every user type lookup and login here uses this fixed uid.
		uid = "gm1009u001";

		protectCallBack = new AntiAddictionKit.AntiAddictionCallback() {
			@Override
			public void onAntiAddictionResult(int code, String msg) {
				// Codes not listed fall through the switch with no effect.
				switch(code){

					//登出成功
					case 1000:
						Log.d("config", "logout success");
						break;
					// 实名认证信息提交成功
					case 1010:
						Log.w("config", "realName success msg" + msg);
						//用户分级状态
						Log.w("config", "getUserType:" + AntiAddictionKit.getUserType(uid));
						// The type is stored and then read back, so the branches below test the
						// saved value.
						setLocalUserLv(AntiAddictionKit.getUserType(uid));

						// Types 1, 2 or 3 start the checks; 4 turns them off; any other value,
						// such as the default 0, leaves isNeedFCM unchanged, though isSMRZOver
						// still becomes true.
						if (getLocalUserLv() == 1 || getLocalUserLv() == 2 || getLocalUserLv() == 3) {
							isNeedFCM = true;
							StartFCM();
						} else if (getLocalUserLv() == 4) {
							isNeedFCM = false;
						}
						isSMRZOver =true;
						break;
					// 实名认证信息提交失败
					case 1015:
						Log.d("config", "realName fail");
						break;
					// 未超出支付限制
					case 1020:
						Log.d("config", " pay no limit");
						break;
					// 超出支付限制
					case 1025:
						Log.d("config", "pay limit");
						break;
					// 游戏时长限制
					case 1030:
						Log.d("config", "time limit ");
						break;
					// 打开实名认证
					case 1060:
						Log.d("config", "open realName");
						// On code 1060 the stored type is forced to 1.
						AntiAddictionKit.updateUserType(1);
						break;
					// 无聊天限制
					case 1080:
						Log.d("config", "chat no limit");
						break;
					// 聊天受限
					case 1090:
						Log.d("config", "chat limit");
						break;
					// 用户身份变更
					case 1500:
						Log.d("config", "USER TYPE CHANGE");
						break;
					//sdk弹窗出现
					case 2000:
						Log.d("config", "AAK WINDOW SHOW");
						break;
					//sdk弹窗消失
					case 2500:
						Log.d("config", "AAK WINDOW DISMISS");
						break;

				}
			}
		};
		//   TapTap防沉迷sdk初始化
		AntiAddictionKit.getFunctionConfig()
				.useSdkRealName(true)
				.useSdkOnlineTimeLimit(true)
				.showSwitchAccountButton(false)
				.useSdkPaymentLimit(false);
		AntiAddictionKit.init(my, protectCallBack);

		//    设置游戏横竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// 未实名的用户先登录进行实名认证，已实名的按用户分级决定是否开启防沉迷
		int userType = AntiAddictionKit.getUserType(uid);
		// -1 or 0 sends the user to login, and the 1010 callback finishes the decision; 1 to 3
		// start checks now; any other value ends with no checks.
		if(userType == -1 || userType == 0){
			AntiAddictionKit.login(uid, 0);
		}else if(userType == 1 || userType == 2 || userType == 3) {
			isNeedFCM = true;
			isSMRZOver =true;
			StartFCM();
		}else {
			isNeedFCM = false;
			isSMRZOver =true;
		}

	}

	/**
	 * True while a closing dialog is up, so later checks return early instead of stacking more
	 * dialogs; the dialog's button clears it just before exiting.
	 */
	public boolean IsNeedQuit = false;
	/**
	 * Called by mTimerTask on the Timer's thread, hence every dialog goes through runOnUiThread;
	 * unlike StartFCM it shows the minutes-left notice at most once and schedules nothing.
	 */
	public void UpdatePlayTime(){
		if(isNeedFCM) {

			if(IsNeedQuit)
				return;

			// DAY_OF_WEEK counts Sunday as 1, so the allowed days below are 6, 7 and 1.
			Calendar c = Calendar.getInstance();
			c.setTime(new Date(System.currentTimeMillis()));
			//每周7天其实就是代表周日，周一，周二 .... 周六分别是数字1，2，3 .... 7。
			int week = c.get(Calendar.DAY_OF_WEEK);
			//判断当前日期是否是周五、周六、周日
			if (!(week == Calendar.FRIDAY || week == Calendar.SATURDAY || week == Calendar.SUNDAY)) {
				//非周末执行代码；
				//不在每周五，每周六，每周日
				my.runOnUiThread(new Runnable() {
					public void run() {
						IsNeedQuit = true;
						AlertDialog.Builder builder = new AlertDialog.Builder(my);
						builder.setCancelable(false);
						builder.setTitle("提示");
						builder.setMessage("尊敬的玩家您好，根据国家相关规定，未成年人仅可在周五，周六，周日及法定节假日20:00至21:00登录游戏。请点击确认游戏将自动关闭。");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								IsNeedQuit = false;
								my.finish();
								//结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
								android.os.Process.killProcess(android.os.Process.myPid());
							}
						});
						builder.show();
					}
				});
			} else {

				//当前时间
				int hour = c.get(Calendar.HOUR_OF_DAY);

				// Any hour but 20 on an allowed day gets the same closing dialog as a disallowed
				// day.
				if (hour != 20) {
					my.runOnUiThread(new Runnable() {
						public void run() {
							IsNeedQuit = true;
							AlertDialog.Builder builder = new AlertDialog.Builder(my);
							builder.setCancelable(false);
							builder.setTitle("提示");
							builder.setMessage("尊敬的玩家您好，根据国家相关规定，未成年人仅可在周五，周六，周日及法定节假日20:00至21:00登录游戏。请点击确认游戏将自动关闭。");
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

									IsNeedQuit = false;
									my.finish();
									//结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
									android.os.Process.killProcess(android.os.Process.myPid());
								}
							});
							builder.show();
						}
					});
				} else {

					// At 20:53 this gives 60 - 53 = 7, which is within 10, so the notice shows
					// with 7 minutes.
					int minutesLeft = 60 - c.get(Calendar.MINUTE);
					// isTimeTipShow keeps the repeating timer from reopening the notice every 10
					// seconds.
					if (minutesLeft <= 10 && !isTimeTipShow) {
						isTimeTipShow = true;
						my.runOnUiThread(new Runnable() {
							public void run() {
								AlertDialog.Builder builder = new AlertDialog.Builder(my);
								builder.setCancelable(false);
								builder.setTitle("提示");
								builder.setMessage("尊敬的玩家您好，根据国家相关规定，未成年人仅可在周五，周六，周日及法定节假日20:00至21:00登录游戏。距离21:00还有" + minutesLeft + "分钟。");
								builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {


									}
								});
								builder.show();
							}
						});
					}

				}

			}

		}
	}

	private void setLocalUserLv(int UserLv)
	{
		getSharedPreferences("RealName", MODE_PRIVATE).edit().putInt("UserLV", UserLv).apply();
	}

	/**
	 * Default 0 when nothing was stored.
	 */
	private int getLocalUserLv() {
		return getSharedPreferences("RealName", MODE_PRIVATE).getInt("UserLV",0);
	}

	/**
	 * Set by StartFCM or UpdatePlayTime once 10 minutes or fewer remain; nothing here clears it.
	 */
	public boolean isTimeTipShow = false;
	private Timer timer;
	/**
	 * First check after login or type lookup; on an allowed day at hour 20 it always shows the
	 * minutes-left notice and then starts the repeating timer.
	 */
	public void StartFCM(){

		if(isNeedFCM) {

			if(IsNeedQuit)
				return;

			Calendar c = Calendar.getInstance();
			c.setTime(new Date(System.currentTimeMillis()));
			//每周7天其实就是代表周日，周一，周二 .... 周六分别是数字1，2，3 .... 7。
			int week = c.get(Calendar.DAY_OF_WEEK);
			//判断当前日期是否是周五、周六、周日
			if (!(week == Calendar.FRIDAY || week == Calendar.SATURDAY || week == Calendar.SUNDAY)) {
				//非周末执行代码；
				//不在每周五，每周六，每周日
				my.runOnUiThread(new Runnable() {
					public void run() {
						IsNeedQuit = true;
						AlertDialog.Builder builder = new AlertDialog.Builder(my);
						builder.setCancelable(false);
						builder.setTitle("提示");
						builder.setMessage("尊敬的玩家您好，根据国家相关规定，未成年人仅可在周五，周六，周日及法定节假日20:00至21:00登录游戏。请点击确认游戏将自动关闭。");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								IsNeedQuit = false;
								my.finish();
								//结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
								android.os.Process.killProcess(android.os.Process.myPid());
							}
						});
						builder.show();
					}
				});
			} else {

				//当前时间
				int hour = c.get(Calendar.HOUR_OF_DAY);

				if (hour != 20) {
					my.runOnUiThread(new Runnable() {
						public void run() {
							IsNeedQuit = true;
							AlertDialog.Builder builder = new AlertDialog.Builder(my);
							builder.setCancelable(false);
							builder.setTitle("提示");
							builder.setMessage("尊敬的玩家您好，根据国家相关规定，未成年人仅可在周五，周六，周日及法定节假日20:00至21:00登录游戏。请点击确认游戏将自动关闭。");
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

									IsNeedQuit = false;
									my.finish();
									//结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
									android.os.Process.killProcess(android.os.Process.myPid());
								}
							});
							builder.show();
						}
					});
				} else {

					int minutesLeft = 60 - c.get(Calendar.MINUTE);
					// Marking the flag at 10 minutes or fewer means UpdatePlayTime will not repeat
					// the notice this one already gives.
					if (minutesLeft <= 10)
						isTimeTipShow = true;

					my.runOnUiThread(new Runnable() {
						public void run() {
							AlertDialog.Builder builder = new AlertDialog.Builder(my);
							builder.setCancelable(false);
							builder.setTitle("提示");
							builder.setMessage("尊敬的玩家您好，根据国家相关规定，未成年人仅可在周五，周六，周日及法定节假日20:00至21:00登录游戏。距离21:00还有" + minutesLeft + "分钟。");
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {


								}
							});
							builder.show();
						}
					});

					// The first run comes after 60,000 ms and then every 10,000 ms. Each call that
					// reaches this branch replaces the Timer of the last one; onDestroy cancels it.
					if (timer != null)
						timer.cancel();
					timer = new Timer();
					//每隔10秒执行一次定时器
					timer.schedule(new mTimerTask(), 60 * 1000,10 * 1000);

				}

			}

		}

	}

	/**
	 * Inner, not static, so each tick calls UpdatePlayTime on this activity instance.
	 */
	class mTimerTask extends TimerTask {
		@Override
		public void run() {
			UpdatePlayTime();
		}
	}

	/**
	 * Logs the given string at error level under a fixed tag.
	 */
	public void PrintLog(String strings){
		Log.e("print12121",strings);
	}


}
