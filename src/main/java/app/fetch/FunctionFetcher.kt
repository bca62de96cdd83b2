/*
 * Wraps a plain function as a StatusMarker, so each fetch call runs it with the context.
 */
package app.fetch

import app.core.ContextModule
import app.core.StatusMarker

class FunctionFetcher<T>(
    private val produceNewData: (ContextModule) -> T
) : StatusMarker<T> {
    override suspend fun fetch(context: ContextModule): T = produceNewData(context)
}
