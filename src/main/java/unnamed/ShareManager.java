/*
 * Single shared holder of the Weibo, WeChat and QQ SDK clients, plus the share actions built on
 * them. Each client is created lazily on first use and then cached, so setContext must be called
 * before any getter or share call. The context in place when a client is first created is the one
 * that client keeps. The share methods turn a ShareParams into each platform's message format,
 * attach an image from app resources or a fixed remote address, and hand the message to the
 * matching client.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

import tv.passby.live.R;

public class ShareManager {

    /**
     * Used to create the clients and to decode share images; it is null until setContext is
     * called.
     */
    private Context context;

    private IWXAPI wxApi;
    private IWeiboShareAPI weiboApi;
    private Tencent tencent;

    private AuthInfo weiboAuthInfo;

    /**
     * Created on the first getInstance call and returned on every later one.
     */
    private static ShareManager instance;

    public void setContext(Context context) {
        this.context = context;
    }

    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }

        return instance;
    }

    /**
     * Reads the WeiboConfig fields only when it first builds the AuthInfo; later changes to those
     * fields do not reach the cached object.
     */
    public AuthInfo getWeiboAuthInfo() {
        if (weiboAuthInfo == null) {
            weiboAuthInfo = new AuthInfo(context,
                    WeiboConfig.appKey,
                    WeiboConfig.redirectUrl,
                    WeiboConfig.scope);
        }

        return weiboAuthInfo;
    }

    public IWeiboShareAPI getWeiboApi() {
        if (weiboApi == null) {
            weiboApi = WeiboShareSDK.createWeiboAPI(context, WeiboConfig.appKey);

            // Registration runs only once, right after creation, because every later call returns
            // the cached client.
            weiboApi.registerApp();
        }
        return weiboApi;
    }

    public IWXAPI getWxApi() {
        if (wxApi == null) {
            // The same fixed id is used both to create the client and to register it.
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
            wxApi.registerApp("YOUR_WX_APP_ID");
        }

        return wxApi;
    }

    public Tencent getTencent() {
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        }
        return tencent;
    }

    //是否是朋友圈
    public void shareWebpageToWx(boolean wxFriend, ShareParams shareParams) {
        // With wxFriend true the share goes to the Timeline scene and uses share_icon; with false
        // it goes to a chat Session and uses share_icon_corner.
        WXWebpageObject webpage = new WXWebpageObject();//WeChat - Web Page , WXWebpageObject ---> 用于存储WX网页消息的数据结构
        webpage.webpageUrl = shareParams.getUrl();

        WXMediaMessage media = new WXMediaMessage(webpage);//用于存储对应多媒体的信息
        media.title = shareParams.getTitle();//media的标题
        media.description = shareParams.getDescription();//media的描述
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                (wxFriend) ? R.mipmap.share_icon : R.mipmap.share_icon_corner);
        //将Bitmap按照Resources进行加载
        Bitmap p = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        // The thumbnail is the 150 by 150 copy encoded as PNG; passing true makes bitmapToBytes
        // recycle that copy.
        media.thumbData = ShareUtils.bitmapToBytes(p, true);//ShareUtil --> 是转换
        bitmap.recycle();
        p.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "webpage" followed by the current time in milliseconds, which gives
        // the request a time-stamped tag.
        req.transaction = ShareUtils.appendTimestamp("webpage");//设置构造String是webpage
        req.message = media;
        req.scene = wxFriend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        getWxApi().sendReq(req);//IWXAPI类实现发送并处理的接口
    }

    public void shareToWeibo(Activity activity, ShareParams shareParams) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        TextObject textObject = new TextObject();
        // The post text is the title, then a fixed tag and mention text, then a newline, then the
        // share URL.
        textObject.text = shareParams.getTitle()
                + "#全球旅行直播# @示例账号 @示例应用" + "\n" + shareParams.getUrl();
        weiboMessage.textObject = textObject;

        ImageObject imageObject = new ImageObject();
        // Unlike the WeChat path, the full-size icon is attached without scaling.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.share_icon);
        imageObject.setImageObject(bitmap);
        weiboMessage.imageObject = imageObject;

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The transaction is the current time in milliseconds, as a string.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        getWeiboApi().sendRequest(activity, request);
    }

    public void shareToTencent(Activity activity, ShareParams shareParams, boolean isQzone, IUiListener listener) {
        Bundle params = new Bundle();
        // Both branches set req_type 1, a title and the target URL. Qzone takes the image as a
        // one-element list, while QQ takes a single image string plus a summary and an app name.
        if (isQzone) {
            params.putInt("req_type", 1);
            params.putString("title", shareParams.getTitle());
            params.putString("targetUrl", shareParams.getUrl());
            ArrayList<String> imgUrl = new ArrayList<>();
            imgUrl.add("http://cdn.example/uploads/20160731/fju7yw1d6gxmm7s2wx16pnimlabi88la");
            params.putStringArrayList("imageUrl", imgUrl);
            getTencent().shareToQzone(activity, params, listener);
        } else {
            params.putInt("req_type", 1);
            params.putString("title", shareParams.getTitle());
            params.putString("summary", shareParams.getDescription());
            params.putString("targetUrl", shareParams.getUrl());
            params.putString("imageUrl", "http://cdn.example/uploads/20160731/fju7yw1d6gxmm7s2wx16pnimlabi88la");
            params.putString("appName", "示例应用");
            getTencent().shareToQQ(activity, params, listener);
        }
    }
}
