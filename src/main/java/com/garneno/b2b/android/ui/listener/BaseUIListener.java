package com.garneno.b2b.android.ui.listener;

/**
 * UI总共接口
 */
public interface BaseUIListener {

}
