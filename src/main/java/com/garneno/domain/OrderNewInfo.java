/*
 * Serializable carrier for a page of OrderDetail entries together with the OrderPagination that
 * describes the page. It also holds two BigDecimal totals and parent-id and order-state strings.
 * It only stores values that callers set.
 */
package com.garneno.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrderNewInfo implements Serializable{

	private static final long serialVersionUID = -6069605715779544165L;

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}
	

	/**
	 * fxTotalRecord and totalRecord are independent BigDecimal values, and nothing here ties
	 * either one to the size of list.
	 */
	public BigDecimal getFxTotalRecord() {
		return fxTotalRecord;
	}

	public void setFxTotalRecord(BigDecimal fxTotalRecord) {
		this.fxTotalRecord = fxTotalRecord;
	}

	public List<OrderDetail> getList() {
		return list;
	}

	public void setList(List<OrderDetail> list) {
		this.list = list;
	}

	public OrderPagination getPagination() {
		return pagination;
	}

	public void setPagination(OrderPagination pagination) {
		this.pagination = pagination;
	}

	public BigDecimal getTotalRecord() {
		return totalRecord;
	}

	public void setTotalRecord(BigDecimal totalRecord) {
		this.totalRecord = totalRecord;
	}

	private String parentId;
	private String orderState;
	private BigDecimal fxTotalRecord;
	private List<OrderDetail> list;
	private OrderPagination pagination;
	private BigDecimal totalRecord;
	@Override
	public String toString() {
		return "list="+this.list.toString();
	}

}
