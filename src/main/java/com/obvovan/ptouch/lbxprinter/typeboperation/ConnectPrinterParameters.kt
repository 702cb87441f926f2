package com.obvovan.ptouch.lbxprinter.typeboperation

import com.obvovan.ptouch.lbxprinter.typeboperation.typebprinter.TypeBDeviceInfo

/**
 * This class holds all the parameters that are required
 * for printer connection
 */
data class ConnectPrinterParameters(var deviceInfo: TypeBDeviceInfo)
