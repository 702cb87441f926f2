package com.obvovan.ptouch.lbxfinder
