/*
 * Serializable cart summary returned with the cart contents: level and message text, a size, two
 * price totals, a state string and the list of CartVo rows.
 */
package com.garneno.domain;

import java.io.Serializable;
import java.util.List;

public class CartResult  implements Serializable{
	
	private static final long serialVersionUID = -6148405638931070719L;
	private String level;
	private String msgInfo;
	/**
	 * A boxed Double, like both price fields, so each stays null when not supplied and must be
	 * checked before unboxing.
	 */
	private Double size;
	private Double fxTotalPrice;	//购物车商品总金额
	private Double totalPrice; 	//购物车金额
	private String cartState;
	private List<CartVo> list; //购物车商品列表
	
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getMsgInfo() {
		return msgInfo;
	}
	public void setMsgInfo(String msgInfo) {
		this.msgInfo = msgInfo;
	}
	public Double getSize() {
		return size;
	}
	public void setSize(Double size) {
		this.size = size;
	}
	public Double getFxTotalPrice() {
		return fxTotalPrice;
	}
	public void setFxTotalPrice(Double fxTotalPrice) {
		this.fxTotalPrice = fxTotalPrice;
	}
	public Double getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}
	public String getCartState() {
		return cartState;
	}
	public void setCartState(String cartState) {
		this.cartState = cartState;
	}
	/**
	 * Returns the stored list itself, so changes made by the caller show in this object.
	 */
	public List<CartVo> getList() {
		return list;
	}

	public void setList(List<CartVo> list) {
		this.list = list;
	}
	
}
