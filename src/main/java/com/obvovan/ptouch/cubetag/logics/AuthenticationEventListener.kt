/*
 * Callbacks reporting how authentication ended: done with the account mail, error, or cancelled.
 */
package com.obvovan.ptouch.cubetag.logics

import com.obvovan.ptouch.cubetag.entities.CubeTagError

interface AuthenticationEventListener {
    fun onDoneAuthentication(mail: String)
    fun onErrorAuthentication(error: CubeTagError)

    fun onCancelAuthentication()
}
