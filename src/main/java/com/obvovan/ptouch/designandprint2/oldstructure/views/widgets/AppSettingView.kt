/*
 * Declares the calls a settings screen implements so other code can drive it: account status,
 * Dropbox status, a popup list, printer selection and switching, firmware update, the support
 * site, the use guide and activity launches.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.views.widgets

interface AppSettingView {
    fun hideQubetagAccountStatus()
    fun showQubetagAccountStatus(name: String, mail: String)
    fun updateDropboxStatus()
    fun showQuitCubeTagError()
    fun initPopupWindowListView(list: List<String>)
    fun updatePrinterContentView(name: String)
    fun showPopupWindow()
    fun dismissPopupWindow()
    fun showSupportSite(uriString: String)
    fun showUseGuideOrNot(isShowUseGuide: Boolean)
    fun showPrinterSelectView(requestCode: Int)
    fun updateSelectedPrinterView(name: String, style: Int)
    fun startFirmUpdate()
    fun showPrinterSwitchDialog(contentText: String, defaultWidth: String, position: Int)
    fun showAppActivity(id: Int)
}
