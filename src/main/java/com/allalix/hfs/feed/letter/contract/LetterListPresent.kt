package com.allalix.hfs.feed.letter.contract

import com.allalix.yxrequest.feed.entity.LetterItem

/**
 * What the letter list asks of its presenter (LetterListPresenter).
 */
interface LetterListPresent {
    fun loadLetters(page: Int)

    fun deleteLetter(item: LetterItem?)
}
