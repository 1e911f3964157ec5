/*
 * Mutable holder for one push message, keeping its text in context, an int flag in ispush and an
 * int PUSH_ID, each with a plain getter and setter.
 */
package com.garneno.b2b.android.bean;

public class AppPushInfoBean {

    private String context;

    private int ispush;

    /**
     * 唯一标示
     */
    private int PUSH_ID;

    public int getIspush() {
        return ispush;
    }

    public void setIspush(int ispush) {
        this.ispush = ispush;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    /**
     * 唯一标示
     */
    public int getPUSH_ID() {
        return PUSH_ID;
    }

    /**
     * 唯一标示
     */
    public void setPUSH_ID(int PUSH_ID) {
        this.PUSH_ID = PUSH_ID;
    }
}
