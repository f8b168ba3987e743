/*
 * Empty marker class; any meaning rests on its type alone.
 */
package com.allalix.fudao.download

class StartDownloadEvent
