/*
 * Declares the basic account calls: listing branches, logging in with a user name, password and
 * branch id, and fetching the current account as a CustManagerVO.
 */
package com.garneno.b2b.android.service;

import com.garneno.domain.Branch;
import com.garneno.domain.CustManagerVO;
import com.garneno.domain.UserAgent;

import java.util.List;

/**
 * 基本请求接口
 */
public interface BasicService
{	
    public List<Branch> getBranchList();
    
    public UserAgent login(String username,String pwd,String brunchId);
    
    public CustManagerVO getAccount();
}
