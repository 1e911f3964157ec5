/*
 * Serializable holder for the add-to-cart data the server returns: merchandise id, quantity, sale
 * type and activity id, each with a plain getter and setter.
 */
package com.garneno.domain;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 添加到购物车，服务器返回的数据
 */
public class AddToCart implements Serializable{
	private static final long serialVersionUID = 1L;
	private long merchandiseId;//商品id
	/**
	 * A BigDecimal, so the quantity can be fractional and compares exactly; it stays null until
	 * set.
	 */
	private BigDecimal merchandiseNumber;//购买数量
	private long saleType;
	private long activityId;//活动id

	public long getMerchandiseId() {
		return merchandiseId;
	}

	public void setMerchandiseId(long merchandiseId) {
		this.merchandiseId = merchandiseId;
	}

	public BigDecimal getMerchandiseNumber() {
		return merchandiseNumber;
	}

	public void setMerchandiseNumber(BigDecimal merchandiseNumber) {
		this.merchandiseNumber = merchandiseNumber;
	}

	public long getSaleType() {
		return saleType;
	}

	public void setSaleType(long saleType) {
		this.saleType = saleType;
	}

	public long getActivityId() {
		return activityId;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}


}
