/*
 * Checks under Robolectric that the packaged resources and manifest agree with the generated R
 * classes. One test walks every R field by reflection and resolves it back to its resource name.
 * Others read the manifest label, icon, banner and theme, and start bare activities to confirm an
 * untitled fullscreen window, made transparent by the translucent theme. The last reads
 * RecyclerView attributes, dimensions and a view tag.
 */
package com.DalteTec.BlockPartySportsFREE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void everyIdNamesItsPackagedResource() throws Exception {
        for (Class<?> r : new Class<?>[] {R.class, com.zenbevio.purchasing.R.class,
                com.zenbevio.purchasing.googleplay.R.class}) {
            // Each nested class is one resource type, such as drawable or style, whose simple name
            // must equal the type name the resources report.
            for (Class<?> type : r.getClasses()) {
                for (Field f : type.getFields()) {
                    if (type.getSimpleName().equals("styleable")) {
                        // Only int fields are indices into a styleable array; the int[] arrays
                        // themselves are skipped.
                        if (f.getType() != int.class) continue;
                        // Every index field is taken to belong to the RecyclerView styleable:
                        // RecyclerView_spanCount gives spanCount, expected as an attr of the app
                        // package, while RecyclerView_android_orientation loses its 8-character
                        // android_ prefix to give android:attr/orientation.
                        String name = f.getName().substring("RecyclerView_".length());
                        int attr = ((int[]) type.getField("RecyclerView").get(null))[f.getInt(null)];
                        assertEquals(name.startsWith("android_") ? "android:attr/" + name.substring(8)
                                : app.getPackageName() + ":attr/" + name, res.getResourceName(attr));
                    } else {
                        assertEquals(type.getSimpleName(), res.getResourceTypeName(f.getInt(null)));
                        // Entry names may hold dots that field names cannot, so an entry named A.B
                        // must match a field named A_B.
                        assertEquals(f.getName(), res.getResourceEntryName(f.getInt(null)).replace('.', '_'));
                    }
                }
            }
        }
    }

    @Test
    public void appStartsInHost() {
        ApplicationInfo info = app.getApplicationInfo();
        String label = info.loadLabel(app.getPackageManager()).toString();
        assertEquals(app.getString(R.string.app_name), label);
        assertEquals(R.drawable.app_icon, info.icon);
        assertEquals(R.drawable.app_banner, info.banner);
        assertEquals(R.style.UnityThemeSelector, info.theme);
        assertNotNull(app.getDrawable(info.icon));
        assertNotNull(app.getDrawable(info.banner));
        // The activity sets no theme of its own, so its title and window come from the
        // application's label and theme.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(label, activity.getTitle().toString());
        assertFullscreen(activity.getWindow());
    }

    @Test
    public void translucentThemeMakesTheWindowTranslucent() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        // The theme is set on the unstarted activity so it is in place before setup runs onCreate
        // and builds the window.
        controller.get().setTheme(R.style.UnityThemeSelector_Translucent);
        Activity activity = controller.setup().get();
        TypedArray a = activity.obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        assertTrue(a.getBoolean(0, false));
        assertEquals(PixelFormat.TRANSPARENT, activity.getWindow().getAttributes().format);
        assertFullscreen(activity.getWindow());
    }

    @Test
    public void recyclerViewResourcesReadAsTheLibraryReadsThem() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.layoutManager, "GridLayoutManager")
                .addAttribute(R.attr.spanCount, "3")
                .addAttribute(R.attr.reverseLayout, "true")
                .addAttribute(R.attr.stackFromEnd, "true")
                .addAttribute(android.R.attr.orientation, "horizontal")
                .build();
        TypedArray a = app.obtainStyledAttributes(attrs, R.styleable.RecyclerView);
        assertEquals("GridLayoutManager", a.getString(R.styleable.RecyclerView_layoutManager));
        // The fallback 1 is returned only when the attribute is absent, so reading 3 shows the
        // value came from the set.
        assertEquals(3, a.getInt(R.styleable.RecyclerView_spanCount, 1));
        assertTrue(a.getBoolean(R.styleable.RecyclerView_reverseLayout, false));
        assertTrue(a.getBoolean(R.styleable.RecyclerView_stackFromEnd, false));
        // The enum value horizontal resolves to LinearLayout.HORIZONTAL; -1 is not a valid
        // orientation, so an absent value fails.
        assertEquals(LinearLayout.HORIZONTAL, a.getInt(R.styleable.RecyclerView_android_orientation, -1));
        a.recycle();
        // These dimensions are in dp, so pixels equal dp times density: at density 2, 20dp reads
        // as 40. A delta of 0 requires an exact match.
        float dp = res.getDisplayMetrics().density;
        assertEquals(20 * dp, res.getDimension(R.dimen.item_touch_helper_max_drag_scroll_per_frame), 0);
        assertEquals(800 * dp, res.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity), 0);
        assertEquals(120 * dp, res.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity), 0);
        View view = new View(app);
        // The float is boxed into a Float and read back under the same id key.
        view.setTag(R.id.item_touch_helper_previous_elevation, 4f);
        assertEquals(4f, view.getTag(R.id.item_touch_helper_previous_elevation));
    }

    /**
     * Both activity tests require the no-title feature and the fullscreen bit in the window's
     * layout flags.
     */
    private static void assertFullscreen(Window window) {
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
