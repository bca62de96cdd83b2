/*
 * Adapts an LRU disk cache to the CacheStore interface, storing two files per entry: metadata at
 * index 0 and data at index 1. Caller keys are hashed to SHA-256 hex before they reach the
 * underlying cache. Snapshots and editors from the underlying cache are wrapped so callers see
 * Paths instead of indices, and each wrapper can turn into the other (snapshot to editor, editor
 * back to snapshot).
 */
package app.cache

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

class DiskCache(
    val maxSize: Long,
    val directory: Path,
    private val fileSystem: FileSystem,
    dispatcher: CoroutineDispatcher,
) : CacheStore {
    private val cache =
        LruDiskCache(
            fileSystem = fileSystem,
            directory = directory,
            valueCount = VALUE_COUNT,
            maxSize = maxSize,
            dispatcher = dispatcher,
            appVersion = 1
        )

    override fun getFileSystem() = fileSystem

    /**
     * Hashing gives a 64-character hex key made only of 0-9 and a-f for any input, including an
     * empty string or one with path separators; "a" and "A" give unrelated keys.
     */
    private fun toKey(key: String): String =
        key
            .encodeUtf8()
            .sha256()
            .hex()

    /**
     * A null from the underlying cache is passed on as null instead of being wrapped; openEdit
     * below does the same.
     */
    override fun openSnapshot(key: String): CacheStore.Snapshot? = cache.openSnapshot(toKey(key))?.let { CacheSnapshot(it) }

    override fun openEdit(key: String): CacheStore.Editor? = cache.openEdit(toKey(key))?.let { CacheEditor(it) }

    private class CacheSnapshot(
        private val snapshot: LruDiskCache.LruSnapshot,
    ) : CacheStore.Snapshot {
        override val metadata: Path
            get() = snapshot.getSource(METADATA)

        override fun openEdit(): CacheStore.Editor? = snapshot.openEdit()?.let { CacheEditor(it) }

        override val data: Path
            get() = snapshot.getSource(DATA)

        override fun close() {
            snapshot.close()
        }
    }

    private class CacheEditor(
        private val editor: LruDiskCache.LruEditor,
    ) : CacheStore.Editor {
        override val metadata: Path
            get() = editor.newSink(METADATA)

        override fun commit() {
            editor.commit()
        }

        override val data: Path
            get() = editor.newSink(DATA)

        override fun openSnapshot(): CacheStore.Snapshot? =
            editor.openSnapshot()?.let { CacheSnapshot(it) }
    }

    companion object {
        // Indices of the files kept for each cache entry.
        private const val METADATA = 0
        private const val DATA = 1
        /**
         * VALUE_COUNT must cover both indices above, so adding another file per entry needs a new
         * index and a larger count.
         */
        private const val VALUE_COUNT = 2
    }
}
