package com.allalix.hfs

/**
 * The manager of jumps into other modules, bound in the app container (commonModule).
 */
class IGotoModuleMgr
