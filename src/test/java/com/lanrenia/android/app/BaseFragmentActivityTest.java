/*
 * Robolectric tests for BaseFragmentActivity, run through a minimal Screen subclass that only sets
 * the container layout. Each test starts a screen with start(), which keeps the controller for
 * later lifecycle steps. Tests call idle() after any action that posts fragment transactions or
 * dialog work to the main looper. The tests cover settings read from intent extras, tracking in
 * ActivityStack and LifecycleTracker, and fragments shown with and without the back stack. They
 * also cover the loading dialog's cancel and dismiss paths, touch-outside cancelling, and
 * finishing with a result.
 */
package com.lanrenia.android.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.lanrenia.sdk.R;
import com.lanrenia.sdk.lifecycle.LifecycleTracker;
import com.lanrenia.sdk.utils.ActivityStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentActivityTest {

    public static class Screen extends BaseFragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // This layout supplies R.id.acehand_fragment_container, which showFragment places
            // fragments into.
            setContentView(R.layout.acehand_activity_container);
        }
    }

    /**
     * Set by start(). touchOutsideCancelsOnlyACancelableScreen calls start twice, so afterwards
     * this holds only the second screen's controller.
     */
    private ActivityController<Screen> controller;

    private Screen start(Intent intent) {
        controller = Robolectric.buildActivity(Screen.class, intent);
        // setup() runs create through resume and visible, so the returned screen is already the
        // resumed one.
        return controller.setup().get();
    }

    private static void idle() {
        // In paused looper mode, fragment commits and posted dialog work wait on the main looper
        // until it is idled, so assertions made without idling would see the old state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void takesItsSettingsFromTheIntent_andIsTrackedWhileAlive() {
        // Besides the known KEY_ extras, an unrecognised extra such as zone is expected to pass
        // through in screen.extras.
        Screen screen = start(new Intent().putExtra("KEY_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .putExtra("KEY_CANCELABLE", false).putExtra("KEY_TITLE", "Pay")
                .putExtra("KEY_FRAGMENT_TAG", "pay").putExtra("KEY_CHILD_FRAGMENT_TAG", "card").putExtra("zone", "S1"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertFalse(screen.cancelable);
        assertEquals("Pay", screen.title);
        assertEquals("pay", screen.fragmentTag);
        assertEquals("card", screen.childFragmentTag);
        assertEquals("S1", screen.extras.getString("zone"));
        assertTrue(ActivityStack.contains(screen));
        assertSame(screen, LifecycleTracker.getInstance().getResumedActivity());
        // Pausing clears the tracker because onActivityPaused nulls its slot when the pausing
        // activity is the one it holds.
        controller.pause();
        assertNull(LifecycleTracker.getInstance().getResumedActivity());
        // Destroy is expected to remove the screen from ActivityStack.
        controller.stop().destroy();
        assertFalse(ActivityStack.contains(screen));
    }

    @Test
    public void showsFragmentsInTheContainer_withOrWithoutTheBackStack() {
        Screen screen = start(new Intent());
        BaseFragment first = new BaseFragment();
        // false keeps the transaction off the back stack, so the count stays 0.
        screen.showFragment(first, "first", false);
        idle();
        assertEquals(R.id.acehand_fragment_container, first.getId());
        // BaseFragment.onAttach casts its context to Callback, so the screen itself becomes the
        // fragment's callback.
        assertSame(screen, first.callback);
        assertEquals(0, screen.getBackStackCount());

        BaseFragment again = new BaseFragment();
        // Reusing the tag first is expected to replace the earlier fragment, not add a second one
        // beside it.
        screen.showFragment(again, "first", false);
        idle();
        assertFalse(first.isAdded());
        assertTrue(again.isAdded());

        BaseFragment second = new BaseFragment();
        // With true the commit goes on the back stack; popToRoot then pops it, which removes
        // second and brings the count back to 0.
        screen.showFragment(second, "second", true);
        idle();
        assertTrue(screen.hasSingleBackStackEntry());
        screen.popToRoot();
        idle();
        assertEquals(0, screen.getBackStackCount());
        assertFalse(second.isAdded());
    }

    @Test
    public void loadingDialogShows_cancelsToItsListener_andIsDismissed() {
        Screen screen = start(new Intent());
        AtomicBoolean canceled = new AtomicBoolean();
        // The third argument true makes the dialog cancelable, and the lambda is the listener that
        // should hear the cancel.
        screen.showLoadingDialog("wait", dialog -> canceled.set(true), true);
        idle();
        Dialog cancelable = ShadowDialog.getLatestDialog();
        assertTrue(cancelable.isShowing());
        // Back on a cancelable dialog cancels it, which should call the listener and close the
        // dialog.
        cancelable.onBackPressed();
        idle();
        assertTrue(canceled.get());
        assertFalse(cancelable.isShowing());

        // With cancelable false and a null listener, back leaves the dialog showing. Only
        // dismissLoading closes it and removes the LoadingDialog fragment.
        screen.showLoadingDialog("wait", null, false);
        idle();
        Dialog fixed = ShadowDialog.getLatestDialog();
        fixed.onBackPressed();
        assertTrue(fixed.isShowing());
        screen.dismissLoading();
        idle();
        assertFalse(fixed.isShowing());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("LoadingDialog"));
    }

    @Test
    public void touchOutsideCancelsOnlyACancelableScreen() {
        // One ACTION_OUTSIDE event is reused for both screens.
        MotionEvent outside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0);
        Screen fixed = start(new Intent().putExtra("KEY_CANCELABLE", false));
        fixed.onTouchEvent(outside);
        assertFalse(fixed.isFinishing());

        // A plain intent leaves the screen cancelable, so the touch is consumed and the screen
        // finishes with RESULT_OK and no result intent.
        Screen cancelable = start(new Intent());
        assertTrue(cancelable.onTouchEvent(outside));
        assertTrue(cancelable.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cancelable).getResultCode());
        assertNull(shadowOf(cancelable).getResultIntent());
    }

    @Test
    public void finishWithResultHandsItBackWithTheFade_andHidesTheKeyboard() {
        Screen screen = start(new Intent());
        Intent data = new Intent().putExtra("orderId", "9001");
        // RESULT_FIRST_USER differs from the RESULT_OK that a cancel gives, so this checks that
        // the given code passes through. The same intent instance is expected back.
        screen.finishWithResult(Activity.RESULT_FIRST_USER, data);
        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadow.getResultCode());
        assertSame(data, shadow.getResultIntent());
        // The finish is expected to use the SDK's fade-in and fade-out animations.
        assertEquals(R.anim.acehand_fade_in, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.acehand_fade_out, shadow.getPendingTransitionExitAnimationResourceId());
        // Masking softInputMode with SOFT_INPUT_MASK_STATE keeps only the state bits, which should
        // read SOFT_INPUT_STATE_HIDDEN once the keyboard is hidden.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN,
                screen.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
    }
}
