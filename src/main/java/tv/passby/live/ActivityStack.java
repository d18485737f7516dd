/*
 * Keeps a process-wide record of live activities in the order they were pushed, oldest at the
 * bottom, so code outside an activity can finish groups of them or ask which one is on top.
 * Activities push themselves when created and remove themselves when destroyed, and push also
 * finishes a same-class activity already on top.
 */
package tv.passby.live;

import android.app.Activity;

import java.util.Stack;

import tv.passby.live.ui.activities.MainActivity;

public class ActivityStack {

    public static ActivityStack instance;

    /**
     * Index 0 is the root activity, and peek returns the newest one.
     */
    private Stack<Activity> activityStack;

    private ActivityStack() {
        activityStack = new Stack<>();
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void push(Activity activity) {
        // Classes match by simple name. With [Main, Detail], pushing a new Detail finishes the old
        // one and leaves [Main, Detail].
        if (activityStack.size() > 0 && activityStack.peek().getClass().getSimpleName().equals(activity.getClass().getSimpleName())) {
            Activity top = activityStack.pop();
            top.finish();
        }
        activityStack.add(activity);
    }

    public void remove(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishAll() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }

    public void finishAboveRoot() {

        // Pops size minus one entries, so the bottom activity survives. With three entries, two
        // are finished.
        for (int i = activityStack.size() - 1; i > 0; i--) {
            Activity top = activityStack.pop();
            top.finish();
        }
    }

    public boolean isRootMainActivity() {
        // An empty stack counts as rooted at MainActivity.
        if (activityStack.empty()) {
            return true;
        }

        Activity activity = activityStack.firstElement();
        return activity != null && activity instanceof MainActivity;
    }

    public boolean isTopActivity(Class<?> cls) {
        return !activityStack.isEmpty() && activityStack.peek().getClass().getSimpleName().equals(cls.getSimpleName());

    }

    public boolean isCurrentActivity(Activity activity) {
        return !activityStack.isEmpty() && activityStack.peek() == activity;
    }

}
