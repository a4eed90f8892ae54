/*
 * Adapts subclasses that return NodeInfo to the framework's AccessibilityNodeProvider. The two
 * framework callbacks call the abstract methods and unwrap the NodeInfo's info, and pass null
 * through when there is no node. kind is fixed at construction.
 */
package support;

import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import nodeinfo.NodeInfo;

/**
 * Answers the framework's node requests with createNodeInfo and findFocusedNode; subclasses
 * also override performAction.
 */
public abstract class NodeProvider extends AccessibilityNodeProvider {
    public final int kind;

    protected NodeProvider(int kind) {
        this.kind = kind;
    }

    /**
     * Returns null when the id names no node, and the framework then gets null too.
     */
    public abstract NodeInfo createNodeInfo(int virtualViewId);

    public abstract NodeInfo findFocusedNode(int focusType);

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        NodeInfo node = createNodeInfo(virtualViewId);
        return node == null ? null : node.info;
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        NodeInfo node = findFocusedNode(focus);
        return node == null ? null : node.info;
    }
}
