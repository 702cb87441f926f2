package com.obvovan.ptouch.designandprint2.module.selectdatetimeproperty

import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

/**
 * Back references are WeakReference so that the presenter and interaction never keep the view or
 * presenter alive.
 */
object SelectDatetimePropertyContracts {

    interface Presention {

        /**
         * A handle to a view
         * It's recommended to keep this reference as weak as possible.
         */
        var view: WeakReference<PresentionCallback>?

        /**
         * A handle to an interaction
         */
        var interaction: Interaction?

        /**
         * A handle to a router
         */
        var router: Router?

        /**
         * Does nothing by default.
         */
        fun onCreate() {
        }

        fun unitDidChange(unit: String)

        fun periodDidChange(period: Int)

        fun autoSwitchDidChange(isOn: Boolean)

        fun addSubtractDidChange(isOn: Boolean)

        /**
         * The position indexes formatList; the mode decides whether the date or the time format
         * changes.
         */
        fun formatItemDidTap(mode: DateObjectSetMode, position: Int)

        fun doneButtonDidTap()
    }

    interface PresentionCallback {

        /**
         * Setup view.
         *
         * @param data [DatetimePropertyViewData] object.
         */
        fun setupView(data: DatetimePropertyViewData)
    }

    /**
     * Results come back only through InteractionCallback rather than return values.
     */
    interface Interaction {

        /**
         * A handle to a callback.
         * It's recommended to keep this reference as weak as possible.
         */
        var presenter: WeakReference<InteractionCallback>?

        /**
         * Does nothing by default.
         */
        fun createDatetimePropertyViewData() {
        }

        fun changeUnit(unit: String)

        fun changePeriod(period: Int)

        fun changeAutoMode(isOn: Boolean)

        fun changeAddSubtractMode(isOn: Boolean)

        fun applySettingToObjects()

        fun updateDateFormat(position: Int)

        fun updateTimeFormat(position: Int)
    }

    /**
     * The data passed back may be null, and implementers must handle that.
     */
    interface InteractionCallback {

        /**
         * Called when a [DatetimePropertyViewData] object for the current state has been created.
         *
         * @param datetimePropertyData
         */
        fun datetimePropertyViewDataDidCreate(datetimePropertyData: DatetimePropertyViewData)
    }

    interface Router {

        /**
         * A handle to an instance of the fragment
         * It's recommended to keep this reference as weak as possible.
         */
        var fragment: WeakReference<Fragment>?
    }
}
