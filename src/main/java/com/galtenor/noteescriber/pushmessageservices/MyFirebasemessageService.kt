/*
 * Receives Firebase push messages and, unless the user has switched pushes off, shows the message
 * body as a system notification. onMessageReceived checks the Enablepush preference, which counts
 * as on when never set. It then requires a notification payload with a non-null body before
 * calling showPushNotification. That method builds a notification that reopens MainActivity when
 * tapped and posts it under a fixed id.
 */
package com.galtenor.noteescriber.pushmessageservices

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.support.v4.app.NotificationCompat

import com.galtenor.noteescriber.R
import com.galtenor.noteescriber.Sharedpreferencehelper.Preferencehelper
import com.galtenor.noteescriber.activities.MainActivity
import com.galtenor.noteescriber.literals.DBTables
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebasemessageService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        super.onMessageReceived(remoteMessage)


        if (Preferencehelper(this).getBoolean(DBTables.Note_Constants().Enablepush,true)) {

            // Data-only messages carry no notification payload, so they show nothing here.
            if (remoteMessage != null && remoteMessage.notification != null) {


                if (remoteMessage.notification.body != null) {


                    showPushNotification(remoteMessage.notification.body.toString())


                }
            }
        }
    }



    fun showPushNotification(msg: String) {
        val intent = Intent(this, MainActivity::class.java)
        // If MainActivity is already in the task, the activities above it are closed instead of a
        // new copy being stacked on them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this)
                .setContentTitle("Note Galtenor")
                .setContentText(msg)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The fixed id of 0 makes each new push replace the previous notification instead of
        // adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }

}
