// Stand-in for the Pluto slider library (com.opensooq.pluto), written for this project from its
// callers; it is not the library's code.
package com.opensooq.pluto

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.opensooq.pluto.base.PlutoAdapter
import com.opensooq.pluto.base.PlutoViewHolder

/**
 * Shows one slide of its adapter at a time and moves to the next one every interval (wrapping
 * around) while the given lifecycle is resumed.
 */
class PlutoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var adapter: PlutoAdapter<*, *>? = null
    private var holder: PlutoViewHolder<*>? = null
    private var indicator: PlutoIndicator? = null
    private var lifecycle: Lifecycle? = null
    private var intervalMs = 0L
    internal var currentPosition = 0
        private set

    private val slideHandler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            val count = adapter?.count ?: 0
            if (count > 0) {
                currentPosition = (currentPosition + 1) % count
                render()
            }
            slideHandler.postDelayed(this, intervalMs)
        }
    }
    private val lifecycleObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_RESUME -> startTicking()
                Lifecycle.Event.ON_PAUSE -> stopTicking()
                Lifecycle.Event.ON_DESTROY -> {
                    stopTicking()
                    source.lifecycle.removeObserver(this)
                }
                else -> Unit
            }
        }
    }

    fun create(adapter: PlutoAdapter<*, *>, duration: Long, lifecycle: Lifecycle) {
        stopTicking()
        this.lifecycle?.removeObserver(lifecycleObserver)
        this.adapter?.let { if (it !== adapter) it.onDataChanged = null }
        this.adapter = adapter
        this.intervalMs = duration
        this.lifecycle = lifecycle
        holder = null
        currentPosition = 0
        adapter.onDataChanged = {
            if (currentPosition >= adapter.count) currentPosition = 0
            render()
        }
        render()
        // Replays the events up to the current state, so an already resumed lifecycle starts ticking.
        lifecycle.addObserver(lifecycleObserver)
    }

    fun setCustomIndicator(indicator: PlutoIndicator) {
        this.indicator = indicator
        indicator.update(adapter?.count ?: 0, currentPosition)
    }

    private fun render() {
        val adapter = adapter ?: return
        val count = adapter.count
        if (count == 0) {
            removeAllViews()
        } else {
            // There is one holder, rebound in place, and no pager. Pluto's slider lets the user
            // swipe between slides; here only the timer moves them.
            val h = holder ?: adapter.createHolder(this).also { holder = it }
            adapter.bind(h, currentPosition)
            if (h.itemView.parent !== this) {
                removeAllViews()
                addView(h.itemView)
            }
        }
        indicator?.update(count, currentPosition)
    }

    private fun startTicking() {
        slideHandler.removeCallbacks(tick)
        if (intervalMs > 0) slideHandler.postDelayed(tick, intervalMs)
    }

    private fun stopTicking() {
        slideHandler.removeCallbacks(tick)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-observing replays the current state (no-op if still observed).
        lifecycle?.let { if (it.currentState != Lifecycle.State.DESTROYED) it.addObserver(lifecycleObserver) }
    }

    override fun onDetachedFromWindow() {
        // A view that left the window (e.g. the fragment's view was destroyed) stops sliding.
        stopTicking()
        lifecycle?.removeObserver(lifecycleObserver)
        super.onDetachedFromWindow()
    }
}
