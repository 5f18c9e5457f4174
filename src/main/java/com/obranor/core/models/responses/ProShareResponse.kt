/*
 * Mutable holder of ShareModel entries that starts as an empty list.
 */
package com.obranor.core.models.responses

import com.obranor.core.models.ShareModel

class ProShareResponse {

   var shares: ArrayList<ShareModel> = arrayListOf()
}
