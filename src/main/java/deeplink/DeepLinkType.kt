package deeplink

/** The kinds of link the app opens: joining the pros, and a pro's invitation. */
enum class DeepLinkType {
    JOIN_PROS,
    PRO_INVITE
}
