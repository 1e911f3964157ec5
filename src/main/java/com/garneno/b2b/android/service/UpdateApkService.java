/*
 * Declares one call that returns the app update information.
 */
package com.garneno.b2b.android.service;

import com.garneno.b2b.android.bean.UpdateApkBean;

/**
 * 更新APK service
 *
 */
public interface UpdateApkService {

	UpdateApkBean updateApk();

}
