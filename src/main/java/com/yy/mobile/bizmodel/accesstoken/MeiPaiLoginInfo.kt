/*
 * Supplies the MEIPAI variant's union login identifiers: a fixed third-party app key, source "yy"
 * and sub-source "meipai".
 */
package com.yy.mobile.bizmodel.accesstoken

import com.unionyy.mobile.spdt.annotation.MEIPAI
import com.unionyy.mobile.spdt.annotation.SpdtActual

@SpdtActual(MEIPAI::class)
class MeiPaiLoginInfo: UnionLoginInfo() {
    override fun getThirdPartyAppkey(): String = "THIRD_PARTY_APPKEY_PLACEHOLDER"
    override fun getSource(): String = "yy"
    override fun getSubSource(): String = "meipai"
}
