/*
 * Serializable record of a customer's credit points: ids, two point totals and a change timestamp.
 */
package com.garneno.domain;

import java.io.Serializable;
import java.sql.Timestamp;

public class Credits implements Serializable{
private static final long serialVersionUID = -6016307807144654968L;
	
	//积分考核关系id
	private Long custcustCreditsId;
	//连锁客户身份证
	private Long custId;
	//连锁客户id
	private String branchId;
	//是否可用积分
	private Long sumCredits;
	//是否可用积分
	private Long sumCredits2;
	
	//积分改变时间
	private Timestamp fraction;
	
	public Long getCustcustCreditsId() {
		return custcustCreditsId;
	}
	public void setCustcustCreditsId(Long custcustCreditsId) {
		this.custcustCreditsId = custcustCreditsId;
	}
	public Long getCustId() {
		return custId;
	}
	public void setCustId(Long custId) {
		this.custId = custId;
	}
	public String getBranchId() {
		return branchId;
	}
	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}
	/**
	 * A null total reads as 0, as sumCredits2 does below, so these getters never return null.
	 */
	public Long getSumCredits() {
		return sumCredits == null ? 0l : sumCredits;
	}
	public void setSumCredits(Long sumCredits) {
		this.sumCredits = sumCredits;
	}
	public Long getSumCredits2() {
		return sumCredits2 == null ? 0l : sumCredits2;
	}
	public void setSumCredits2(Long sumCredits2) {
		this.sumCredits2 = sumCredits2;
	}
	@Override
	public String toString() {
		// Prints only the id; for example, id 5 gives custCreditsId5 and a null id gives
		// custCreditsIdnull.
		return "custCreditsId" + this.custcustCreditsId;
	}
	/**
	 * Despite its name, fraction holds a java.sql.Timestamp, stored and returned as the same
	 * object.
	 */
	public Timestamp getFraction() {
		return fraction;
	}
	public void setFraction(Timestamp fraction) {
		this.fraction = fraction;
	}
	
	
	
}
