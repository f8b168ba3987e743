package com.allalix.base

/**
 * Adds no members of its own; everything comes from YxBaseView with the same P.
 */
interface BaseView<P> : YxBaseView<P>
