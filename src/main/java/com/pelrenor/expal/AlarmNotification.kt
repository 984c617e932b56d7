/*
 * Receives a broadcast carrying a ForMyNotification under Constants.NOTIFI_NAME and posts a
 * high-priority notification naming the product, its company and expiry date. onReceive reads the
 * extra and picks an ID, then mkSimpleNotification builds the notification on channel
 * MainActivity.EXPAL_CHANNEL_ID, and tapping it opens MainActivity in a new task.
 */
package com.pelrenor.expal

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

class AlarmNotification : BroadcastReceiver(){
    companion object {
        const val NOTIFICATION_ID = 100
    }
    override fun onReceive(context: Context, intent: Intent) {
        // If the extra is absent this is null, and the text then shows "null" for each field.
        val notificacion = intent.getParcelableExtra<ForMyNotification>(Constants.NOTIFI_NAME)
        // Using the current time truncated to Int gives each broadcast its own ID, so
        // notifications stack instead of replacing one another. Only the low 32 bits are kept, so
        // the value may be negative.
        var nID = System.currentTimeMillis().toInt()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(nID, mkSimpleNotification(context, notificacion))
    }

    private fun mkSimpleNotification(context: Context, noty: ForMyNotification?): Notification{
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Every notification uses the same request code and an identical intent, so they all share
        // one PendingIntent.
        val pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_IMMUTABLE)

        val notification = NotificationCompat.Builder(context, MainActivity.EXPAL_CHANNEL_ID)
                .setContentTitle("EXPAL")
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentText("Producto Proximo a Vencer")
                .setStyle(NotificationCompat.BigTextStyle().bigText("El Producto : ${noty?.dProduct} de la empresa ${noty?.nCompany}  vence el ${noty?.pExpDate} "))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .build()

        return notification
    }
}
