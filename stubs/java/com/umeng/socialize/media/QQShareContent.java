// Stand-in for the Umeng share SDK's QQ content (com.umeng.socialize).
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
