/*
 * The callback field is public and stays null until something assigns it.
 */
package app.ui.widget;

import kotlin.jvm.functions.Function1;

/** Holds the callback that a click hands this holder to. */
public class ClickCallbackHolder {
    public Function1<ClickCallbackHolder, ?> onItemClick;
}
