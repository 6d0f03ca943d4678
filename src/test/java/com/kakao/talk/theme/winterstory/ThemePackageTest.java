package com.kakao.talk.theme.winterstory;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The built APK, as the host app sees it, against the committed R and Manifest. */
@RunWith(RobolectricTestRunner.class)
public class ThemePackageTest {

    private static final String PACKAGE = "com.kakao.talk.theme.winterstory";

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void everyIdInRIsTheIdOfItsName() throws Exception {
        int count = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null),
                        res.getIdentifier(field.getName(), type.getSimpleName(), PACKAGE));
                count++;
            }
        }
        assertEquals(208, count);
    }

    @Test
    public void declaresThemePermissionAndLabel() throws Exception {
        PackageManager pm = context.getPackageManager();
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
        assertEquals(res.getColor(R.color.action_bar_done_font_disabled, null), done.getColorForState(new int[0], 0));
        assertEquals(res.getColor(R.color.action_bar_done_font_pressed, null),
                done.getColorForState(new int[] {enabled, android.R.attr.state_pressed}, 0));
        assertEquals(res.getColor(R.color.action_bar_done_font_normal, null),
                done.getColorForState(new int[] {enabled}, 0));
    }
}
