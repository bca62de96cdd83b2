/*
 * Turns an FAQ DTO into a local FaqEntity, replacing null strings with empty ones.
 */
package com.fenlatro.torribex.data.model

import com.fenlatro.torribex.data.source.local.entity.FaqEntity

fun FAQDto.toFaqEntity(): FaqEntity = FaqEntity(
    id = this.id,
    question = this.question ?: "",
    answer = this.answer ?: "",
    language = this.language ?: "",
    order = this.sequence?.toIntOrNull() ?: Int.MAX_VALUE,
    categoryId = this.categoryId ?: ""
)
