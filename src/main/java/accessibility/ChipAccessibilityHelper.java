/*
 * Answers node-provider requests by delegating to a VirtualViewHelper that tracks a chip's virtual
 * children. Node creation copies the helper's node info, and focus lookups read the helper's
 * accessibility or keyboard focus id. Actions go to the host view for id -1, change focus state
 * through the helper, or click the chip body (id 0) or its close icon (id 1). Integer.MIN_VALUE in
 * either focus field means no virtual view holds that focus.
 */
package accessibility;

import chips.ChipTouchSupport;

import nodeinfo.NodeInfo;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.ViewCompat;

import com.google.android.material.chip.Chip;

import support.NodeProvider;

public final class ChipAccessibilityHelper extends NodeProvider {

    public final VirtualViewHelper host;

    public ChipAccessibilityHelper(VirtualViewHelper helper) {
        super(1);
        this.host = helper;
    }

    @Override
    public final NodeInfo createNodeInfo(int virtualViewId) {
        // AccessibilityNodeInfo.obtain(info) returns a new node copied from the helper's node, so
        // the returned NodeInfo is a separate instance from the helper's own node.
        return new NodeInfo(AccessibilityNodeInfo.obtain(this.host.obtainNodeInfo(virtualViewId).info));
    }

    @Override
    public final NodeInfo findFocusedNode(int focusType) {
        VirtualViewHelper helper = this.host;
        // Any type other than FOCUS_ACCESSIBILITY reads the keyboard focus id.
        int focusedId = focusType == AccessibilityNodeInfo.FOCUS_ACCESSIBILITY ? helper.accessibilityFocusedId : helper.keyboardFocusedId;
        // MIN_VALUE means no virtual view holds this focus type, so null is returned rather than
        // building a node for a nonexistent id.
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
            // The four focus actions are checked before anything else, so only other actions reach
            // the chip-specific click handling below.
            if (action != AccessibilityNodeInfo.ACTION_FOCUS) {
                if (action != AccessibilityNodeInfo.ACTION_CLEAR_FOCUS) {
                    if (action != AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
                        if (action != AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS) {
                            // The helper must be a ChipTouchSupport here, or the cast throws
                            // ClassCastException.
                            ChipTouchSupport chipHelper = (ChipTouchSupport) helper;
                            if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                                Chip chip = chipHelper.chip;
                                // Id 0 clicks the chip itself, id 1 clicks its close icon, and any
                                // other id reports the click as not handled.
                                if (virtualViewId != 0) {
                                    if (virtualViewId != 1) {
                                        return false;
                                    }
                                    return chip.performCloseIconClick();
                                }
                                return chip.performClick();
                            }
                            return false;
                        } else if (helper.accessibilityFocusedId == virtualViewId) {
                            helper.accessibilityFocusedId = Integer.MIN_VALUE;
                            view.invalidate();
                            helper.sendEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                            return result;
                        } else {
                            result = false;
                        }
                    } else {
                        AccessibilityManager accessibilityManager = helper.accessibilityManager;
                        // Accessibility focus is granted only while accessibility and touch
                        // exploration are both enabled; otherwise the action returns false.
                        if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
                            int previousFocus = helper.accessibilityFocusedId;
                            if (previousFocus != virtualViewId) {
                                // The previous holder is cleared first, with its own cleared
                                // event, so at most one virtual view holds focus. Example: focus
                                // on 0, request for 1 sends FOCUS_CLEARED for 0, then
                                // ACCESSIBILITY_FOCUSED for 1.
                                if (previousFocus != Integer.MIN_VALUE) {
                                    helper.accessibilityFocusedId = Integer.MIN_VALUE;
                                    helper.hostView.invalidate();
                                    helper.sendEvent(previousFocus, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                                }
                                helper.accessibilityFocusedId = virtualViewId;
                                view.invalidate();
                                helper.sendEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                            } else {
                                // Requesting focus for the view that already has it changes
                                // nothing and returns false.
                                result = false;
                            }
                        } else {
                            result = false;
                        }
                    }
                    return result;
                }
                // Keyboard focus changes are left entirely to the helper.
                return helper.clearKeyboardFocus(virtualViewId);
            }
            return helper.requestKeyboardFocus(virtualViewId);
        }
        // Id -1 falls through to the standard action handling of the host view.
        return ViewCompat.performAccessibilityAction(view, action, arguments);
    }
}
