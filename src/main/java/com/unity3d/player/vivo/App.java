/*
 * Holds the application singleton plus public static entry points that show native express, banner
 * and rewarded video ads, exit the game, and set up the ad and union SDKs. Each ad type follows
 * one path. A load method checks and sets a static busy flag, builds AdParams from a position ID
 * in Constants and starts an asynchronous load. The SDK listener's ready callback then adds the
 * view or shows the ad, and failure or close callbacks clear the flag. Every helper works on
 * UnityPlayer.currentActivity, so it must be set before any of them runs; view changes are posted
 * to that activity's UI thread.
 */
package com.unity3d.player.vivo;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.open.GameTaskCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class App extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null until the framework has created the
     * application.
     */
    private static App app;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static App getInstance() {
        return app;
    }

    /**
     * Stored by onAdReady and read by showCustom and destroyNativeAd; destroyNativeAd destroys the
     * view but leaves this reference set.
     */
    private static VivoNativeExpressView nativeExpressView;
    /**
     * True from the start of a native load until a load failure, video error or close, and while
     * true loadCustom returns at once.
     */
    private static boolean isShowNativeAd = false;
    /**
     * Created on the first native show and reused afterwards. It stays attached to the activity
     * content and is emptied by destroyNativeAd.
     */
    private static FrameLayout nativeContainer;
    /**
     * Attached to each native view in showCustom. Apart from logging, only a video error acts: it
     * tears the view down and clears the busy flag so another load can start.
     */
    private static MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            System.out.println("onVideoStart................");
        }

        @Override
        public void onVideoPause() {
            System.out.println("onVideoPause................");

        }

        @Override
        public void onVideoPlay() {
            System.out.println("onVideoPlay................");
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            System.out.println("onVideoError:" + vivoAdError.getCode() + "  " + vivoAdError.toString());
            destroyNativeAd();
            isShowNativeAd = false;
        }

        @Override
        public void onVideoCompletion() {
            System.out.println("onVideoCompletion................");
        }

        @Override
        public void onVideoCached() {
            System.out.println("onVideoCached................");
        }
    };
    /**
     * Receives the native load result. A non-null ready view is stored and shown, while failure
     * and close both remove the view and clear the busy flag.
     */
    private static UnifiedVivoNativeExpressAdListener expressListener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView adView) {
            System.out.println("广告加载成功：##############");
            if (null != adView) {
                nativeExpressView = adView;
                showCustom();
            }
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            System.out.println("广告加载失败：" + error);
            destroyNativeAd();
            isShowNativeAd = false;
        }

        @Override
        public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
            System.out.println("广告被点击：#################");
        }

        @Override
        public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
            System.out.println("广告曝光：#################");
        }

        @Override
        public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
            System.out.println("广告被关闭：#################");
            destroyNativeAd();
            isShowNativeAd = false;
        }
    };

    /**
     * Teardown is posted to the activity's UI thread rather than done inline. runOnUiThread runs
     * it immediately when already on that thread and queues it otherwise.
     */
    private static void destroyNativeAd() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (nativeExpressView != null) {
                    nativeExpressView.destroy();
                }
                if (nativeContainer != null) {
                    nativeContainer.removeAllViews();
                }
            }
        });
    }

    public static void loadCustom() {
        // A second call during an active native flow is ignored.
        if (isShowNativeAd) {
            return;
        }
        isShowNativeAd = true;

        // Clears any earlier native view before the new load.
        destroyNativeAd();

        //信息流广告位ID
        String positionId = Constants.DefaultConfigValue.NATIVE_ID;

        AdParams.Builder builder = new AdParams.Builder(positionId);
        builder.setVideoPolicy(0);

        UnifiedVivoNativeExpressAd nativeExpressAd = new UnifiedVivoNativeExpressAd(
                UnityPlayer.currentActivity, builder.build(), expressListener);
        // The result arrives later through expressListener, whose onAdReady calls showCustom.
        nativeExpressAd.loadAd();
    }

    private static void showCustom() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The container is sized from the display metrics only when it is first created;
                // later calls reuse it at that size.
                DisplayMetrics dm = UnityPlayer.currentActivity.getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                if (nativeContainer == null) {
                    nativeContainer = new FrameLayout(UnityPlayer.currentActivity);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, screenHeight);
                    UnityPlayer.currentActivity.addContentView(nativeContainer, layoutParams);
                }
                // The ad view keeps its own size and is centered in the full-screen container.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                // Attaching mediaListener lets a video error inside the native ad tear the ad
                // down.
                nativeExpressView.setMediaListener(mediaListener);
                // nativeExpressView is non-null here, because showCustom is only called from
                // onAdReady after its null check.
                nativeContainer.addView(nativeExpressView, layoutParams);
            }
        });
    }

    /**
     * Full-screen overlay created on the first banner show; each banner is placed at its bottom.
     */
    private static FrameLayout bannerContainer;
    private static View bannerView;
    private static UnifiedVivoBannerAd vivoBannerAd;
    /**
     * Set when a banner load starts and cleared only on load failure or close. While a banner is
     * showing, loadBanner does nothing.
     */
    private static boolean isShowBannerAd = false;
    /**
     * Each ready view replaces the stored bannerView and is shown through showBanner.
     */
    private static UnifiedVivoBannerAdListener bannerAdListener = new UnifiedVivoBannerAdListener() {
        @Override
        public void onAdShow() {
            System.out.println("banner ad onAdShow------------------------");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            System.out.println("banner ad onAdFailed------------------------");
            isShowBannerAd = false;
        }

        @Override
        public void onAdReady(View view) {
            System.out.println("banner ad onAdReady------------------------");
            bannerView = view;
            showBanner();
        }

        @Override
        public void onAdClick() {
            System.out.println("banner ad onAdClick------------------------");
        }

        @Override
        public void onAdClose() {
            System.out.println("banner ad onAdClose------------------------");
            isShowBannerAd = false;
        }
    };

    public static void loadBanner() {
        if (isShowBannerAd) {
            return;
        }
        // Only reached after the last banner flow failed or closed; the old ad object is destroyed
        // before a new one replaces it.
        if (vivoBannerAd != null) {
            vivoBannerAd.destroy();
        }
        isShowBannerAd = true;
        //横幅广告位ID
        String positionId = Constants.DefaultConfigValue.BANNER_ID;
        AdParams.Builder builder = new AdParams.Builder(positionId);
        // Asks the SDK to refresh the banner every 30 seconds.
        builder.setRefreshIntervalSeconds(30);
        vivoBannerAd = new UnifiedVivoBannerAd(UnityPlayer.currentActivity, builder.build(), bannerAdListener);
        vivoBannerAd.loadAd();
    }

    private static void showBanner() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics dm = UnityPlayer.currentActivity.getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                if (bannerContainer == null) {
                    bannerContainer = new FrameLayout(UnityPlayer.currentActivity);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, screenHeight);
                    UnityPlayer.currentActivity.addContentView(bannerContainer, layoutParams);
                } else {
                    // An existing container is emptied, so only the newest banner view remains.
                    bannerContainer.removeAllViews();
                }

                // Converts 50 dp to pixels. For example, density 2.75 gives 137.5, which the int
                // cast truncates to 137.
                int height = (int) (50 * dm.density);

                // Full width and fixed height, pinned to the bottom edge of the full-screen
                // container with zero margins.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, height);
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.leftMargin = 0;
                layoutParams.bottomMargin = 0;
                bannerContainer.addView(bannerView, layoutParams);
            }
        });
    }

    /**
     * Recreated on every loadVideoAd, and showVideoAd shows whichever instance was built last.
     */
    private static UnifiedVivoRewardVideoAd vivoRewardVideoAd;
    private static boolean isShowVideoAd = false;
    /**
     * Reset to false by each load and set by onVideoCompletion; onAdClose reads it to choose the
     * success or fail callback.
     */
    private static boolean isFinishVideo = false;
    private static UnifiedVivoRewardVideoAdListener rewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdReady() {
            System.out.println("onAdReady----------: ");
            // The video is shown as soon as it has loaded, with no separate show call from
            // outside.
            showVideoAd();
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            System.out.println("onAdFailed----------: " + vivoAdError.toString());
            isShowVideoAd = false;
            // A load failure clears the busy flag and shows a long toast, but calls neither stored
            // callback.
            Toast.makeText(UnityPlayer.currentActivity, "网络异常,请稍后再试", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onAdClick() {
            System.out.println("onAdClick----------: ");
        }

        @Override
        public void onAdClose() {
            System.out.println("onAdClose----------: ");
            isShowVideoAd = false;
            if (isFinishVideo && successVideoCb != null) {
                successVideoCb.onReceiveScreenData();
            } else if (!isFinishVideo && failVideoCb != null) {
                failVideoCb.onReceiveScreenData();
            }
        }

        @Override
        public void onAdShow() {
            System.out.println("onAdShow----------: ");
        }

        @Override
        public void onRewardVerify() {
            System.out.println("onRewardVerify----------: ");
        }
    };

    /**
     * Stored by loadVideoAd and kept after the flow ends; on close one of them receives
     * onReceiveScreenData.
     */
    private static UnityListenerCallback successVideoCb, failVideoCb;

    /**
     * successCallback runs after a completed video and failCallback after an early close. The call
     * is ignored while a previous video flow is active, and the earlier callbacks are kept.
     */
    public static void loadVideoAd(UnityListenerCallback successCallback, UnityListenerCallback failCallback) {
        if (isShowVideoAd) {
            return;
        }
        isShowVideoAd = true;
        // Reset here so a finished earlier video cannot count toward this one.
        isFinishVideo = false;
        successVideoCb = successCallback;
        failVideoCb = failCallback;
        //激励视频广告位ID
        String positionId = Constants.DefaultConfigValue.VIDEO_ID;
        AdParams.Builder builder = new AdParams.Builder(positionId);

        vivoRewardVideoAd = new UnifiedVivoRewardVideoAd(UnityPlayer.currentActivity, builder.build(), rewardVideoAdListener);
        // Completion is reported only through this media listener. Without it, isFinishVideo would
        // never be set and only the fail callback could run.
        vivoRewardVideoAd.setMediaListener(rewardVideoMediaListener);
        vivoRewardVideoAd.loadAd();
    }

    private static void showVideoAd() {
        // Skips the show when no load has created the ad object yet.
        if (vivoRewardVideoAd != null) {
            vivoRewardVideoAd.showAd(UnityPlayer.currentActivity);
        }
    }

    /**
     * Tracks playback of the rewarded video; only an error and a completion change state.
     */
    private static MediaListener rewardVideoMediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            System.out.println("onVideoStart----------: ");
        }

        @Override
        public void onVideoPause() {
            System.out.println("onVideoPause----------: ");
        }

        @Override
        public void onVideoPlay() {
            System.out.println("onVideoPlay----------: ");
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            System.out.println("onVideoError: " + vivoAdError.toString());
            // A playback error clears the busy flag and shows the same toast as a load failure,
            // without calling either callback.
            isShowVideoAd = false;
            Toast.makeText(UnityPlayer.currentActivity, "网络异常,请稍后再试", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onVideoCompletion() {
            System.out.println("onVideoCompletion----------: ");
            isFinishVideo = true;
        }

        @Override
        public void onVideoCached() {
            System.out.println("onVideoCached----------: ");
        }
    };

    /**
     * Opens the union SDK's exit dialog. Cancel only logs, while confirm kills the process and
     * then calls System.exit(0).
     */
    public static void exitGame() {
        VivoUnionSDK.exit(UnityPlayer.currentActivity, new VivoExitCallback() {
            /**
             * 取消退出
             */
            @Override
            public void onExitCancel() {
                System.out.println("退出取消 ==============");
            }

            /**
             * 确定退出游戏
             */
            @Override
            public void onExitConfirm() {
                System.out.println("退出确认 ==============");
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
    }

    /**
     * Applies the same ad SDK setup as the launch screen, with identical controller answers, but
     * against the current Unity activity's application.
     */
    public static void initSdk() {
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
                        return super.isCanUseImsi();
                    }

                    //是否允许个性化推荐，true，允许；false，不允许
                    @Override
                    public boolean isCanPersonalRecommend() {
                        return true;
                    }

                }).build();

        VivoAdManager.getInstance().setAgreePrivacyStrategy(true);
        // Success only logs. Failure calls initSdk again, which builds a new config and repeats
        // the whole init.
        VivoAdManager.getInstance().init(UnityPlayer.currentActivity.getApplication(), vAdConfig, new VInitCallback() {
            @Override
            public void suceess() {
                System.out.println("成功回调：###########################");
            }

            @Override
            public void failed(VivoAdError error) {
                System.out.println("失败回调：##########################");
                System.out.println(error);
                initSdk();
            }
        });
    }

    /**
     * Applies the same privacy, shortcut and game task setup as the launch screen, using the
     * current Unity activity as context.
     */
    public static void initPrivacy() {
        VivoUnionSDK.onPrivacyAgreed(UnityPlayer.currentActivity);
        VivoUnionSDK.setDynamicShortcuts(UnityPlayer.currentActivity, true, new DynamicShortcutsCallback() {
            @Override
            public void onDynamicShortcutsStatus(int errorCode) {
                System.out.println("setDynamicShortcuts status================: " + errorCode);
            }
        });

        VivoUnionSDK.registerGameTaskCallback(UnityPlayer.currentActivity, new GameTaskCallback() {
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
