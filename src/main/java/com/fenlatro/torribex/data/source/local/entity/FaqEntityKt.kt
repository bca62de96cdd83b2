/*
 * Turns a stored FaqEntity into FAQ, then FAQ into FaqModel, which keeps only answer and question.
 */
package com.fenlatro.torribex.data.source.local.entity

import app.model.FaqModel

fun FaqEntity.toFAQ(): FAQ =
    FAQ(id, categoryId, order, answer, language, question)

fun FAQ.toFaqMode(): FaqModel =
    FaqModel(answer, question)
