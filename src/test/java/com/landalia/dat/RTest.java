/*
 * Robolectric tests that load the app's generated resource table and check it against the packaged
 * resources. They verify that every id resolves to its own name, that the manifest label and icon
 * are set, that theme window attributes are applied, that drawables decode and that permission
 * messages have text. Theme checks go through windowAttributes, which builds a fresh theme for
 * each style.
 */
package com.landalia.dat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    @Test
    public void everyIdOfRNamesItsResource() throws IllegalAccessException {
        // Reflects over each nested R class, so the simple class name is the resource type. For
        // example, drawable.icon must resolve to "com.landalia.dat:drawable/icon". Only int fields
        // are checked, which skips int[] styleable arrays.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == int.class) {
                    assertEquals("com.landalia.dat:" + type.getSimpleName() + "/" + field.getName(),
                            resources.getResourceName(field.getInt(null)));
                }
            }
        }
    }

    @Test
    public void applicationHasTheAppNameAndIcon() {
        ApplicationInfo info = context.getApplicationInfo();
        assertEquals(context.getString(R.string.app_name),
                context.getPackageManager().getApplicationLabel(info).toString());
        assertEquals(R.drawable.icon, info.icon);
    }

    @Test
    public void themesSetTheirWindow() {
        // Indexes 0, 1 and 2 follow the attribute array order in windowAttributes: background,
        // no-title, translucent. The defaults 0 and false make a missing attribute fail.
        assertEquals(R.drawable.splash, windowAttributes(R.style.DCloudSplashTheme).getResourceId(0, 0));
        assertEquals(R.drawable.splash, windowAttributes(R.style.DCloudActivityWithSPlashTheme).getResourceId(0, 0));
        assertTrue(windowAttributes(R.style.DCloudActivityTheme).getBoolean(1, false));
        assertTrue(windowAttributes(R.style.DCloudTranslucentTheme).getBoolean(2, false));
    }

    @Test
    public void drawablesLoad() {
        for (int id : new int[] {R.drawable.push, R.drawable.push_small, R.drawable.splash, R.drawable.splash_for_android11}) {
            // Each id must have a drawable that actually loads, not just a table entry.
            assertNotNull(resources.getDrawable(id, null));
        }
    }

    @Test
    public void permissionMessagesHaveText() {
        // Only non-emptiness is checked, so any wording passes.
        assertFalse(context.getString(R.string.dcloud_permission_read_phone_state_message).isEmpty());
        assertFalse(context.getString(R.string.dcloud_permission_write_external_storage_message).isEmpty());
    }

    private TypedArray windowAttributes(int style) {
        // A new theme starts empty, so the values read come only from the applied style and its
        // parents.
        Resources.Theme theme = resources.newTheme();
        theme.applyStyle(style, true);
        return theme.obtainStyledAttributes(new int[] {
            android.R.attr.windowBackground, android.R.attr.windowNoTitle, android.R.attr.windowIsTranslucent});
    }
}
