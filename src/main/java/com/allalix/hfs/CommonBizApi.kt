package com.allalix.hfs

/**
 * The common business entry bound in the app container (commonModule).
 */
class CommonBizApi
