/*
 * Returns null for an empty category response, so callers get no list.
 */
package com.next.iptv

suspend fun MainActivity.postCategoryEmpty(): ArrayList<CategoryResult>? {
    return null
}
