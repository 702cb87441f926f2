package com.obvovan.ptouch.designandprint2.module.editbar

enum class SaveType {
    New, Override // Save as New or Save override
}
