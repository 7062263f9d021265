/*
 * Application subclass that sets up the ad libraries only in the app's main process.
 * getProcessName finds the current process by matching its pid against the running processes, and
 * onCreate compares that name with the package name so that other processes skip setup. AdsManager
 * is initialised first, then HeroAdsApi receives a settings object naming UnityPlayerActivity as
 * its custom activity and enabling privacy support.
 */
package com.valvoria.TowerDs;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.misaza.api.HeroAdsApi;
import com.misaza.api.HeroAdsGameValue;
import com.mygame.AdsManager;

public class GameApplication extends Application {
    /**
     * 获取当前进程名称
     * @param context
     * @return 进程名称
     */
    public static String getProcessName(Context context) {
        // A null context gives null, as does a pid absent from the list.
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            //找到当前进程
            if (processInfo.pid == android.os.Process.myPid()) {
                //返回进程名
                return processInfo.processName;
            }
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the process whose name equals the package name runs the ad setup.
        if (getProcessName(this).equals(getPackageName())) {
            AdsManager.getInstance().Init();
            HeroAdsGameValue gameValue = new HeroAdsGameValue.Builder()
                    .customActivity(UnityPlayerActivity.class)
                    .privacySupport(true)
                    .vivoAppid("YOUR_VIVO_APP_ID")
                    .mediumId("YOUR_MEDIUM_ID")
                    .mediumChannelId("YOUR_MEDIUM_CHANNEL_ID")
                    .build();
            HeroAdsApi.applicationInit(this,gameValue);
        }
    }
}
