/*
 * Routes Magnet's info and error logging to MLog with the same tag and message.
 */
package com.yy.mobile.union.api.impl

import com.unionyy.mobile.magnet.core.init.MagnetLogger
import com.yy.mobile.util.log.MLog

class InitMagnetLogger : MagnetLogger {
    override fun info(tag: String, msg: String) = MLog.info(tag, msg)

    override fun error(tag: String, msg: String) = MLog.error(tag, msg)
}
