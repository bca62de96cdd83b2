/*
 * Builds Info via the meta and details mappers; tracks stay as DTOs, and srts and syncMediaType
 * are not carried over.
 */
package dto

import app.model2.Info

fun InfoDto.toInfoModel(): Info {
    return Info(
        meta = this.meta.toMetaModel(),
        synopsis = this.synopsis,
        details = this.details.toDetailsModel(),
        tracks = this.tracks,
        tracksRestricted = this.tracksRestricted
    )
}
