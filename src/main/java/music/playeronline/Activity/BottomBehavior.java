/*
 * Attaches to a BottomNavigationView in a CoordinatorLayout. It accepts only vertical nested
 * scrolls and animates the view back to translation 0 whenever such a scroll moves.
 */
package music.playeronline.Activity;

import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.FrameLayout;

public class BottomBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {
    private void show(BottomNavigationView bottomNavigationView) {
        bottomNavigationView.animate().translationY(0);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, BottomNavigationView child, View target, int dxConsumed, int dyConsumed, int[] consumed) {
        // Both directions call show(), so any nonzero scroll brings the view back into place; zero
        // does nothing, and consumed is never written.
        if (dyConsumed < 0){
            show(child);
        }
        else if (dyConsumed > 0){
            show(child);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View directTargetChild, View target, int nestedScrollAxes) {
        // Other axes return false, so those scrolls never reach onNestedPreScroll.
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL;
    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View dependency) {
        // Any FrameLayout sibling counts as a dependency.
        return dependency instanceof FrameLayout;
    }
}
