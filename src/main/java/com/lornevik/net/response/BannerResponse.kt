/*
 * Wraps a mutable list of Banner items, so holders can add or remove entries in place.
 */
package com.lornevik.net.response

data class BannerResponse(val data: MutableList<Banner>)
