/*
 * Contract for fragments with a web view: a single goBack method returning a Boolean.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.activities

interface WebViewFragment {
    fun goBack(): Boolean
}
