/*
 * Declares an interface that extends both ViewHelper and MotionLayout.l_2, adding methods that
 * take a MotionLayout, a View-to-ViewState map or a Canvas, plus three boolean queries.
 */
package androidx.constraintlayout.motion.widget;

import android.graphics.Canvas;
import android.view.View;

import java.util.HashMap;

import motionutils.ViewHelper;
import motionutils.ViewState;

public interface a_2 extends ViewHelper, MotionLayout.l_2 {
    void b(MotionLayout motionLayout);

    void c(MotionLayout motionLayout, HashMap<View, ViewState> hashMap);

    void d(Canvas canvas);

    void e(Canvas canvas);

    boolean i();

    boolean j();

    boolean k();

}
