/*
 * Connects a Unity game to Android platform SDKs: Unity calls the public methods of this activity,
 * which forward to the Xiaomi game center SDK for login, payment, real-name checks and exit, to
 * WeChat, Weibo and QQ for sharing, and to JPush for tags, aliases, push schedules and
 * notifications. Results go back to Unity through UnityPlayer.UnitySendMessage to the GameManager
 * or PayManager objects, either as JSON or as a plain code string. onCreate sets up the voice
 * engine, Weibo, JPush and the Xiaomi SDK once. The WeChat and QQ API objects are created on first
 * use and kept in fields. The screen resolution is sent to Unity again on every configuration
 * change.
 */
package com.quatelix.ninjamustdie3.mi;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.jpushdemo.TagAliasOperatorHelper;
import com.quatelix.ninjamustdie3.mi.weibo.WBShareActivity;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Result handler passed to miLogin. Code 0 sends {"uid":...,"session":...} to
     * OnChannelLoginEnd through userLogin.
     */
    OnLoginProcessListener loginListener = new OnLoginProcessListener() {
        public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
            switch (code) {
                case 0:
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("uid", accountInfo.getUid());
                        jsonObj.put("session", accountInfo.getSessionId());
                        userLogin(jsonObj.toString());
                    } catch (JSONException e) {
                        // If the JSON cannot be built, Unity gets the logout marker instead of a
                        // partial login result.
                        userLogout();
                    }
                    break;

                // Each of the listed failure codes reports "0" to Unity. Any code not listed
                // matches no case, so no OnChannelLoginEnd message is sent for it.
                case -12:
                    userLogout();
                    break;
                case -102:
                    userLogout();
                    break;
                case -18006:
                    userLogout();
                    break;
            }
        }
    };

    /**
     * Handler passed to miUniPay in miPay. payFinish delivers the code to PayManager.PayCallBack
     * as a decimal string, so -18003 arrives as "-18003".
     */
    OnPayProcessListener payProcessListener = new OnPayProcessListener() {
        public void finishPayProcess(int code) {
            // 所有结果码都原样回传给Unity
            switch (code) {
                case 0:
                    payFinish(code);
                    break;

                case -12:
                    payFinish(code);
                    break;

                case -18003:
                    payFinish(code);
                    break;

                case -18006:
                    payFinish(code);
                    break;

                default:
                    payFinish(code);
                    break;
            }
        }
    };
    /**
     * Both names are used through reflection in IsNotificationEnabled on versions before N: the
     * first is the field read from AppOpsManager, and the second is the method invoked on it.
     */
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION"; //获取通知开关状态
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow"; //获取通知开关状态

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so full-screen cutout mode is applied before
        // UnityPlayerActivity creates its player view.
        new DisplayCutoutUnity(this).openFullScreenModel();

        super.onCreate(savedInstanceState);

        //喊麦SDK初始化
        GCloudVoiceEngine.getInstance().init(getApplicationContext(), this);

        //微博初始化
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://www.taptap.com/app/79068", "all"));

        // 极光推送初始化
        JPushInterface.setDebugMode(false);
        // Debug mode is set to false before init, so logging is off from the start. JPushSetDebug
        // can change it later.
        JPushInterface.init(this);

        // 小米SDK初始化
        MiCommplatform.getInstance().onMainActivityCreate(this);


    }

    @Override
    protected void onDestroy() {
        // The Xiaomi SDK is told of the destroy after the Unity activity has finished its own
        // teardown.
        super.onDestroy();
        //在MainActivity里添加onDestroy()方法的回调
        MiCommplatform.getInstance().onMainActivityDestory();
    }

    /**
     * Builds the resolution JSON from the default display metrics plus the system dimen resources
     * status_bar_height and navigation_bar_height. Each height stays 0 if its resource id is not
     * found. Example result:
     * {"width":1080,"height":2340,"statusBarHeight":63,"navigationBarHeight":126,"fullscreen":true}.
     */
    private String getScreenResolutionJsonStrData() {
        String strData = "";
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int statusBarHeight = 0;
            // The resource is looked up by name in the "android" package. getIdentifier returns 0
            // when it is absent, which the check below relies on.
            int statusBarHeightId = getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightId > 0) {
                statusBarHeight = getApplicationContext().getResources().getDimensionPixelSize(statusBarHeightId);
            }

            int navigationBarHeight = 0;
            int navigationBarHeightId = getApplicationContext().getResources()
                    .getIdentifier("navigation_bar_height", "dimen", "android");
            if (navigationBarHeightId > 0) {
                navigationBarHeight = getApplicationContext().getResources().getDimensionPixelSize(navigationBarHeightId);
            }
            JSONObject obj = new JSONObject();
            obj.put("width", metrics.widthPixels);
            obj.put("height", metrics.heightPixels);
            obj.put("statusBarHeight", statusBarHeight);
            obj.put("navigationBarHeight", navigationBarHeight);
            // fullscreen is reported as true on every call. Nothing in this method checks the
            // window state.
            obj.put("fullscreen", true);

            Log.i("Unity", "");
            strData = obj.toString();
            UnityPlayer.UnitySendMessage("GameManager", "SetResolutionOnChanged", strData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return strData;
    }

    /**
     * 获取屏幕分辨率
     */
    public void GetScreenResolution() {
        // Entry point for Unity to ask for the current resolution on demand.
        UnityPlayer.UnitySendMessage("GameManager", "SetResolutionOnChanged", getScreenResolutionJsonStrData());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The Unity player field can be null before the player is created. The resolution message
        // below is sent either way.
        if (mUnityPlayer != null) {
            mUnityPlayer.configurationChanged(newConfig);
        }
        UnityPlayer.UnitySendMessage("GameManager", "SetResolutionOnChanged", getScreenResolutionJsonStrData());
    }

    /**
     * Converts dp to pixels with the display density. The added 0.5 rounds to the nearest pixel
     * before the int cast truncates: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes
     * 28.
     */
    public int dip2px(float dpValue) {
        float scale = getApplicationContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    //小米登录
    public void miLogin() {
        // The login call is posted to the Android main thread so it runs on the UI looper whatever
        // thread Unity called from. The result arrives later in loginListener.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MiCommplatform.getInstance().miLogin(MainActivity.this, loginListener);
            }
        });
    }

    //小米支付
    public void miPay(String data) {
        // Expects JSON like {"orderID":"A1","userInfo":"u","amount":6}. A missing key or a
        // non-integer amount throws JSONException, which shows a toast and reports -1 to Unity.
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        try {
            JSONObject jsonObj = new JSONObject(data);
            miBuyInfo.setCpOrderId(jsonObj.getString("orderID"));
            miBuyInfo.setCpUserInfo(jsonObj.getString("userInfo"));
            miBuyInfo.setAmount(jsonObj.getInt("amount"));
        } catch (JSONException e) {
            showToastTips("\u05a7\ufffd\ufffd\u02a7\ufffd\ufffd" + e.getMessage());
            // -1 marks a local failure before the SDK is reached, and the return stops the
            // purchase from starting.
            payFinish(-1);
            return;
        }

        // Any exception thrown while starting the payment is also reported as -1, so Unity gets a
        // PayCallBack on every path. SDK results arrive later through payProcessListener.
        try {
            MiCommplatform.getInstance().miUniPay(this, miBuyInfo, payProcessListener);
        } catch (Exception e) {
            showToastTips("\u05a7\ufffd\ufffd\u02a7\ufffd\ufffd" + e.getMessage());
            payFinish(-1);
        }

    }

    //小米实名制认证
    public void miRealNameVerify() {
        // Maps the three verification outcomes to {"code":n} for MiRealNameVerifyCallback: 0 on
        // success, -1 when closeProgress is called, and -2 on failure.
        MiCommplatform.getInstance().realNameVerify(this, new OnRealNameVerifyProcessListener() {
            public void onSuccess() {

                try {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("code", 0);
                    UnityPlayer.UnitySendMessage("GameManager", "MiRealNameVerifyCallback", jsonObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            public void closeProgress() {
                try {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("code", -1);
                    UnityPlayer.UnitySendMessage("GameManager", "MiRealNameVerifyCallback", jsonObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            public void onFailure() {
                try {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("code", -2);
                    UnityPlayer.UnitySendMessage("GameManager", "MiRealNameVerifyCallback", jsonObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 显示Toast提示
     *
     * @param text
     */
    public void showToastTips(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }


    /**
     * Login success and logout share the OnChannelLoginEnd callback. Unity must tell the JSON
     * object apart from the literal "0" sent by userLogout.
     */
    public void userLogin(String json) {
        UnityPlayer.UnitySendMessage("GameManager", "OnChannelLoginEnd", json);
    }

    public void userLogout() {
        UnityPlayer.UnitySendMessage("GameManager", "OnChannelLoginEnd", "0");
    }

    public void payFinish(int code) {
        UnityPlayer.UnitySendMessage("PayManager", "PayCallBack", Integer.toString(code));
    }

    /**
     * 游戏退出
     */

    public void miGameExit() {
        // Only exit code 10001 ends the process. Any other code leaves the game running.
        MiCommplatform.getInstance().miAppExit(this, new OnExitListner() {
            @Override
            public void onExit(int code) {
                if (code == 10001) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    // 分享
    public static String WeChatAPPID = "YOUR_WECHAT_APP_ID";
    /**
     * Stays null until InitWXAPI runs. Every WeChat method calls InitWXAPI first, so Unity can
     * call them in any order.
     */
    private IWXAPI weChatApi = null;

    /**
     * Created on first use by InitTencent and reused by all QQ methods.
     */
    private Tencent mTencent = null;
    // QQ分享回调
    IUiListener qqShareListener = new IUiListener() {
        // None of the three callbacks does anything. The share outcome Unity sees is the
        // resultCode forwarded in onActivityResult.
        @Override
        public void onCancel() {
            // 点击取消回调的方法
        }

        @Override
        public void onComplete(Object o) {
            // 点击完成回调的方法
        }

        @Override
        public void onError(UiError uiError) {
            // 点击错误回调的方法
        }
    };

    /**
     * Creates and registers the WeChat API once with WeChatAPPID. Later calls find the field set
     * and skip both steps.
     */
    private void InitWXAPI() {
        if (weChatApi == null) {
            weChatApi = WXAPIFactory.createWXAPI(this, WeChatAPPID, false);
            weChatApi.registerApp(WeChatAPPID);
        }
    }

    /**
     * 判断是否支持微信API
     * @return
     */
    public boolean isWXAppSupportAPI(){
        InitWXAPI();
        return weChatApi.isWXAppSupportAPI();
    }

    /**
     * 判断是否安装微信
     * @return
     */
    public boolean isWXAppInstalled(){
        InitWXAPI();
        return weChatApi.isWXAppInstalled();
    }


    /**
     * Crops the top-left square of side min(width, height), draws it into an RGB_565 bitmap and
     * returns it as a quality-100 JPEG. A 108x192 input gives a 108x108 JPEG. The local names
     * height and width both hold that side length.
     */
    public static byte[] bmpToByteArray(Bitmap bmp){
        int height;
        int width;
        if(bmp.getHeight()>bmp.getWidth()){
            height = bmp.getWidth();
            width = bmp.getWidth();
        }else{
            height = bmp.getHeight();
            width = bmp.getHeight();
        }

        Bitmap squareBitmap = Bitmap.createBitmap(height,width,Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(squareBitmap);
        do {
            canvas.drawBitmap(bmp, new Rect(0, 0, height,
                    width), new Rect(0, 0, height, width), null);
            // The input bitmap is recycled here, so callers must not draw it or read its pixels
            // after this call.
            bmp.recycle();

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            squareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            squareBitmap.recycle();

            byte[] result = output.toByteArray();

            try {
                output.close();
                return result;
            } catch (Exception e) {
                height = bmp.getHeight();
                width = bmp.getHeight();
            }
        } while (true);
    }

    /**
     * Expects JSON with title, description, imgPath, width and height. isTimeline picks
     * WXSceneTimeline when true and WXSceneSession when false.
     */
    public void shareWechat(boolean isTimeline,String param){
        String title;
        String description;
        String imgPath;
        int imgWidth;
        int imgHeight;

        try{
            JSONObject jsonObj = new JSONObject(param);
            title = jsonObj.getString("title");
            description = jsonObj.getString("description");
            imgPath = jsonObj.getString("imgPath");
            imgWidth = jsonObj.getInt("width");
            imgHeight = jsonObj.getInt("height");
        }catch (JSONException ex){
            Toast.makeText(this,"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"+ex.getMessage(),Toast.LENGTH_SHORT).show();
            return;
        }

        InitWXAPI();

        BitmapFactory.Options opt = new BitmapFactory.Options();
        // A sample size of 2 halves each dimension, so a 1080x1920 file is decoded as 540x960, a
        // quarter of the pixels.
        opt.inSampleSize = 2;
        Bitmap bmp = BitmapFactory.decodeFile(imgPath,opt);
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        msg.title = title;
        msg.description = description;

        // The thumbnail size comes from the JSON width and height, not from the decoded bitmap.
        // Both must be at least 10, because integer division by 10 otherwise gives 0, which
        // createScaledBitmap rejects. For example, 1080x1920 gives a 108x192 thumbnail, which
        // bmpToByteArray then crops to 108x108.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, imgWidth/10, imgHeight/10, true);
        bmp.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp);
        thumbBmp.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the current millisecond time plus a type suffix, such as
        // "1234567890123img", so each request gets its own id.
        req.transaction = String.valueOf(System.currentTimeMillis())+"img";
        req.message = msg;
        if(isTimeline){
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }else{
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        weChatApi.sendReq(req);
    }

    /**
     * Shares a link instead of an image. Expects JSON with title, description and url; the scene
     * choice works as in shareWechat.
     */
    public void ShareURLInWechat(boolean isTimeline,String param){
        String title;
        String description;
        String url;

        try{
            JSONObject jsonObj = new JSONObject(param);
            title = jsonObj.getString("title");
            description = jsonObj.getString("description");
            url = jsonObj.getString("url");
        }catch (JSONException ex){
            Toast.makeText(this,"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"+ex.getMessage(),Toast.LENGTH_SHORT).show();
            return;
        }

        InitWXAPI();

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis())+"webpage";
        req.message = msg;
        if(isTimeline){
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }else{
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        weChatApi.sendReq(req);
    }


    // 微博
    //判断是否安装微博
    public boolean isWbInstall(){
        return WbSdk.isWbInstall(this);
    }

    /**
     * The data string is passed to WBShareActivity without parsing. The only difference from
     * ShareURLInWeibo is shareType, "image" here and "text" there.
     */
    public void ShareWeibo(String data){
        Intent intent = new Intent(this,WBShareActivity.class);
        intent.putExtra("data",data);
        intent.putExtra("shareType","image");
        startActivity(intent);
    }

    public void ShareURLInWeibo(String data){
        Intent intent = new Intent(this,WBShareActivity.class);
        intent.putExtra("data",data);
        intent.putExtra("shareType","text");
        startActivity(intent);
    }

    // QQ
    private void InitTencent(){
        // Creates the Tencent instance once with the application context, and all QQ methods reuse
        // it.
        if(mTencent == null){
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        }
    }

    public boolean isQQInstalled(){
        InitTencent();
        return mTencent.isQQInstalled(getApplicationContext());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the Tencent SDK first. resultCode is then sent to ShareCallback as a
        // decimal string for every request code, so RESULT_OK arrives as "-1" and RESULT_CANCELED
        // as "0", even for activities not started for sharing.
        Tencent.onActivityResultData(requestCode,resultCode,data,qqShareListener);
        UnityPlayer.UnitySendMessage("GameManager", "ShareCallback", resultCode+"");
    }

    // QQ和QZone分享网页
    public void ShareURLInQQ(String param){
        // Expects JSON with title, description and url and sends a req_type 1 share. It differs
        // from ShareURLInQQZone only in the cflag value, 2 here and 1 there.
        String title;
        String description;
        String url;

        try{
            JSONObject jsonObj = new JSONObject(param);
            title = jsonObj.getString("title");
            description = jsonObj.getString("description");
            url = jsonObj.getString("url");
        }catch (JSONException ex){
            Toast.makeText(this,"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"+ex.getMessage(),Toast.LENGTH_SHORT).show();
            return;
        }
        InitTencent();

        Bundle params = new Bundle();
        params.putInt("req_type",1);
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("targetUrl", url);
        params.putString("appName", "\ufffd\ufffd\ufffd\u07f1\ufffd\ufffd\ufffd\ufffd\ufffd3");
        params.putInt("cflag",2);
        mTencent.shareToQQ(this, params, qqShareListener);
    }

    public void ShareURLInQQZone(String param){
        String title;
        String description;
        String url;

        try{
            JSONObject jsonObj = new JSONObject(param);
            title = jsonObj.getString("title");
            description = jsonObj.getString("description");
            url = jsonObj.getString("url");
        }catch (JSONException ex){
            Toast.makeText(this,"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"+ex.getMessage(),Toast.LENGTH_SHORT).show();
            return;
        }

        InitTencent();

        Bundle params = new Bundle();
        params.putInt("req_type",1);
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("targetUrl", url);
        params.putString("appName", "\ufffd\ufffd\ufffd\u07f1\ufffd\ufffd\ufffd\ufffd\ufffd3");
        params.putInt("cflag",1);
        mTencent.shareToQQ(this, params, qqShareListener);
    }

    // QQ和QZone分享本地图片
    public void ShareInQQ(String param){
        // Expects JSON with imgPath and sends it as imageLocalUrl with req_type 5. It differs from
        // ShareInQZone only in cflag, 2 here and 1 there.
        String imgPath;

        try{
            JSONObject jsonObj = new JSONObject(param);
            imgPath = jsonObj.getString("imgPath");
        }catch (JSONException ex){
            Toast.makeText(this,"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"+ex.getMessage(),Toast.LENGTH_SHORT).show();
            return;
        }

        InitTencent();

        Bundle params = new Bundle();
        params.putInt("req_type",5);
        params.putString("imageLocalUrl", imgPath);
        params.putString("appName", "\ufffd\ufffd\ufffd\u07f1\ufffd\ufffd\ufffd\ufffd\ufffd3");
        params.putInt("cflag",2);
        mTencent.shareToQQ(this, params, qqShareListener);
    }

    public void ShareInQZone(String param){
        String imgPath;

        try{
            JSONObject jsonObj = new JSONObject(param);
            imgPath = jsonObj.getString("imgPath");
        }catch (JSONException ex){
            Toast.makeText(this,"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"+ex.getMessage(),Toast.LENGTH_SHORT).show();
            return;
        }

        InitTencent();

        Bundle params = new Bundle();
        params.putInt("req_type",5);
        params.putString("imageLocalUrl", imgPath);
        params.putString("appName", "\ufffd\ufffd\ufffd\u07f1\ufffd\ufffd\ufffd\ufffd\ufffd3");
        params.putInt("cflag",1);
        mTencent.shareToQQ(this, params, qqShareListener);
    }

    // 极光推送
    public void JPushSetDebug(boolean enable){
        // Lets Unity change the debug mode that onCreate set to false.
        JPushInterface.setDebugMode(enable);
    }

    public String JpushGetRegistrationId(){
        return JPushInterface.getRegistrationID(getApplicationContext());
    }
    //设置标签，参数是jsonArray
    public void JpushSetTags(String tagStringArray){
        // Parses a JSON array of strings into an ordered set that drops duplicates, so
        // ["vip","cn","vip"] becomes {vip, cn}. On a parse error it logs and returns before the
        // sequence counter changes.
        Set<String> tags = new LinkedHashSet<>();
        try{
            JSONArray jsonArray = new JSONArray(tagStringArray);
            for(int i = 0; i < jsonArray.length(); i++){
                tags.add(jsonArray.getString(i));
            }
        }catch (JSONException jsonException){
            Log.e("MainActivity","[JpushSetTags] 解析分享参数错误"+jsonException.getMessage());
            return;
        }

        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        // The action alone does not pick the operation. ACTION_SET is used both here and in
        // JpushSetAlias, and isAliasAction tells them apart.
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
        // sequence is one static counter shared by every tag and alias method here. It is
        // incremented before each request and passed with it as the request id.
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.tags = tags;
        tagAliasBean.isAliasAction = false;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(),TagAliasOperatorHelper.sequence,tagAliasBean);
    }

    //增加标签，参数是jsonArray
    public void JpushAddTags(String tagStringArray){
        Set<String> tags = new LinkedHashSet<>();
        try{
            JSONArray jsonArray = new JSONArray(tagStringArray);
            for(int i = 0; i < jsonArray.length(); i++){
                tags.add(jsonArray.getString(i));
            }
        }catch (JSONException jsonException){
            Log.e("MainActivity","[JpushAddTags] 解析分享参数错误"+jsonException.getMessage());
            return;
        }

        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        // Same flow as JpushSetTags, but with ACTION_ADD.
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_ADD;
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.tags = tags;
        tagAliasBean.isAliasAction = false;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(),TagAliasOperatorHelper.sequence,tagAliasBean);
    }
    //删除标签
    public void JpushDeleteTags(String tagStringArray){
        Set<String> tags = new LinkedHashSet<>();
        try{
            JSONArray jsonArray = new JSONArray(tagStringArray);
            for(int i = 0; i < jsonArray.length(); i++){
                tags.add(jsonArray.getString(i));
            }
        }catch (JSONException jsonException){
            Log.e("MainActivity","[JpushDeleteTags] 解析分享参数错误"+jsonException.getMessage());
            return;
        }

        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        // The same ACTION_DELETE is used by JpushDeleteAlias. Only isAliasAction = false marks
        // this as a tag deletion.
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_DELETE;
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.tags = tags;
        tagAliasBean.isAliasAction = false;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(),TagAliasOperatorHelper.sequence,tagAliasBean);
    }
    //清除所有标签
    public void JpushCleanTags(){
        // Clear and get-all requests carry no tags. Only the action and isAliasAction are set.
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_CLEAN;
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.isAliasAction = false;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(),TagAliasOperatorHelper.sequence,tagAliasBean);
    }
    //获取应用的全部标签（通过Callback返回）
    public void JpushGetAllTags(){
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_GET;
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.isAliasAction = false;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(),TagAliasOperatorHelper.sequence,tagAliasBean);
    }
    //检查标签（通过Callback返回）
    public void CheckTagBindState(String tagString){
        // The argument is used as one tag and is not parsed as JSON, so a JSON array string would
        // be checked as one literal tag.
        Set<String> tags = new LinkedHashSet<>();
        tags.add(tagString);

        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_CHECK;
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.tags = tags;
        tagAliasBean.isAliasAction = false;

        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(),TagAliasOperatorHelper.sequence,tagAliasBean);
    }
    //设置别名
    public void JpushSetAlias(String alias){
        // Uses ACTION_SET with isAliasAction = true and the alias field, where JpushSetTags uses
        // the tags field.
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.alias = alias;
        tagAliasBean.isAliasAction= true;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(),TagAliasOperatorHelper.sequence,tagAliasBean);
    }
    //删除别名
    public void JpushDeleteAlias(){
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_DELETE;
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.isAliasAction= true;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(),TagAliasOperatorHelper.sequence,tagAliasBean);
    }
    //获取别名
    public void JpushGetAlias(){
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_GET;
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.isAliasAction= true;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(),TagAliasOperatorHelper.sequence,tagAliasBean);
    }
    //停止和恢复极光推送服务
    public void stopJpush(){
        // Stop is skipped when push is already stopped. resumeJPush below calls resumePush without
        // checking.
        if(!JPushInterface.isPushStopped(getApplicationContext())){
            JPushInterface.stopPush(getApplicationContext());
        }
    }
    public void resumeJPush(){
        JPushInterface.resumePush(getApplicationContext());
    }

    public boolean IsPushStopped(){
        return JPushInterface.isPushStopped(getApplicationContext());
    }

    /**
     * 设置每天推送的时间段
     * @param days 逗号分隔的星期列表
     * @param startHour 开始小时
     * @param endHour 结束小时
     */
    public void JpushSetPushTime(String days,int startHour,int endHour){
        // days must be comma-separated integers with no spaces: "1,2,3,4,5" becomes {1,2,3,4,5}.
        // "1, 2" or an empty entry makes Integer.parseInt throw NumberFormatException. Repeated
        // days collapse in the set.
        String dayArray[] = days.split(",");
        Set<Integer> set = new HashSet<>();
        for (int i = 0; i < dayArray.length; i++){
            set.add(Integer.parseInt(dayArray[i]));
        }
        JPushInterface.setPushTime(getApplicationContext(),set,startHour,endHour);
    }

    /**
     * 设置静默时间，该段时间不会收到推送
     * @param startHour
     * @param startMinute
     * @param endHour
     * @param endMinute
     */
    public void JpushSetSilenceTime(int startHour,int startMinute,int endHour,int endMinute){
        // The four values are passed through in the same order: startHour, startMinute,
        // endHour, endMinute.
        JPushInterface.setSilenceTime(getApplicationContext(),startHour,startMinute,endHour,endMinute);
    }
    //消除所有通知
    public void JPushClearAllNotifications(){
        JPushInterface.clearAllNotifications(getApplicationContext());
    }

    /**
     * 根据通知状态id清除通知
     * @param id
     */
    public void JpushClearNotificationById(int id){
        // The id is passed to JPush unchanged, so it must be a notification id JPush knows.
        JPushInterface.clearNotificationById(getApplicationContext(),id);
    }

    //获取连接状态
    public boolean JpushGetConnectionState(){
        return JPushInterface.getConnectionState(getApplicationContext());
    }

    //通知开关状态
    public boolean IsNotificationEnabled(){
        // Defaults to true. On versions before N it is returned unchanged whenever the reflective
        // check throws.
        boolean result = true;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // On N and later a missing NotificationManager counts as disabled.
            return notificationManager != null && notificationManager.areNotificationsEnabled();
        }else{
            AppOpsManager appOpsManager = (AppOpsManager) getApplicationContext().getSystemService(Context.APP_OPS_SERVICE);

            ApplicationInfo applicationInfo = getApplicationContext().getApplicationInfo();

            String pkg = getApplicationContext().getPackageName();
            int uid = applicationInfo.uid;
            Class appOpsClass = null;

            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());

                // checkOpNoThrow takes (op, uid, packageName), so the calling app's uid and
                // package are passed below in that order.
                Method method = appOpsClass.getMethod(CHECK_OP_NO_THROW, int.class, int.class, String.class);
                Field field = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

                int value =  ((Integer)field.get(Integer.class)).intValue();
                // Only MODE_ALLOWED counts as enabled. Any other mode returned for the op gives
                // false.
                result = ((int) method.invoke(appOpsManager,value,uid, pkg ) == AppOpsManager.MODE_ALLOWED );
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 跳转到通知设置页面
     */
    public void JumpToNotificationSetting(){
        // API levels above O open the app notification page with EXTRA_APP_PACKAGE and
        // FLAG_ACTIVITY_NEW_TASK, and O alone uses the same intent without the flag. 21 to 25 pass
        // "app_package" and "app_uid" instead. KitKat opens the app details page through a
        // package: URI. Every other level returns without opening anything.
        String packageName = getApplicationContext().getPackageName();
        try{
            Intent intent = new Intent();
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.O){
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE,packageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }else if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE,packageName);
            }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package",packageName);
                intent.putExtra("app_uid",getApplicationContext().getApplicationInfo().uid);
            }else if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT){
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:"+packageName));
            }else{
                return;
            }

            // Any failure to start the settings screen, such as no activity handling the intent,
            // is caught and logged instead of crashing the game.
            startActivity(intent);
        }catch (Exception x){
            Log.e("MainActivity",x.getMessage());
        }
    }

}
