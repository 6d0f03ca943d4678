/*
 * Stand-in for the host messenger app, which is not rebuilt here: under Robolectric it does the
 * host's part with this theme package. It confirms that the package declares the theme permission,
 * prints the theme's title and label, and looks up each "type/name" of the system property
 * theme.lookup by name, as the host does, printing what the theme gives or "not in theme".
 * Start: mvn -q test -Dtest=ThemeHost -Dtheme.lookup="color/font_black drawable/thm_btn_add_friend"
 */
package host;

import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;

import com.kakao.talk.theme.winterstory.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ThemeHost {

    private static final String THEME_PACKAGE = "com.kakao.talk.theme.winterstory";

    private Resources res;

    @Test
    public void start() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        if (!THEME_PACKAGE.equals(pm.getPermissionInfo(Manifest.permission.V1, 0).packageName)) {
            throw new IllegalStateException(THEME_PACKAGE + " does not declare " + Manifest.permission.V1);
        }
        res = pm.getResourcesForApplication(THEME_PACKAGE);
        System.out.println("theme " + THEME_PACKAGE + " declares " + Manifest.permission.V1);
        System.out.println("theme_title: " + res.getString(id("string", "theme_title")));
        System.out.println("app_name: " + res.getString(id("string", "app_name")));
        for (String lookup : System.getProperty("theme.lookup", "").trim().split("\\s+")) {
            if (!lookup.isEmpty()) {
                System.out.println(lookup + ": " + look(lookup));
            }
        }
    }

    private int id(String type, String name) {
        return res.getIdentifier(name, type, THEME_PACKAGE);
    }

    private String look(String lookup) {
        String[] parts = lookup.split("/", 2);
        int id = parts.length == 2 ? id(parts[0], parts[1]) : 0;
        if (id == 0) {
            return "not in theme";
        }
        switch (parts[0]) {
            case "color":
                TypedValue value = new TypedValue();
                res.getValue(id, value, true);
                if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    return id + " " + color(value.data);
                }
                ColorStateList list = res.getColorStateList(id, null);
                int enabled = android.R.attr.state_enabled;
                return id + " default " + color(list.getColorForState(new int[] {enabled}, 0))
                        + ", pressed " + color(list.getColorForState(new int[] {enabled, android.R.attr.state_pressed}, 0))
                        + ", disabled " + color(list.getColorForState(new int[0], 0));
            case "dimen":
                return id + " " + res.getDimensionPixelSize(id) + "px";
            case "string":
                return id + " " + res.getString(id);
            default: // drawable, the one other type that the theme holds
                Drawable drawable = res.getDrawable(id, null);
                StringBuilder out = new StringBuilder(id + " " + drawable.getClass().getSimpleName());
                if (drawable instanceof StateListDrawable) {
                    StateListDrawable states = (StateListDrawable) drawable;
                    for (int i = 0; i < states.getStateCount(); i++) {
                        out.append("\n    ").append(stateSet(states.getStateSet(i)))
                                .append(" -> ").append(child(states.getStateDrawable(i)));
                    }
                }
                return out.toString();
        }
    }

    private String stateSet(int[] states) {
        StringBuilder out = new StringBuilder();
        for (int state : states) {
            out.append(out.length() == 0 ? "" : " ").append(state < 0 ? "!" : "")
                    .append(res.getResourceEntryName(Math.abs(state)));
        }
        return out.length() == 0 ? "default" : out.toString();
    }

    private String child(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return color(((ColorDrawable) drawable).getColor());
        }
        return res.getResourceEntryName(Shadows.shadowOf(drawable).getCreatedFromResId());
    }

    private static String color(int argb) {
        return String.format("#%08x", argb);
    }
}
