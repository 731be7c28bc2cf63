/*
 * Unwraps each emitted BaseResponse. Status 1 passes data to onSuccess; any other status goes to
 * onFailure with the server's msg. Stream errors reach onFailure through ErrorHandlingObserver.
 */
package net.bravelin

import com.common.net.response.BaseResponse

abstract class ResponseObserver<T> : ErrorHandlingObserver() {
    override fun onNext(o: Any) {
        // Unchecked cast: an item that is not a BaseResponse throws ClassCastException.
        val response = o as BaseResponse<T>
        val status = response.status
        if (status == 1) {
            onSuccess(response.data)
        } else {
            onFailure(status, response.msg)
        }
    }

    abstract fun onSuccess(data: T)
    abstract fun onFailure(
        status: Int,
        msg: String
    )
}
