package accessibility;

import chips.ChipTouchSupport;

import nodeinfo.NodeInfo;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.ViewCompat;

import com.google.android.material.chip.Chip;

import support.NodeProvider;

/**
 * Maps accessibility-service requests onto the virtual views of the host helper.
 */
public final class ChipAccessibilityHelper extends NodeProvider {

    public final VirtualViewHelper host;

    public ChipAccessibilityHelper(VirtualViewHelper helper) {
        super(1);
        this.host = helper;
    }

    @Override
    public final NodeInfo createNodeInfo(int virtualViewId) {
        // The node is copied with obtain, so the caller gets its own instance.
        return new NodeInfo(AccessibilityNodeInfo.obtain(this.host.obtainNodeInfo(virtualViewId).info));
    }

    @Override
    public final NodeInfo findFocusedNode(int focusType) {
        VirtualViewHelper helper = this.host;
        // 2 is FOCUS_ACCESSIBILITY. Any other type reads the keyboard focus id.
        int focusedId = focusType == 2 ? helper.accessibilityFocusedId : helper.keyboardFocusedId;
        // Integer.MIN_VALUE means no virtual view holds that focus.
        if (focusedId == Integer.MIN_VALUE) {
            return null;
        }
        return createNodeInfo(focusedId);
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        VirtualViewHelper helper = this.host;
        View view = helper.hostView;
        // -1 addresses the host view itself.
        if (virtualViewId != -1) {
            boolean result = true;
            // 1 is ACTION_FOCUS, 2 ACTION_CLEAR_FOCUS, 64 ACTION_ACCESSIBILITY_FOCUS, 128
            // ACTION_CLEAR_ACCESSIBILITY_FOCUS and 16 ACTION_CLICK.
            if (action != 1) {
                if (action != 2) {
                    if (action != 64) {
                        if (action != 128) {
                            ChipTouchSupport chipHelper = (ChipTouchSupport) helper;
                            // Clicks are handled only for virtual ids 0 and 1. Every other id, and
                            // any other action, returns false.
                            if (action == 16) {
                                Chip chip = chipHelper.chip;
                                if (virtualViewId != 0) {
                                    if (virtualViewId != 1) {
                                        return false;
                                    }
                                    // Id 1 reports handled only if a click listener ran.
                                    return chip.performCloseIconClick();
                                }
                                // Id 0 goes through the chip's own performClick.
                                return chip.performClick();
                            }
                            return false;
                        } else if (helper.accessibilityFocusedId == virtualViewId) {
                            helper.accessibilityFocusedId = Integer.MIN_VALUE;
                            view.invalidate();
                            // 65536 is TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED.
                            helper.sendEvent(virtualViewId, 65536);
                            return result;
                        } else {
                            result = false;
                        }
                    } else {
                        AccessibilityManager accessibilityManager = helper.accessibilityManager;
                        // Accessibility focus is granted only while touch exploration is on.
                        if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
                            int previousFocus = helper.accessibilityFocusedId;
                            if (previousFocus != virtualViewId) {
                                // The previous holder is cleared first, with its own cleared
                                // event, so at most one virtual view holds accessibility focus.
                                if (previousFocus != Integer.MIN_VALUE) {
                                    helper.accessibilityFocusedId = Integer.MIN_VALUE;
                                    helper.hostView.invalidate();
                                    helper.sendEvent(previousFocus, 65536);
                                }
                                helper.accessibilityFocusedId = virtualViewId;
                                view.invalidate();
                                // 32768 is TYPE_VIEW_ACCESSIBILITY_FOCUSED.
                                helper.sendEvent(virtualViewId, 32768);
                            } else {
                                result = false;
                            }
                        } else {
                            result = false;
                        }
                    }
                    return result;
                }
                return helper.clearKeyboardFocus(virtualViewId);
            }
            return helper.requestKeyboardFocus(virtualViewId);
        }
        // Actions on the host view fall through to the view's standard handling.
        return ViewCompat.performAccessibilityAction(view, action, arguments);
    }
}
