/*
 * ChatKit user built from a ProClientModel or a UserModel, with gender stored as the string Female
 * or Male and read back as a UserModel.Gender.
 */
package com.obranor.core.models.chat

import com.stfalcon.chatkit.commons.models.IUser
import com.obranor.core.models.ProClientModel
import com.obranor.core.models.UserModel
import com.google.gson.annotations.SerializedName

class ChatParticipantModel : IUser {
  companion object {
    fun getFromClient(client: ProClientModel): ChatParticipantModel {
      return ChatParticipantModel().apply {
        idValue = client.userId
        nameValue = client.name
        // Any client gender other than F, including null, becomes Male.
        gender = if (client.gender == "F") "Female" else "Male"
      }
    }
  }

  @SerializedName("id")
  private var idValue: String? = null
  /**
   * A null id reads as an empty string.
   */
  override var id: String
    get() = idValue ?: ""
    set(value) {
      idValue = value
    }

  @SerializedName("name")
  private var nameValue: String? = null
  override val name: String
    get() = nameValue ?: ""

  private var gender: String? = null
  /**
   * Any stored value other than Female, including null, reads as MALE.
   */
  val genderType: UserModel.Gender
    get() = if (gender == "Female") UserModel.Gender.FEMALE else UserModel.Gender.MALE

  /**
   * Returns the gender string rather than an image address, so ChatKit's avatar receives Female or
   * Male.
   */
  override val avatar: String?
    get() {
      return gender
    }

  fun setDataFromUser(model: UserModel?) {
    // A null model leaves the participant unchanged.
    if (model == null) return

    idValue = model.id
    nameValue = model.name
    gender = if (model.gender == UserModel.Gender.FEMALE) "Female" else "Male"
  }
}
