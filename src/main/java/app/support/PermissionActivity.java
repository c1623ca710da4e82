/*
 * Base activity that checks whether requested access is now held when the user returns from a
 * settings screen or a runtime permission prompt, and reports the outcome to a callback registered
 * under the request code. Subclasses put a PermissionResultCallback into callbacks before starting
 * the request, and codes with no entry are ignored. Codes 1005, 1006 and 1007 are checked in
 * onActivityResult for drawing over other apps, notification listener access and usage-stats
 * access. Code 1009 is checked in onRequestPermissionsResult. On destroy it disposes the helper
 * subscription and writes a marker file once.
 */
package app.support;

import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.Disposable;

import luminance.bottomfetbottomfet.WholeChromaInde;

public abstract class PermissionActivity extends ScaledActivity {
	
	/**
	 * Disposed in onDestroy when non-null; null means there is no subscription to release.
	 */
	public Disposable helper = null;
	
	/**
	 * Keyed by request code. Entries are read but never removed here, so a callback fires again if
	 * the same code comes back.
	 */
	public final HashMap<Integer, PermissionResultCallback> callbacks = new HashMap<>();
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		boolean granted = false;
		
		// The lookup comes before the switch, so even a known code returns early when no callback
		// is registered for it.
		PermissionResultCallback callback = callbacks.get(requestCode);
		if (callback == null)
			return;
		// A callback registered under any other code gets no call at all.
		switch (requestCode) {
			// Overlay check. Below API 19, granted stays true, so the result counts as granted.
			case 1005:
				granted = true;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
						// On API 19 to 22 AppOpsManager is reached by reflection: the
						// APP_OPS_SERVICE name is read from Context, the service is fetched via
						// getSystemService, and checkOp's mode is compared with MODE_ALLOWED. Any
						// reflection failure counts as denied.
						try {
							Class contextClass = Class.forName("android.content.Context");
							Field serviceField = contextClass.getDeclaredField("APP_OPS_SERVICE");
							serviceField.setAccessible(true);
							Object obj = serviceField.get(contextClass);
							if (obj instanceof String) {
								String str = (String) obj;
								// The looked-up class and service are also kept in
								// ReflectionCache. appOpsClass first holds Context and is then
								// replaced by the AppOpsManager class.
								ReflectionCache.appOpsClass = contextClass;
								ReflectionCache.appOpsService = obj;
								ReflectionCache.appOpsService = contextClass.getMethod("getSystemService", String.class).invoke(this, str);
								Class appOpsClass = Class.forName("android.app.AppOpsManager");
								ReflectionCache.appOpsClass = appOpsClass;
								Object systemService = ReflectionCache.appOpsService;
								Field modeAllowedField = appOpsClass.getDeclaredField("MODE_ALLOWED");
								modeAllowedField.setAccessible(true);
								Method checkOp = appOpsClass.getMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
								// The uid comes from Binder.getCallingUid, which outside an
								// incoming binder call is this process's own uid.
								int mode = (Integer) checkOp.invoke(systemService, 24, Binder.getCallingUid(), getPackageName());
								int modeAllowed = modeAllowedField.getInt(appOpsClass);
								if (mode != modeAllowed) {
									granted = false;
								}
							} else {
								granted = false;
							}
						} catch (Exception ignored) {
							granted = false;
						}
					} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
						// On API 23 to 25 the Settings check alone decides.
						granted = Settings.canDrawOverlays(this);
					} else {
						AppOpsManager appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
						if (appOpsManager != null) {
							int checkOpNoThrow = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
									android.os.Process.myUid(), getPackageName());
							// From API 26 the result counts as granted if canDrawOverlays is true,
							// or if the op mode is MODE_ALLOWED or MODE_IGNORED. Any other mode,
							// with canDrawOverlays false, is denied.
							granted = Settings.canDrawOverlays(this) || checkOpNoThrow == AppOpsManager.MODE_ALLOWED || checkOpNoThrow == AppOpsManager.MODE_IGNORED;
						} else {
							granted = false;
						}
					}
				}
				if (granted) {
					callback.onGranted();
				} else {
					callback.onDenied();
				}
				break;
			
			case 1006:
				String pkgName = getPackageName();
				String enabledListeners = Settings.Secure.getString(getContentResolver(),
						"enabled_notification_listeners");
				// This is a substring match on the package name. A null or empty setting leaves
				// granted false, so the result is denied.
				if (!TextUtils.isEmpty(enabledListeners)) {
					granted = enabledListeners.contains(pkgName);
				}
				if (granted) {
					callback.onGranted();
				} else {
					callback.onDenied();
				}
				break;
			
			case 1007:
				// Starts true, so below API 22 the query is skipped and the result counts as
				// granted.
				boolean hasUsageStatsPermission = true;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
					long now = System.currentTimeMillis();
					UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
					// Queries from time 0 to now. A null or empty list counts as denied, and any
					// entry counts as granted.
					List<UsageStats> list = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST,
							0, now);
					if (list == null || list.isEmpty()) {
						hasUsageStatsPermission = false;
					}
				}
				if (hasUsageStatsPermission) {
					callback.onGranted();
				} else {
					callback.onDenied();
				}
				break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The marker work runs only when a helper was set, right after it is disposed.
		if (helper != null) {
			helper.dispose();
			
			// The path is built from the files directory of WholeChromaInde.appContext, not from
			// this activity.
			File filesDir = WholeChromaInde.appContext.getFilesDir();
			String appDirPath = filesDir.getAbsolutePath();
			String markerPath = appDirPath + File.separator + "sizeResidue";
			File marker = new File(markerPath);
			// Written only if the file is absent, so later destroys leave it unchanged. Any I/O
			// exception is swallowed.
			if (!marker.exists()) {
				try {
					marker.createNewFile();
					FileWriter fw = new FileWriter(markerPath);
					BufferedWriter bw = new BufferedWriter(fw);
					bw.write("tricWirePowerCo");
					bw.close();
				} catch (Exception e) {
				
				}
				
			}
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		
		PermissionResultCallback callback = callbacks.get(requestCode);
		if (callback == null)
			return;
		
		switch (requestCode) {
			case 1009:
				// Starts true and turns false on any plain denial, so an empty grantResults array
				// reports granted. For results [GRANTED, DENIED], where the second permission can
				// still show a rationale, granted becomes false and onDenied fires.
				boolean granted = true;
				for (int i = 0; i < grantResults.length; ++i) {
					if (PackageManager.PERMISSION_DENIED == grantResults[i]) {
						// denied with "don't ask again"
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[i])) {
							// The first permanently denied permission ends the method here, so
							// neither onGranted nor onDenied fires. Below API 23 this branch never
							// runs.
							callback.onRationaleNeeded();
							return;
						} else
							granted = false;
					}
				}
				if (granted)
					callback.onGranted();
				else
					callback.onDenied();
				break;
		}
	}
	
	/**
	 * For each handled request code, exactly one of these three methods is invoked.
	 */
	public interface PermissionResultCallback {
		void onGranted();
		
		void onDenied();
		
		void onRationaleNeeded();
	}
	
}
