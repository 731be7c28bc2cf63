/*
 * Observer base that keeps the subscription's Disposable, prints errors, and disposes it on
 * completion if it is not already disposed. Subclasses supply onNext.
 */
package net.bravelin

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class SimpleObserver<T> : Observer<T> {
    var disposable: Disposable? = null

    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    /**
     * Errors are only printed; the stored Disposable is not disposed here.
     */
    override fun onError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onComplete() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

}
