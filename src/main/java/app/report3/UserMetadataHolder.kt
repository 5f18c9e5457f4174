/*
 * Keeps a UserMetadata instance in a private field and exposes nothing else.
 */
package app.report3

import app.user.UserMetadata

class UserMetadataHolder(private val userMetadata: UserMetadata) {

}
