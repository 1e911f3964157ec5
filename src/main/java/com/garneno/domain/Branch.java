package com.garneno.domain;

import java.io.Serializable;

/**
 * A branch the user picks before logging in; its id goes to the login and the BRANCH_ID cookie.
 */
public class Branch implements Serializable {

	private static final long serialVersionUID = 1L;
	private String branchId;
	private String branchName;

	public String getBranchId() {
		return branchId;
	}
	public String getBranchName() {
		return branchName;
	}
}
