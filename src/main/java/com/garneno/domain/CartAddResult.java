/*
 * Serializable result of an add-to-cart request: a message, the total item count in the cart,
 * status strings, a list of ids and a few flags, each exposed through a plain getter and setter.
 */
package com.garneno.domain;

import java.io.Serializable;
import java.util.List;

public class CartAddResult  implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 返回信息
	 */
	private String message;

	/**
	 * 购物车中商品总数量
	 */
	private int totalRecord;
	
    private String uptCart_Result;
    
    private String success;
    
    /**
     * 返回订单号数组
     * AddCart 生成订单之后 返回值
     */
    private List addCartSuccessIdList;

    
    private String conditionone;
    
   private String permission;
    
    /**
     * 是否返点类型
     * true: 是 false:否
     */
    private Boolean isNotReturnType;
    
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getConditionone() {
		return conditionone;
	}

	public void setConditionone(String conditionone) {
		this.conditionone = conditionone;
	}

	/**
	 * A primitive int, so an unset count reads as 0.
	 */
	public int getTotalRecord() {
		return totalRecord;
	}

	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}

	public String getUptCart_Result() {
		return uptCart_Result;
	}

	public void setUptCart_Result(String uptCart_Result) {
		this.uptCart_Result = uptCart_Result;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	/**
	 * A raw List, so element types are unchecked and callers must cast each element.
	 */
	public List getAddCartSuccessIdList() {
		return addCartSuccessIdList;
	}

	public void setAddCartSuccessIdList(List addCartSuccessIdList) {
		this.addCartSuccessIdList = addCartSuccessIdList;
	}


	/**
	 * A boxed Boolean, so it can be null as well as true or false, and unboxing a null throws
	 * NullPointerException.
	 */
	public Boolean getIsNotReturnType() {
		return isNotReturnType;
	}

	public void setIsNotReturnType(Boolean isNotReturnType) {
		this.isNotReturnType = isNotReturnType;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}
	
	
	
    
}
