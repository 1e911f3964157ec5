/*
 * Serializable, cloneable region node: each Area carries string ids for itself and its parent plus
 * a collection of child areas, so areas form a tree. equals and hashCode rest on areaId alone.
 */
package com.garneno.domain;

import java.io.Serializable;
import java.util.Collection;

public class Area implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private String areaId;

	private String name;

	private String parentId;

	private String shortName;

	private Integer levelType;

	private Integer useType;

	/**
	 * Held by reference; clone copies this reference, so a clone shares the same child collection.
	 */
	private Collection<Area> childArea;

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

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public Integer getLevelType() {
		return levelType;
	}

	public void setLevelType(Integer levelType) {
		this.levelType = levelType;
	}

	public Integer getUseType() {
		return useType;
	}

	public void setUseType(Integer useType) {
		this.useType = useType;
	}

	public Collection<Area> getChildArea() {
		return childArea;
	}

	public void setChildArea(Collection<Area> childArea) {
		this.childArea = childArea;
	}

	/**
	 * 比较两个对象是否一致, 判断方式：地区ID(areaId)
	 * 
	 * @param that
	 *            要比较的对象
	 * @return 如果相等则返回true，否则返回false
	 * */
	public boolean equals(Object that) {
		if (this == that) {
			return true;
		}
		if (that == null) {
			return false;
		}
		// Requires an exact class match, so a subclass instance never equals a plain Area.
		if (getClass() != that.getClass()) {
			return false;
		}
		Area castOther = (Area) that;
		// Two areas with a null areaId count as equal, and other fields such as name are ignored.
		return (this.getAreaId() == null ? castOther.getAreaId() == null
				: this.getAreaId().equals(castOther.getAreaId()));
	}

	/**
	 * 根据主键<b>areaId</b>生成对象的哈希值.
	 * 
	 * @return 对象的哈希值
	 * */
	public int hashCode() {
		// The hash of the areaId string, 0 for a null id, as equals compares the strings.
		return this.getAreaId() == null ? 0 : this.getAreaId().hashCode();
	}

	/**
	 * 克隆方法
	 */
	public Object clone() {
		Area area = null;

		try {
			// Object.clone makes a shallow field copy; since Area implements Cloneable it does not
			// throw here, so the null return is not reached.
			area = (Area) super.clone();
		} catch (CloneNotSupportedException e) {
			;
		}

		return area;
	}
}
