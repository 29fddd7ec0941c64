package com.galtenor.noteescriber

import android.app.Activity
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The app's start under Robolectric: `mvn -q test -Dtest=Launcher` starts the launcher activity and
 * prints what its main screen shows. The tests start the app through it too.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun start() = println(screen(launch().get()))

    companion object {
        /** Resolves the launcher activity from the manifest through the PackageManager and starts it. */
        fun launch(): ActivityController<Activity> {
            val app = RuntimeEnvironment.getApplication()
            return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        }

        /** Starts the screen that [from] asked for last, as Android would. */
        fun next(from: Activity) = start(shadowOf(from).nextStartedActivity)

        @Suppress("UNCHECKED_CAST")
        private fun start(intent: android.content.Intent) =
            Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()

        /** Each card's title, description and date, a line each, or the not-found text. */
        fun screen(main: Activity): String {
            shadowOf(Looper.getMainLooper()).idle()
            val notfound = main.findViewById<TextView>(R.id.txt_notfound)
            if (notfound.visibility == View.VISIBLE) return notfound.text.toString()
            val list = main.findViewById<RecyclerView>(R.id.rec_allnotes)
            return (0 until list.childCount).joinToString("\n") { i ->
                listOf(R.id.textView_heading, R.id.textView_description, R.id.textView_date)
                    .joinToString(" | ") { list.getChildAt(i).findViewById<TextView>(it).text }
            }
        }
    }
}
