/*
 * A CoordinatorLayout behavior that moves a bottom view in and out as nested scrolls and flings
 * change direction, and makes room for snackbars. Scroll and fling callbacks go through
 * handleScrollDirection, which flips hidden and calls animateTranslation. animateTranslation
 * reuses one animator that prepareAnimator creates lazily. The a(parent, child, dependency)
 * override hands the dependency to a SnackbarAdjuster fixed at construction: padding on SDK 21 and
 * up, bottom margin below that. The b and d overrides call updateSnackbarState, which shares
 * hidden, enabled and snackbarAnimating with the scroll path.
 */
package com.altatra.ksmaster.view.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.af;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ad;
import android.support.v4.view.z;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

public final class BottomNavigationBehavior<V extends View> extends VerticalScrollingBehavior<V> {
    private final BottomNavigationBehavior.SnackbarAdjuster snackbarAdjuster;
    private static final Interpolator INTERPOLATOR = new android.support.v4.view.b.c();
    /**
     * While false, both adjusters and updateSnackbarState act on snackbar dependencies.
     */
    private boolean snackbarVisible;
    private ad animator;
    private boolean hidden = false;
    /**
     * -1 means not yet captured; the first adjuster call stores the snackbar height and keeps it.
     */
    private int snackbarHeight = -1;
    /**
     * Gates handleScrollDirection; updateSnackbarState also overwrites it.
     */
    private boolean enabled = true;
    private boolean snackbarAnimating = false;
    int[] attrs = new int[]{android.R.attr.id};

    public BottomNavigationBehavior() {
        // The adjuster choice depends only on the SDK level and does not change afterwards.
        this.snackbarAdjuster = Build.VERSION.SDK_INT >= 21?new BottomNavigationBehavior.PaddingAdjuster():new BottomNavigationBehavior.MarginAdjuster();
    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.snackbarAdjuster = Build.VERSION.SDK_INT >= 21?new BottomNavigationBehavior.PaddingAdjuster():new BottomNavigationBehavior.MarginAdjuster();
    }

    /**
     * Throws IllegalArgumentException unless the view's layout params are a CoordinatorLayout.e
     * whose b() returns a BottomNavigationBehavior.
     */
    public static <V extends View> BottomNavigationBehavior<V> from(@af V view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if(!(layoutParams instanceof CoordinatorLayout.e)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        } else {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.e)layoutParams).b();
            if(!(behavior instanceof BottomNavigationBehavior)) {
                throw new IllegalArgumentException("The view is not associated with BottomNavigationBehavior");
            } else {
                return (BottomNavigationBehavior)behavior;
            }
        }
    }

    @Override
    public boolean a(CoordinatorLayout parent, V child, View dependency) {
        // The adjuster runs for every view passed in but acts only on a Snackbar.SnackbarLayout,
        // and the return value is true only for one.
        this.snackbarAdjuster.adjustSnackbar(parent, dependency, child);
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public void d(CoordinatorLayout parent, V child, View dependency) {
        // This path passes true while b passes false, so after b, scroll-driven movement stops
        // until d runs or setEnabled(true) is called.
        this.updateSnackbarState(dependency, child, true);
        super.d(parent, child, dependency);
    }

    private void updateSnackbarState(View dependency, V child, boolean enabled) {
        if(!this.snackbarVisible && dependency instanceof Snackbar.SnackbarLayout) {
            this.enabled = enabled;
            // If snackbarAnimating is false and z.y(child) is non-zero, the view is marked shown
            // and snackbarAnimating is set. Once snackbarAnimating is set, later calls mark it
            // hidden and animate to the negative height.
            if(!this.snackbarAnimating && z.y(child) != 0.0F) {
                z.b(child, 0.0F);
                this.hidden = false;
                this.snackbarAnimating = true;
            } else if(this.snackbarAnimating) {
                this.hidden = true;
                this.animateTranslation(child, -child.getHeight());
            }
        }

    }

    @Override
    public boolean b(CoordinatorLayout parent, V child, View dependency) {
        this.updateSnackbarState(dependency, child, false);
        return super.b(parent, child, dependency);
    }

    @Override
    public boolean a(CoordinatorLayout parent, V child, int layoutDirection) {
        return super.a(parent, child, layoutDirection);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int scrollDirection) {
        // Only the direction is used; dx, dy and consumed are left untouched.
        this.handleScrollDirection(child, scrollDirection);
    }

    private void handleScrollDirection(V child, int scrollDirection) {
        if(this.enabled) {
            // -1 brings the view back with offset 0 and 1 sends it away with offset equal to its
            // height. A repeat of the same direction does nothing because hidden already matches,
            // and other values are ignored.
            if(scrollDirection == -1 && this.hidden) {
                this.hidden = false;
                this.animateTranslation(child, 0);
            } else if(scrollDirection == 1 && !this.hidden) {
                this.hidden = true;
                this.animateTranslation(child, child.getHeight());
            }
        }

    }

    @Override
    protected boolean onNestedFlingDirection(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, int scrollDirection) {
        this.handleScrollDirection(child, scrollDirection);
        // Reports every fling as handled.
        return true;
    }

    private void animateTranslation(V child, int offset) {
        this.prepareAnimator(child);
        this.animator.d(offset).e();
    }

    private void prepareAnimator(V child) {
        // Created once from the first child passed in, with 200 ms and INTERPOLATOR; later calls
        // call d() on the existing animator instead.
        if(this.animator == null) {
            this.animator = z.C(child);
            this.animator.a(200L);
            this.animator.a(INTERPOLATOR);
        } else {
            this.animator.d();
        }

    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Animates only when the state changes and ignores enabled; hidden is stored either way.
     */
    public void setHidden(V child, boolean hidden) {
        if(!hidden && this.hidden) {
            this.animateTranslation(child, 0);
        } else if(hidden && !this.hidden) {
            this.animateTranslation(child, -child.getHeight());
        }

        this.hidden = hidden;
    }

    @Override
    public void onVerticalScroll(CoordinatorLayout coordinatorLayout, V child, int direction, int distance, int totalDistance) {
    }

    private class PaddingAdjuster implements BottomNavigationBehavior.SnackbarAdjuster {
        private PaddingAdjuster() {
        }

        @Override
        public void adjustSnackbar(CoordinatorLayout layout, View snackbar, View child) {
            if(!BottomNavigationBehavior.this.snackbarVisible && snackbar instanceof Snackbar.SnackbarLayout) {
                // The bottom padding is the cached snackbar height plus the child's measured
                // height: 48 + 56 gives 104. Caching on the first call keeps later calls from
                // reading back a height that already includes the added padding.
                if(BottomNavigationBehavior.this.snackbarHeight == -1) {
                    BottomNavigationBehavior.this.snackbarHeight = snackbar.getHeight();
                }

                int bottomPadding = BottomNavigationBehavior.this.snackbarHeight + child.getMeasuredHeight();
                snackbar.setPadding(snackbar.getPaddingLeft(), snackbar.getPaddingTop(), snackbar.getPaddingRight(), bottomPadding);
            }

        }
    }

    private class MarginAdjuster implements BottomNavigationBehavior.SnackbarAdjuster {
        private MarginAdjuster() {
        }

        @Override
        public void adjustSnackbar(CoordinatorLayout layout, View snackbar, View child) {
            if(!BottomNavigationBehavior.this.snackbarVisible && snackbar instanceof Snackbar.SnackbarLayout) {
                if(BottomNavigationBehavior.this.snackbarHeight == -1) {
                    BottomNavigationBehavior.this.snackbarHeight = snackbar.getHeight();
                }

                int measuredHeight = child.getMeasuredHeight();
                int offset = (int)z.M(child);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)snackbar.getLayoutParams();
                // The margin is the child's measured height minus the truncated z.M(child): 56 and
                // 20.0 give 36. The child is then raised above its siblings.
                params.bottomMargin = measuredHeight - offset;
                child.bringToFront();
                // Below SDK 19 the parent is also asked to lay out and redraw.
                if(Build.VERSION.SDK_INT < 19) {
                    child.getParent().requestLayout();
                    ((View)child.getParent()).invalidate();
                }
            }

        }
    }

    /**
     * Chosen once per behavior; each implementation only changes the snackbar view.
     */
    private interface SnackbarAdjuster {
        void adjustSnackbar(CoordinatorLayout layout, View snackbar, View child);
    }
}
