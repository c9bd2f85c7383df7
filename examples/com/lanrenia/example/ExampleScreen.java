/*
 * Demonstrates an SDK screen built on BaseFragmentActivity: onCreate sets the shared container
 * layout and shows TitleFragment, which fills a TextView from the screen's title field. The nested
 * Run class is a Robolectric test that launches the screen with title, cancelable and orientation
 * extras. It then prints the settings, whether ActivityStack and LifecycleTracker hold the screen,
 * the fragment's text and the back stack. It also prints the loading dialog before and after
 * dismissal, the effect of a touch outside and of finishWithResult, and ActivityStack membership
 * after destroy. Run prints rather than asserts, so its output has to be read to check anything.
 */
package com.lanrenia.example;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.app.BaseFragmentActivity;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.lifecycle.LifecycleTracker;
import com.lanrenia.sdk.utils.ActivityStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** An SDK screen on BaseFragmentActivity, run under Robolectric, printing what it sees. */
public class ExampleScreen extends BaseFragmentActivity {

    /** The screen's one fragment: it shows the screen's title. */
    public static class TitleFragment extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // onCreateView runs after onAttach, so getContext() is already the hosting activity
            // here.
            TextView view = new TextView(getContext());
            // The cast holds only while the fragment sits in an ExampleScreen; in any other
            // activity it throws ClassCastException. The title is read once, when the view is
            // created.
            view.setText(((ExampleScreen) getActivity()).title);
            return view;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before showFragment, because the fragment goes into
        // R.id.acehand_fragment_container, which this layout supplies and Run looks up later.
        setContentView(R.layout.acehand_activity_container);
        // With true the transaction goes on the back stack, so after this single call
        // hasSingleBackStackEntry is expected to print true.
        showFragment(new TitleFragment(), "title", true);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() {
            // KEY_CANCELABLE false means the later touch outside should leave the screen open, and
            // the landscape value should come back from getRequestedOrientation.
            Intent intent = new Intent()
                    .putExtra("KEY_TITLE", "Account")
                    .putExtra("KEY_CANCELABLE", false)
                    .putExtra("KEY_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ActivityController<ExampleScreen> controller = Robolectric.buildActivity(ExampleScreen.class, intent);
            // setup() runs create, start, postCreate, resume and visible, so the screen is already
            // resumed when the prints run.
            ExampleScreen screen = controller.setup().get();
            System.out.println("title: " + screen.title + ", cancelable: " + screen.cancelable
                    + ", orientation: " + screen.getRequestedOrientation());
            // LifecycleTracker holds a screen only between its resume and its pause, so after
            // setup the front check should print true.
            System.out.println("in ActivityStack: " + ActivityStack.contains(screen)
                    + ", in front: " + (LifecycleTracker.getInstance().getResumedActivity() == screen));
            View container = screen.findViewById(R.id.acehand_fragment_container);
            // The casts assume the container is a ViewGroup whose first child is TitleFragment's
            // TextView, which should show Account.
            System.out.println("fragment shows: " + ((TextView) ((ViewGroup) container).getChildAt(0)).getText()
                    + ", back stack: " + screen.getBackStackCount()
                    + ", single entry: " + screen.hasSingleBackStackEntry());

            screen.showLoading("Loading...");
            // Robolectric's paused main looper queues posted work and asynchronous fragment
            // commits; idling runs them, so the LoadingDialog tag can be found on the next line.
            shadowOf(screen.getMainLooper()).idle();
            Dialog loading = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("LoadingDialog")).getDialog();
            System.out.println("loading dialog showing: " + loading.isShowing());
            // The same Dialog object is kept, so the next print shows that dialog's state after
            // dismissLoading and another idle.
            screen.dismissLoading();
            shadowOf(screen.getMainLooper()).idle();
            System.out.println("loading dialog showing after dismissLoading: " + loading.isShowing());

            // ACTION_OUTSIDE reports a touch outside the window; the screen was started not
            // cancelable, so it should not be finishing.
            screen.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
            System.out.println("finishing after a touch outside (not cancelable): " + screen.isFinishing());
            // The shadow then reports the code passed here and the account extra of the intent
            // given.
            screen.finishWithResult(Activity.RESULT_OK, new Intent().putExtra("account", "guest"));
            System.out.println("finishing: " + screen.isFinishing() + ", result: " + shadowOf(screen).getResultCode()
                    + " " + shadowOf(screen).getResultIntent().getStringExtra("account"));
            // The steps run in lifecycle order; destroy is expected to take the screen out of
            // ActivityStack.
            controller.pause().stop().destroy();
            System.out.println("in ActivityStack after destroy: " + ActivityStack.contains(screen));
        }
    }
}
