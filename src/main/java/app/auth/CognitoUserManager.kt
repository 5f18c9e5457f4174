/*
 * Wraps an Amazon Cognito user pool, built once per instance from fixed pool settings and
 * ConfigStrings keys, and runs account operations on its current user. buildUserModel turns
 * fetched user details into a UserModel. deleteAccount, changePassword and updateAttributes turn
 * SDK callback handlers into suspend functions through suspendCancellableCoroutine. Each fails
 * with IllegalArgumentException when the pool has no current user. Otherwise a nested handler
 * resumes with true, or with a Throwable carrying the SDK error's message.
 */
package app.auth

import android.content.Context

import app.chart.ConfigStrings

import logging.ErrorLogger

import app.resources2.ResourceIds2

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.UpdateAttributesHandler
import com.amazonaws.regions.Regions
import com.obranor.core.models.Address
import com.obranor.core.models.UserModel
import com.google.gson.Gson

import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class CognitoUserManager(private val context: Context) {

    private var poolId = "us-east-2_XXXXXXXXX"
    private var region = Regions.US_EAST_2

    /**
     * Built eagerly in the constructor, so the Context and ConfigStrings must be usable before
     * this class is instantiated; nothing in this class reassigns it.
     */
    private var userPool: CognitoUserPool? = CognitoUserPool(
        context,
        poolId,
        ConfigStrings.instance.getTertiaryKey(),
        ConfigStrings.instance.getQuaternaryKey(),
        region
    )

    fun getUserPool() = userPool

    /*
     * This will build the user model from the cognito attributes
     * */
    fun buildUserModel(details: CognitoUserDetails?): UserModel? {

        var model: UserModel? = null

        // The model's identifier is the pool's current user id rather than an attribute from
        // details; if either is null the method returns null.
        val email = userPool?.currentUser?.userId

        if (details != null && email != null) {

            // If the details carry no attribute map the result stays null; keys not listed below
            // are ignored.
            details.attributes?.attributes?.entries?.let { attributes ->

                model = UserModel(email)

                model!!.apply {
                    attributes.forEach { attribute ->


                        attribute.key?.let { key ->

                            when (key) {

                                "name" -> {

                                    name = attribute.value

                                }
                                "address" -> {

                                    // The address attribute is stored as a JSON string and parsed
                                    // into Address; malformed JSON makes Gson throw out of this
                                    // method.
                                    address = Gson().fromJson(attribute.value, Address::class.java)

                                }
                                "birthdate" -> {

                                    dateOfBirth = attribute.value

                                }
                                "gender" -> {

                                    // Only the exact value "F" maps to FEMALE; any other value,
                                    // including null, yields MALE.
                                    gender = if (attribute.value == "F") {

                                        UserModel.Gender.FEMALE

                                    } else {

                                        UserModel.Gender.MALE
                                    }


                                }
                                "phone_number" -> {

                                    phoneNumber = attribute.value

                                }


                            }

                        }

                    }

                }

            }

        }

        return model

    }

    fun extractErrorMessage(e: Exception?): Exception {

        // Keeps the text before the first '(', e.g. "Bad password (code 400)" becomes "Bad
        // password " with its trailing space; a null exception or message falls back to the
        // unable_to_sign_out string.
        val message = e?.message?.split('(')?.firstOrNull() ?: context.getString(ResourceIds2.unable_to_sign_out)

        return Exception(message)
    }


    /**
     * Resumes with true once the SDK confirms deletion; with no current user it fails with
     * IllegalArgumentException instead of staying suspended.
     */
    suspend fun deleteAccount(): Boolean = suspendCancellableCoroutine<Boolean> { continuation ->

        getUserPool()?.currentUser?.let { currentUser ->

            currentUser.deleteUser(DeleteUserHandler(continuation))

        } ?: continuation.resumeWithException(IllegalArgumentException())


    }

    class DeleteUserHandler(private val continuation: CancellableContinuation<Boolean>) : GenericHandler {

        override fun onSuccess() {

            continuation.resume(true, null)

        }

        override fun onFailure(e: Exception?) {
            ErrorLogger.log("Failure deleting user: ${e ?: "null exception"}")

            // Only the message is kept, so the original exception type and stack trace are not
            // passed on; a null exception gives a Throwable with a null message.
            continuation.resumeWithException(Throwable(e?.message))
        }

    }

    suspend fun changePassword(oldPassword: String, newPassword: String): Boolean = suspendCancellableCoroutine {

        val user = getUserPool()?.currentUser

        if (user != null) {

            // The handler resumes the continuation from the SDK callback, so this coroutine stays
            // suspended until Cognito answers.
            user.changePasswordInBackground(oldPassword, newPassword, PasswordChangeHandler(it))

        } else {

            it.resumeWithException(IllegalArgumentException())

        }

    }

    class PasswordChangeHandler(private val continuation: CancellableContinuation<Boolean>) : GenericHandler{

        override fun onSuccess() {

            continuation.resume(true, null)

        }

        override fun onFailure(exception: Exception?) {

            ErrorLogger.log("Failure updating password: ${exception ?: "null exception"}")

            continuation.resumeWithException(Throwable(exception?.message))

        }

    }

    /*
        * returns true on success; errors are thrown as a throwable
        * */
    suspend fun updateAttributes(cognitoAttributes: List<Pair<String, String>>): Boolean = suspendCancellableCoroutine {

        val user = getUserPool()?.currentUser

        if(user != null) {

            val handler = UpdateAttributesResultHandler(it)

            val attributes = CognitoUserAttributes()

            cognitoAttributes.forEach { attribute ->

                attributes.addAttribute(attribute.first, attribute.second)

            }

            user.updateAttributesInBackground(attributes, handler)

        } else {

            it.resumeWithException(IllegalArgumentException())
        }


    }

    class UpdateAttributesResultHandler(private val continuation: CancellableContinuation<Boolean>) : UpdateAttributesHandler {

        override fun onSuccess(attributesVerificationList: MutableList<CognitoUserCodeDeliveryDetails>?) {

            continuation.resume(true, null)

        }

        override fun onFailure(exception: Exception?) {

            // Unlike the other handlers, a missing message becomes "error"; the verification
            // delivery details given to onSuccess are discarded.
            val error = Throwable(exception?.message ?: "error")

            continuation.resumeWithException(error)

        }

    }

    companion object

}
