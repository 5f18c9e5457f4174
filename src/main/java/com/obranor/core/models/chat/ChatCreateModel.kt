/*
 * Request body naming a new chat and its participant ids.
 */
package com.obranor.core.models.chat

class ChatCreateModel {
  var title: String? = null
  var participants: List<String> = mutableListOf()
}
