/*
 * Checks the expiry pass MainActivity runs over Recepcion records when the screen starts or the
 * data changes: records with Notificar set and an expiry inside the window picked by
 * opt_Anticipacion get a toast and an alarm, and img_cc is rewritten. Each test seeds records,
 * starts the screen, then reads the state back from the database, the toast log and the
 * AlarmManager shadow; the last test fires an alarm and inspects the notification it posts.
 */
package com.pelrenor.expal

import android.app.AlarmManager
import android.app.NotificationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.Robolectric
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class ExpiryTest : AppTest() {
    /**
     * Today plus the given days in the dd-MM-yyyy form the records store, e.g. inDays(10) for a
     * record ten days from expiry.
     */
    private fun inDays(days: Long) = LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))

    /**
     * Each scheduled alarm's PendingIntent holds a ForMyNotification under Constants.NOTIFI_NAME;
     * collecting dProduct into a set ignores alarm order.
     */
    private fun alarmedProducts(activity: MainActivity) =
        shadowOf(activity.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .map { shadowOf(it.operation).savedIntent.getParcelableExtra<ForMyNotification>(Constants.NOTIFI_NAME)!!.dProduct }
            .toSet()

    @Test
    fun thirtyDaysMarksAndWarnsOnlyTheRecordWithinThirtyDays() {
        seed("01-12-2026", "Acme", "Leche", expiry = inDays(10), notify = true, option = 3)
        seed("02-12-2026", "Beta", "Arroz", expiry = inDays(40), notify = true, option = 3)
        // Slashes instead of dashes make this expiry unreadable, so it is expected to keep img_cc
        // 0 and raise no alarm.
        seed("03-12-2026", "Cafe SA", "Cafe", expiry = "31/12/2030", notify = true, option = 3)
        val activity = startMain()
        assertEquals(mapOf("Leche" to 1, "Arroz" to 2, "Cafe" to 0), records().associate { it.getp_Nombre() to it.getimg_cc() })
        // toDays() truncates: started at noon, the gap to midnight ten days ahead is 9 days 12
        // hours, giving 9, which must match the number in the toast.
        val daysLeft = Duration.between(ZonedDateTime.now(), LocalDate.now().plusDays(10).atStartOfDay(ZoneId.systemDefault())).toDays()
        assertTrue(ShadowToast.showedToast("El producto Leche vence en $daysLeft"))
        assertEquals(setOf("Leche"), alarmedProducts(activity))
    }

    @Test
    fun fiveDaysWarnsOnlyWithinFiveDays() {
        seed("01-12-2026", "Acme", "Leche", expiry = inDays(3), notify = true, option = 0)
        seed("02-12-2026", "Beta", "Arroz", expiry = inDays(10), notify = true, option = 0)
        seed("03-12-2026", "Cafe SA", "Pan", expiry = inDays(1), notify = true, option = 0)
        val activity = startMain()
        assertTrue(ShadowToast.showedToast("Vence en 5 dias!"))
        assertEquals(setOf("Leche", "Pan"), alarmedProducts(activity))
        // Seconds and nanos are cleared before comparing, and the set collapses both alarms, so
        // each must fall on today's 11:13.
        val at = shadowOf(activity.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .map { Instant.ofEpochMilli(it.triggerAtTime).atZone(ZoneId.systemDefault()) }
        assertEquals(setOf(LocalDate.now().atTime(11, 13)), at.map { it.toLocalDateTime().withSecond(0).withNano(0) }.toSet())
    }

    @Test
    fun tenDaysWarnsOnlyWithinTenDays() {
        seed("01-12-2026", "Acme", "Leche", expiry = inDays(8), notify = true, option = 1)
        seed("02-12-2026", "Beta", "Arroz", expiry = inDays(12), notify = true, option = 1)
        val activity = startMain()
        assertTrue(ShadowToast.showedToast("vence en 10 dias!"))
        assertEquals(mapOf("Leche" to 1, "Arroz" to 2), records().associate { it.getp_Nombre() to it.getimg_cc() })
        assertEquals(setOf("Leche"), alarmedProducts(activity))
    }

    @Test
    fun recreatedMainScreenWarnsOnceAndStillLists() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        main.recreate()
        idle()
        // Counted after recreate and before seeding, so the difference holds only toasts raised by
        // this one write; exactly one means the warning is not doubled.
        val before = ShadowToast.shownToastCount()
        seed("01-12-2026", "Acme", "Leche", expiry = inDays(3), notify = true, option = 0)
        assertEquals("Vence en 5 dias!", ShadowToast.getTextOfLatestToast())
        assertEquals(1, ShadowToast.shownToastCount() - before)
        assertEquals(listOf("Leche"), cards(main.get()).map { text(it, R.id.cV_vtxt_pName) })
    }

    @Test
    fun firedAlarmPostsNotificationThatOpensMainScreen() {
        seed("01-12-2026", "Acme", "Leche", expiry = inDays(3), notify = true, option = 0)
        val activity = startMain()
        val alarms = shadowOf(activity.getSystemService(AlarmManager::class.java))
        // single() fails unless exactly one alarm was set for the one seeded record.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        idle()
        val notification = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("expalChnl", notification.channelId)
        assertEquals("Producto Proximo a Vencer", shadowOf(notification).contentText)
        val text = shadowOf(notification).bigText.toString()
        assertTrue(listOf("Leche", "Acme", inDays(3)).all { it in text })
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }
}
