/*
 * Wraps a UserMetadata value as a MetadataProvider, declaring no members of its own.
 */
package reporting

import metadata.UserMetadata
import provider.MetadataProvider

class UserMetadataHolder(private val userMetadata: UserMetadata) : MetadataProvider
