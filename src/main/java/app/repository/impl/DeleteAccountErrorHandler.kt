/*
 * Reports a caught throwable to the flow's collector as Result.Error, so collectors receive the
 * failure as a value rather than an exception.
 */
package app.repository.impl

import app.util.Result
import com.fenlatro.torribex.data.model.DecFetchContent
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteAccountErrorHandler {

    suspend operator fun invoke(
        collector: FlowCollector<Result<DecFetchContent>>,
        throwable: Throwable
    ) {
        val payload = throwable as Exception
        collector.emit(
            Result.Error(
                payload
            )
        )
    }
}
