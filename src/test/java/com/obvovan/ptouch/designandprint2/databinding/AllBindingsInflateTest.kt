/*
 * Inflates every view binding class in this package under the theme the manifest gives the
 * application, so any layout that cannot inflate under that theme fails by its class name. The
 * test reads the theme id from the application info and wraps the application in it. It then scans
 * the package's class directories on the classpath for names ending in Binding and keeps those
 * that implement ViewBinding. Each one's static inflate is called by reflection into a fresh
 * FrameLayout.
 */
package com.obvovan.ptouch.designandprint2.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * The plain Application replaces the app's own application class, so none of the app's startup
 * code runs, while the manifest still supplies the theme.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AllBindingsInflateTest {
    @Test
    fun everyBindingInTheBuildInflatesItsLayoutUnderTheAppTheme() {
        val app = RuntimeEnvironment.getApplication()
        // The theme is the resource id from the manifest's application element, and 0 means none
        // is set.
        val theme = app.packageManager.getApplicationInfo(app.packageName, 0).theme
        assertNotEquals("the manifest names no application theme", 0, theme)
        val context = ContextThemeWrapper(app, theme)
        val inflater = LayoutInflater.from(context)

        val pkg = javaClass.`package`.name
        // the package lies in the app's classes and in the test classes: list both
        val dirs = javaClass.classLoader!!.getResources(pkg.replace('.', '/')).toList().map { File(it.toURI()) }
        // The package is expected on disk as directories. Both directories can list the same name,
        // hence distinct, and sorting keeps the order of failures the same from run to run.
        val bindings = dirs.flatMap { it.list()!!.toList() }.filter { it.endsWith("Binding.class") }.distinct().sorted()
            .map { Class.forName("$pkg.${it.removeSuffix(".class")}") }
            .filter { ViewBinding::class.java.isAssignableFrom(it) }
        // Without this check, a scan that finds nothing would pass with nothing tested.
        assertTrue("no binding classes found in $dirs", bindings.isNotEmpty())

        for (cls in bindings) {
            // A new parent for each binding, so no layout inherits views left by the one before.
            val parent = FrameLayout(context)
            val binding = try {
                // a <merge> layout's binding takes only (inflater, parent) and binds the parent
                val merge = cls.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 2 }
                // Static methods take a null receiver. The three-argument form passes false, so
                // the parent only supplies layout params and the root stays detached.
                if (merge != null) merge.invoke(null, inflater, parent)
                else cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                    .invoke(null, inflater, parent, false)
            } catch (e: Throwable) {
                // Reflection wraps the layout's own exception in an InvocationTargetException, so
                // its cause is reported. When there is no cause, as with NoSuchMethodException, e
                // itself is reported.
                throw AssertionError("${cls.simpleName} can't bind its layout: ${(e.cause ?: e)}", e.cause ?: e)
            }
            assertTrue(cls.simpleName, (binding as ViewBinding).root != null)
        }
    }
}
