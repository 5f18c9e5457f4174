package com.obranor.core.models;

import com.obranor.core.models.chat.ChatModel;

import java.util.List;

import app.collections.s_2;

public final class ChatListModel {
    /**
     * Set once from s_2.m() and has no setter, so it is never replaced.
     */
    private final List<ChatModel> chats = s_2.m();
    public static final int $stable = 8;
    
    public ChatListModel() {
        super();
    }
    
    public final List<ChatModel> getChats() {
        return this.chats;
    }
}
