package com.allalix.fudao.offlinelesson

/**
 * Downloaded lessons were deleted (their rows and files are gone), posted on the RxBus.
 */
data class DeleteEvent(val lessonIds: List<String>)
