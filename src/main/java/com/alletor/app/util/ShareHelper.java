/*
 * Sets up the Umeng share controller in a static field and registers WeChat, WeChat Moments and QQ
 * handlers. Each of those gets content built from the title, url and imgurl of the given
 * ShareModel. It then opens the share panel and afterwards configures the Sina Weibo content. The
 * context is cast to Activity, so callers must pass an Activity.
 */
package com.alletor.app.util;

import android.app.Activity;
import android.content.Context;

import com.alletor.app.model.ShareModel;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.telbera.school.R;

public class ShareHelper {
	public enum ShareType{
		SHARE_IMG,
		SHARE_URL
	}
	
	
    /**
     * Replaced with a freshly obtained controller on every call to begin(), so it holds the
     * settings from the most recent share.
     */
    public static UMSocialService mController = null;
    
	public static void begin(Context context,ShareModel shareInfo ){
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		mController.getConfig().removePlatform( SHARE_MEDIA.RENREN,SHARE_MEDIA.DOUBAN,SHARE_MEDIA.TENCENT,SHARE_MEDIA.SMS,SHARE_MEDIA.QZONE);//移除人人网，豆瓣，腾讯微博，短信，QQ空间
		mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.SINA);//设置各个平台分享的顺序

		
        /** === 微信 === */
        String appId = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(context,appId,appSecret);
        // Turns off the toast the WeChat handler shows when compressing an image.
        wxHandler.showCompressToast(false);
        wxHandler.addToSocialSDK();
        // 微信图文分享必须设置一个url
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(shareInfo.title);
        weixinContent.setTitle(shareInfo.title);
        weixinContent.setTargetUrl(shareInfo.url);
        // When imgurl is null, the launcher icon resource is shared instead; every platform block
        // below applies the same fallback.
        if (shareInfo.imgurl!=null) {
        	weixinContent.setShareImage(new UMImage(context, shareInfo.imgurl));//设置微信分享的图片资源 String ,File,int三种
		}else{
			weixinContent.setShareImage(new UMImage(context, R.drawable.ic_launcher));//设置微信分享的图片资源 String ,File,int三种
		}
        mController.setShareMedia(weixinContent);

        
        // 设置朋友圈分享的内容
        UMWXHandler wxCircleHandler = new UMWXHandler(context,appId,appSecret);
        // This second handler uses the same credentials but targets Moments, so WeChat friends and
        // Moments appear as separate entries.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(shareInfo.title);
        circleMedia.setTitle(shareInfo.title);
        if (shareInfo.imgurl!=null) {
        	circleMedia.setShareImage(new UMImage(context, shareInfo.imgurl));//设置朋友圈分享的图片资源 String ,File,int三种
		}else{
        	circleMedia.setShareImage(new UMImage(context, R.drawable.ic_launcher));//设置朋友圈分享的图片资源 String ,File,int三种
		}
        circleMedia.setTargetUrl(shareInfo.url);
        mController.setShareMedia(circleMedia);
        /** === 腾讯 === */
        UMQQSsoHandler qqHandler = new UMQQSsoHandler((Activity)context, context.getString(R.string.qq_appid),
        		context.getString(R.string.qq_appkey));
        // The QQ app id and key come from string resources, not from literals like the WeChat
        // ones.
        qqHandler.addToSocialSDK();
        //设置QQ分享内容
        QQShareContent qqContent = new QQShareContent();
        qqContent.setShareContent(shareInfo.title);
        qqContent.setTitle(shareInfo.title);
        if (shareInfo.imgurl!=null) {
        	qqContent.setShareImage(new UMImage(context, shareInfo.imgurl));//设置QQ分享的图片资源 String ,File,int三种
		}else{
        	qqContent.setShareImage(new UMImage(context, R.drawable.ic_launcher));//设置QQ分享的图片资源 String ,File,int三种
		}
        qqContent.setTargetUrl(shareInfo.url);
        mController.setShareMedia(qqContent);
        
        // Opens the panel with the WeChat, Moments and QQ content already set; every Sina setting
        // below runs only after this call.
        mController.openShare((Activity) context, false);
        
       
        // 设置微博SSO handler
      mController.setShareContent(shareInfo.sharestr);
      mController.getConfig().setSsoHandler(new SinaSsoHandler());
      SinaShareContent sinaMedia = new SinaShareContent();
      // Title and url are joined with no separator: title "News" and url "u" give the text
      // "Newsu".
      sinaMedia.setShareContent(shareInfo.title+shareInfo.url);
      sinaMedia.setTargetUrl(shareInfo.url);
      sinaMedia.setTitle(shareInfo.title);
      if (shareInfo.imgurl!=null) {
    	  sinaMedia.setShareImage(new UMImage(context, shareInfo.imgurl));//设置微博分享的图片资源 String ,File,int三种
		}else{
		  sinaMedia.setShareImage(new UMImage(context, R.drawable.ic_launcher));//设置微博分享的图片资源 String ,File,int三种
		}
      mController.setShareMedia(sinaMedia);


	}
}
