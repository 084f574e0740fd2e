/*
 * Gives the base AuthCallback a name in this package, adding no members.
 */
package com.yy.mobile.laotie.api

interface AuthCallback : com.yy.mobile.baseapi.AuthCallback
