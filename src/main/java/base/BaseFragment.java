package base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bluelinelabs.conductor.Controller;

/**
 * The screen base of the app: a Conductor controller that WrapperActivity, PopupActivity and
 * MainActivity put on their routers. It turns Conductor's callbacks into the hooks the screens
 * override: onAttach(activity) when the view is attached, onDestroyView() when the view goes,
 * onStop() when the host activity stops, and onBackPressed() when back reaches the screen.
 */
public abstract class BaseFragment extends Controller {

    /** How the view is kept while the screen is detached (Conductor's RetainViewMode). */
    public enum RetainMode {
        RELEASE_DETACH,
        RETAIN_DETACH
    }

    protected BaseFragment() {
        super();
    }

    protected BaseFragment(Bundle args) {
        super(args);
    }

    /** The arguments the screen was created with. */
    public Bundle getArguments() {
        return getArgs();
    }

    public Bundle requireArguments() {
        return getArgs();
    }

    /** The host activity, or null before the screen is attached to a router. */
    public Context getContext() {
        return getActivity();
    }

    public Activity hostActivity() {
        return getActivity();
    }

    public Activity requireActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException(getClass().getSimpleName() + " is not attached to an activity");
        }
        return activity;
    }

    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    public void setRetainMode(RetainMode mode) {
        setRetainViewMode(mode == RetainMode.RETAIN_DETACH
                ? RetainViewMode.RETAIN_DETACH : RetainViewMode.RELEASE_DETACH);
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        Activity activity = getActivity();
        if (activity != null) {
            onAttach(activity);
        }
    }

    /** Runs each time the screen's view is attached to its host activity. */
    protected void onAttach(Activity activity) {
    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);
        onDestroyView();
    }

    /** Runs when the screen's view is destroyed. */
    protected void onDestroyView() {
    }

    @Override
    protected void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        onStop();
    }

    /** Runs when the host activity stops. */
    protected void onStop() {
    }

    @Override
    public boolean handleBack() {
        return onBackPressed() || super.handleBack();
    }

    /** Returns true when the screen consumed back; false lets the router pop it. */
    public boolean onBackPressed() {
        return false;
    }
}
