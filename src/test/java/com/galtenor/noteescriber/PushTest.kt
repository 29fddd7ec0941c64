/*
 * Tests the app's push handling by starting its manifest-registered services directly and reading
 * what the notification manager's shadow recorded. deliver resolves an intent scoped to the app's
 * package, so each test runs whatever service class the manifest names for that action. message
 * builds the stubbed push message from string extras; the TITLE and BODY keys are what make it
 * carry a notification.
 */
package com.galtenor.noteescriber

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.widget.CheckBox
import com.galtenor.noteescriber.activities.MainActivity
import com.galtenor.noteescriber.pushmessageservices.FirebaseIDService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Declared as a getter, so each read returns the notifications posted up to that moment.
     */
    private val posted get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** Starts the service that the manifest registers for [action] with an intent carrying [extras]. */
    @Suppress("UNCHECKED_CAST")
    private fun deliver(action: String, vararg extras: Pair<String, String>): Service {
        val intent = Intent(action).setPackage(app.packageName)
        extras.forEach { intent.putExtra(it.first, it.second) }
        val name = app.packageManager.resolveService(intent, 0)!!.serviceInfo.name
        // startCommand(0, 1) runs onStartCommand with start id 1. The stub services handle the
        // intent and then stop themselves with that id.
        return Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create().startCommand(0, 1).get()
    }

    private fun message(vararg extras: Pair<String, String>) = deliver("com.google.firebase.MESSAGING_EVENT", *extras)

    @Test
    fun messageWithABodyPostsANotificationThatOpensTheList() {
        message(RemoteMessage.TITLE to "News", RemoteMessage.BODY to "Hello")
        message(RemoteMessage.BODY to "Hello again")
        // Two messages leave a single notification, so the second replaces the first. Its title is
        // the app's own fixed text, not the message's TITLE, and its text is the latest body.
        val notification = posted.single()
        assertEquals("Note Galtenor", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Hello again", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(R.mipmap.ic_launcher, notification.smallIcon.resId)
        // Tapping the notification must open the main list screen.
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun tokenRefreshReachesTheIdService() {
        val service = deliver("com.google.firebase.INSTANCE_ID_EVENT")
        assertTrue(service is FirebaseIDService)
        // The token-refresh action must resolve to the app's FirebaseIDService subclass.
        // isStoppedBySelf reflects the stub's stopSelf call.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun nothingIsPostedWithoutANotificationBodyOrWithPushOff() {
        // A data-only message and a title-only message both post nothing. Push is then switched
        // off through the settings checkbox, which starts checked, and after that even a message
        // with a body posts nothing.
        message("data" to "Hello")
        message(RemoteMessage.TITLE to "News")
        go(launch(), R.id.imgbtn_settings).get().findViewById<CheckBox>(R.id.cb_enable_notification).performClick()
        message(RemoteMessage.BODY to "Hello")
        assertEquals(0, posted.size)
    }
}
