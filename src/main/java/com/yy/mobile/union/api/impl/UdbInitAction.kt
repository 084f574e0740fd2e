/*
 * A (UdbOptions) -> Unit function object that copies isTestEnv from the UnionLoginInfo instance
 * Spdt returns.
 */
package com.yy.mobile.union.api.impl

import com.unionyy.mobile.magnet.core.init.UdbOptions
import com.unionyy.mobile.spdt.Spdt
import com.yy.mobile.bizmodel.accesstoken.UnionLoginInfo

object UdbInitAction : (UdbOptions) -> Unit {
    override fun invoke(options: UdbOptions) {
        options.isTestEnv = Spdt.of(UnionLoginInfo::class.java).isTestEnv
    }
}
