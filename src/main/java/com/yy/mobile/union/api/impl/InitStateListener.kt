/*
 * Logs every Magnet state change under the tag InitStateListener, which UnionAuthActionImplTest
 * checks after a login.
 */
package com.yy.mobile.union.api.impl

import com.unionyy.mobile.magnet.core.state.MagnetState
import com.unionyy.mobile.magnet.core.state.StateListener
import com.yy.mobile.util.log.MLog

class InitStateListener : StateListener {
    override fun onStateChanged(state: MagnetState) {
        MLog.info("InitStateListener", "magnet state changed: $state")
    }
}
