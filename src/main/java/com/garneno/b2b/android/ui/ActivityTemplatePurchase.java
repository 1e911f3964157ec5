/*
 * Lists purchase templates by name. GetTemplateTask fetches them in the background. Its
 * postExecute turns each template into a map with a "name" key for a SimpleAdapter bound to the
 * template_name view. Tapping a row opens ActivityTemplateDetail with that template's id passed
 * under "id".
 */
package com.garneno.b2b.android.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.service.TemplatePurchaseService;
import com.garneno.b2b.android.service.TemplatePurchaseServiceImpl;
import com.garneno.domain.TemplateMain;
import com.garneno.support.task.NetRetryTask;
import com.garneno.support.task.TaskResult;
import com.garneno.support.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class ActivityTemplatePurchase extends BaseActivity{

    private ListView lv;
    private TemplatePurchaseService templatePurchaseService;
    private SimpleAdapter listItemAdapter;
    private AppContext appContext;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	appContext = (AppContext) getApplication();
        setContentView(R.layout.activity_me_template_purchase_layout);
        lv = (ListView) findViewById(R.id.template_purchase_list);
        templatePurchaseService = new TemplatePurchaseServiceImpl(appContext);
        GetTemplateTask getTemplateTask = new GetTemplateTask();
        getTemplateTask.execute();
    }
    
    class GetTemplateTask extends NetRetryTask{
    	private static final long serialVersionUID = 1L;
    	/**
    	 * Set in inBackground and read in postExecute and the row click listener. It may be null.
    	 */
    	private List<TemplateMain> list;
    	public GetTemplateTask() {
    		super(ActivityTemplatePurchase.this);
    	}
    	@Override
    	protected TaskResult inBackground(Bundle args) {
		    list = templatePurchaseService.getTemplate();
    		return TaskResult.OK;
    	}
    	@Override
    	protected void postExecute(TaskResult result) {
    		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();

    		// A null list leaves listItem empty, so the screen shows no rows instead of failing.
    		if(list!=null){
    			for(TemplateMain templateMain : list){
    				HashMap<String, Object> map = new HashMap<String, Object>();
    		 		map.put("name", templateMain.getTemplateName());
    		 		listItem.add(map);
    			}
    		}
    		// The "name" key of each map fills R.id.template_name in each item layout.
    		listItemAdapter = new SimpleAdapter(ActivityTemplatePurchase.this,listItem,
    				R.layout.activity_me_template_purchase_item_layout,
    				new String[] {"name"},
    				new int[] { R.id.template_name});

    		lv.setAdapter(listItemAdapter);
    		lv.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);//解决点击事件与onItemClick事件冲突问题
    		// position indexes list directly, because listItem was built in the same order with
    		// one map per template.
    		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){  
    		 @Override  
    		 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {  
    			 //跳转
    			TemplateMain templateMain = list.get(position);
    		    Intent intent = new Intent(ActivityTemplatePurchase.this,ActivityTemplateDetail.class);  
    			Bundle bundle = new Bundle();
    			// String concatenation turns the id into text, so 42 becomes "42".
    			// ActivityTemplateDetail reads this value under "id".
    			bundle.putString("id", templateMain.getTemplateId()+"");
    			intent.putExtras(bundle);
    		    startActivity(intent);  
    	     }            
    		 });  
    	}
    }
}
