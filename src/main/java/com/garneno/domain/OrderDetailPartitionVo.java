/*
 * Holds one order line's typed values on top of the ShowMerchandiseVo fields: ids as Long,
 * agentPrice, rowPrice, detuctPrice and orderMPrice as BigDecimal, purchaseAmount as Double, and
 * state, numClass and creation time as Strings. OrderDetailPV can hold one of these beside its own
 * String versions of the same values.
 */
package com.garneno.domain;

import java.math.BigDecimal;

public class OrderDetailPartitionVo extends ShowMerchandiseVo  {
	private static final long serialVersionUID = 1L;
	private BigDecimal agentPrice;
	private Long orderDetailId;
	private Long orderId;
	private String numClass;
	/**
	 * purchaseAmount is a Double while the prices are BigDecimal; sPurchaseAmount and
	 * createTimeString are separate Strings, never derived here from purchaseAmount or from any
	 * date.
	 */
	private Double purchaseAmount;
	private BigDecimal detuctPrice;
	private String orderStateWord;
	private BigDecimal orderMPrice;

	private String orderState;
	private String createTimeString;
	public Double getPurchaseAmount() {
		return purchaseAmount;
	}
	public void setPurchaseAmount(Double purchaseAmount) {
		this.purchaseAmount = purchaseAmount;
	}
	public String getCreateTimeString() {
		return createTimeString;
	}
	public void setCreateTimeString(String createTimeString) {
		this.createTimeString = createTimeString;
	}
	/**
	 * These accessor names give the property orderMPrice, which name-based copying will not match
	 * to OrderDetailPV's orderMprice.
	 */
	public BigDecimal getOrderMPrice() {
		return orderMPrice;
	}
	public void setOrderMPrice(BigDecimal orderMPrice) {
		this.orderMPrice = orderMPrice;
	}

	public BigDecimal getDetuctPrice() {
		return detuctPrice;
	}
	public void setDetuctPrice(BigDecimal detuctPrice) {
		this.detuctPrice = detuctPrice;
	}
	public String getOrderStateWord() {
		return orderStateWord;
	}
	public void setOrderStateWord(String orderStateWord) {
		this.orderStateWord = orderStateWord;
	}
	public String getOrderState() {
		return orderState;
	}
	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}
	private BigDecimal rowPrice;
	private String sPurchaseAmount;

	public BigDecimal getRowPrice() {
		return rowPrice;
	}
	public void setRowPrice(BigDecimal rowPrice) {
		this.rowPrice = rowPrice;
	}
	public String getsPurchaseAmount() {
		return sPurchaseAmount;
	}
	public void setsPurchaseAmount(String sPurchaseAmount) {
		this.sPurchaseAmount = sPurchaseAmount;
	}
	public String getNumClass() {
		return numClass;
	}
	public void setNumClass(String numClass) {
		this.numClass = numClass;
	}
	/**
	 * orderId and orderDetailId are Long and stay null until set, so unboxing them to long before
	 * then throws NullPointerException.
	 */
	public Long getOrderId() {
		return orderId;
	}
	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
	public Long getOrderDetailId() {
		return orderDetailId;
	}
	public void setOrderDetailId(Long orderDetailId) {
		this.orderDetailId = orderDetailId;
	}
	public BigDecimal getAgentPrice() {
		return agentPrice;
	}
	public void setAgentPrice(BigDecimal agentPrice) {
		this.agentPrice = agentPrice;
	}

}
