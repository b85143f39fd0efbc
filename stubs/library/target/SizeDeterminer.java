/*
 * Stand-in for Glide's ViewTarget.SizeDeterminer (package-private in Glide), used only by the
 * copies target/ImageViewTarget.java and target/PreDrawListener.java: the view being measured, the size
 * callbacks waiting for it, the one pre-draw listener registered while they wait, and the rule that turns a
 * view's size, layout parameter and padding into the size a load asks for.
 */
package target;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;

public final class SizeDeterminer {
    public final View view;
    public final ArrayList callbacks = new ArrayList();
    public PreDrawListener preDrawListener;

    public SizeDeterminer(View view) {
        this.view = view;
    }

    /**
     * The size to load for one dimension: the laid-out size less padding once the view has one; WRAP_CONTENT
     * (before layout) gives the screen's larger side; Integer.MIN_VALUE (Target.SIZE_ORIGINAL) stays as it is;
     * 0 while the size is still unknown.
     */
    public int getTargetDimension(int viewSize, int paramSize, int paddingSize) {
        int adjustedParamSize = paramSize - paddingSize;
        if (adjustedParamSize > 0) {
            return adjustedParamSize;
        }
        if (view.isLayoutRequested()) {
            return 0;
        }
        int adjustedViewSize = viewSize - paddingSize;
        if (adjustedViewSize > 0) {
            return adjustedViewSize;
        }
        if (paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return maxDisplayLength(view.getContext());
        }
        return 0;
    }

    private static int maxDisplayLength(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return Math.max(size.x, size.y);
    }
}
