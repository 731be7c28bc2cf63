/*
 * Groups an api string, a Data payload, a ret list of strings and a v string into one immutable
 * value.
 */
package com.lornevik.data

data class TimeData(val api:String,val data: Data, val ret:List<String>, val v:String)
