// Stand-in for MotionLayout of the support-namespace ConstraintLayout 2.0 betas, which no registry
// here serves: a ConstraintLayout with no scene, so it always stands in its start state.
package android.support.constraint.motion;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

public class MotionLayout extends ConstraintLayout {

    /**
     * The library's MotionLayout also has Context-only and style constructors.
     */
    public MotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Returns to the start state: with no scene there is no other state to leave. */
    public void transitionToStart() {
    }
}
