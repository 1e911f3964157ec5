/*
 * Adapts AsyncTask to a single TaskParams argument. _doInBackground gets the first passed param,
 * or a new TaskParams when none is given. Any further params are ignored.
 */
package com.garneno.support.task;

import android.os.AsyncTask;

/**
 * 异步执行类
 * 
 * 
 */
public abstract class GenericTask extends
		AsyncTask<TaskParams, Object, TaskResult> {
	@Override
	protected TaskResult doInBackground(TaskParams... params) {
		if (params == null || params.length == 0) {
			params = new TaskParams[] { new TaskParams() };
		}
		return _doInBackground(params[0]);
	}

	protected abstract TaskResult _doInBackground(TaskParams params);
}
