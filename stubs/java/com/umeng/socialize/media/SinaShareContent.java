// Stand-in for the Umeng share SDK's Sina Weibo content (com.umeng.socialize).
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
