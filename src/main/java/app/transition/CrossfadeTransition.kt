/*
 * Builds and runs a cross-fade between the image currently shown and a request's new drawable.
 * Factory.create chooses per request: non-view requests and memory-cache hits get the default
 * transition, and all other requests get a CrossfadeTransition. Its transition() packs both
 * drawables, the scale, the duration and two flags into TransitionParams and hands them to the
 * context's view or drawable callback.
 */
package app.transition

import cache.CachePolicy
import params.TransitionParams
import request.DrawableRequest
import request.ImageRequest
import request.ViewRequest

/**
 * A [Transition] that performs a cross-fade animation.
 */
class CrossfadeTransition internal constructor(
  private val context: ImageLoaderContext,
  private val request: ImageRequest,
  private val durationMillis: Int,
  private val fadeEnabled: Boolean
) : Transition {

  init {
    require(durationMillis > 0) { "durationMillis must be > 0." }
  }

  override fun transition() {
    val params = TransitionParams(
      context.currentDrawable(),
      request.drawable(),
      request.options().scale(),
      durationMillis,
      (request as? ViewRequest)?.isCached() != true,
      fadeEnabled,
    )
    request.apply {
      when (this) {
        is ViewRequest -> context.onViewResult(params)
        is DrawableRequest -> context.onDrawableResult(params)
      }
    }
  }

  class Factory(
    private val durationMillis: Int = 100,
    private val fadeEnabled: Boolean = false
  ) : Transition.TransitionFactory {

    init {
      require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun create(context: ImageLoaderContext, request: ImageRequest): Transition {
      if (request !is ViewRequest || request.cachePolicy() == CachePolicy.MEMORY_CACHE) {
        // Skip the transition if `request` is a DrawableRequest or if
        // the resulting image comes from the memory cache.
        return Transition.TransitionFactory.DEFAULT.create(context, request)
      }
      return CrossfadeTransition(context, request, durationMillis, fadeEnabled)
    }

    /**
     * equals and hashCode compare only the duration and the fade flag, so Factory(100, false)
     * equals Factory().
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      return other is Factory &&
        durationMillis == other.durationMillis &&
        fadeEnabled == other.fadeEnabled
    }

    override fun hashCode() = 31 * durationMillis + fadeEnabled.hashCode()
  }
}
