package com.yy.mobile.bizmodel.accesstoken

import com.unionyy.mobile.spdt.annotation.MEIPAI
import com.unionyy.mobile.spdt.annotation.SpdtActual

/**
 * Build-variant implementation chosen through SpdtActual; every value is a fixed constant.
 */
@SpdtActual(MEIPAI::class)
class MeiPaiLoginInfo: UnionLoginInfo() {
    override val thirdPartyAppkey: String get() = "THIRD_PARTY_APPKEY_PLACEHOLDER"
    override val source: String get() = "yy"
    override val subSource: String get() = "meipai"
}
