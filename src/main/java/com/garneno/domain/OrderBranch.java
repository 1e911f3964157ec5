/*
 * Describes one branch record as a serializable bean of plain accessors, holding ids, rank,
 * status, role ids and three timestamps. Rank and each timestamp also have a separate String field
 * for exchanged data, and nothing in the class converts between a value and its text form, so
 * callers must set both when both are read. toString prints only the branch id, and equals and
 * hashCode are not overridden, so instances compare by reference.
 */
package com.garneno.domain;

import java.io.Serializable;
import java.sql.Timestamp;

public class OrderBranch implements Serializable {

	/**
	 * Fixed serialization version; changing it makes OrderBranch data serialized earlier
	 * unreadable, with an InvalidClassException.
	 */
	private static final long serialVersionUID = 6917901012619116115L;

	/**
	 * The only field toString reads.
	 */
	private String branchId;

	private String areaId;

	private String name;

	/**
	 * Numeric rank; rankString is a separate field, so setRank leaves rankString unchanged, and
	 * the reverse also holds.
	 */
	private Long rank;

	private Long status;

	private String custAreaList;

	private String memoryCode;

	/**
	 * The three Timestamp getters return the stored object itself, and Timestamp is mutable, so a
	 * caller that calls setTime on the result changes this branch's value.
	 */
	private Timestamp lastModifyTime;

	private Timestamp createTime;

	private Timestamp lastModifyResourceDate;

	/**
	 * adminRoleId and custRoleId are separate boxed Long role ids, so null marks an unassigned
	 * role.
	 */
	private Long adminRoleId;
	
	private Long custRoleId;

	private String rankName;
	
	private String initState;
	
	private String oldBranchId;
	
	private Long basicId;
	
	private Long areaName;
	
	private Long orgType;
	
	private String danwbh;
	/**
	 * 数据交换字段
	 */
	private String rankString;
	
	/**
	 * Text forms of createTime, lastModifyTime and lastModifyResourceDate, filled independently;
	 * setting a Timestamp does not update its string, so the two can disagree.
	 */
	private String createDateString;
	
	private String modifyDateString;
	
	private String modifyResourceDateString;
	
	
	
	
	public String getBranchId() {
		return branchId;
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMemoryCode() {
		return memoryCode;
	}

	public void setMemoryCode(String memoryCode) {
		this.memoryCode = memoryCode;
	}

	public Long getOrgType() {
		return orgType;
	}

	public void setOrgType(Long orgType) {
		this.orgType = orgType;
	}

	public String getDanwbh() {
		return danwbh;
	}

	public void setDanwbh(String danwbh) {
		this.danwbh = danwbh;
	}

	public Long getStatus() {
		return this.status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

	public String getCustAreaList() {
		return custAreaList;
	}

	public Timestamp getLastModifyTime() {
		return lastModifyTime;
	}

	public void setLastModifyTime(Timestamp lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	public Timestamp getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}

	public Timestamp getLastModifyResourceDate() {
		return lastModifyResourceDate;
	}

	public void setLastModifyResourceDate(Timestamp lastModifyResourceDate) {
		this.lastModifyResourceDate = lastModifyResourceDate;
	}

	/**
	 * Setter for custAreaList, placed apart from its getter; it stores the string as given without
	 * splitting it into areas.
	 */
	public void setCustAreaList(String custAreaList) {
		this.custAreaList = custAreaList;
	}

	public Long getAdminRoleId() {
		return adminRoleId;
	}

	public void setAdminRoleId(Long adminRoleId) {
		this.adminRoleId = adminRoleId;
	}

	public Long getCustRoleId() {
		return custRoleId;
	}

	public void setCustRoleId(Long custRoleId) {
		this.custRoleId = custRoleId;
	}

	public String getRankName() {
		return rankName;
	}

	public void setRankName(String rankName) {
		this.rankName = rankName;
	}

	public String getInitState() {
		return initState;
	}

	public void setInitState(String initState) {
		this.initState = initState;
	}

	

	public String getOldBranchId() {
		return oldBranchId;
	}

	public void setOldBranchId(String oldBranchId) {
		this.oldBranchId = oldBranchId;
	}

	public Long getBasicId() {
		return basicId;
	}

	public void setBasicId(Long basicId) {
		this.basicId = basicId;
	}

	public Long getAreaName() {
		return areaName;
	}

	public void setAreaName(Long areaName) {
		this.areaName = areaName;
	}

	/**
	 * 获得 
	 * @return the rank
	 */
	public Long getRank() {
		return rank;
	}

	/**
	 * 设置 
	 * @param rank the rank to set
	 */
	public void setRank(Long rank) {
		this.rank = rank;
	}

	/**
	 * 获得 
	 * @return the createDateString
	 */
	public String getCreateDateString() {
		return createDateString;
	}

	/**
	 * 设置 
	 * @param createDateString the createDateString to set
	 */
	public void setCreateDateString(String createDateString) {
		this.createDateString = createDateString;
	}

	/**
	 * 获得 
	 * @return the modifyDateString
	 */
	public String getModifyDateString() {
		return modifyDateString;
	}

	/**
	 * 设置 
	 * @param modifyDateString the modifyDateString to set
	 */
	public void setModifyDateString(String modifyDateString) {
		this.modifyDateString = modifyDateString;
	}

	/**
	 * 获得 
	 * @return the modifyResourceDateString
	 */
	public String getModifyResourceDateString() {
		return modifyResourceDateString;
	}

	/**
	 * 设置 
	 * @param modifyResourceDateString the modifyResourceDateString to set
	 */
	public void setModifyResourceDateString(String modifyResourceDateString) {
		this.modifyResourceDateString = modifyResourceDateString;
	}

	/**
	 * 获得 
	 * @return the rankString
	 */
	public String getRankString() {
		return rankString;
	}

	/**
	 * 设置 
	 * @param rankString the rankString to set
	 */
	public void setRankString(String rankString) {
		this.rankString = rankString;
	}

	/**
	 * Concatenates the label and the id with no separator: branchId B01 prints as branchIdB01, and
	 * a null id prints as branchIdnull, because string concatenation renders null as text.
	 */
	@Override
	public String toString() {
		return "branchId" + branchId;
	}
	
	
	
}
