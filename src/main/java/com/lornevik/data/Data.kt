/*
 * Holds a single string value t, and is nested inside TimeData as its data field.
 */
package com.lornevik.data

data class Data(val t:String)
