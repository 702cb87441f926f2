package com.obvovan.ptouch.lbxprinter
