/*
 * Message handler for a NumberPickerView, used in two modes. Built with a Looper (mode 0), it
 * polls the scroller every 32 ms until a fling ends, then snaps to the nearest item. It then posts
 * a value-change message carrying the old and new index. Built without one (mode 1), it only
 * dispatches value changes (what 2) and relayout requests (what 3). The snap logic reads and
 * writes the picker's scroll fields directly.
 */
package com.ng.nova.loan.nairamax.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class NumberPickerHandler extends Handler {
    /**
     * 0 for the Looper constructor, handling scroll polling (what 1) and value changes (what 2). 1
     * for the no-argument constructor, handling value changes and layout requests (what 3).
     */
    public final int mode;
    public final NumberPickerView picker;

    public NumberPickerHandler(NumberPickerView numberPickerView) {
        // Handler() binds to the calling thread's Looper, so this constructor must run on a thread
        // that has one.
        super();
        this.mode = 1;
        this.picker = numberPickerView;
    }

    @Override
    public final void handleMessage(Message message) {
        int mode = this.mode;
        NumberPickerView numberPickerView = this.picker;
        if (mode == 0) {
            int what = message.what;
            if (what != 1) {
                if (what == 2) {
                    NumberPickerView.dispatchValueChange(numberPickerView, message.arg1, message.arg2, message.obj);
                }
                return;
            }
            int duration = 0;
            // While the scroller is still moving, the state is marked as scrolling and the same
            // check is re-posted in 32 ms, carrying message.obj along.
            if (!numberPickerView.scroller.isFinished()) {
                if (numberPickerView.scrollState == 0) {
                    numberPickerView.updateScrollState(1);
                }
                numberPickerView.scrollHandler.sendMessageDelayed(NumberPickerView.buildMessage(message.obj, 1, 0, 0), 32);
                return;
            }
            // Snap to the nearest item once the fling has finished.
            int index;
            if (numberPickerView.itemOffset != 0) {
                if (numberPickerView.scrollState == 0) {
                    numberPickerView.updateScrollState(1);
                }
                int offset = numberPickerView.itemOffset;
                int itemHeight = numberPickerView.itemHeight;
                // An offset past minus half an item scrolls forward to the next item; otherwise
                // the scroller moves by the offset itself. For example, with itemHeight 100 and
                // offset -60, the distance is 40, the duration 40*300/100=120, and the scroll runs
                // 360 ms. With offset -30, the duration is 90 and the scroll runs 270 ms.
                if (offset < (-itemHeight) / 2) {
                    int distance = itemHeight + offset;
                    duration = (int) (((float) (distance * 300)) / ((float) itemHeight));
                    numberPickerView.scroller.startScroll(0, numberPickerView.currentY, 0, distance, duration * 3);
                    // The index is taken from where the snap will end, not from the current
                    // position, so the reported value matches the final item.
                    index = numberPickerView.indexForY(numberPickerView.currentY + numberPickerView.itemHeight + numberPickerView.itemOffset);
                } else {
                    duration = (int) (((float) ((-offset) * 300)) / ((float) itemHeight));
                    numberPickerView.scroller.startScroll(0, numberPickerView.currentY, 0, offset, duration * 3);
                    index = numberPickerView.indexForY(numberPickerView.currentY + numberPickerView.itemOffset);
                }
                numberPickerView.postInvalidate();
            } else {
                // Already aligned, so scrolling ends at once and the index comes from the current
                // position with no delay.
                numberPickerView.updateScrollState(0);
                index = numberPickerView.indexForY(numberPickerView.currentY);
            }
            // what 2 carries the previous index in arg1 and the new one in arg2. It is delayed by
            // twice the snap duration (240 ms in the 120 example), so listeners hear after the
            // snap settles.
            Message changeMessage = NumberPickerView.buildMessage(message.obj, 2, numberPickerView.previousIndex, index);
            if (numberPickerView.notifyOnUiThread) {
                numberPickerView.uiHandler.sendMessageDelayed(changeMessage, (long) (duration * 2));
            } else {
                numberPickerView.scrollHandler.sendMessageDelayed(changeMessage, (long) (duration * 2));
            }
        } else {
            // In mode 1, what 2 dispatches a value change and what 3 requests a new layout. Any
            // other code is ignored.
            super.handleMessage(message);
            int what = message.what;
            if (what != 2) {
                if (what == 3) {
                    numberPickerView.requestLayout();
                }
            } else {
                NumberPickerView.dispatchValueChange(numberPickerView, message.arg1, message.arg2, message.obj);
            }
        }
    }

    public NumberPickerHandler(NumberPickerView numberPickerView, Looper looper) {
        super(looper);
        this.mode = 0;
        this.picker = numberPickerView;
    }
}
