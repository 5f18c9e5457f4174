package health.datatype

import records.RecordType

import androidx.health.platform.client.proto.r_2

/**
 * Throws UnsupportedOperationException through dataTypeName when this type has no mapped name.
 */
fun RecordType.toProto(): r_2 =
  r_2.U().t(this@toProto.dataTypeName).k() as r_2

/**
 * Returns the data type name mapped to this type.
 *
 * @throws UnsupportedOperationException if no name is mapped for this type
 */
val RecordType.dataTypeName: String
  get() = LabsViewModel.dataTypeNames()[this]
    ?: throw UnsupportedOperationException(
      "Not supported yet: $this")
