/*
 * Checks a category chip's accessibility node provider on a fully set-up activity. It covers the
 * node tree, focus that follows the accessibility manager's state, clicks routed by virtual id,
 * and host actions that go to the view. A second test drives InsetMarginListener's onCommitContent
 * with a receive-content listener that either consumes the payload or returns it.
 */
package com.ralritro.application.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import app.ui.insets.InsetMarginListener;

import com.google.android.material.chip.Chip;
import com.ralritro.application.apk.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A category chip's virtual views, and content committed by an input method. */
@RunWith(RobolectricTestRunner.class)
public class AccessibilityTest {
    @Test
    public void categoryChipGivesNodesFocusAndActions() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // fragments[1] is the Home tab, whose category_row holds the chips; the first chip is used
        // throughout.
        ViewGroup categories = activity.fragments[1].requireView().findViewById(R.id.category_row);
        Chip chip = (Chip) categories.getChildAt(0);
        AccessibilityNodeProvider provider = chip.getAccessibilityNodeProvider();

        // View.NO_ID asks for the host node, which lists a single virtual child.
        assertEquals(1, provider.createAccessibilityNodeInfo(View.NO_ID).getChildCount());
        AccessibilityNodeInfo node = provider.createAccessibilityNodeInfo(0);
        assertEquals("恋爱", node.getText().toString());
        assertTrue(node.isClickable());
        assertTrue(node.getActionList().contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS));

        // Accessibility focus is taken only while touch exploration is on, by one view at a time.
        AccessibilityManager manager = (AccessibilityManager) chip.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // While the manager is still disabled, the focus action is refused.
        assertFalse(provider.performAction(0, AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null));
        shadowOf(manager).setEnabled(true);
        shadowOf(manager).setTouchExplorationEnabled(true);
        assertTrue(provider.performAction(0, AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null));
        // Focusing id 1 moves focus off id 0, as the next line checks; findFocus then returns the
        // focused node.
        assertTrue(provider.performAction(1, AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null));
        assertFalse(provider.createAccessibilityNodeInfo(0).isAccessibilityFocused());
        assertTrue(provider.findFocus(AccessibilityNodeInfo.FOCUS_ACCESSIBILITY).isAccessibilityFocused());
        assertTrue(provider.performAction(1, AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null));
        // Once focus is cleared, no virtual view holds it, so findFocus gives null.
        assertNull(provider.findFocus(AccessibilityNodeInfo.FOCUS_ACCESSIBILITY));

        // Clicks: 0 is the chip (it goes to the reward dialog), 1 its close icon, others refuse.
        List<View> closed = new ArrayList<>();
        // closed collects every view handed to a listener, so its contents show which listener
        // fired.
        chip.setOnCloseIconClickListener(closed::add);
        assertTrue(provider.performAction(1, AccessibilityNodeInfo.ACTION_CLICK, null));
        assertEquals(List.of(chip), closed);
        // Id 2 names no virtual view, so the click is refused and closed gains nothing.
        assertFalse(provider.performAction(2, AccessibilityNodeInfo.ACTION_CLICK, null));
        assertTrue(provider.performAction(0, AccessibilityNodeInfo.ACTION_CLICK, null));
        assertTrue(activity.rewardDialog.isShowing());

        // The host view's own actions go to the view.
        chip.setOnLongClickListener(closed::add);
        // List.add returns true, so closed::add used as a long-click listener also reports the
        // event consumed. A size of 2 shows the view's own listener ran.
        assertTrue(provider.performAction(View.NO_ID, AccessibilityNodeInfo.ACTION_LONG_CLICK, null));
        assertEquals(2, closed.size());
    }

    @Test
    public void committedContentReportsWhetherTheViewTookAllOfIt() {
        // The activity is only built, not set up, so it serves just as a Context.
        View view = new View(Robolectric.buildActivity(MainActivity.class).get());
        InsetMarginListener listener = new InsetMarginListener(view, 0);
        InputContentInfoCompat content = new InputContentInfoCompat(Uri.parse("content://images/1"),
                new ClipDescription("image", new String[] {"image/png"}), null);
        // A listener that returns null leaves nothing unconsumed, so onCommitContent reports true.
        // Returning the whole payload leaves all of it unconsumed, so it reports false.
        ViewCompat.setOnReceiveContentListener(view, new String[] {"image/*"}, (v, payload) -> null);
        assertTrue(listener.onCommitContent(content, 0, null));
        ViewCompat.setOnReceiveContentListener(view, new String[] {"image/*"}, (v, payload) -> payload);
        assertFalse(listener.onCommitContent(content, 0, null));
    }
}
