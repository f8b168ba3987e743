/*
 * Kodein type token for YxSP, used to bind or retrieve it by type.
 */
package com.allalix.fudao.lessonplan.growth

import com.allalix.yxsp.YxSP
import org.kodein.di.TypeReference

internal class YxSpTypeRef : TypeReference<YxSP>()
