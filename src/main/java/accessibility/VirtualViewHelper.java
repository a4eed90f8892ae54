/*
 * Builds accessibility nodes and events for children that exist only as ids inside one host view.
 * The framework gets its node provider from getAccessibilityNodeProvider, and node requests come
 * back through obtainNodeInfo. Subclasses supply the child count and each child's own text, bounds
 * and actions, and this class adds the shared fields and the focus state. Keyboard focus moves
 * only through requestKeyboardFocus and clearKeyboardFocus, which update keyboardFocusedId and
 * announce the change with sendEvent.
 */
package accessibility;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import nodeinfo.NodeInfo;

/**
 * Accessibility delegate of a view made of virtual views (ids 0 and up; -1 is the host view). It
 * keeps which virtual view holds accessibility focus and which keyboard focus, with
 * Integer.MIN_VALUE for none, and hands the framework a ChipAccessibilityHelper as node provider.
 */
public abstract class VirtualViewHelper extends View.AccessibilityDelegate {
    public final View hostView;
    public final AccessibilityManager accessibilityManager;
    public int accessibilityFocusedId = Integer.MIN_VALUE;
    public int keyboardFocusedId = Integer.MIN_VALUE;
    private ChipAccessibilityHelper nodeProvider;

    protected VirtualViewHelper(View hostView) {
        this.hostView = hostView;
        this.accessibilityManager =
                (AccessibilityManager) hostView.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /** How many virtual views the host shows now. */
    protected abstract int virtualViewCount();

    /** Fills the text, bounds and actions of a virtual view's node. */
    protected abstract void populateNode(int virtualViewId, AccessibilityNodeInfo info);

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
        // The provider is created on the first request and then reused, so the framework always
        // gets the same object from this helper.
        if (nodeProvider == null) {
            nodeProvider = new ChipAccessibilityHelper(this);
        }
        return nodeProvider;
    }

    /**
     * For -1 this returns the host's own node with one child per virtual view. For any other id it
     * sets the defaults before populateNode and sets source, parent and focus state after it. A
     * subclass may therefore change the defaults but not those last fields.
     */
    public NodeInfo obtainNodeInfo(int virtualViewId) {
        if (virtualViewId == -1) {
            AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain(hostView);
            hostView.onInitializeAccessibilityNodeInfo(info);
            // The count is read on every pass: with a count of 2 the host node gets children 0 and
            // 1.
            for (int id = 0; id < virtualViewCount(); id++) {
                info.addChild(hostView, id);
            }
            return new NodeInfo(info);
        }
        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain();
        info.setEnabled(hostView.isEnabled());
        info.setFocusable(true);
        info.setClassName("android.view.View");
        populateNode(virtualViewId, info);
        info.setPackageName(hostView.getContext().getPackageName());
        info.setSource(hostView, virtualViewId);
        info.setParent(hostView);
        // Each node offers the action opposite to its state: the focused one offers clearing, and
        // every other node offers taking focus.
        boolean accessibilityFocused = accessibilityFocusedId == virtualViewId;
        info.setAccessibilityFocused(accessibilityFocused);
        info.addAction(accessibilityFocused
                ? AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS
                : AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS);
        // Keyboard focus follows the same pattern as accessibility focus, based on
        // keyboardFocusedId.
        boolean focused = keyboardFocusedId == virtualViewId;
        info.setFocused(focused);
        info.addAction(focused ? AccessibilityNodeInfo.ACTION_CLEAR_FOCUS : AccessibilityNodeInfo.ACTION_FOCUS);
        return new NodeInfo(info);
    }

    /** Sends an event of the given type for a virtual view, while accessibility is on. */
    public boolean sendEvent(int virtualViewId, int eventType) {
        ViewParent parent = hostView.getParent();
        // No event goes out for the none value, for a detached host (which has no parent to pass
        // the event up), or while accessibility is off, and the caller gets false.
        if (virtualViewId == Integer.MIN_VALUE || parent == null || !accessibilityManager.isEnabled()) {
            return false;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        if (virtualViewId == -1) {
            hostView.onInitializeAccessibilityEvent(event);
        } else {
            // A virtual view has no view of its own. The event therefore copies text, description,
            // enabled state and class from the node that obtainNodeInfo builds, and names the host
            // and id as its source.
            AccessibilityNodeInfo node = obtainNodeInfo(virtualViewId).info;
            event.getText().add(node.getText());
            event.setContentDescription(node.getContentDescription());
            event.setEnabled(node.isEnabled());
            event.setClassName(node.getClassName());
            event.setPackageName(hostView.getContext().getPackageName());
            event.setSource(hostView, virtualViewId);
        }
        // The parent decides whether the event is sent on, and its answer is the result.
        return parent.requestSendAccessibilityEvent(hostView, event);
    }

    /**
     * The host must already have focus or be able to take it, and asking for the id that already
     * has focus returns false without an event. Any previous holder is cleared first: moving from
     * 0 to 1 sends an event for 0, then one for 1.
     */
    public boolean requestKeyboardFocus(int virtualViewId) {
        if ((!hostView.isFocused() && !hostView.requestFocus()) || keyboardFocusedId == virtualViewId) {
            return false;
        }
        if (keyboardFocusedId != Integer.MIN_VALUE) {
            clearKeyboardFocus(keyboardFocusedId);
        }
        keyboardFocusedId = virtualViewId;
        sendEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_FOCUSED);
        return true;
    }

    /**
     * Only the id that holds keyboard focus can clear it. For any other id nothing changes and
     * false comes back.
     */
    public boolean clearKeyboardFocus(int virtualViewId) {
        if (keyboardFocusedId != virtualViewId) {
            return false;
        }
        keyboardFocusedId = Integer.MIN_VALUE;
        sendEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_FOCUSED);
        return true;
    }
}
