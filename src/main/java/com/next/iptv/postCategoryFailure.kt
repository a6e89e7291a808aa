/*
 * Ignores the given exception and returns null for a failed category load.
 */
package com.next.iptv

suspend fun MainActivity.postCategoryFailure(e : Exception): ArrayList<CategoryResult>? {

    return null


}
