/*
 * Carries a read-only list of strings under the name list.
 */
package com.lornevik.net.response

data class ForbidPackages(val list:List<String>)
