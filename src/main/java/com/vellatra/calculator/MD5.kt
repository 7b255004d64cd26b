package com.vellatra.calculator

import java.security.MessageDigest

object MD5 {
    /**
     * The lowercase hex MD5 of the string's UTF-8 bytes.
     */
    fun stringToMD5(string: String): String =
        MessageDigest.getInstance("MD5").digest(string.toByteArray())
            .joinToString("") { String.format("%02x", it) }
}
