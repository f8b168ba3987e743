package com.allalix.hfs.feed.letter.contract

/**
 * What a letter's detail asks of its presenter (LetterDetailPresenter).
 */
interface LetterDetailPresent {
    fun loadLetter(id: String)

    fun deleteLetter(id: String)
}
