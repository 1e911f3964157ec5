/*
 * Bundles what one order page needs in a single serializable object: the user, counts, resource
 * flags, the list of OrderDetail rows, branch, credits, pagination, a list of OrderPageCredits and
 * several String values. It does no computation; every accessor stores or returns the reference as
 * given.
 */
package com.garneno.domain;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

public class OrderInfo implements Serializable {
	/**
	 * Serializing an instance also writes each non-null referenced object, so UserAgent,
	 * OrderBranch, Credits, OrderPagination and the list items must be Serializable or writeObject
	 * throws NotSerializableException.
	 */
	private static final long serialVersionUID = -6069605715779544165L;
	private UserAgent user;
	private Long attentionCont;
	private Long dbasketItemCont;
	/**
	 * Boolean wrappers start as null, so testing getHaveOrderResource() or getHaveCartResource()
	 * directly in an if throws NullPointerException until a value is set.
	 */
	private Boolean haveOrderResource;
	private Boolean haveCartResource;
	/**
	 * List lookups on OrderDetail use its equals, which compares only orderCode, so contains or
	 * remove matches any row with the same code.
	 */
	private List<OrderDetail> list;
	private OrderBranch branch;
	private Credits credits;
	private Timestamp bizTimestamp;
	private Long newProductCont;
	private String qiandao;
	private OrderPagination pagination;
	private String exchange;
	/**
	 * dbasketItemContDao and dbasketItemCont are separate counts; setting one leaves the other
	 * unchanged.
	 */
	private Long dbasketItemContDao;
	private List<OrderPageCredits> listPageCredits;
	private String guize;

	public String getGuize() {
		return guize;
	}
	public void setGuize(String guize) {
		this.guize = guize;
	}
	public List<OrderPageCredits> getListPageCredits() {
		return listPageCredits;
	}
	public void setListPageCredits(List<OrderPageCredits> listPageCredits) {
		this.listPageCredits = listPageCredits;
	}
	public Long getDbasketItemContDao() {
		return dbasketItemContDao;
	}
	public void setDbasketItemContDao(Long dbasketItemContDao) {
		this.dbasketItemContDao = dbasketItemContDao;
	}
	public Credits getCredits() {
		return credits;
	}
	public void setCredits(Credits credits) {
		this.credits = credits;
	}
	public Long getAttentionCont() {
		return attentionCont;
	}
	public void setAttentionCont(Long attentionCont) {
		this.attentionCont = attentionCont;
	}
	public List<OrderDetail> getList() {
		return list;
	}
	public void setList(List<OrderDetail> list) {
		this.list = list;
	}
	public Long getDbasketItemCont() {
		return dbasketItemCont;
	}
	public void setDbasketItemCont(Long dbasketItemCont) {
		this.dbasketItemCont = dbasketItemCont;
	}
	public Boolean getHaveOrderResource() {
		return haveOrderResource;
	}
	public void setHaveOrderResource(Boolean haveOrderResource) {
		this.haveOrderResource = haveOrderResource;
	}
	public OrderBranch getBranch() {
		return branch;
	}
	public Timestamp getBizTimestamp() {
		return bizTimestamp;
	}
	public void setBizTimestamp(Timestamp bizTimestamp) {
		this.bizTimestamp = bizTimestamp;
	}
	public void setBranch(OrderBranch branch) {
		this.branch = branch;
	}
	public Long getNewProductCont() {
		return newProductCont;
	}
	public void setNewProductCont(Long newProductCont) {
		this.newProductCont = newProductCont;
	}
	public String getQiandao() {
		return qiandao;
	}
	public void setQiandao(String qiandao) {
		this.qiandao = qiandao;
	}
	public OrderPagination getPagination() {
		return pagination;
	}
	public void setPagination(OrderPagination pagination) {
		this.pagination = pagination;
	}
	public Boolean getHaveCartResource() {
		return haveCartResource;
	}
	public void setHaveCartResource(Boolean haveCartResource) {
		this.haveCartResource = haveCartResource;
	}
	public UserAgent getUser() {
		return user;
	}
	public void setUser(UserAgent user) {
		this.user = user;
	}

	public String getExchange() {
		return exchange;
	}
	public void setExchange(String exchange) {
		this.exchange = exchange;
	}
}
