package com.allalix.hfs.feed.letter.contract

/**
 * What the letter-writing screen asks of its presenter (WriteLetterPresenter).
 */
interface WriteLetterPresent {
    fun commitLetter(id: String, columnId: String, title: String, content: String)
}
