package com.garneno.b2b.android;

import com.garneno.domain.UserAgent;

import java.util.Date;

/**
 * The login session held in memory: who is logged in, and since when.
 */
public class UserToken {

    private UserAgent userAgent;
    private boolean logined;
    private Date lastLoginTime;

    public void setUserAgent(UserAgent userAgent) {
        this.userAgent = userAgent;
    }

    public boolean isLogined() {
        return logined;
    }

    public void setLogined(boolean logined) {
        this.logined = logined;
    }

    public void setLastLoginTime(Date lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
}
