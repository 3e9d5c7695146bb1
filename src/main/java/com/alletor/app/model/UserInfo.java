package com.alletor.app.model;

import com.google.gson.annotations.Expose;

/**
 * Every field is a String, including flags, balances and points, so callers must parse numbers
 * themselves.
 */
public class UserInfo {
    @Expose
    public String id; //用户id
    @Expose
    public String from; //站点 1:app 2:wap 3:admin 4:svc 5:open 6：vv
    @Expose
    public String fromuserid;
    @Expose
    public String name; //联系人
    @Expose
    public String mobile; //电话号码
    @Expose
    public String email; //电子邮件
    @Expose
    public String address; //地址
    @Expose
    public String auto_number; //车牌
    @Expose
    public String auto_attribute; //汽车型号
    @Expose
    public String last_time; //最后登录时间
    @Expose
    public String is_delete; //是否删除 1:是
    @Expose
    public String cash_account; //现金账户总余额
    @Expose
    public String isshow; //是否显示 1:否
    @Expose
    public String points; //可用积分
    @Expose
    public String spoints; //积分总数
    @Expose
    public String amount_savings; //储蓄rmb总数
    @Expose
    public String pay_total_money; //消费总的
    /**
     * Three states: "1", "2", or null when no gift was made; a null check must come before
     * comparing.
     */
    @Expose
    public String zengsong; //是否赠送 1：赠送成功，2：赠送失败，null，没有赠送
    @Expose
    public String JfToYuE; /*分转换为元钱*/

}
