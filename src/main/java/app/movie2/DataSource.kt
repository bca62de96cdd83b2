package app.movie2

/**
 * Where a value came from: the Room copy or the server.
 */
enum class DataSource {
    DATABASE, NETWORK
}
