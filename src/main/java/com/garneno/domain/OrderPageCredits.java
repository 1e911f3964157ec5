/*
 * Serializable bean for one credits entry: ids, an added-credits count, a type, a branch, a memo
 * and a Timestamp named fraction. Every value comes from its setter.
 */
package com.garneno.domain;

import java.io.Serializable;
import java.sql.Timestamp;

public class OrderPageCredits implements Serializable {

	private static final long serialVersionUID = 6374968325239167652L;

	/**
	 * Leaves every field null; callers fill the instance through the setters.
	 */
	public OrderPageCredits() {
		super();
	}

	public Long getCreditsId() {
		return creditsId;
	}

	public void setCreditsId(Long creditsId) {
		this.creditsId = creditsId;
	}

	public Long getCustId() {
		return custId;
	}

	public void setCustId(Long custId) {
		this.custId = custId;
	}

	public Long getAddCredits() {
		return addCredits;
	}

	public void setAddCredits(Long addCredits) {
		this.addCredits = addCredits;
	}

	public Long getCreditsType() {
		return creditsType;
	}

	public void setCreditsType(Long creditsType) {
		this.creditsType = creditsType;
	}

	public String getBranchId() {
		return branchId;
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	private Long creditsId;
	private Long custId;
	/**
	 * addCredits and creditsType are boxed Longs, so unboxing them while unset throws
	 * NullPointerException.
	 */
	private Long addCredits;
	private Long creditsType;
	private String branchId;
	private String memo;
	/**
	 * Holds a java.sql.Timestamp; its accessors sit below toString.
	 */
	private Timestamp fraction;

	/**
	 * Prints only creditsId, with no separator, so an id of 42 gives "creditsId42" and an unset id
	 * gives "creditsIdnull".
	 */
	public String toString() {
		return "creditsId" + creditsId;

	}

	public Timestamp getFraction() {
		return fraction;
	}

	public void setFraction(Timestamp fraction) {
		this.fraction = fraction;
	}

}
