/*
 * Each field is a factory that builds a new Gson on every call: one for the Wallpaper tab, one for
 * Recommend.
 */
package app.home;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;

/** Make the Gson with which each tab's ResponseCallback reads the server's answer. */
public final class HomeTabInitializers {
    public static final Function0<Gson> feedInitializer = Gson::new;
    public static final Function0<Gson> recommendInitializer = Gson::new;
}
