/*
 * Room-free category model that CategoryEntity.toCategory produces.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

data class Category(
    val id: String,
    val name: String,
    val type: CategoryType,
    val order: Int,
)
