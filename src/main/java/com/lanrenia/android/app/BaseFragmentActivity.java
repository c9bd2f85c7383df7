/*
 * Base activity that reads its launch options from Intent extras, both before and after
 * super.onCreate, and keeps itself registered with ActivityStack between onCreate and onDestroy.
 * It also reports resume and pause to LifecycleTracker. Subclasses put fragments into the fragment
 * container through showFragment, which swaps out any fragment under the same tag and hides the
 * soft keyboard after committing. Closing goes through cancel or finishWithResult, which set the
 * result, hide the keyboard, finish and apply a fade. One loading dialog at a time is kept in
 * loadingDialog, and a lock ensures that showing a new one first dismisses the old one.
 */
package com.lanrenia.android.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.lanrenia.sdk.R;
import com.lanrenia.sdk.lifecycle.LifecycleTracker;
import com.lanrenia.sdk.utils.ActivityStack;
import com.lanrenia.sdk.utils.LogUtil;
import com.lanrenia.sdk.widget.LoadingDialog;

public abstract class BaseFragmentActivity extends FragmentActivity implements BaseFragment.Callback {

    protected Context context;
    private LoadingDialogFragment loadingDialog;
    private final Object lock = new Object();

    protected String title;
    protected boolean cancelable;
    protected String fragmentTag;
    protected String childFragmentTag;
    protected Bundle extras;
    protected int theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置全局统一的主题样式，需要在super.onCreate之前调用
        theme = getIntent().getIntExtra("KEY_THEME", -1);
        // getIntExtra returns -1 when KEY_THEME is missing, so only a positive style id reaches
        // setTheme.
        if (theme > 0) {
            setTheme(theme);
        }

        try {
            // 设置统一的屏幕方向
            final int orientation = getIntent().getIntExtra("KEY_ORIENTATION", -2);
            // -2 marks a missing extra, so -1 and any non-negative orientation value pass the
            // check. Any exception thrown here is printed and swallowed, so onCreate carries on.
            if (orientation > -2) {
                setRequestedOrientation(orientation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onCreate(savedInstanceState);

        // showLoadingDialog builds its LoadingDialog from this context.
        context = this;
        // 添加到activity管理器
        ActivityStack.add(this, getClass());
        // 设置cancelable
        cancelable = getIntent().getBooleanExtra("KEY_CANCELABLE", true);
        // A missing extra means cancelable. The same flag decides in onTouchEvent whether a touch
        // outside the window closes the activity.
        setFinishOnTouchOutside(cancelable);// for dialog
        // 标题
        title = getIntent().getStringExtra("KEY_TITLE");

        fragmentTag = getIntent().getStringExtra("KEY_FRAGMENT_TAG");
        childFragmentTag = getIntent().getStringExtra("KEY_CHILD_FRAGMENT_TAG");

        // This is the whole extras Bundle, or null if the Intent carried none, so subclasses can
        // read keys that are not parsed here.
        extras = getIntent().getExtras();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LifecycleTracker.getInstance().onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LifecycleTracker.getInstance().onActivityPaused(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with ActivityStack.add in onCreate, so the stack drops the activity once it is
        // destroyed.
        ActivityStack.remove(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * 触摸到窗口外部时，就关闭Activity<br>
     * #只针对DialogActivity有效<br>
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final boolean result;
        // An outside touch on a cancelable window is consumed and closes the activity through
        // cancel. Any other event, or any touch when cancelable is false, gets the default
        // handling.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction() && cancelable) {
            cancel();
            result = true;
        } else {
            result = super.onTouchEvent(event);
        }
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected boolean isAlive() {
        // isDestroyed exists only from API 17 on, so older devices can only check isFinishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !isFinishing() && !isDestroyed();
        } else {
            return !isFinishing();
        }
    }

    /**
     * 取消操作
     */
    public void cancel() {
        // Goes through finishWithResult, so a cancel also hides the keyboard and uses the fade
        // transition.
        finishWithResult(Activity.RESULT_OK, null);
    }

    /**
     * 关闭Activity，并且设置结果数据（写入到Intent传递过来。）<br>
     */
    public void finishWithResult(final int resultCode, final Intent result) {
        setResult(resultCode, result);
        hideSoftKeyboard();
        finish();
        // Called right after finish so the fade animations replace the default exit transition.
        overridePendingTransition(R.anim.acehand_fade_in, R.anim.acehand_fade_out);
    }

    /**
     * 自动隐藏软键盘<br>
     */
    public void hideSoftKeyboard() {
        final InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide the keyboard from, so only the
        // window's soft input mode is set to hidden.
        if (getCurrentFocus() != null) {
            if (manager != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * 提交FragmentTransaction事务到Activity<br>
     * # 提交后隐藏软键盘<br>
     */
    private void commitTransaction(final FragmentManager fm, final FragmentTransaction ft) {
        // commitAllowingStateLoss lets the commit go through even after the activity's state has
        // been saved, but the change is then lost if that state is restored.
        ft.commitAllowingStateLoss();
        // 隐藏软键盘
        hideSoftKeyboard();
    }

    /**
     * 获取Fragment返回堆栈中的Entry数量<br>
     */
    protected int getBackStackCount() {
        return getSupportFragmentManager().getBackStackEntryCount();
    }

    /**
     * 判断Fragment返回堆栈中是否只剩下1个Entry<br>
     */
    protected boolean hasSingleBackStackEntry() {
        int count = getBackStackCount();
        LogUtil.d("SupportFragmentManager.getBackStackEntryCount:" + count);
        // True only for exactly one entry; an empty back stack also gives false.
        return count == 1;
    }

    /**
     * 弹出Fragment返回堆栈顶部的Entry<br>
     */
    protected void popToRoot() {
        getSupportFragmentManager().popBackStack(null, 0);
        hideSoftKeyboard();
    }

    /**
     * 显示指定的Fragment<br>
     */
    protected void showFragment(BaseFragment fragment, String tag, boolean addToBackStack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // 指定的Fragment已存在，先移除
        Fragment existing = fm.findFragmentByTag(tag);
        // Removing the old fragment in the same transaction lets the new one take its place, so
        // two fragments do not share the tag.
        if (existing != null) {
            ft.hide(existing);
            ft.remove(existing);
        }
        // 添加并显示
        ft.add(R.id.acehand_fragment_container, fragment, tag);
        ft.show(fragment);

        // 是否添加事务到返回堆栈
        if (addToBackStack) {
            // 添加事务到返回堆栈
            ft.addToBackStack(null);
        }

        // When addToBackStack is set, popping this entry later undoes both the add and the removal
        // of the old fragment.
        commitTransaction(fm, ft);
    }

    /**
     * 显示加载进度，可取消<br>
     */
    protected final void showLoading(final String message) {
        showLoadingDialog(message, null, true);
    }

    /**
     * 显示加载进度，可设置取消监听及是否允许取消<br>
     */
    protected final void showLoadingDialog(final String message, final DialogInterface.OnCancelListener cancelListener,
                                           final boolean cancelable) {
        // Holding the lock across dismiss and reassignment keeps loadingDialog pointing at the
        // only dialog shown. The nested dismissLoading call takes the same lock again, which Java
        // monitors allow because they are reentrant.
        synchronized (lock) {
            // 隐藏已显示过的Loading
            dismissLoading();

            // Loading内容
            final LoadingDialog contentDialog = new LoadingDialog(context);
            contentDialog.setMessage(message);
            contentDialog.setOnCancelListener(cancelListener);
            contentDialog.setCancelable(cancelable);

            // The LoadingDialog is wrapped in a LoadingDialogFragment shown under the tag
            // LoadingDialog. cancelable is applied to both the inner dialog and the fragment.
            loadingDialog = new LoadingDialogFragment();
            loadingDialog.setDialog(contentDialog);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show(getSupportFragmentManager(), "LoadingDialog");
        }
    }

    /**
     * 隐藏加载对话框<br>
     */
    public final void dismissLoading() {
        synchronized (lock) {
            try {
                // A null field means nothing is shown, so repeated calls do nothing. If dismiss
                // throws, the error is printed and swallowed, and the field stays set.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
