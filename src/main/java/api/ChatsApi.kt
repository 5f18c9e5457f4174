/*
 * Declares the chat endpoints as Retrofit calls that return RxJava 1 Observables: listing and
 * creating chats, paging through a chat's messages, sending one, and marking a message read.
 */
package api

import rx.Observable
import com.obranor.core.models.ChatListModel
import com.obranor.core.models.chat.ChatCreateModel
import com.obranor.core.models.chat.ChatMessageResponse
import com.obranor.core.models.chat.ChatModel
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The user's chats and their messages. */
interface ChatsApi {
    @GET("chats?wrap=chats")
    fun fetchChatList(): Observable<ChatListModel>

    @POST("chats")
    fun createChat(@Body chat: ChatCreateModel): Observable<ChatModel>

    /** pageStart: the cursor of the page (next_page_start of the last one; empty for the first). */
    @GET("chats/{id}/messages?wrap=messages")
    fun fetchMessages(@Path("id") id: String, @Query("page_start") pageStart: String): Observable<ChatMessageResponse>

    /**
     * The message body is a plain string map and the reply is an untyped map, so callers read the
     * fields by key.
     */
    @POST("chats/{id}/messages")
    fun sendMessage(@Path("id") id: String, @Body message: Map<String, String>): Observable<Map<String, Any?>>

    /**
     * The reply body comes back raw and is not parsed.
     */
    @PUT("chats/{id}/read/{messageId}")
    fun markRead(@Path("id") id: String, @Path("messageId") messageId: String): Observable<ResponseBody>
}
