/*
 * Wraps a single download URL string, which may not be null.
 */
package com.obvovan.ptouch.designandprint2.module.connected

data class DownloadURL(val download_url: String)
