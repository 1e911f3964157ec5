/*
 * Hosts the four main tabs: each footer radio button selects one FrameLayout holding a fragment
 * added once in initPage, and setCurPoint shows that frame, hides the others and tells its
 * fragment it was selected. It registers itself as ActivityLogin's static listener so that a login
 * after logout resets to the home tab and clears the home, cart and me fragments' data. Back pops
 * fragment back-stack entries first; with none left it asks before logging out and ending the
 * process.
 */
package com.garneno.b2b.android.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.FragmentWrap;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.ui.listener.FragmentUIListen;
import com.garneno.support.ui.BaseActivity;

/**
 * @ClassName: ActivityMain
 * @Description: 主页activity
 */
public class ActivityMain extends BaseActivity implements FragmentUIListen {

    private static final String FRAGMENT_TAG_HOME = "home";
    private static final String FRAGMENT_TAG_CATEGORY = "category";
    private static final String FRAGMENT_TAG_CART = "cart";
    private static final String FRAGMENT_TAG_ME = "ME";
    public static final int MSG_GET_CATEGORY_SUCCESS = 0xFF01;
    public static final int MSG_GET_CATEGORY_LOADING_PROGRESS = 0xFF02;
    public static final int MSG_CATEGORY_LOADING_EXCEPTION = 0xFF03;
    public static final int MSG_CATEGORY_DISSMISS_LOADING_PROGRESS = 0xFF04;

    /**
     * Starts at -1 so the first setCurPoint(0) from init is not ignored as a repeat selection.
     */
    private int mCurSel = -1;

    private static final int mViewCount = 4;

    /**
     * Indexed like mButtons and the footer children: 0 home, 1 category, 2 cart, 3 me;
     * getTagByIndex must keep the same order.
     */
    private View[] mFrameLayout;

    private RadioButton[] mButtons;

    public static final String TAG = ActivityMain.class.getCanonicalName();

    private FragmentHomeNew fragmentHomeIns;
    private FragmentMe fragmentMeIns;
    private FragmentCart fragmentCartIns;
    private FragmentCategory fragmentCategoryIns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActivityLogin.fragmentUIListen = this;

        initPage();
        initFooter();

        init();
    }

    private void init() {
        setCurPoint(0);
    }

    /**
     * 初始化底部导航按钮
     */
    private void initFooter() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.home_footer_linearlayout);
        mButtons = new RadioButton[mViewCount];
        for (int i = 0; i < mViewCount; i++) {
            // The footer layout must have at least four RadioButton children in tab order; each
            // button's tag is its index for the click handler.
            mButtons[i] = (RadioButton) linearLayout.getChildAt(i);
            mButtons[i].setTag(i);
            mButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();
                    setCurPoint(pos);
                }
            });
        }
    }

    private void initPage() {

        mFrameLayout = new FrameLayout[mViewCount];
        mFrameLayout[0] = findViewById(R.id.frame_home);
        mFrameLayout[1] = findViewById(R.id.frame_category);
        mFrameLayout[2] = findViewById(R.id.frame_cart);
        mFrameLayout[3] = findViewById(R.id.frame_me);

        //构建fragment
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        fragmentHomeIns = FragmentHomeNew.newInstance();
        ft.add(R.id.frame_home, fragmentHomeIns, FRAGMENT_TAG_HOME);

        fragmentCategoryIns = FragmentCategory.newInstance();
        ft.add(R.id.frame_category, FragmentCategory.newInstance(), FRAGMENT_TAG_CATEGORY);

        fragmentCartIns = FragmentCart.newInstance();
        ft.add(R.id.frame_cart, fragmentCartIns, FRAGMENT_TAG_CART);

        fragmentMeIns = FragmentMe.newInstance();
        ft.add(R.id.frame_me, fragmentMeIns, FRAGMENT_TAG_ME);

        // All four fragments are added in one transaction without a back-stack entry, so back
        // never removes them.
        ft.commit();
    }


    /**
     * Ignores indexes outside 0..3 and the tab already selected. For setCurPoint(2) it checks only
     * the cart button, pops every back-stack entry, shows frame_cart, hides the other three frames
     * and calls onClickExecute on the fragment tagged "cart".
     */
    public void setCurPoint(int index) {

        if (index < 0 || index > mViewCount - 1 || mCurSel == index)
            return;

        mCurSel = index;

        for (int i = 0; i < mViewCount; i++) {
            if (i == index) {
                mButtons[i].setChecked(true);
            } else {
                mButtons[i].setChecked(false);
            }
        }

        //pop所有fragment回退栈
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < backStackEntryCount; i++) {
            // One popBackStack per entry counted beforehand empties the whole stack, so switching
            // tabs drops any pages opened inside the old tab.
            getSupportFragmentManager().popBackStack();
        }

        //frame 显示/隐藏
        for (int i = 0; i < mViewCount; i++) {
            if (index == i) {
                mFrameLayout[i].setVisibility(View.VISIBLE);
                //execute current fragment onClickExecute
                String tag = getTagByIndex(i);
                // Each tab's fragment must extend FragmentWrap or this cast throws; a fragment not
                // found by tag is skipped.
                FragmentWrap fragmentwrap = (FragmentWrap) getSupportFragmentManager().findFragmentByTag(tag);
                if (fragmentwrap != null) {
                    fragmentwrap.onClickExecute();
                }

            } else {
                mFrameLayout[i].setVisibility(View.GONE);
            }
        }
    }

    private String getTagByIndex(int index) {

        // Indexes other than 0..3 fall back to the home tag.
        String tag = FRAGMENT_TAG_HOME;
        switch (index) {
            case 0:
                tag = FRAGMENT_TAG_HOME;
                break;
            case 1:
                tag = FRAGMENT_TAG_CATEGORY;
                break;
            case 2:
                tag = FRAGMENT_TAG_CART;
                break;
            case 3:
                tag = FRAGMENT_TAG_ME;
                break;
        }
        return tag;
    }


    @Override
    public void onBackPressed() {
        int stackCount = this.getSupportFragmentManager().getBackStackEntryCount();
        // Back-stack entries are popped by the default handling first; the exit dialog appears
        // only when none are left.
        if (stackCount > 0) {
            super.onBackPressed();
        } else {
            final AlertDialog dlg = new AlertDialog.Builder(this).create();
            dlg.show();
            Window window = dlg.getWindow();
            // 设置窗口的内容页面,dialog_exit_layout.xml文件中定义view内容
            window.setContentView(R.layout.dialog_exit_layout);

            Button ok = (Button) window.findViewById(R.id.okButton);
            ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // 点击“确认”后的操作
                    //把存储的token清除掉    登出
                    AppContext.getInstance().unRegistToken();
                    // 请求关闭服务
                    AppContext.getInstance().requestToClose();
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    ActivityMain.this.finish();

                }
            });

            Button cancel = (Button) window.findViewById(R.id.cancelButton);
            cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // 点击“返回”后关闭对话框
                    dlg.cancel();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The login screen's static listener must not keep this screen once it is gone.
        if (ActivityLogin.fragmentUIListen == this)
            ActivityLogin.fragmentUIListen = null;
        super.onDestroy();
    }

    @Override
    public void fragmentUIChanged() {
        // If the home tab is already selected, setCurPoint returns at once and only the three
        // clearDatas calls have an effect.
        setCurPoint(0);
        fragmentMeIns.clearDatas();
        fragmentCartIns.clearDatas();
        fragmentHomeIns.clearDatas();
    }




}
