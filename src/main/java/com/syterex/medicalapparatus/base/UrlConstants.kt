/*
 * Groups compile-time string constants in a companion object, read as UrlConstants.NAME without
 * instantiating.
 */
package com.syterex.medicalapparatus.base

class UrlConstants {
    companion object {
        const val domain="http://app.medical.example/"
        const val APP_WX_ID="YOUR_WX_APP_ID"
        const val KEY_TYPE_SQ="KEY_TYPE_SQ"
        const val KEY_VERSION_CODE= "key_version_code"
    }
}
