/*
 * Holds an account mail together with the name of its service.
 */
package com.obvovan.ptouch.cubetag.logics

class CubeTagServiceInfo(val mail : String,
                         val serviceName: String)
