/*
 * Share settings passed in as JSON, with an optional dialog title and a summary string for the
 * front end. Gson converts the JSON "type" value into ShareHelper.ShareType.
 */
package com.alletor.app.model;

import com.alletor.app.util.ShareHelper;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/*{"title":"这里更新警告","url":"js://update_look","content":"文章内容介绍，，（复杂一点，可以优化元素）
*","type":"app","sharestr":"shareNeedMoney"}


 *{"title":"这里更新内容-标题","url":"js://update_look","content":"文章内容介绍，，（复杂一点，可以优化元素）
*",type:"app","dialogtitle":"分享弹框名字","sharestr":"shareNeedMoney"}
 */
/**
 * 秒杀页面分享参数Model
 * 
 * 
 */
public class ShareModel implements Serializable {
	@Expose
	public String dialogtitle;

	@Expose
	public String title;

	@Expose
	public String url;

	@Expose
	public String imgurl;

	@Expose
	public String content;

	@Expose
	public ShareHelper.ShareType type;

	/**
	 * 其他分享内容摘要 传入前端
	 */
	@Expose
	public String sharestr;

	@Override
	public String toString() {
		// The labels use camel case (dialogTitle, imgUrl, shareStr), unlike the lowercase field
		// and JSON names.
		return "ShareModel [dialogTitle=" + dialogtitle + ", title=" + title + ", url=" + url + ", imgUrl=" + imgurl
				+ ", content=" + content + ", type=" + type + ", shareStr=" + sharestr + "]";
	}

}
