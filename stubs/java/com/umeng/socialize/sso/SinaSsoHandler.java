// Stand-in for the Umeng share SDK's Sina Weibo sign-in (com.umeng.socialize).
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
