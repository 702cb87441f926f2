package com.obvovan.ptouch.lbxconverter
