/*
 * Maps a HealthRequest to w0_2, passing id and type.value, and name only when non-null.
 */
package app.health.proto

import androidx.health.platform.client.proto.w0_2
import app.health.request.HealthRequest

internal fun HealthRequest.toProto(): w0_2 {
    val builder = w0_2.U()
        .u(id)
        .t(type.value)

    name?.let { builder.v(it) }
    return builder.k()
}
