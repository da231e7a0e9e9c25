/*
 * An Application subclass whose onCreate stores the application context in a private static field
 * and in AppConstants.context. It then shows a toast when the Wi-Fi reminder preference is on and
 * Wi-Fi is not connected. The static getters open the "mvv_preferences" file through that stored
 * context, so they only work after onCreate has run; until then appContext is null.
 */
package com.quabetra.quickview.facebook.utilities;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.quabetra.quickview.facebook.data.AppConstants;

public class ApplicationPreferences extends Application{
	public static Activity activeActivity;
	public static Activity lastActivity;
	private static Context appContext;
	public ApplicationPreferences() {}
	
	public static SharedPreferences getPreferences() {
		// MODE_MULTI_PROCESS asks Android to reload the file when another process has changed it.
		return appContext.getSharedPreferences("mvv_preferences", Context.MODE_MULTI_PROCESS);
	}
	
	public static SharedPreferences.Editor getPreferencesEditor() {
		// Each call returns a new editor, and its changes take effect only once commit or apply is
		// called on it.
		return appContext.getSharedPreferences("mvv_preferences", Context.MODE_MULTI_PROCESS).edit();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// This must happen before any call to getPreferences or getPreferencesEditor.
		appContext = getApplicationContext();
		AppConstants.context = appContext;
		String installDate = "Install Date="+Utilities.getApplicationInstallDate(appContext);
		String currentDate = "Current Date="+Utilities.getCurrentTimeSince1970();
		String adsDisplayed = "IS AD DISPLAYs on="+Utilities.isShowDisplayAds(appContext);
		
		SharedPreferences defprefs= PreferenceManager.getDefaultSharedPreferences(appContext);
		// The default is false, so the reminder check runs only after the user turns the
		// preference on.
		Boolean wifiReminder = defprefs.getBoolean("wifi_reiminder_checkbox", false);
		
		if(wifiReminder == true ) {
			ConnectivityManager connManager = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getNetworkInfo returns null on devices with no Wi-Fi, which counts as not connected.
			NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			 
			Boolean wifiConnected = wifi != null && wifi.isConnected();
			 
			if(!wifiConnected) {
				String reminder="Reminder: Your WiFi is not connected.";
				Utilities.showUIToast(appContext,reminder);
			}
		}
	}
}
