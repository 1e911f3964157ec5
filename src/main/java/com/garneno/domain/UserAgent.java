package com.garneno.domain;

import java.io.Serializable;

/**
 * The logged-in user: the login answer, the "user" node of the member index, and a remembered
 * account. password, branch, branchName and rememberMe are filled in by the login screen.
 */
public class UserAgent implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private boolean success;
	private String msg;
	private int userType; //1 不允许登录
	private String user; //登录名
	private String loginName;
	private String password;
	private String branch; //分公司id
	private String branchName;
	private boolean rememberMe;

	public UserAgent() {
	}

	public UserAgent(Long id, String user, String password, String branch, String branchName) {
		this.id = id;
		this.user = user;
		this.password = password;
		this.branch = branch;
		this.branchName = branchName;
	}

	public boolean isSuccess() {
		return success;
	}
	public String getMsg() {
		return msg;
	}
	public int getUserType() {
		return userType;
	}
	public String getUser() {
		return user;
	}
	public String getLoginName() {
		return loginName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getBranch() {
		return branch;
	}
	public void setBranch(String branch) {
		this.branch = branch;
	}
	public String getBranchName() {
		return branchName;
	}
	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
	public boolean isRememberMe() {
		return rememberMe;
	}
	public void setRememberMe(boolean rememberMe) {
		this.rememberMe = rememberMe;
	}
}
