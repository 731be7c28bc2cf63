/*
 * Base RxJava observer that is also its own Disposable and turns stream errors into numbered
 * onFailure calls. An AtomicReference holds the single upstream Disposable, and DisposableHelper's
 * DISPOSED marker records disposal. onError assumes the instance is a ResponseObserver and casts
 * to it.
 */
package net.bravelin

import app.base.BaseApplication
import app.utils.TraceLog
import com.common.R
import com.google.gson.JsonParseException
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.ProtocolViolationException
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.plugins.RxJavaPlugins
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference
import retrofit2.HttpException
import org.json.JSONException

abstract class ErrorHandlingObserver : Observer<Any>, Disposable {
    private val disposable = AtomicReference<Disposable?>()
    final override fun onSubscribe(d: Disposable) {
        Objects.requireNonNull(d, "next is null")
        // Only the first Disposable is kept. A later one is disposed at once, and the violation is
        // reported unless this observer was already disposed, in which case it is dropped
        // silently.
        if (!disposable.compareAndSet(null, d)) {
            d.dispose()
            if (disposable.get() !== DisposableHelper.DISPOSED) {
                val name = javaClass.name
                RxJavaPlugins.onError(
                    ProtocolViolationException(
                        "It is not allowed to subscribe with a(n) " + name + " multiple times. Please create a fresh instance of " + name + " and subscribe that to the target source instead."
                    )
                )
            }
        }
    }

    final override fun dispose() {
        DisposableHelper.dispose(disposable)
    }

    final override fun isDisposed(): Boolean {
        return disposable.get() === DisposableHelper.DISPOSED
    }

    /**
     * Completion does not dispose the held Disposable.
     */
    override fun onComplete() {}
    override fun onError(e: Throwable) {
        val context = BaseApplication.context
        val str = e.message
        TraceLog.logError(str)
        // Codes: 1001 connect or unknown host, 1002 InterruptedException, 1003 JSON or parse
        // errors, 1005 socket timeout, 1004 HTTP and everything else. For unmatched errors the
        // message appears twice, for example "boom:boom", and a null message shows as "null". An
        // instance that is not a ResponseObserver throws ClassCastException here.
        if (e is ConnectException || e is UnknownHostException) {
            (this as ResponseObserver<*>).onFailure(1001, context.getString(R.string.connect_error) + ":" + str)
        } else if (e is InterruptedException) {
            (this as ResponseObserver<*>).onFailure(1002, context.getString(R.string.connect_timeout) + ":" + str)
        } else if (e is JsonParseException || e is JSONException || e is ParseException) {
            (this as ResponseObserver<*>).onFailure(1003, context.getString(R.string.parse_error) + ":" + str)
        } else if (e is SocketTimeoutException) {
            (this as ResponseObserver<*>).onFailure(1005, context.getString(R.string.request_timeout) + ":" + str)
        } else if (e is HttpException) {
            (this as ResponseObserver<*>).onFailure(1004, context.getString(R.string.net_error) + ":" + str)
        } else if (e is UnknownError) {
            (this as ResponseObserver<*>).onFailure(1004, e.message + ":" + str)
        } else {
            (this as ResponseObserver<*>).onFailure(1004, e.message + ":" + str)
        }
    }
}
