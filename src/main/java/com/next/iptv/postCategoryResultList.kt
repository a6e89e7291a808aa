/*
 * Passes the given category list through unchanged as the function's result.
 */
package com.next.iptv

suspend fun MainActivity.postCategoryResultList(resultObjList: ArrayList<CategoryResult>) : ArrayList<CategoryResult>? = resultObjList
