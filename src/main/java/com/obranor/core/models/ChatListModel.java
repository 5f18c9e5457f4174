package com.obranor.core.models;

import com.obranor.core.models.chat.ChatModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ChatListModel {
    /**
     * Set once from emptyList() and has no setter, so it is never replaced.
     */
    private final List<ChatModel> chats = CollectionsKt.emptyList();
    public static final int $stable = 8;
    
    public ChatListModel() {
        super();
    }
    
    public final List<ChatModel> getChats() {
        return this.chats;
    }
}
