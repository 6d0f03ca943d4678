/*
 * Checks under Robolectric that the built theme's resources agree with the committed R constants
 * and Manifest permission. Every R field must resolve by name to the same id, the package must own
 * the permission and carry the app_name label, and chosen colours and state-list drawables must
 * give the expected entry for each state. All tests read through the one Resources taken from the
 * Robolectric application context.
 */
package com.kakao.talk.theme.winterstory;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The built APK, as the host app sees it, against the committed R and Manifest. */
@RunWith(RobolectricTestRunner.class)
public class ThemePackageTest {

    /**
     * getIdentifier looks names up in this package, so it must match the package the resources are
     * built under, or every lookup returns 0.
     */
    private static final String PACKAGE = "com.kakao.talk.theme.winterstory";

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void everyIdInRIsTheIdOfItsName() throws Exception {
        int count = 0;
        // Each nested class's simple name, such as color or drawable, is used as the resource type
        // for the lookup.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                // getInt(null) works because R fields are static ints, and the message names the
                // failing type/name.
                assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null),
                        res.getIdentifier(field.getName(), type.getSimpleName(), PACKAGE));
                count++;
            }
        }
        // The fixed total catches entries added to or dropped from R unnoticed, so adding or
        // removing any resource means changing 208.
        assertEquals(208, count);
    }

    @Test
    public void declaresThemePermissionAndLabel() throws Exception {
        PackageManager pm = context.getPackageManager();
        // getPermissionInfo throws NameNotFoundException when the permission is undeclared, which
        // fails the test.
        assertEquals(PACKAGE, pm.getPermissionInfo(Manifest.permission.V1, 0).packageName);
        ApplicationInfo app = pm.getApplicationInfo(PACKAGE, 0);
        assertEquals(res.getString(R.string.app_name), pm.getApplicationLabel(app).toString());
    }

    @Test
    public void colours() {
        assertEquals(0xff000000, res.getColor(R.color.font_black, null));
        assertEquals(0xffffffff, res.getColor(R.color.font_white, null));
        ColorStateList done = res.getColorStateList(R.color.thm_action_bar_done_font_color, null);
        int enabled = android.R.attr.state_enabled;
        // An empty state set matches only an item that requires no states, so the disabled colour
        // must be the list's fallback item.
        assertEquals(res.getColor(R.color.action_bar_done_font_disabled, null), done.getColorForState(new int[0], 0));
        // A state list takes its first item whose states are all present, so this passes only if
        // the pressed item comes before any item needing enabled alone.
        assertEquals(res.getColor(R.color.action_bar_done_font_pressed, null),
                done.getColorForState(new int[] {enabled, android.R.attr.state_pressed}, 0));
        assertEquals(res.getColor(R.color.action_bar_done_font_normal, null),
                done.getColorForState(new int[] {enabled}, 0));
    }

    @Test
    public void drawables() {
        // Comparing exact classes means a subclass or a state list here would fail.
        assertEquals(BitmapDrawable.class, res.getDrawable(R.drawable.thm_chatroom_bg, null).getClass());
        int pressed = android.R.attr.state_pressed;
        assertEquals(R.drawable.thm_btn_add_friend_p, picked(R.drawable.thm_btn_add_friend, pressed));
        // Empty varargs means no states, which must select the _n child.
        assertEquals(R.drawable.thm_btn_add_friend_n, picked(R.drawable.thm_btn_add_friend));
        assertEquals(R.drawable.thm_tab_friend_icon_p, picked(R.drawable.thm_tab_friend_icon, android.R.attr.state_selected));
        Drawable item = res.getDrawable(R.drawable.thm_more_function_item_bg, null);
        // The pressed child must be a ColorDrawable, or the cast below throws ClassCastException.
        item.setState(new int[] {pressed});
        assertEquals(res.getColor(R.color.more_function_item_selected_backgroud, null),
                ((ColorDrawable) item.getCurrent()).getColor());
    }

    /**
     * Returns the resource id that Robolectric's shadow records for the child that the given
     * states select.
     */
    private int picked(int id, int... state) {
        Drawable drawable = res.getDrawable(id, null);
        drawable.setState(state);
        return Shadows.shadowOf(drawable.getCurrent()).getCreatedFromResId();
    }
}
