/*
 * Plugs a Material chip into VirtualViewHelper. The count depends on whether the close icon shows,
 * and populateNode fills each view's click action, text and bounds from the chip's current state.
 */
package chips;

import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import accessibility.VirtualViewHelper;

/** A chip as two virtual views: 0 the chip itself, 1 its close icon while that shows. */
public final class ChipTouchSupport extends VirtualViewHelper {
    public final Chip chip;

    public ChipTouchSupport(Chip chip) {
        super(chip);
        this.chip = chip;
    }

    @Override
    protected int virtualViewCount() {
        return chip.isCloseIconVisible() ? 2 : 1;
    }

    @Override
    protected void populateNode(int virtualViewId, AccessibilityNodeInfo info) {
        int width = chip.getWidth();
        int height = chip.getHeight();
        info.setClickable(true);
        info.addAction(AccessibilityNodeInfo.ACTION_CLICK);
        // The close icon is taken as the square at the right end, as wide as the chip is tall. A
        // 200 by 48 chip gives bounds 152,0 to 200,48, and max keeps the left edge at 0 for a chip
        // narrower than it is tall.
        if (virtualViewId == 1) {
            CharSequence description = chip.getCloseIconContentDescription();
            // An icon without its own description is announced by the chip's text.
            info.setContentDescription(description != null ? description : chip.getText());
            info.setBoundsInParent(new Rect(Math.max(0, width - height), 0, width, height));
        } else {
            // The chip's node carries its check state, so a checkable chip is read as checked or
            // not.
            info.setText(chip.getText());
            info.setCheckable(chip.isCheckable());
            info.setChecked(chip.isChecked());
            info.setBoundsInParent(new Rect(0, 0, width, height));
        }
    }
}
