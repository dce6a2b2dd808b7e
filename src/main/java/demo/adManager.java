/*
 * Static entry points show and hide ads through the Sun SDK, each call passing a fixed placement
 * and an anonymous listener. Every listener logs its events through Logger. Only the
 * rewarded-video path does more: on reward it calls AdManager.rewardCallBack. Each show method has
 * a matching close call, and template ads are closed by their template type. So each hide method
 * must name the same type that its show method used, or the ad stays on screen.
 */
package demo;

import com.sun.common.enums.BANNER_TYPE;
import com.sun.common.enums.CUSTOM_TYPE;
import com.sun.common.enums.TEMPLATE_POS;
import com.sun.common.enums.TEMPLATE_TYPE;
import com.sun.common.infos.TempLateInfo;
import com.sun.common.interfaces.IResult;
import com.sun.common.interfaces.IVideoResult;
import com.sun.sdk.Sun;
import com.unity3d.player.AdManager;
import com.xiaomi.gamecenter.sdk.log.Logger;

import org.json.JSONArray;

public class adManager {
    public static int Banner = 15;
    public static int Delay1 = 2000;
    public static int Delay2 = 2000;
    public static String setSwitch = "1";
    public static String setSwitch1 = "0";
    public static JSONArray jsonArray;

    //奖励视频
    /**
     * ShowVideo (IVideoResult)
     * OnReward()：播放完视频,回调领取奖励
     * OnClose()：关闭视频回调
     * OnError(String errMsg)：错误回调 errMsg 错误描述
     */
    public static void showReward() {
        // The reward is passed on only from OnReward. OnClose and OnError only log, so a video
        // that is closed early or fails to load grants nothing.
        Sun.ShowVideo(new IVideoResult() {
            @Override
            public void OnReward() {
                Logger.d("ShowVideo OnReward");
                // This is the only point in this class where an ad result reaches game code;
                // everything else is logged.
                AdManager.rewardCallBack();
            }

            @Override
            public void OnClose() {
                Logger.d("ShowVideo OnClose");
            }

            @Override
            public void OnError(String errMsg) {
                Logger.d("ShowVideo OnError:" + errMsg);
            }
        });
    }

    //插屏
    /*
    ShowCustom (CUSTOM_TYPE , IResult)  CUSTOM_TYPE插屏类型  IResult 回调
     */
    public static void ShowCustom(int typeId) {
        // typeId 1 selects CUSTOM_TYPE.FIRST and 2 selects SECOND. Any other value matches no
        // case, so nothing is shown and no listener is ever called.
        switch (typeId) {
            case 1:
                Sun.ShowCustom(CUSTOM_TYPE.FIRST, new IResult() {
                    @Override
                    public void OnShow() {
                        Logger.d("ShowCustom OnShow");
                    }

                    @Override
                    public void OnClose() {
                        Logger.d("ShowCustom OnClose");
                    }

                    @Override
                    public void OnError(String errMsg) {
                        Logger.d("ShowCustom OnError:" + errMsg);
                    }
                });
                break;
            case 2:
                Sun.ShowCustom(CUSTOM_TYPE.SECOND, new IResult() {
                    @Override
                    public void OnShow() {
                        Logger.d("ShowCustom OnShow");
                    }

                    @Override
                    public void OnClose() {
                        Logger.d("ShowCustom OnClose");
                    }

                    @Override
                    public void OnError(String errMsg) {
                        Logger.d("ShowCustom OnError:" + errMsg);
                    }
                });
                break;
        }
    }

    //Banner
    public static void showBanner() {
        // The banner is always placed at BottomCenter. hideBanner removes it with CloseBanner,
        // which takes no argument.
        Sun.ShowBanner(BANNER_TYPE.BottomCenter, new IResult() {
            @Override
            public void OnShow() {
                Logger.d("ShowAdBanner OnShow");
            }

            @Override
            public void OnClose() {
                Logger.d("ShowAdBanner OnClose");
            }

            @Override
            public void OnError(String errMsg) {
                Logger.d("ShowAdBanner OnError errMsg:" + errMsg);
            }
        });
    }

    public static void hideBanner() {
        Sun.CloseBanner();
    }

    // Native
    /*
    TempLateInfo PosInfo(TEMPLATE_POS,int offsetX)
     */
    public static void showNative() {
        // The first PosInfo is the anchor (Center, offset 0). The second is passed as the
        // adjustment (Bottom, offset 0), following the constructor order given in the comment
        // below.
        TempLateInfo.PosInfo pos = new TempLateInfo.PosInfo(TEMPLATE_POS.Center, 0);
        TempLateInfo.PosInfo offset = new  TempLateInfo.PosInfo(TEMPLATE_POS.Bottom, 0);
        //(TEMPLATE_TYPE 模板类型 , PosInfo 位置 , PosInfo 调整位置)
        TempLateInfo tempLateInfo = new TempLateInfo(TEMPLATE_TYPE.T_IMG_B_TXT_BIG, pos, offset);
        Sun.ShowTempLate(tempLateInfo, new IResult() {
            @Override
            public void OnShow() {
                Logger.d("TempLate OnShow");
            }

            @Override
            public void OnClose() {
                Logger.d("TempLate OnClose");
            }

            @Override
            public void OnError(String errMsg) {
                Logger.d("TempLate  OnError:" + errMsg);
            }
        });
    }

    public static void hideNative() {
        // Closing is keyed by template type. This only closes the T_IMG_B_TXT_BIG template opened
        // by showNative, not the L_IMG_R_TXT_TITLE_A one from showNativeBanner.
        Sun.CloseTempLate(TEMPLATE_TYPE.T_IMG_B_TXT_BIG);
    }

    // NativeBanner
    public static void showNativeBanner() {
        // Same anchor and adjustment as showNative. Only the template type differs, and that type
        // is what hideNativeBanner uses to close it.
        TempLateInfo.PosInfo pos = new TempLateInfo.PosInfo(TEMPLATE_POS.Center, 0);
        TempLateInfo.PosInfo offset = new  TempLateInfo.PosInfo(TEMPLATE_POS.Bottom, 0);
        //(TEMPLATE_TYPE 模板类型 , PosInfo 位置 , PosInfo 调整位置)
        TempLateInfo tempLateInfo = new TempLateInfo(TEMPLATE_TYPE.L_IMG_R_TXT_TITLE_A, pos, offset);
        Sun.ShowTempLate(tempLateInfo, new IResult() {
            @Override
            public void OnShow() {
                Logger.d("TempLate OnShow");
            }

            @Override
            public void OnClose() {
                Logger.d("TempLate OnClose");
            }

            @Override
            public void OnError(String errMsg) {
                Logger.d("TempLate  OnError:" + errMsg);
            }
        });
    }

    public static void ShowCustomBanner(){
        // The custom banner goes through its own SDK call, so hideBanner's CloseBanner does not
        // remove it. Use hideCustomBanner instead.
        Sun.ShowCustomBanner(BANNER_TYPE.BottomCenter,new IResult() {
            @Override
            public void OnShow() {
                Logger.d("ShowAdBanner OnShow");
            }
            @Override
            public void OnClose() {
                Logger.d("ShowAdBanner OnClose");
            }
            @Override
            public void OnError(String error) {
                Logger.d("ShowAdBanner OnError：" + error);
            }
        });
    }


    public static void hideCustomBanner(){
        Sun.CloseCustomBanner();
    }


    public static void hideNativeBanner(){
        // Must stay in step with the template type in showNativeBanner. If that type changes here
        // alone, the native banner can no longer be closed.
        Sun.CloseTempLate(TEMPLATE_TYPE.L_IMG_R_TXT_TITLE_A);
    }

    public static void getSwitch(int switch_type) {
        Logger.d("进入getSwitch");
    }
}
