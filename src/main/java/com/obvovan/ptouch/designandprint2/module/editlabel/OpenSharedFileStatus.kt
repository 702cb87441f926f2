/*
 * The result of opening a shared file, either Success or Failed.
 */
package com.obvovan.ptouch.designandprint2.module.editlabel

enum class OpenSharedFileStatus{
    Success,
    Failed,
}
