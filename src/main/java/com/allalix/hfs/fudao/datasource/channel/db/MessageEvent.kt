/*
 * Event object whose only content is one LocalMessage.
 */
package com.allalix.hfs.fudao.datasource.channel.db

data class MessageEvent(val message: LocalMessage)
