/*
 * Abstract contract for login source, sub-source and third-party app key; isTestEnv is computed
 * once, on first read.
 */
package com.yy.mobile.bizmodel.accesstoken

import com.unionyy.mobile.spdt.annotation.SpdtExpect

@SpdtExpect
abstract class UnionLoginInfo {
    abstract fun getSubSource() : String

    abstract fun getSource() : String

    abstract fun getThirdPartyAppkey() : String

    /**
     * 是否是测试环境
     */
    public val isTestEnv : Boolean by lazy {
        UnionLoginInfoIsTestEnvInit.invoke()
    }
}
