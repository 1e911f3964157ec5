/*
 * Holds one order's header values (ids, codes, customer, state, prices, times) plus array and
 * range fields such as orderIds, orderStates, startTime and endTime, all read and written through
 * plain accessors with no checks or conversion. Identity comes from orderCode alone: equals and
 * hashCode both use it, so two instances with the same code match in sets, maps and list lookups
 * even when orderId or prices differ. toString shows only orderId, so a printed value does not
 * reveal what equals compares.
 */
package com.garneno.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

public class OrderDetail implements Serializable {
	/**
	 * Kept fixed so serialized instances stay readable after fields are added; changing the number
	 * makes earlier serialized forms fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1190373639519310727L;
	private Long orderId;		
	private Long parentId;		
	private String orderlz; 	//订单来源
	private Date createTime;	
	private Date modifyTime;	
	private String orderState; 	
	private BigDecimal memberPrice;
	private BigDecimal detuctPrice;
	private String branchId;	
	private String orderCode; 	
	/**
	 * orderCodes, orderIds and orderStates sit beside the single orderCode, orderId and
	 * orderState, and nothing here keeps them in step, so each must be set on its own.
	 */
	private String[] orderCodes;	
	private String custName;		 
	/**
	 * Primitive long, so an unset customer id reads as 0 rather than null, unlike the Long orderId
	 * and parentId.
	 */
	private long custId; 
	private String kpy;	
	private String dzswy;
	private String notes;
	private String pagination;
	private String orderStateWord;
	private String[] orderIds;
	private String[] orderStates;
	private Date createTimeWord;
	private Date startTime;
	private Date endTime;
	private String isFlag;
	private String salesMan;
	private Double purchaseAmount;
	private Integer pz;
	private Integer pg;

	public Integer getPz() {
		return pz;
	}
	public void setPz(Integer pz) {
		this.pz = pz;
	}
	public Integer getPg() {
		return pg;
	}
	public void setPg(Integer pg) {
		this.pg = pg;
	}
	public Long getOrderId() {
		return orderId;
	}
	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
	/**
	 * Array getters and setters pass the same array reference through, so changing an element
	 * after setOrderIds or getOrderIds changes what this object holds.
	 */
	public String[] getOrderIds() {
		return orderIds;
	}
	public void setOrderIds(String[] orderIds) {
		this.orderIds = orderIds;
	}
	public String getOrderlz() {
		return orderlz;
	}
	public void setOrderlz(String orderlz) {
		this.orderlz = orderlz;
	}
	public String getBranchId() {
		return branchId;
	}
	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}
	public long getCustId() {
		return custId;
	}
	public void setCustId(long custId) {
		this.custId = custId;
	}
 
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public String[] getOrderCodes() {
		return orderCodes;
	}
	public void setOrderCodes(String[] orderCodes) {
		this.orderCodes = orderCodes;
	}

	/**
	 * purchaseAmount is a Double while memberPrice and detuctPrice are BigDecimal, so combining
	 * them needs a conversion such as BigDecimal.valueOf first.
	 */
	public Double getPurchaseAmount() {
		return purchaseAmount;
	}
	public void setPurchaseAmount(Double purchaseAmount) {
		this.purchaseAmount = purchaseAmount;
	}

	/**
	 * Date is mutable and the same object is stored and returned, so calling setTime on a returned
	 * date alters this detail.
	 */
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public Date getModifyTime() {
		return modifyTime;
	}
	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}
	public Date getStartTime() {
		return startTime;
	}
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	public Date getEndTime() {
		return endTime;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	
	
	public BigDecimal getMemberPrice() {
		return memberPrice;
	}
	public void setMemberPrice(BigDecimal memberPrice) {
		this.memberPrice = memberPrice;
	}
	public BigDecimal getDetuctPrice() {
		return detuctPrice;
	}
	
	public void setDetuctPrice(BigDecimal detuctPrice) {
		this.detuctPrice = detuctPrice;
	}
	public String getOrderState() {
		return orderState;
	}
	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}
	public String[] getOrderStates() {
		return orderStates;
	}
	public void setOrderStates(String[] orderStates) {
		this.orderStates = orderStates;
	}
	public Long getParentId() {
		return parentId;
	}
	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}
	public String getCustName() {
		return custName;
	}
	public void setCustName(String custName) {
		this.custName = custName;
	}
	public String getKpy() {
		return kpy;
	}
	public void setKpy(String kpy) {
		this.kpy = kpy;
	}
	public String getDzswy() {
		return dzswy;
	}
	public void setDzswy(String dzswy) {
		this.dzswy = dzswy;
	}
	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	public Date getCreateTimeWord() {
		return createTimeWord;
	}
	public void setCreateTimeWord(Date createTimeWord) {
		this.createTimeWord = createTimeWord;
	}
	public String getOrderStateWord() {
		return orderStateWord;
	}
	public void setOrderStateWord(String orderStateWord) {
		this.orderStateWord = orderStateWord;
	}
	public String getIsFlag() {
		return isFlag;
	}
	public void setIsFlag(String isFlag) {
		this.isFlag = isFlag;
	}
	public String getSalesMan() {
		return salesMan;
	}
	public void setSalesMan(String salesMan) {
		this.salesMan = salesMan;
	}
	public String getPagination() {
		return pagination;
	}
	public void setPagination(String pagination) {
		this.pagination = pagination;
	}
	@Override
	public String toString() {
		// Builds the label by concatenation: orderId 42 gives "orderId42", and an unset id gives
		// "orderIdnull".
		return "orderId"+orderId;
	}
	@Override
	public boolean equals(Object obj) {
		boolean flag =false;
		// The else binds to the inner if: null gives false, the same reference gives true, and
		// otherwise the exact runtime class must match, so a subclass instance never equals an
		// OrderDetail.
		if (obj!=null)
			if (obj == this)
				flag = true;
			else if (this.getClass() == obj.getClass()) {
				OrderDetail orderDetail = (OrderDetail) obj;
				// Objects.equals treats two null codes as equal; two details with code "A1" but
				// orderIds 1 and 2 are equal, and two with no code are equal too.
				if (Objects.equals(this.getOrderCode(), orderDetail.getOrderCode()))
					flag = true;
 
			}
		return flag;
	}
	@Override
	public int hashCode() {
		// A null orderCode hashes to 0, as equals counts null codes equal. Do not change the code
		// while the object sits in a hash-based set or map.
		return Objects.hashCode(this.getOrderCode());
	}

}
