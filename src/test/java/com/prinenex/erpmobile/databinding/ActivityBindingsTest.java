/*
 * Finds every compiled Activity*Binding class beside ActivityBlankBinding's class file and
 * inflates each through its static inflate(LayoutInflater). Every public View field must then be
 * non-null and be either the root or inside it. The count check at the end catches a scan that
 * finds too few classes.
 */
package com.prinenex.erpmobile.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.prinenex.erpmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Every Activity*Binding in the build inflates its layout and binds each of its views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityBindingsTest {

    @Test
    public void everyActivityBindingInflatesAndBindsAllItsViews() throws Exception {
        // A themed inflater, so layouts that use AppTheme attributes inflate as in the app.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // The directory is found from one binding's class file URL, so this needs the classes on
        // disk; a jar URL would not turn into a directory.
        File dir = new File(ActivityBlankBinding.class.getResource("ActivityBlankBinding.class").toURI()).getParentFile();
        List<String> bound = new ArrayList<>();
        for (String f : dir.list()) {
            if (!f.matches("Activity\\w*Binding\\.class")) continue;
            Class<?> c = Class.forName("com.prinenex.erpmobile.databinding." + f.replace(".class", ""));
            // Abstract classes have no layout of their own to inflate, so they are skipped.
            if (Modifier.isAbstract(c.getModifiers())) continue;
            Object binding = c.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            View root = (View) c.getMethod("getRoot").invoke(binding);
            assertNotNull(c.getSimpleName(), root);
            for (Field field : c.getFields()) {
                // Only fields typed as some View are bound views; any other public field is left
                // alone.
                if (!View.class.isAssignableFrom(field.getType())) continue;
                View v = (View) field.get(binding);
                assertNotNull(c.getSimpleName() + "." + field.getName(), v);
                // A bound view outside the root's tree would not belong to the inflated layout.
                assertTrue(c.getSimpleName() + "." + field.getName(), v == root || isDescendant(v, root));
            }
            bound.add(c.getSimpleName());
        }
        // Requiring at least 34 bindings means a wrong directory or pattern cannot pass by finding
        // none.
        assertTrue(bound.toString(), bound.size() >= 34);
    }

    /**
     * Walks up through the parents until one is not a View, such as the view root or null.
     */
    private static boolean isDescendant(View v, View root) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == root) return true;
        }
        return false;
    }
}
