/*
 * Gives the base AuthCallback a name in this package, adding no members.
 */
package com.yy.mobile.miapi

interface AuthCallback : com.yy.mobile.baseapi.AuthCallback
