package com.galtenor.noteescriber

import android.app.Activity
import android.content.Intent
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
 * prints what its main screen shows. The tests start the app and move between screens through the
 * functions below.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun start() = println(screen(launch().get()))
}

typealias Screen = ActivityController<Activity>

/** Resolves the launcher activity from the manifest through the PackageManager and starts it. */
fun launch(): Screen {
    val app = RuntimeEnvironment.getApplication()
    return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
}

@Suppress("UNCHECKED_CAST")
private fun start(intent: Intent) =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()

/**
 * Clicks [id] on [from], or in its list's card number [card], and starts the screen that the click
 * asked for, as Android would.
 */
fun go(from: Screen, id: Int, card: Int = -1): Screen {
    shadowOf(Looper.getMainLooper()).idle()
    val a = from.get()
    (if (card < 0) a.window.decorView else a.findViewById<RecyclerView>(R.id.rec_allnotes).getChildAt(card))
        .findViewById<View>(id).performClick()
    return start(shadowOf(from.get()).nextStartedActivity).also { from.pause().stop() }
}

/** Brings a stopped screen back to the front, as Android does once the screens above it close. */
fun back(to: Screen) = to.restart().resume()

fun click(on: Activity, id: Int) {
    on.findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun text(on: Activity, id: Int) = on.findViewById<TextView>(id).text.toString()

/** Each card's title, description and date, a line each, or the not-found text. */
fun screen(main: Activity): String {
    shadowOf(Looper.getMainLooper()).idle()
    if (main.findViewById<View>(R.id.txt_notfound).visibility == View.VISIBLE) return text(main, R.id.txt_notfound)
    val list = main.findViewById<RecyclerView>(R.id.rec_allnotes)
    return (0 until list.childCount).joinToString("\n") { i ->
        listOf(R.id.textView_heading, R.id.textView_description, R.id.textView_date)
            .joinToString(" | ") { list.getChildAt(i).findViewById<TextView>(it).text }
    }
}
