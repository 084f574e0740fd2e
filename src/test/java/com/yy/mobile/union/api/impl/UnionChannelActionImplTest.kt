/*
 * Checks that joinChannel starts an intent whose action and extras carry sid 11, ssid 22 and
 * whatever the setters gave, with unset extras keeping their defaults.
 */
package com.yy.mobile.union.api.impl

import android.app.Activity

import com.yy.mobile.laotie.api.Laotie2YYChannelAction.ChannelIntentBuilder

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UnionChannelActionImplTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun join(setters: ChannelIntentBuilder.() -> Unit): String {
        UnionChannelActionImpl.instance(11L, 22L).apply(setters).joinChannel(activity)
        val intent = shadowOf(activity).nextStartedActivity
        // Sorting the keys makes the string independent of Bundle order; the call fails unless a
        // started intent exists and carries extras.
        return "${intent.action} " + intent.extras!!.run { keySet().sorted().map { "$it=${get(it)}" } }
    }

    @Test
    fun joinChannelStartsTheIntentWithItsExtras() {
        assertEquals("MAIN_ACTIVITY_ON_NEW_INTENT [KEY=Fuck, channel_anchorUid=7, channel_screenshot_url=http://shot, channel_sid=11, " +
                "channel_ssid=22, channel_templateId=42, recommed=3, token=tk]",
                join { templateId(42L).token("tk").recommend(3).anchorUid(7L).thumb("http://shot") })
    }

    @Test
    fun extrasKeepTheirDefaultsWhenNoSetterRan() {
        // With no setter run, the string and long extras are expected to be null and the recommend
        // extra to be 0.
        assertEquals("MAIN_ACTIVITY_ON_NEW_INTENT [KEY=Fuck, channel_anchorUid=null, channel_screenshot_url=null, channel_sid=11, " +
                "channel_ssid=22, channel_templateId=null, recommed=0, token=null]", join { })
    }
}
