/*
 * Event bus of named LiveData channels held in a concurrent map, where each channel counts its
 * setValue calls as a version. Observers added through observe or observeSticky are wrapped in
 * StickyObserver, which remembers the version at subscription. The value LiveData replays on
 * subscribe is therefore suppressed, unless sticky was requested, in which case the stored
 * stickyValue is delivered instead. postStickyValue and dispatchStickyValue record that
 * stickyValue before posting or setting.
 */
package app.util

import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.util.concurrent.ConcurrentHashMap

object StickyLiveDataBus {
    @JvmField val instance = this
    val stickyEvents = ConcurrentHashMap<String, StickyLiveData<*>>()

    fun <T> getStickyLiveData(eventName: String): StickyLiveData<T> {
        // Returns the existing channel for the name or creates and stores one; the cast is
        // unchecked, so T is whatever the caller asks for.
        return stickyEvents[eventName] as StickyLiveData<T>? ?: StickyLiveData<T>(eventName).also {
            stickyEvents[eventName] = it
        }
    }

    /** The channel of eventName, for callers that need no value type. */
    fun with(eventName: String) = getStickyLiveData<Any?>(eventName)

    class StickyLiveData<T>(private val eventName: String) : LiveData<T>() {
        internal var stickyValue: T? = null
        internal var version = 0

        override fun setValue(value: T) {
            // postValue also ends up here on the main thread, so every delivered value raises the
            // version.
            version++
            super.setValue(value)
        }

        override fun postValue(value: T) {
            super.postValue(value)
        }

        fun post(value: T) = postValue(value)

        fun postStickyValue(value: T) {
            stickyValue = value
            postValue(value)
        }

        @MainThread
        fun dispatchStickyValue(value: T) {
            stickyValue = value
            setValue(value)
        }

        // Plain observe is routed through the wrapper with sticky off, so new observers never see
        // values sent before they subscribed.
        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            observeSticky(owner, false, observer)
        }

        @MainThread
        fun observeSticky(owner: LifecycleOwner, sticky: Boolean = false, observer: Observer<in T>) {
            // 宿主销毁时移除该事件
            owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY && !hasObservers()) {
                    // LiveData has already dropped this owner's observer. Destroying the last
                    // owner drops the whole entry, so the next lookup builds a new instance with
                    // version 0.
                    stickyEvents.remove(eventName)
                }
            })

            super.observe(owner, StickyObserver(this, sticky, observer))
        }
    }

    class StickyObserver<T>(
        private val stickyLiveData: StickyLiveData<T>,
        private val sticky: Boolean = false,
        private val observer: Observer<in T>
    ) : Observer<T> {
        private var lastVersion = stickyLiveData.version
        override fun onChanged(value: T) {
            // Subscribing at version 3 stores lastVersion 3, so the replayed current value sees 3
            // >= 3 and is dropped; the next setValue makes the version 4 and is forwarded.
            if (lastVersion >= stickyLiveData.version) {
                if (sticky && stickyLiveData.stickyValue != null) {
                    observer.onChanged(stickyLiveData.stickyValue as T)
                }
                return
            }

            observer.onChanged(value)
        }
    }
}
