/*
 * Payment order data plus rules for splitting the price between wallet balance and a third-party
 * payment. Amounts are kept as decimal strings and parsed with BigDecimal each time a method is
 * called; parse failures are caught and give false, or give price back from getPlatformPrice. With
 * isUseBalance set, the balance pays first and getPlatformPrice returns the rest, and
 * getWxPlatFormPrice turns that rest into hundredths.
 */
package com.alletor.app.model;

import com.alletor.app.util.StringUtil;

import java.math.BigDecimal;

public class PayModel {

	public String gid;
	public String orderId;
	public String price;
	public int num;
	public String name;
	public String body;

	public int payType;

	/**
	 * 是否使用余额支付
	 * 
	 */
	public boolean isUseBalance;
	/**
	 * 我的钱包中的余额
	 */
	public String myBalance;

	/**
	 * 微信支付订单id
	 */
	public String wxOrderId;

	/**
	 * 判断当前是否使用余额 ，余额不足时，需要支付包补足
	 */
	public boolean isBalanceUse() {
		boolean result = false;
		// Skips parsing when StringUtil.empty reports the balance empty, so the result stays
		// false.
		if (isUseBalance && !StringUtil.empty(myBalance)) {
			try {
				BigDecimal mbalance = new BigDecimal(myBalance);
				// Only a positive balance counts: "0" or "-1" gives false.
				if (mbalance.floatValue() > 0) {
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return result;
	}

	/**
	 * 判断余额是否够用
	 */
	public boolean isBalanceEnough() {

		boolean result = false;
		try {
			// A null or non-numeric price or balance makes BigDecimal throw, and the catch leaves
			// the result false.
			BigDecimal needPayprice = new BigDecimal(price);
			BigDecimal mBalance = new BigDecimal(myBalance);
			BigDecimal realNeedPay = mBalance.subtract(needPayprice);
			// Strictly greater: balance "10" with price "10" gives 0 and so false.
			if (realNeedPay.doubleValue() > 0) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public String getUseBalance() {

		if (!isUseBalance) {
			return "0";
		} else {

			// When the balance only equals the price, isBalanceEnough is false and this returns
			// myBalance, which has the same value.
			if (isBalanceEnough()) {
				return price;
			} else {
				return myBalance;
			}

		}
	}

	/**
	 * 设置余额减去价格后需要第三方支付的平台差价 如果余额够，为0；余额不够为差价
	 */

	public String getPlatformPrice() {

		if (isUseBalance) {
			// Stays price if parsing fails, so the full price goes to the third party.
			String result = price;
			try {
				BigDecimal needPayprice = new BigDecimal(price);
				BigDecimal mBalance = new BigDecimal(myBalance);
				BigDecimal realNeedPay = mBalance.subtract(needPayprice);

				// Uses >= 0, unlike isBalanceEnough, so an exact match gives "0".
				if (realNeedPay.floatValue() >= 0) {
					result = "0";
				} else {
					// Example: price "30" and balance "12.5" give -17.5, so "17.5" is returned.
					result = realNeedPay.abs().toString();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		} else {
			return price;
		}
	}
	
	public long getWxPlatFormPrice(){
		String price= getPlatformPrice();
			BigDecimal realPrice = new BigDecimal(price);
			// Example: "17.5" times 100 gives 1750. longValue drops any fraction, so "0.015" gives
			// 1. A non-numeric price throws NumberFormatException here, because this call has no
			// catch.
			return realPrice.multiply(new BigDecimal(100)).longValue();
		
	}

	@Override
	public String toString() {
		return "PayModel [gid=" + gid + ", orderId=" + orderId + ", price=" + price + ", num=" + num + ", name="
				+ name + ", body=" + body + ", payType=" + payType + ", isUseBalance=" + isUseBalance + ", myBalance="
				+ myBalance + ", wxOrderId=" + wxOrderId + "]";
	}

}
