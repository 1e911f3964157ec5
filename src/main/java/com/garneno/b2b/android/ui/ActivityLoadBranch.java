/*
 * Loads the branches through BasicService in a NetRetryTask and lists their names in a plain
 * ListView. A tap on row i returns branch i of the same list, because the names are added in list
 * order. The back button finishes without a result, so the caller gets RESULT_CANCELED.
 */
package com.garneno.b2b.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.service.BasicService;
import com.garneno.b2b.android.service.BasicServiceImp;
import com.garneno.domain.Branch;
import com.garneno.support.task.NetRetryTask;
import com.garneno.support.task.TaskResult;
import com.garneno.support.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择分公司. Lists the branches and returns the tapped one to the login screen as "branchId" and
 * "branchName".
 */
public class ActivityLoadBranch extends BaseActivity {

	private ListView branchList;
	private BasicService basicService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_load_branch);
		branchList = (ListView) findViewById(R.id.branch_list);
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// This is built before the task starts, because inBackground calls it.
		basicService = new BasicServiceImp((AppContext) getApplication());
		new LoadBranchTask().execute();
	}

	class LoadBranchTask extends NetRetryTask {
		private static final long serialVersionUID = 1L;
		private List<Branch> list;

		public LoadBranchTask() {
			super(ActivityLoadBranch.this);
		}

		@Override
		protected TaskResult inBackground(Bundle args) {
			// Runs off the UI thread and keeps the branches in a field for postExecute. OK is
			// returned whenever this call returns.
			list = basicService.getBranchList();
			return TaskResult.OK;
		}

		@Override
		protected void postExecute(TaskResult result) {
			// On a failed load the list stays null; the task shows its retry dialog.
			if (list == null) {
				return;
			}
			// The names keep the list's order, so a row's position is also its index in the list.
			List<String> names = new ArrayList<String>();
			for (Branch branch : list) {
				names.add(branch.getBranchName());
			}
			branchList.setAdapter(new ArrayAdapter<String>(ActivityLoadBranch.this,
					android.R.layout.simple_list_item_1, names));
			// The tap listener is set only after a successful load.
			branchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The position indexes the loaded list directly; the ArrayAdapter holds only
					// copies of the names.
					Branch branch = list.get(position);
					Intent intent = new Intent();
					intent.putExtra("branchId", branch.getBranchId());
					intent.putExtra("branchName", branch.getBranchName());
					// The result is set before finish, so the caller receives RESULT_OK with both
					// extras.
					setResult(RESULT_OK, intent);
					finish();
				}
			});
		}
	}
}
