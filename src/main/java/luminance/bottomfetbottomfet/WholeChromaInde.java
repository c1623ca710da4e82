/*
 * Process startup hook that saves its context and instance in static fields and records the
 * current process name in preferences. Then, only in the main app process and outside the ads
 * process, it initialises the ad, Firebase and Facebook SDKs, starts the config scheduler and
 * analytics, and runs the disabled check.
 */
package luminance.bottomfetbottomfet;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;

import app.config.ConfigScheduler;
import app.support.AnalyticsHelper;
import app.support.NetworkCallbackService;
import app.support.SingletonHelper;

public class WholeChromaInde extends NetworkCallbackService {
	public static Context appContext;
	public static WholeChromaInde instance;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;

		Log.d("ttatag", "app onCreate");

		instance = this;

		String processName = null;
		try{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				// From API 28 the name is read directly; earlier versions search the running
				// processes for this pid.
				processName = getProcessName();
			} else {
				int pid = android.os.Process.myPid();
				ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses())
					if (process.pid == pid)
					{
						processName = process.processName;
						break;
					}
			}
		}catch (Exception e){

		}
		// If the lookup failed, processName is still null: putString with null removes the key,
		// and the empty check below lets setup continue as in the main process.
		SharedPreferences.Editor ed_processName = appContext.getSharedPreferences("nnularringdownb", MODE_PRIVATE).edit();
		ed_processName.putString("pullUp", processName);
		ed_processName.commit();

		// Initialise the SDKs only in the main app process
		if(!TextUtils.isEmpty(processName)&& !getPackageName().equals(processName))
			return;

		if(AudienceNetworkAds.isInAdsProcess(this))
			return;

		MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
		AudienceNetworkAds.initialize(this);

		FirebaseApp.initializeApp(this);
		FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
		FacebookSdk.sdkInitialize(this);

		AppEventsLogger.activateApp(this);

		ConfigScheduler.start(this);
		AnalyticsHelper.initAnalytics();

		try {
			// Exceptions from the disabled check are ignored, so they cannot stop startup.
			SingletonHelper.getInstance(this).checkDisabled();
		} catch (Exception e){}
	}

}
