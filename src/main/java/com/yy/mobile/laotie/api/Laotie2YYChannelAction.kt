/*
 * instance takes a sid and ssid and returns a builder whose setters return the builder itself, so
 * calls chain; joinChannel ends the chain on the given, nullable activity.
 */
package com.yy.mobile.laotie.api

import android.app.Activity

interface Laotie2YYChannelAction {
    fun instance(sid: Long, ssid: Long): ChannelIntentBuilder

    interface ChannelIntentBuilder {
        fun templateId(templateId: String): ChannelIntentBuilder

        fun templateId(templateId: Long): ChannelIntentBuilder

        fun token(token: String): ChannelIntentBuilder

        fun recommend(recommend: Int): ChannelIntentBuilder

        fun anchorUid(uid: Long): ChannelIntentBuilder

        fun thumb(screenShotUrl: String): ChannelIntentBuilder

        fun joinChannel(activity: Activity?)
    }
}
