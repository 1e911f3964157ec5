/*
 * Declares a paged fetch of the user's collected merchandise and a call that adds one merchandise
 * to the collection.
 */
package com.garneno.b2b.android.service;

import com.garneno.b2b.android.bean.Pageation;
import com.garneno.domain.CollectAddResult;

import java.util.HashMap;

public interface MyCollectService {

    public HashMap<String, Object> getMyCollect(Pageation page);

    public CollectAddResult addToCollect(Long merchandiseId);

}
