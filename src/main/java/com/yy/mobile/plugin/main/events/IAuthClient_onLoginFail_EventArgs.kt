/*
 * Login-failure event holding a CoreError and ThirdType; UnionLoginUtilTest receives it through
 * RxBus.
 */
package com.yy.mobile.plugin.main.events

import com.yy.mobile.bizmodel.login.ThirdType
import com.yymobile.core.CoreError

class IAuthClient_onLoginFail_EventArgs(val error: CoreError, val thirdType: ThirdType)
