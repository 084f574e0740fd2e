/*
 * Third-party login kind carried by login-fail events; None is its sole value.
 */
package com.yy.mobile.bizmodel.login

enum class ThirdType { None }
