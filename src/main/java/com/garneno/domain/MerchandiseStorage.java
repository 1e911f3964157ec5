package com.garneno.domain;

import java.io.Serializable;

public class MerchandiseStorage implements Serializable{
	private static final long serialVersionUID = 6547971145971066169L;
	/**分公司id */
	private String branchId;
	/** 商品id */
	private Long merchandiseId;
	/** 数据交集表m */
	private String exteriorSystemId;
	/** 库存数量 */
	private Double storageNumber;
	/**获得 分公司id 
	 * @return the branchId
	 */
	public String getBranchId() {
		return branchId;
	}
	/**设置 分公司id 
	 * @param branchId the branchId to set
	 */
	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}
	/**获得 商品id 
	 * @return the merchandiseId
	 */
	public Long getMerchandiseId() {
		return merchandiseId;
	}
	/**设置 商品id 
	 * @param merchandiseId the merchandiseId to set
	 */
	public void setMerchandiseId(Long merchandiseId) {
		this.merchandiseId = merchandiseId;
	}
	/**获得 数据交集表m 
	 * @return the exteriorSystemId
	 */
	public String getExteriorSystemId() {
		return exteriorSystemId;
	}
	/**设置 数据交集表m 
	 * @param exteriorSystemId the exteriorSystemId to set
	 */
	public void setExteriorSystemId(String exteriorSystemId) {
		this.exteriorSystemId = exteriorSystemId;
	}
	/**获得 库存数量 
	 * @return the storageNumber
	 */
	public Double getStorageNumber() {
		// Null and negative counts read as 0 while the field keeps the raw value: set -3.5 or null
		// and this returns 0.0, set 12.0 and it returns 12.0. The null check must come first,
		// because comparing a null Double unboxes it and throws. NaN is not below zero, so it
		// passes through unchanged.
		if(null==storageNumber||storageNumber<0){
			return 0d;
		}
		return storageNumber;
	}
	/**设置 库存数量 
	 * @param storageNumber the storageNumber to set
	 */
	public void setStorageNumber(Double storageNumber) {
		this.storageNumber = storageNumber;
	}
	
	
}
