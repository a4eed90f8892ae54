/*
 * Wraps one AccessibilityNodeInfo in a final field and adds no behaviour of its own.
 */
package nodeinfo;

import android.view.accessibility.AccessibilityNodeInfo;

/** An accessibility node handed between the virtual-view helpers. */
public final class NodeInfo {
    public final AccessibilityNodeInfo info;

    public NodeInfo(AccessibilityNodeInfo info) {
        this.info = info;
    }
}
