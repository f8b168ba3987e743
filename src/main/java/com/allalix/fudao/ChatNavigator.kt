package com.allalix.fudao

/**
 * Opens the chat with a teacher (from the timetable screens).
 */
interface ChatNavigator {
    fun showChatScreen(username: String, displayName: String)
}
