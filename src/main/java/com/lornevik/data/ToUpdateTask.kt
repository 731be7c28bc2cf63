/*
 * Pairs an AppUpdateInfo with a File and has no behaviour of its own.
 */
package com.lornevik.data

import com.lornevik.net.response.AppUpdateInfo

import java.io.File

class ToUpdateTask(val info: AppUpdateInfo, val file: File) {

}
