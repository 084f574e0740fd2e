/*
 * Builds a request to join a channel from a sid/ssid pair plus optional settings, then launches it
 * once the live plugin is reached. Callers get a fresh builder from instance, chain setters on it,
 * and end with joinChannel. joinChannel hands a callback to PluginHelper.gotoLivePlugin; that
 * callback packs every field into an intent and passes it to Small.startAction.
 */
package com.yy.mobile.union.api.impl

import android.app.Activity
import android.content.Intent

import com.yy.android.small.Small
import com.yy.mobile.laotie.api.Laotie2YYChannelAction
import com.yy.mobile.plugin.PluginHelper

import tv.athena.ipc.api.annotation.ClassId

/**
 * The object keeps no state of its own, so settings left on one builder never reach the next one.
 */
@ClassId("com.yy.mobile.laotie.api.Laotie2YYChannelAction")
object UnionChannelActionImpl : Laotie2YYChannelAction {

    @ClassId("com.yy.mobile.laotie.api.Laotie2YYChannelAction.ChannelIntentBuilder")
    class ChannelIntentBuilderImpl(private val sid: Long, private val ssid: Long) : Laotie2YYChannelAction.ChannelIntentBuilder {

        private var templateId: String? = null
        private var token: String? = null
        private var recommend: Int = 0
        private var anchorUid: Long? = null
        private var thumb: String? = null


        /**
         * apply returns the same builder, so calls chain, as in instance(1,
         * 2).token("t").joinChannel(a).
         */
        override fun templateId(templateId: String) = apply { this.templateId = templateId }

        /**
         * A Long id is stored as its decimal text, so 12345L becomes "12345" in the same field the
         * String overload fills; whichever call runs last wins.
         */
        override fun templateId(templateId: Long) = apply { this.templateId = templateId.toString() }

        override fun token(token: String) = apply { this.token = token }

        override fun recommend(recommend: Int) = apply { this.recommend = recommend }

        override fun anchorUid(uid: Long) = apply { this.anchorUid = uid }

        override fun thumb(screenShotUrl: String) = apply { this.thumb = screenShotUrl }

        override fun joinChannel(activity: Activity?) {
            // The fields are read only when the callback runs, not when joinChannel is called, and
            // the activity is passed through unchanged even if it is null.
            PluginHelper.gotoLivePlugin(activity) { joinChannelInner(activity) }
        }

        private fun joinChannelInner(activity: Activity?) {
            // Template id, anchor uid, screenshot url and token stay null unless their setters ran,
            // and the recommend extra defaults to 0.
            val actionIntent = Intent("MAIN_ACTIVITY_ON_NEW_INTENT")
                    .putExtra("channel_sid", sid)
                    .putExtra("channel_ssid", ssid)
                    .putExtra("channel_templateId", templateId)
                    .putExtra("channel_anchorUid", anchorUid)
                    .putExtra("channel_screenshot_url", thumb)
                    .putExtra("token", token)
                    .putExtra("recommed", recommend)
                    .putExtra("KEY", "Fuck")
            Small.startAction(actionIntent, activity)
        }
    }

    /**
     * sid and ssid are fixed here and cannot be changed later through the builder.
     */
    override fun instance(sid: Long, ssid: Long): Laotie2YYChannelAction.ChannelIntentBuilder {
        return ChannelIntentBuilderImpl(sid, ssid)
    }
}
