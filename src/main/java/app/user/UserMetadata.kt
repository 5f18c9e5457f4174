package app.user

/**
 * The user metadata that UserMetadataHolder keeps; its only caller reads no member of it.
 */
class UserMetadata
