/*
 * Base fragment that keeps a single inflated view for its whole life and returns it each time the
 * view is created. It also acts as a coroutine scope on the main thread: the job is made lazily,
 * its children are cancelled when an exit animation starts, and the job itself is cancelled in
 * onDestroy. Animations run on a hardware layer that is dropped when they end. mContext,
 * hostContext and activityContext all return the context saved in onAttach.
 */
package com.fenlatro.torribex.ui.common

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.LayoutRes
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlin.coroutines.CoroutineContext

open class ScopedFragment : Fragment(), CoroutineScope {
    /**
     * Set in onAttach. Reading this field, or either getter below it, before the first attach
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    val hostContext: Context get() = mContext
    val activityContext: Context get() = mContext

    var isActive = false

    /** Set once the cached view has been set up, so setup is not repeated when it is reused. */
    var loaded = false
    fun isViewReady(): Boolean = loaded
    fun markViewReady() { loaded = true }

    /**
     * JobFactory creates the job on first read. onDestroy also reads it, so a fragment that never
     * launched anything still gets a job made only to be cancelled.
     */
    private val scopeJob: Job by lazy(JobFactory)

    private object JobFactory : () -> CompletableJob {
        override fun invoke(): CompletableJob = Job()
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + scopeJob

    private var cachedView: View? = null

    // Inflates the layout only once; later calls detach the cached view from its old parent and reuse it
    fun inflate(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, @LayoutRes layoutRes: Int): View? {
        // A View can have only one parent, and adding a view that still has a parent throws
        // IllegalStateException, so the reused view must be removed from its old parent first. A
        // null inflater on the first call leaves cachedView null.
        if(cachedView == null){
            cachedView = inflater?.inflate(layoutRes, container, false)
        } else {
            (cachedView?.parent as? ViewGroup)?.let { parent ->
                parent.removeView(cachedView)
            }
        }

        return cachedView
    }

    /**
     * Throws NullPointerException when inflate returns null, which happens when the first call had
     * a null inflater.
     */
    fun inflateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, @LayoutRes layoutRes: Int): View =
        inflate(inflater, container, savedInstanceState, layoutRes)!!

    /** Lets the screen draw under the system bars (true) or inside them (false). */
    fun setFullScreen(fullScreen: Boolean) {
        activity?.window?.let { WindowCompat.setDecorFitsSystemWindows(it, !fullScreen) }
    }

    fun inflateLayout(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, @LayoutRes layoutRes: Int): View =
        inflateView(inflater, container, savedInstanceState, layoutRes)

    /**
     * On a Hilt activity the view models come from its Hilt factory, which knows their arguments.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = activity?.takeIf { it is GeneratedComponentManagerHolder }?.defaultViewModelProviderFactory
            ?: super.defaultViewModelProviderFactory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation?  {
        // A nextAnim of 0 means no animation resource was given, so the default handling is used.
        if (nextAnim == 0) return super.onCreateAnimation(transit, enter, nextAnim)

        val anim = AnimationUtils.loadAnimation(context, nextAnim)

        if (anim != null) {
            // The view draws into a hardware layer while the animation runs. onAnimationEnd
            // switches back to LAYER_TYPE_NONE so the layer is not kept afterwards.
            view?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }

        anim.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation) = Unit

            override fun onAnimationEnd(animation: Animation) {
                view?.setLayerType(View.LAYER_TYPE_NONE, null)
            }

            override fun onAnimationStart(animation: Animation) {
                // cancelChildren stops coroutines launched in this scope as the fragment starts
                // leaving. It leaves scopeJob active, so later launches still run.
                if (!enter) coroutineContext.cancelChildren()
            }
        })

        return anim
    }

    override fun onDestroy() {
        super.onDestroy()
        scopeJob.cancel()
    }
}
