/*
 * Declares the app's persisted settings as a tree of nested singleton objects. Each leaf is an
 * AppPreferencesUnit built from a string key and a typed default; the access token is the one
 * exception and uses EncryptedAppPreferencesUnit. Callers reach a setting by path, such as
 * AppPreferences.Label.Width, and use the unit's value, exists and removeValue members. A few
 * groups add helpers that combine units: Printer derives a connection flag and clears connection
 * fields, PrintOption routes the auto-cut flag through the selected model's cutter type, and the
 * Connected groups reset their entries in bulk. Because the auto-cut helper reads Printer.Model,
 * its result changes whenever the stored model changes.
 */
package com.obvovan.ptouch.designandprint2.model

import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelMargin
import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelWidth
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterCutterType
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel
import com.obvovan.ptouch.designandprint2.module.connected.DetailedInfo
import com.obvovan.ptouch.designandprint2.module.connected.DownloadContentData
import com.obvovan.ptouch.designandprint2.module.connected.UserInfo
import com.obvovan.ptouch.designandprint2.oldstructure.entities.FirmInfo
import com.obvovan.ptouch.designandprint2.oldstructure.entities.LabelAppearance
import com.obvovan.ptouch.designandprint2.oldstructure.logics.LengthUnit
import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap

/**
 * Each nested object is a Kotlin singleton initialized on first access, so a unit's default
 * expression runs once, when that unit is first touched, not when AppPreferences itself is loaded.
 */
object AppPreferences {

    object Printer {
        /**
         * The key is the string passed to the unit, not the object path. Several later keys differ
         * from their paths (Margin, Width, the ComplexCutter auto-cut unit, ConnectedUserInfo,
         * NeverShowAgain, LabelUnitString, EnteredAuraPrinterSelect). Objects can be renamed
         * without effect, but changing a key string points the unit at a different entry.
         */
        object SerialNumber : AppPreferencesUnit<String>(key = "Printer.SerialNumber", defaultValue = "")
        object MacAddress : AppPreferencesUnit<String>(key = "Printer.MacAddress", defaultValue = "")
        object Name : AppPreferencesUnit<String>(key = "Printer.Name", defaultValue = "")
        object LocalName : AppPreferencesUnit<String>(key = "Printer.LocalName", defaultValue = "")

        object ConnectedUseSerialNumber : AppPreferencesUnit<String>(key = "Printer.ConnectedUseSerialNumber", defaultValue = "")

        object AuraPrinterCacheDate : AppPreferencesUnit<String>(key = "Printer.AuraPrinterCacheDate", defaultValue = "")

        object IsPrinted : AppPreferencesUnit<Boolean>(key = "Printer.IsPrinted", defaultValue = false)

        /**
         * The selected model drives both isConnected below and PrintOption.enableAutoCut, and
         * disConnect leaves it untouched.
         */
        object Model : AppPreferencesUnit<PrinterModel>(key = "Printer.Model", defaultValue = PrinterModel.defaultPrinter)

        /**
         * Checks a different unit depending on the model: for an Aura model only LocalName must
         * exist, otherwise only MacAddress. For example, a stored MacAddress with an Aura model
         * and no LocalName yields false.
         */
        val isConnected: Boolean
            get() = if (Model.value.isAura) {
                LocalName.exists
            } else {
                MacAddress.exists
            }

        /**
         * Removes the four identity fields, which include both units that isConnected reads.
         * Model, ConnectedUseSerialNumber, AuraPrinterCacheDate and IsPrinted stay as they are.
         */
        fun disConnect() {
            MacAddress.removeValue()
            Name.removeValue()
            SerialNumber.removeValue()
            LocalName.removeValue()
        }
    }

    object Label {
        object LabelLength : AppPreferencesUnit<Float>(key = "Label.LabelLength", defaultValue = 25.0f)
        object AutoLength : AppPreferencesUnit<Boolean>(key = "Label.AutoLength", defaultValue = true)
        object Portrait : AppPreferencesUnit<Boolean>(key = "Label.Portrait", defaultValue = false)

        object Margin : AppPreferencesUnit<LabelMargin>(key = "Label.LabelMargin", defaultValue = LabelMargin.Medium)
        /**
         * A plain Float defaulting to 0.0f, kept separate from the enum-valued Margin above.
         */
        object ObjectMargin : AppPreferencesUnit<Float>(key = "Label.ObjectMargin", defaultValue = 0.0f)

        object Width : AppPreferencesUnit<LabelWidth>(key = "Label.LabelWidth", defaultValue = LabelWidth.W12)

        object Appearance : AppPreferencesUnit<LabelAppearance>(
            key = "Label.Appearance",
            defaultValue = LabelAppearance.BlackOnWhite
        )
    }

    object PrintOption {

        object EnableHighResolution : AppPreferencesUnit<Boolean>(
            key = "PrintOption.EnableHighResolution",
            defaultValue = false
        )

        object EnableColorDetection : AppPreferencesUnit<Boolean>(
            key = "PrintOption.EnableColorDetection",
            defaultValue = true
        )

        object EnableCutMark : AppPreferencesUnit<Boolean>(
            key = "PrintOption.EnableCutMark",
            defaultValue = true
        )

        /**
         * Picks one of three private per-cutter units from the stored model's cutterType. With
         * nothing stored, a HandCutter or SimpleCutter model reads true and a ComplexCutter model
         * reads false. The when has no else branch, so a new cutter type value will not compile
         * until it gets a branch here.
         */
        val enableAutoCut: Boolean
            get() = when (Printer.Model.value.cutterType) {
                PrinterCutterType.HandCutter -> {
                    EnableAutoCutForHandCutter.value
                }
                PrinterCutterType.SimpleCutter -> {
                    EnableAutoCutForSimpleCutter.value
                }
                PrinterCutterType.ComplexCutter -> {
                    EnableAutoCutForComplexCutter.value
                }
            }

        /**
         * Writes the same value to all three per-cutter units, so after any call the getter
         * returns that value whichever model is selected later. Before the first call, switching
         * between cutter types can flip the result because their defaults differ.
         */
        fun setEnableAutoCut(value: Boolean) {
            EnableAutoCutForHandCutter.value = value
            EnableAutoCutForSimpleCutter.value = value
            EnableAutoCutForComplexCutter.value = value
        }

        object EnableHalfCut : AppPreferencesUnit<Boolean>(
            key = "PrintOption.EnableHalfCut",
            defaultValue = true
        )

        object EnableCutAtEnd : AppPreferencesUnit<Boolean>(
            key = "PrintOption.EnableCutAtEnd",
            defaultValue = true
        )

        object EnableManualCut : AppPreferencesUnit<Boolean>(
            key = "PrintOption.EnableManualCut",
            defaultValue = false
        )

        /**
         * Kept private so reads go through enableAutoCut and writes through setEnableAutoCut. This
         * one uses the unsuffixed key PrintOption.EnableAutoCut, unlike its two siblings.
         */
        private object EnableAutoCutForComplexCutter : AppPreferencesUnit<Boolean>(
            key = "PrintOption.EnableAutoCut",
            defaultValue = false
        )

        private object EnableAutoCutForSimpleCutter : AppPreferencesUnit<Boolean>(
            key = "PrintOption.EnableAutoCutForSimpleCutter",
            defaultValue = true
        )

        private object EnableAutoCutForHandCutter : AppPreferencesUnit<Boolean>(
            key = "PrintOption.EnableAutoCutForHandCutter",
            defaultValue = true
        )
    }

    object FirmUpdate {
        /**
         * Two levels of String-keyed ConcurrentHashMap ending in FirmInfo. The default map is
         * constructed once, when this object initializes.
         */
        object FirmInfoList : AppPreferencesUnit<ConcurrentHashMap<String, ConcurrentHashMap<String, FirmInfo>>>(
            key = "FirmUpdate.FirmInfoList",
            defaultValue = ConcurrentHashMap<String, ConcurrentHashMap<String, FirmInfo>>()
        )
    }

    object Connected {
        /**
         * The only unit in this file built on EncryptedAppPreferencesUnit; every other setting
         * uses AppPreferencesUnit.
         */
        object AccessToken : EncryptedAppPreferencesUnit<String>(
            key = "Connected.AccessToken",
            defaultValue = ""
        )

        object EnableFunction {
            object SavedFileCount : AppPreferencesUnit<Boolean>(
                key = "Connected.EnableFunction.SavedFileCount",
                defaultValue = false
            )

            object CustomFont : AppPreferencesUnit<Boolean>(
                key = "Connected.EnableFunction.CustomFont",
                defaultValue = false
            )

            /**
             * Writes false, which equals both defaults, rather than removing the entries as
             * Assets.clear does.
             */
            fun clear() {
                CustomFont.value = false
                SavedFileCount.value = false
            }
        }

        object Assets {
            object FontList : AppPreferencesUnit<ArrayList<DownloadFontData>>(
                key = "Connected.Assets.FontList",
                defaultValue = arrayListOf()
            )

            object SmallImageList : AppPreferencesUnit<ArrayList<ContentsListData>>(
                key = "Connected.Assets.SmallImageList",
                defaultValue = arrayListOf()
            )

            object MediumImageList : AppPreferencesUnit<ArrayList<ContentsListData>>(
                key = "Connected.Assets.MediumImageList",
                defaultValue = arrayListOf()
            )

            object LargeImageList : AppPreferencesUnit<ArrayList<ContentsListData>>(
                key = "Connected.Assets.LargeImageList",
                defaultValue = arrayListOf()
            )

            /**
             * Removes all four asset lists; AllDownloadedContentList is declared outside Assets
             * and is not touched here.
             */
            fun clear() {
                FontList.removeValue()
                SmallImageList.removeValue()
                MediumImageList.removeValue()
                LargeImageList.removeValue()
            }
        }

        object AllDownloadedContentList : AppPreferencesUnit<ArrayList<DownloadContentData>>(
            key = "Connected.AllDownloadedContentList",
            defaultValue = arrayListOf()
        )

        /**
         * The default is a UserInfo filled with zeros and empty strings, including two
         * DetailedInfo(0, "") values, so the unit's type can stay non-null.
         */
        object ConnectedUserInfo : AppPreferencesUnit<UserInfo>(
            key = "Connected.connectedUserInfo",
            defaultValue = UserInfo(
                0,
                "",
                DetailedInfo(0, ""),
                DetailedInfo(0, "")
            )
        )

        /**
         * Both date units default to the same fixed LocalDate instead of null.
         */
        object LastCheckUserExistenceDate : AppPreferencesUnit<LocalDate>(
            key = "Connected.LastCheckUserExistenceDate",
            defaultValue = LocalDate.of(2000, 1, 1)
        )

        object LastSyncContentsDate : AppPreferencesUnit<LocalDate>(
            key = "Connected.LastSyncContentsDate",
            defaultValue = LocalDate.of(2000, 1, 1)
        )

        object CoachMarkWhetherShows : AppPreferencesUnit<Boolean>(
            key = "Connected.CoachMarkWhetherShows",
            defaultValue = false
        )

        object ConnectedGuidanceWhetherShows : AppPreferencesUnit<Boolean>(
            key = "Connected.ConnectedGuidanceWhetherShows",
            defaultValue = false
        )

        object IsNeedNewFontToast : AppPreferencesUnit<Boolean>(
            key = "Connected.IsNeedNewFontToast",
            defaultValue = false
        )
    }

    // レビュー表示の管理
    object ReviewRequest {
        object PrintCount : AppPreferencesUnit<Int>(
            key = "ReviewRequest.PrintCount",
            defaultValue = 0
        )

        object PrintCountInApp : AppPreferencesUnit<Int>(
            key = "ReviewRequest.PrintCountInApp",
            defaultValue = 0
        )

        /**
         * Both LastPresentTime units in this file hold the time as a String with an empty default;
         * its format is whatever callers write.
         */
        object LastPresentTime : AppPreferencesUnit<String>(
            key = "ReviewRequest.LastPresentTime",
            defaultValue = ""
        )

        object NeverShowAgain : AppPreferencesUnit<Boolean>(
            key = "PreviewRequest.NeverShowAgain",
            defaultValue = false
        )
    }

    // 通知有効リクエスト
    object EnableNotificationRequest {

        /**
         * The declared order is First, Second, Third, Disable, so ordinal and compareTo follow
         * that order. RequestStatus starts at First.
         */
        enum class Status {
            First, Second, Third, Disable
        }

        object RequestStatus : AppPreferencesUnit<Status>(
            key = "EnableNotificationRequest.RequestStatus",
            defaultValue = Status.First
        )

        object LastPresentTime : AppPreferencesUnit<String>(
            key = "EnableNotificationRequest.LastPresentTime",
            defaultValue = ""
        )

        /**
         * Only sets RequestStatus; LastPresentTime is left as stored.
         */
        fun disableRequest() {
            RequestStatus.value = Status.Disable
        }
    }

    object AppInfo {
        object IsFontBold : AppPreferencesUnit<Boolean>(
            key = "AppInfo.IsFontBold",
            defaultValue = false
        )

        object IsFontItalic : AppPreferencesUnit<Boolean>(
            key = "AppInfo.IsFontItalic",
            defaultValue = false
        )

        /**
         * On the JVM, Kotlin's ArrayList is an alias for java.util.ArrayList, so this type matches
         * the other list units.
         */
        object ConnectedPrinterList : AppPreferencesUnit<java.util.ArrayList<PrinterModel>>(
            key = "AppInfo.ConnectedPrinterList",
            defaultValue = arrayListOf()
        )

        object LastSelectedFrameCategoryIndex : AppPreferencesUnit<Int>(
            key = "AppInfo.LastSelectedFrameCategoryIndex",
            defaultValue = 0
        )

        object LastSelectedClipartCategoryIndex : AppPreferencesUnit<Int>(
            key = "AppInfo.LastSelectedClipartCategoryIndex",
            defaultValue = 0
        )

        /**
         * FirstLaunch and IsUpdatedFirstLaunch both default to true, so each reads true until
         * something writes false.
         */
        object FirstLaunch : AppPreferencesUnit<Boolean>(
            key = "AppInfo.FirstLaunch",
            defaultValue = true
        )

        object IsUpdatedFirstLaunch : AppPreferencesUnit<Boolean>(
            key = "AppInfo.IsUpdatedFirstLaunch",
            defaultValue = true
        )

        object BuyLabelCountry : AppPreferencesUnit<String>(
            key = "AppInfo.BuyLabelCountry",
            defaultValue = "US"
        )

        object EnableSendInformationToBrother : AppPreferencesUnit<Boolean>(
            key = "AppInfo.EnableSendInformationToBrother",
            defaultValue = false
        )

        object EnableSendInformationToBOLAP : AppPreferencesUnit<Boolean>(
            key = "AppInfo.EnableSendInformationToBOLAP",
            defaultValue = false
        )

        object EnableAppNotification : AppPreferencesUnit<Boolean>(
            key = "AppInfo.EnableAppNotification",
            defaultValue = false
        )

        object ShouldClearWebCache : AppPreferencesUnit<Boolean>(
            key = "AppInfo.ShouldClearWebCache",
            defaultValue = false
        )

        /**
         * Stores the name string of LengthUnit.getDefaultUnit() rather than the unit itself. That
         * call runs once, on first access of this object, and the key is AppInfo.LabelUnit.
         */
        object LabelUnitString : AppPreferencesUnit<String>(
            key = "AppInfo.LabelUnit",
            defaultValue = LengthUnit.getDefaultUnit().name
        )

        object EnableEditLabelGuidance : AppPreferencesUnit<Boolean>(
            key = "AppInfo.EnableEditLabelGuidance",
            defaultValue = true
        )

        object EnteredAuraPrinterSelect : AppPreferencesUnit<Boolean>(
            key = "AppInfo.isEnteredAuraPrinterSelect",
            defaultValue = false
        )

        object ShouldUseFontFromLastTime : AppPreferencesUnit<Boolean>(
            key = "AppInfo.ShouldUseFontFromLastTime",
            defaultValue = true
        )

        /**
         * Both last-used font names share the same default string. Their use is paired with
         * ShouldUseFontFromLastTime, which defaults to true.
         */
        object FontLastUsedMB : AppPreferencesUnit<String>(
            key = "AppInfo.FontLastUsedMB",
            defaultValue = "Helsinki"
        )

        object FontLastUsedSB : AppPreferencesUnit<String>(
            key = "AppInfo.FontLastUsedSB",
            defaultValue = "Helsinki"
        )

        object IsModifiedFont : AppPreferencesUnit<Boolean>(
            key = "AppInfo.IsModifiedFont",
            defaultValue = false
        )

        /**
         * This list and the two below hold plain Strings and default to empty ArrayLists.
         */
        object RecentlyUsedTranslationLanguageList : AppPreferencesUnit<ArrayList<String>>(
            key = "AppInfo.RecentlyUsedTranslationLanguageList",
            defaultValue = arrayListOf()
        )

        object RecentFontList : AppPreferencesUnit<ArrayList<String>>(
            key = "AppInfo.RecentFontList",
            defaultValue = arrayListOf()
        )

        object AddedFontList : AppPreferencesUnit<ArrayList<String>>(
            key = "AppInfo.AddedFontList",
            defaultValue = arrayListOf()
        )

        object ShouldShowAddedFont : AppPreferencesUnit<Boolean>(
            key = "AppInfo.ShouldShowAddedFont",
            defaultValue = false
        )
    }
}
