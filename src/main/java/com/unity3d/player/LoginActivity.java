/*
 * Acts as a launch screen: it records privacy consent with the union SDK, configures and starts
 * the ad SDK, and then hands off to UnityPlayerActivity. onCreate shows the splash layout, then
 * calls initPrivacy and only after it initSdk, so consent and the union callbacks are in place
 * before ad init begins. The init callback decides when the splash goes away. Both success and
 * failure start the Unity activity and finish this one, so the game opens whether or not the ad
 * SDK comes up.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.vivo.Constants;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.open.GameTaskCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // initPrivacy runs first so the union SDK receives the privacy agreement before the ad SDK
        // is configured.
        initPrivacy();
        initSdk();
    }

    public void initSdk(){
        // Builds the ad config from the media ID in Constants, with logging off and a controller
        // that answers the SDK's questions about which device data it may use. Most answers are
        // fixed literals. The app list and IMSI answers defer to the base class defaults, and MAC
        // use is refused.
        VAdConfig vAdConfig = new VAdConfig.Builder()
                //设置媒体ID
                .setMediaId(Constants.DefaultConfigValue.MEDIA_ID)
                //设置日志开关
                .setDebug(false)
                //用于处理访问个人信息相关权限
                .setCustomController(new VCustomController() {
                    //是否允许获取位置信息
                    @Override
                    public boolean isCanUseLocation() {
                        return true;
                    }
                    //上报的应用位置信息
                    @Override
                    public VLocation getLocation() {
                        // Parses the two string constants as doubles, passing the longitude
                        // constant first and the latitude constant second. If either parse throws,
                        // null is returned instead of the exception reaching the SDK.
                        try {
                            return new VLocation(
                                    Double.parseDouble(Constants.DefaultConfigValue.GET_LOCATION_LNG),
                                    Double.parseDouble(Constants.DefaultConfigValue.GET_LOCATION_LAT));
                        } catch (Exception e) {
                            return null;
                        }
                    }
                    //是或否允许获取手机状态信息
                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }
                    //提供的IMEI
                    @Override
                    public String getImei() {
                        // A fixed literal is returned rather than a value read from the device.
                        return "129948456089";
                    }
                    //提供的oaid
                    @Override
                    public String getOaid() {
                        return Constants.DefaultConfigValue.GET_OAID;
                    }
                    @Override
                    public boolean isCanUseAndroidId() {
                        return true;
                    }

                    //是或否允许使用使用写外部存储权限
                    @Override
                    public boolean isCanUseWriteExternal() {
                        return true;
                    }

                    //是或否允许使用应用安装列表
                    @Override
                    public boolean isCanUseApplist() {
                        // Defers to the base class, so the SDK library's default decides app list
                        // access.
                        return super.isCanUseApplist();
                    }

                    //是否允许使用mac
                    @Override
                    public boolean isCanUseMac() {
                        return false;
                    }

                    //是否允许使用ip
                    @Override
                    public boolean isCanUseIp() {
                        return true;
                    }

                    //是否允许获取Imsi
                    @Override
                    public boolean isCanUseImsi() {
                        // Like the app list answer, IMSI access is left to the base class default.
                        return super.isCanUseImsi();
                    }

                    //是否允许个性化推荐，true，允许；false，不允许
                    @Override
                    public boolean isCanPersonalRecommend() {
                        return true;
                    }

                }).build();

        // The privacy agreement is set on the ad manager before init is called on it.
        VivoAdManager.getInstance().setAgreePrivacyStrategy(true);
        // Init receives the application, not this activity. The two callbacks do the same
        // hand-off, and failed additionally prints the error.
        VivoAdManager.getInstance().init(getApplication(), vAdConfig, new VInitCallback() {
            @Override
            public void suceess() {
                System.out.println("成功回调：###########################");
                // Starts the game activity and finishes this one, so back navigation from the game
                // does not return to the splash.
                Intent i = new Intent(LoginActivity.this, UnityPlayerActivity.class);
                startActivity(i);
                finish();
            }

            @Override
            public void failed(VivoAdError error) {
                System.out.println("失败回调：##########################");
                System.out.println(error);
                // Failure takes the same path as success, so the game still starts when ad init
                // fails.
                Intent i = new Intent(LoginActivity.this, UnityPlayerActivity.class);
                startActivity(i);
                finish();
            }
        });
    }

    /**
     * Tells the union SDK that privacy was agreed, turns on dynamic shortcuts and registers a game
     * task listener. Every callback here only prints what it receives, such as the shortcut error
     * code.
     */
    public void initPrivacy() {
        VivoUnionSDK.onPrivacyAgreed(this);
        VivoUnionSDK.setDynamicShortcuts(this, true, new DynamicShortcutsCallback() {
            @Override
            public void onDynamicShortcutsStatus(int errorCode) {
                System.out.println("setDynamicShortcuts status================: " + errorCode);
            }
        });

        // Task start, fail and end are logged with the task ID, and with the code for fail and
        // end.
        VivoUnionSDK.registerGameTaskCallback(this, new GameTaskCallback() {
            @Override
            public void onGameTaskStart(String taskId) {
                System.out.println("onGameTaskStart taskId================: " + taskId);
            }

            @Override
            public void onGameTaskFail(String taskId, int code) {
                System.out.println("onGameTaskFail taskId ==============" + taskId + ", reason " + code);
            }

            @Override
            public void onGameTaskEnd(String taskId, int errorCode) {
                System.out.println("onGameTaskEnd taskId ==============" + taskId + ", reason " + errorCode);
            }
        });
    }
}
