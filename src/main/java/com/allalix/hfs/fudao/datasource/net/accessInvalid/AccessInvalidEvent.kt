package com.allalix.hfs.fudao.datasource.net.accessInvalid

/**
 * Posted on RxBus when the server says the session is no longer valid (codes 10 and 1101): the
 * user has to sign in again.
 */
class AccessInvalidEvent
