/*
 * Finds and pairs Bluetooth label printers, then runs blocking queries and file transfers against
 * the connected printer. Discovery and pairing live in the companion object. searchPrinters and
 * createBond register a broadcast receiver, keep the caller's listener and the selected device in
 * shared static fields, and arm a 45-second Timer. Each broadcast cancels that Timer and usually
 * re-arms it; if it fires, BluetoothTimer reports an error and cancelDeviceSearch removes the
 * receivers, timer and listeners. Instance members build a channel from the stored printer
 * preferences and wrap one asynchronous PrintFacadeV4 call in an executor plus a
 * CompletableFuture, so the caller gets a plain return value.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.manager

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel
import com.obvovan.ptouch.designandprint2.oldstructure.entities.Error
import com.obvovan.ptouch.designandprint2.oldstructure.entities.PrinterFoundNotification
import com.obvovan.ptouch.designandprint2.oldstructure.entities.PrinterParingNotification
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.designandprint2.oldstructure.logics.Storage
import com.obvovan.ptouch.lbxprinter.PrintFacadeV4
import com.obvovan.ptouch.lbxprinter.V4PrintError
import com.obvovan.ptouch.lbxprinter.v4operation.ConnectPrinterParametersV4
import com.obvovan.ptouch.lbxprinter.v4operation.FetchBootModeResult
import com.obvovan.ptouch.lbxprinter.v4operation.FirmwareUpdateParametersV4
import com.obvovan.ptouch.lbxprinter.v4operation.SendBinaryDataParametersV4
import com.obvovan.ptouch.sdk.Printer
import com.obvovan.ptouch.sdk.PrinterInfo
import com.obvovan.sdk.lmprinter.Channel
import java.nio.charset.StandardCharsets
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Instance members block the calling thread until the printer answers or the SDK call fails. The
 * discovery and pairing API is static, and every caller shares one set of listener, device and
 * timer fields.
 */
@Suppress("NewApi")
class PrinterController {

    /**
     * These fields are process-wide. Starting a search or a pairing replaces the listener that an
     * earlier call stored.
     */
    companion object {

        private const val PRINT = 1000

        /**
         * Mode tags passed to setTimer, so BluetoothTimer knows whether to fail the pairing
         * listener or the search listener.
         */
        private const val STATUS_PARING = "STATUS_PARING"
        private const val STATUS_SEARCHING = "STATUS_SEARCHING"

        /**
         * Listener for the current search. It is set by searchPrinters, cleared by
         * cancelDeviceSearch, and null-checked before every call.
         */
        private var mPrinterFoundNotification: PrinterFoundNotification? = null
        /**
         * Listener for the current pairing. createBond sets it only after cancelDeviceSearch has
         * cleared it.
         */
        private var mPrinterParingNotification: PrinterParingNotification? = null

        /**
         * Printers found by the current discovery. Each searchPrinters call replaces it with a new
         * empty list. It stays null before the first search, and until then deviceFoundReceiver
         * adds nothing.
         */
        private var btPrinterList: MutableList<BluetoothDevice>? = null
        /**
         * Device chosen in createBond. paringReceiver and notifyParingSuccess read its bond state
         * and address to decide success or failure.
         */
        private var mSelectedDevice: BluetoothDevice? = null
        /**
         * Watchdog for search and pairing. At most one task is scheduled at a time, because
         * setTimer cancels the previous Timer first.
         */
        private var timer: Timer? = null

        /**
         * プリンタを選択
         *
         * @param device プリンター
         * @param printerParingNotification プリンターとのペアリング処理状態通知用
         * @return True 選択 false 選択失敗
         */
        fun createBond(
            context: Context?,
            device: BluetoothDevice?,
            printerParingNotification: PrinterParingNotification?
        ): Boolean {
            // 機材未設定、アダプタOFF配慮
            if (device == null || printerParingNotification == null || context == null ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        && ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED)
            )
                // A missing device, listener or context fails here without notifying any listener.
                // So does a missing BLUETOOTH_CONNECT grant on Android 12 and later.
                return false

            // 探索キャンセル
            cancelDeviceSearch(context)

            // Assigned only after cancelDeviceSearch, because that call nulls both notification
            // fields and would otherwise drop the new listener.
            mPrinterParingNotification = printerParingNotification
            mSelectedDevice = device

            // OFFの場合は処理終了
            if (!getAdapter().isEnabled) {
                // With the adapter off, the failure goes to the listener immediately instead of
                // arriving later through a broadcast.
                mPrinterParingNotification?.notifyError()
                return false
            }

            // ペアリング処理開始
            // まだペアリングしていない場合のみ
            if (mSelectedDevice?.bondState == BluetoothDevice.BOND_NONE) {
                // Bond-state changes carry the pairing result. Adapter state changes let the
                // receiver fail the pairing if Bluetooth is switched off mid-way.
                val filter = IntentFilter()
                // Paring Device State Change
                filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED")
                // Bluetooth Enabled/Disable Change
                filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED")
                context.registerReceiver(paringReceiver, filter)

                // 開始し進捗終了まで待つ
                if (mSelectedDevice != null && mSelectedDevice!!.createBond()) {
                    // The PIN or confirmation is supplied right after bonding starts. If that step
                    // fails, the receiver is unregistered again so no later broadcast reaches the
                    // listener.
                    if (mSelectedDevice != null
                        && !authenticatePair(context, mSelectedDevice!!)
                    ) {
                        mPrinterParingNotification?.notifyError()
                        context.unregisterReceiver(paringReceiver)
                        return false
                    }
                    // Returning true means pairing is in progress, not finished. Success or error
                    // reaches the listener later, or from the 45-second timer if no broadcast
                    // arrives.
                    setTimer(context, STATUS_PARING)
                    return true
                }
            } else if (notifyParingSuccess(context)) {
                // すでにペアリングされていた場合
                return true
            }
            // Reached when createBond() is refused, or when the device is neither unbonded nor
            // found among the paired printers. An example is a device whose bond state is
            // BOND_BONDING, which is not yet in the bonded set.
            mPrinterParingNotification?.notifyError()
            return false
        }

        /**
         * Bluetoothが有効かチェックする
         *
         * @return boolean true：有効 false：無効
         */
        fun isEnabledBluetooth(): Boolean {
            return getAdapter().isEnabled
        }

        /**
         * Bluetooth ON/OFFにする
         *
         * @return boolean true: 成功、false：失敗
         */
        fun enableBluetooth(context: Context, enabled: Boolean): Boolean {
            // On Android 12 and later, this path ignores the enabled flag. It shows the system
            // enable request instead of calling enable or disable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ActivityCompat.checkSelfPermission(
                        context,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
                // The context must be a FragmentActivity for this cast. The activity's result
                // callback receives the request code 8004.
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                (context as FragmentActivity).startActivityForResult(
                    enableBtIntent,
                    8004
                )

                // The user's answer arrives asynchronously, so this reports the adapter state at
                // the moment the request was launched.
                return getAdapter().isEnabled
            }
            // Below Android 12, the adapter is toggled directly and the toggle call's own return
            // value is passed back. If the adapter already matches the request, true is returned
            // without any call.
            return if (!enabled && getAdapter().isEnabled) {
                getAdapter().disable()
            } else if (enabled && !getAdapter().isEnabled) {
                getAdapter().enable()
            } else {
                true
            }
        }

        /**
         * Stops discovery and tears down all shared search and pairing state, ending both a search
         * and a pairing. createBond calls it first, and BluetoothTimer calls it on timeout. The
         * lock is the companion object, the same one searchPrinters and the other synchronized
         * methods use.
         */
        @Synchronized
        fun cancelDeviceSearch(context: Context) {
            val adapter = getAdapter()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Without the permission, nothing is torn down: receivers, timer and listeners
                // stay as they were.
                return
            }
            if (adapter.isDiscovering)
                adapter.cancelDiscovery()

            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. Each receiver is therefore removed in its own try block with that
            // exception ignored, so repeated calls do no harm.
            try {
                context.unregisterReceiver(deviceFoundReceiver)
            } catch (exception: IllegalArgumentException) {
            }
            try {
                context.unregisterReceiver(paringReceiver)
            } catch (exception: IllegalArgumentException) {
            }
            if (timer != null) {
                timer!!.cancel()
                timer = null
            }
            mPrinterParingNotification = null
            mPrinterFoundNotification = null
        }

        /**
         * Every Bluetooth operation in this class goes through this one adapter, held by the
         * application object.
         */
        private fun getAdapter(): BluetoothAdapter {
            return BrPrintLabelApp.getInstance().bluetoothAdapter
        }

        /**
         * Returns the bonded devices that look like printers. On Android 12 and later, a missing
         * permission gives an empty list rather than an error.
         */
        @SuppressLint("MissingPermission")
        fun getPairedPrinters(context: Context): List<BluetoothDevice> {
            val deviceList = ArrayList<BluetoothDevice>()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return deviceList
            }
            val adapter = getAdapter()
            // Any exception while reading the bonded set is swallowed. The list collected up to
            // that point is returned, possibly empty.
            try {
                for (device in adapter.bondedDevices) {
                    // A device counts as a printer only if it has a name and PrinterModel.contains
                    // accepts it. Unnamed bonded devices are always skipped.
                    if (device.name == null || !PrinterModel.contains(device.name)
                    )
                        continue
                    // Removing before adding keeps at most one entry per device.
                    deviceList.remove(device)
                    deviceList.add(device)
                }
            } catch (e: Exception) {
            }

            return deviceList
        }

        // 接続中のプリンターがペアリング済みでなければ切断扱いにする
        @Synchronized
        fun updateConnectionInfo(context: Context?) {
            // Acts only while Bluetooth is on, the preferences mark a printer connected, and a
            // context is given. Otherwise the stored state is left alone.
            if (isEnabledBluetooth() && AppPreferences.Printer.isConnected && context != null) {
                // When a local name is stored, the connection is kept without checking the bonded
                // list.
                if (AppPreferences.Printer.LocalName.exists) return
                else {
                    for (device in getPairedPrinters(context)) {
                        if (
                            device.address == AppPreferences.Printer.MacAddress.value
                        ) {
                            return
                        }
                    }
                    // No bonded printer has the stored MAC address, for example because it was
                    // unpaired in system settings, so the stored connection is cleared.
                    AppPreferences.Printer.disConnect()
                }
            }
        }

        /**
         * Bluetooth 有効を確認/試行
         *
         * @return boolean true：有効、false：無効/BluetoothAdapter不明
         */
        @Synchronized
        fun enableBluetooth(context: Context): Boolean {
            // Already on returns true at once. Otherwise it tries to switch Bluetooth on and waits
            // for the adapter to report STATE_ON.
            if (!PrinterController.isEnabledBluetooth()) {
                if (!PrinterController.enableBluetooth(context, true))
                    return false
                val adapter = getAdapter() ?: return false

                // adapterSTATE_ONに成ったらtrue返す
                for (i in 0..19) {
                    if (adapter.state == BluetoothAdapter.STATE_ON)
                        return true
                    try {
                        Thread.sleep(500)
                    } catch (e: InterruptedException) {
                        // An interrupt only prints a stack trace; polling continues with the next
                        // check.
                        e.printStackTrace()
                    }
                }
                return false
            }
            return true
        }

        fun searchPrinters(
            context: Context,
            printerFoundNotification: PrinterFoundNotification?
        ): Boolean {
            // Locks the companion object, the monitor the @Synchronized methods use. Starting a
            // search therefore cannot interleave with cancelDeviceSearch or
            // enableBluetooth(context).
            synchronized(this) {
                //Bluetooth処理可能確認
                if (!PrinterController.enableBluetooth(context)) return false

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    && ActivityCompat.checkSelfPermission(
                        context,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }

                val adapter = getAdapter()
                // Stored before registering the receiver, so the first FOUND broadcast already has
                // a listener to report to.
                mPrinterFoundNotification = printerFoundNotification

                // Register for broadcasts when a device is discovered
                val filter = IntentFilter()

                // DEVICE
                filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
                // FOUND reports newly seen devices. NAME_CHANGED covers devices first reported
                // without a name, which the receiver skips until a name arrives.
                filter.addAction(BluetoothDevice.ACTION_FOUND)
                filter.addAction(BluetoothDevice.ACTION_NAME_CHANGED)
                filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
                // Bluetoothの接続状態
                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)

                // Registered before discovery starts, so the DISCOVERY_STARTED broadcast is not
                // missed.
                context.registerReceiver(deviceFoundReceiver, filter)

                // Arms the 45-second watchdog. Most broadcasts re-arm it, so the search fails only
                // after 45 seconds with no broadcast at all.
                setTimer(context, STATUS_SEARCHING)
                // A fresh list per search, so the listener never sees devices from an earlier run.
                btPrinterList = ArrayList()
                // A running discovery is cancelled and restarted, so this search gets its own
                // start and finish broadcasts.
                if (adapter.isDiscovering) {
                    adapter.cancelDiscovery()
                }
                adapter.startDiscovery()

            }
            return true
        }

        /**
         * Cancels the pending watchdog before scheduling a new one, so only the latest 45000 ms
         * countdown can fire. The mode decides which listener BluetoothTimer fails.
         */
        private fun setTimer(context: Context, mode: String) {
            if (timer != null) {
                timer!!.cancel()
                timer = null
            }
            timer = Timer()
            timer!!.schedule(BluetoothTimer(context, mode), 45000)
        }

        /**
         * BluetoothDeviceListener
         */
        private val deviceFoundReceiver: BroadcastReceiver = object : BroadcastReceiver() {
            // Handles discovery broadcasts. It turns FOUND and NAME_CHANGED into list updates and
            // DISCOVERY_FINISHED into the final success report.
            override fun onReceive(context: Context, intent: Intent) {
                // Here this is the receiver object, not the companion. This lock therefore does
                // not exclude searchPrinters or cancelDeviceSearch.
                synchronized(this) {
                    val action = intent.action

                    // If the adapter goes off or the permission is withdrawn mid-search, the
                    // search ends with an error and this receiver is unregistered.
                    if (!getAdapter().isEnabled ||
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                && ActivityCompat.checkSelfPermission(
                            context,
                            Manifest.permission.BLUETOOTH_CONNECT
                        ) != PackageManager.PERMISSION_GRANTED)
                    ) {
                        error(context)
                        return
                    }

                    // Every broadcast cancels the watchdog first. It is re-armed at the end unless
                    // discovery has finished.
                    if (timer != null) {
                        timer!!.cancel()
                        timer = null
                    }

                    if (BluetoothAdapter.ACTION_DISCOVERY_STARTED == action) {
                        Log.i("Design&Print", "スキャン開始")
                    }

                    if (BluetoothDevice.ACTION_FOUND == action || BluetoothDevice.ACTION_NAME_CHANGED == action) {
                        // When BrPrintLabelApp.isOverTarget33() is true, the class-typed
                        // getParcelableExtra overload is used; otherwise the untyped one is.
                        val device: BluetoothDevice? = if (BrPrintLabelApp.isOverTarget33()) {
                            intent.getParcelableExtra(
                                BluetoothDevice.EXTRA_DEVICE,
                                BluetoothDevice::class.java
                            )
                        } else
                            intent.getParcelableExtra(
                                BluetoothDevice.EXTRA_DEVICE
                            )
                        if (device == null) {
                            return
                        }
                        if (device.name != null) {
                            val deviceName = device.name
                            if (PrinterModel.contains(deviceName)) {
                                // AddedDevices
                                if (btPrinterList != null && !btPrinterList!!.contains(device)) {
                                    btPrinterList!!.add(device)
                                    if (mPrinterFoundNotification != null)
                                        mPrinterFoundNotification!!.notifyFoundDevice(btPrinterList)
                                }
                            }
                        }
                    }

                    // Discovery finishing is the normal end. The listener gets the final list,
                    // then notifySuccess, and the receiver is removed. Every other action re-arms
                    // the watchdog in the else branch.
                    if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED == action) {
                        if (mPrinterFoundNotification != null) {
                            mPrinterFoundNotification!!.notifyFoundDevice(btPrinterList)
                            mPrinterFoundNotification!!.notifySuccess()
                        }
                        // Unregister broadcast listeners
                        try {
                            context.unregisterReceiver(this)
                        } catch (exception: IllegalArgumentException) {
                        }
                        Log.i("Design&Print", "スキャン終了")
                    } else
                        setTimer(context, STATUS_SEARCHING)
                }
            }

            // Reports failure and unregisters the receiver. The listener field itself is left for
            // cancelDeviceSearch to clear.
            private fun error(context: Context) {

                if (mPrinterFoundNotification != null)
                    mPrinterFoundNotification!!.notifyError()

                // Unregister broadcast listeners
                try {
                    context.unregisterReceiver(this)
                } catch (exception: IllegalArgumentException) {
                }
            }
        }

        /**
         * ペアリングチェック
         *
         * @return boolean true:success
         */
        @SuppressLint("MissingPermission")
        private fun notifyParingSuccess(context: Context): Boolean {
            // Without the permission, success cannot be confirmed and false is returned. Callers
            // then report an error.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }

            // The selected device needs a non-null, non-empty name and address; otherwise the
            // pairing counts as failed.
            if (mSelectedDevice?.name != null
                && mSelectedDevice?.address != null
                && mSelectedDevice?.name != ""
                && mSelectedDevice?.address != ""
            ) {
                if (isEnabledBluetooth() == false) return false
                // Success is judged from the printer-filtered bonded list. A device that bonded
                // but whose name PrinterModel does not accept still gives false.
                val pairList = getPairedPrinters(context)
                for (device in pairList) {
                    if (device.address == mSelectedDevice?.address) {
                        // The success notification is sent here, so callers only need to report
                        // errors when this returns false.
                        mPrinterParingNotification?.notifySuccess(mSelectedDevice)
                        return true
                    }
                }
            }
            return false
        }

        /**
         * BroadcastReceiver
         */
        private val paringReceiver: BroadcastReceiver = object : BroadcastReceiver() {
            // Follows the pairing started by createBond until the selected device reaches
            // BOND_BONDED or BOND_NONE.
            override fun onReceive(context: Context, intent: Intent) {
                synchronized(this) {
                    val action = intent.action
                    // If the adapter goes off or the permission is missing, the pairing fails and
                    // the receiver is unregistered.
                    if (!getAdapter().isEnabled ||
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                && ActivityCompat.checkSelfPermission(
                            context,
                            Manifest.permission.BLUETOOTH_CONNECT
                        ) != PackageManager.PERMISSION_GRANTED)
                    ) {
                        error(context)
                        return
                    }

                    // Every broadcast cancels the watchdog. Only the bonded path ends without
                    // re-arming it.
                    if (timer != null) {
                        timer!!.cancel()
                        timer = null
                    }

                    // Other broadcasts, such as an adapter STATE_CHANGED while Bluetooth stays on,
                    // skip this block and only restart the watchdog.
                    if (BluetoothDevice.ACTION_BOND_STATE_CHANGED == action) {
                        // Once cancelDeviceSearch has cleared the listener, bond changes are
                        // ignored and the watchdog is not re-armed.
                        if (mPrinterParingNotification == null)
                            return

                        // BOND_BONDED ends the pairing. Success is confirmed against the bonded
                        // printer list, the receiver is removed, and the watchdog stays cancelled.
                        if (mSelectedDevice != null
                            && mSelectedDevice?.bondState == BluetoothDevice.BOND_BONDED
                        ) {
                            // ペアリング成功
                            if (!notifyParingSuccess(context))
                                mPrinterParingNotification?.notifyError()
                            // Unregister broadcast listeners
                            try {
                                context.unregisterReceiver(this)
                            } catch (exception: IllegalArgumentException) {
                            }
                            return

                        } else if (mSelectedDevice != null
                            && mSelectedDevice?.bondState == BluetoothDevice.BOND_NONE
                        ) {
                            // A fall back to BOND_NONE means the bond attempt was rejected or
                            // failed, so the listener is told of the error.
                            error(context)
                        }
                    }
                    // Intermediate states such as BOND_BONDING reach this line and restart the
                    // 45-second countdown.
                    setTimer(context, STATUS_PARING)
                }
            }

            // Reports the pairing failure and unregisters the receiver.
            private fun error(context: Context) {
                if (mPrinterParingNotification != null)
                    mPrinterParingNotification?.notifyError()

                // Unregister broadcast listeners
                try {
                    context.unregisterReceiver(this)
                } catch (exception: IllegalArgumentException) {
                }
            }
        }

        @Suppress("NewApi")
        private fun convertPinToBytes(pin: String?): ByteArray? {
            if (pin == null) {
                return null
            }
            val pinBytes: ByteArray
            pinBytes = pin.toByteArray(StandardCharsets.UTF_8)
            // A null PIN, an empty PIN, or one longer than 16 UTF-8 bytes gives null; 16 bytes is
            // the most a Bluetooth PIN code allows. A five-character ASCII PIN, as
            // authenticatePair builds, gives 5 bytes and is accepted.
            if (pinBytes.isEmpty() || pinBytes.size > 16) {
                return null
            }
            return pinBytes
        }

        /**
         * ペアリングリクエスト
         *
         * @param device Bluetoothデバイス
         * @return boolean true:success
         */

        @SuppressLint("MissingPermission")
        private fun authenticatePair(context: Context, device: BluetoothDevice): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }

            // The reply follows the device type: classic devices pair with a PIN, LE devices
            // with a confirmation.
            when (device.type) {
                // Classic devices get a PIN taken from the last five characters of the device
                // name. For example, a name "ABCDEFG" gives the PIN "CDEFG".
                BluetoothDevice.DEVICE_TYPE_CLASSIC -> {
                    // デバイス名の末尾5文字をPINとして使う
                    val pin = device.name ?: return false
                    val subPin = pin.substring(pin.length - 5)
                    val bytePin = convertPinToBytes(subPin)
                    if (bytePin == null) {
                        return false
                    } else {
                        device.setPin(bytePin)
                    }
                }
                // LE devices need no PIN; the pairing request is confirmed directly.
                BluetoothDevice.DEVICE_TYPE_LE ->
                    device.setPairingConfirmation(true)
                else ->
                    Log.e("Design&Print", "Incorrect pairing type received")
            }
            // An unrecognised device type is only logged and still returns true. createBond then
            // waits for the bond broadcast as usual.
            return true
        }

        /**
         * Points the work path of a fresh SDK PrinterInfo at the application's SDK work directory.
         * getFirmFileVersion and getMediaFileVersion use the result to read versions from local
         * files.
         */
        private fun createPrinterInfo(): PrinterInfo {
            val info = Printer().printerInfo
            info.workPath = BrPrintLabelApp.getInstance().printSDKWorkPath
            return info
        }

        /**
         * Builds a new channel from the current preferences on every call, so a printer change
         * takes effect on the next query.
         */
        @SuppressLint("WrongConstant")
        private fun createChannel(): com.obvovan.sdk.lmprinter.Channel {
            val channel: com.obvovan.sdk.lmprinter.Channel
            channel =
                if (AppPreferences.Printer.Model.value.isAura) { // AURA
                    com.obvovan.sdk.lmprinter.Channel.newBluetoothLowEnergyChannel(
                        AppPreferences.Printer.LocalName.value,
                        BrPrintLabelApp.getInstance(),
                        getAdapter()
                    )
                } else {
                    com.obvovan.sdk.lmprinter.Channel.newBluetoothChannel(AppPreferences.Printer.MacAddress.value,
                        getAdapter())
                }
            return channel
        }
    }

    /**
     * 電池残量チェック
     */
    val batteryWeak: Error
        get() {
            // The PT_N25BT model skips the query and never reports a weak battery.
            if (AppPreferences.Printer.Model.value == PrinterModel.PT_N25BT) {
                return Error.ERROR_NONE
            }
            // Each call creates its own single-thread executor and shuts it down on every exit.
            // The caller blocks on future.get with no timeout.
            val service = Executors.newSingleThreadExecutor()
            val future = service.submit(Callable {
                val parameters = ConnectPrinterParametersV4(createChannel())
                val deferred = CompletableFuture<Error>()
                // A failed query gives ERROR_COMMUNICATION. Above 1 counts as fine; 0, 1 or null
                // counts as weak. For example, level 2 gives ERROR_NONE and level 1 gives
                // ERROR_BATTERY_WEAK.
                PrintFacadeV4.fetchBatteryInfo(parameters) { level: Int?, result: V4PrintError ->
                    if (result != V4PrintError.NoError) {
                        deferred.complete(Error.ERROR_COMMUNICATION)
                    } else if (level != null && level > 1) {
                        deferred.complete(Error.ERROR_NONE)
                    } else {
                        deferred.complete(Error.ERROR_BATTERY_WEAK)
                    }
                }
                // deferred.get parks the worker thread until the SDK callback completes the
                // future. That turns the callback into the task's return value.
                deferred.get()
            })
            // An interrupt, or an exception thrown inside the task, becomes ERROR_COMMUNICATION
            // instead of propagating.
            return try {
                val error = future.get()
                service.shutdown()
                error!!
            } catch (e: InterruptedException) {
                service.shutdown()
                Error.ERROR_COMMUNICATION
            } catch (e: ExecutionException) {
                service.shutdown()
                Error.ERROR_COMMUNICATION
            }
        }

    /**
     * ブートモードチェック
     */
    val bootMode: Error
        get() {
            // Same executor-and-future pattern as batteryWeak.
            val service = Executors.newSingleThreadExecutor()
            val future = service.submit(Callable {
                val parameters = ConnectPrinterParametersV4(createChannel())
                val deferred = CompletableFuture<Error>()
                // Only BOOT_MODE maps to ERROR_SYSTEM, and any other successful mode to
                // ERROR_NONE. An SDK error or a FAILED result gives ERROR_COMMUNICATION.
                PrintFacadeV4.fetchBootMode(parameters) { mode: FetchBootModeResult?, result: V4PrintError ->
                    if (result == V4PrintError.NoError && mode != FetchBootModeResult.FAILED) {
                        if (mode == FetchBootModeResult.BOOT_MODE) {
                            deferred.complete(Error.ERROR_SYSTEM)
                        } else {
                            deferred.complete(Error.ERROR_NONE)
                        }
                    } else {
                        deferred.complete(Error.ERROR_COMMUNICATION)
                    }
                }
                deferred.get()
            })
            return try {
                val error = future.get()
                service.shutdown()
                error!!
            } catch (e: InterruptedException) {
                service.shutdown()
                Error.ERROR_COMMUNICATION
            } catch (e: ExecutionException) {
                service.shutdown()
                Error.ERROR_COMMUNICATION
            }
        }

    fun startPrint(): Boolean {
        val service = Executors.newSingleThreadExecutor()
        val future = service.submit(Callable {
            val parameters = ConnectPrinterParametersV4(createChannel())
            val deferred = CompletableFuture<Boolean>()
            // Only opens the connection: true means PrintFacadeV4 reported NoError. Interrupts and
            // task exceptions give false, and endPrint closes the connection.
            PrintFacadeV4.connect(parameters) { result: V4PrintError ->
                deferred.complete(result == V4PrintError.NoError)
            }
            deferred.get()
        })
        return try {
            val connected = future.get()
            service.shutdown()
            connected!!
        } catch (e: InterruptedException) {
            service.shutdown()
            false
        } catch (e: ExecutionException) {
            service.shutdown()
            false
        }
    }

    fun endPrint() {
        // Disconnects without waiting, and the callback ignores the outcome.
        PrintFacadeV4.disconnect {}
    }

    /**
     * 取得できない場合は255
     */
    val printerInternalModelFlag: Int
        get() {
            val service = Executors.newSingleThreadExecutor()
            val future = service.submit(Callable {
                val parameters = ConnectPrinterParametersV4(createChannel())
                val deferred = CompletableFuture<Int>()
                PrintFacadeV4.fetchPrinterInternalModelFlag(parameters) { flag: Int?, result: V4PrintError ->
                    if (result == V4PrintError.NoError && flag != null) {
                        deferred.complete(flag)
                    } else {
                        deferred.complete(255)
                    }
                }
                deferred.get()
            })
            return try {
                val flag = future.get()
                service.shutdown()
                flag!!
            } catch (e: InterruptedException) {
                service.shutdown()
                255
            } catch (e: ExecutionException) {
                service.shutdown()
                255
            }
        }

    fun updateFirm(filePath: String): Error {
        // When Storage.checkSdCard() returns less than 2, the update is refused with ERROR_UNKNOWN
        // before any connection is made.
        if (Storage.checkSdCard() < 2) {
            return Error.ERROR_UNKNOWN
        }
        val service = Executors.newSingleThreadExecutor()
        val future = service.submit(Callable {
            // A single file goes as a one-element list. The ArrayList overload below sends several
            // files in one transfer.
            val parameters = FirmwareUpdateParametersV4(createChannel(), listOf(filePath))
            val deferred = CompletableFuture<Error>()
            // Completes only after the SDK finishes sending, so the caller stays blocked for the
            // whole firmware transfer.
            PrintFacadeV4.sendFirmwareData(parameters) { result: V4PrintError ->
                if (result == V4PrintError.NoError) {
                    deferred.complete(Error.ERROR_NONE)
                } else {
                    deferred.complete(Error.ERROR_COMMUNICATION)
                }
            }
            deferred.get()
        })
        return try {
            val error = future.get()
            service.shutdown()
            error!!
        } catch (e: InterruptedException) {
            service.shutdown()
            Error.ERROR_COMMUNICATION
        } catch (e: ExecutionException) {
            service.shutdown()
            Error.ERROR_COMMUNICATION
        }
    }

    /**
     * Same storage check and result mapping as the single-file overload, but all given paths go in
     * one firmware transfer.
     */
    fun updateFirm(filePath: ArrayList<String>): Error {
        if (Storage.checkSdCard() < 2) {
            return Error.ERROR_UNKNOWN
        }
        val service = Executors.newSingleThreadExecutor()
        val future = service.submit(Callable {
            val parameters = FirmwareUpdateParametersV4(createChannel(), filePath.toList())
            val deferred = CompletableFuture<Error>()
            PrintFacadeV4.sendFirmwareData(parameters) { result: V4PrintError ->
                if (result == V4PrintError.NoError) {
                    deferred.complete(Error.ERROR_NONE)
                } else {
                    deferred.complete(Error.ERROR_COMMUNICATION)
                }
            }
            deferred.get()
        })
        return try {
            val error = future.get()
            service.shutdown()
            error!!
        } catch (e: InterruptedException) {
            service.shutdown()
            Error.ERROR_COMMUNICATION
        } catch (e: ExecutionException) {
            service.shutdown()
            Error.ERROR_COMMUNICATION
        }
    }

    fun updateMedia(filePath: String): Error {
        val service = Executors.newSingleThreadExecutor()
        val future = service.submit(Callable {
            // Sends the file as binary data, not firmware, and skips the storage check. Results
            // map the same way as in updateFirm.
            val parameters = SendBinaryDataParametersV4(createChannel(), listOf(filePath))
            val deferred = CompletableFuture<Error>()
            PrintFacadeV4.sendBinaryData(parameters) { result: V4PrintError ->
                if (result == V4PrintError.NoError) {
                    deferred.complete(Error.ERROR_NONE)
                } else {
                    deferred.complete(Error.ERROR_COMMUNICATION)
                }
            }
            deferred.get()
        })
        return try {
            val error = future.get()
            service.shutdown()
            error!!
        } catch (e: InterruptedException) {
            service.shutdown()
            Error.ERROR_COMMUNICATION
        } catch (e: ExecutionException) {
            service.shutdown()
            Error.ERROR_COMMUNICATION
        }
    }

    fun getFirmFileVersion(path: String?): String {
        val printer = Printer()
        printer.printerInfo = createPrinterInfo()
        // Reads the version from a local firmware file without contacting a printer, then pads it
        // to four digits with formatVersion.
        return formatVersion(printer.getFirmFileVer(path)!!)
    }

    fun getMediaFileVersion(path: String?): String {
        val printer = Printer()
        printer.printerInfo = createPrinterInfo()
        // Reads the version from a local media file without contacting a printer, then pads it to
        // four digits.
        return formatVersion(printer.getMediaFileVer(path)!!)
    }

    val firmVersion: String
        get() {
            val service = Executors.newSingleThreadExecutor()
            val future = service.submit(Callable {
                val parameters = ConnectPrinterParametersV4(createChannel())
                val deferred = CompletableFuture<String>()
                PrintFacadeV4.fetchFirmwareVersion(parameters) { version, result: V4PrintError ->
                    if (result == V4PrintError.NoError && version != null
                        && version.firmVersion != ""
                    ) {
                        // Keeps characters 1 to 3 of the version after left-padding it to four.
                        // "1234" gives "234", and formatVersion returns "0234". "12" becomes
                        // "0012", then "012", then "0012". An SDK error, a null result or an empty
                        // version gives "".
                        deferred.complete(formatVersion(version.firmVersion.padStart(4, '0').substring(1, 4)))
                    } else {
                        deferred.complete("")
                    }
                }
                deferred.get()
            })
            return try {
                val version = future.get()
                service.shutdown()
                version!!
            } catch (e: InterruptedException) {
                service.shutdown()
                ""
            } catch (e: ExecutionException) {
                service.shutdown()
                ""
            }
        }

    val mediaVersion: String
        get() {
            val service = Executors.newSingleThreadExecutor()
            val future = service.submit(Callable {
                val parameters = ConnectPrinterParametersV4(createChannel())
                val deferred = CompletableFuture<String>()
                PrintFacadeV4.fetchFirmwareVersion(parameters) { version, result: V4PrintError ->
                    if (result == V4PrintError.NoError && version != null
                        && version.mediaVersion != ""
                    ) {
                        // Same query and formatting as firmVersion, applied to the media version
                        // field. For example, a reported "305" becomes "0305", then "305", then
                        // "0305".
                        deferred.complete(formatVersion(version.mediaVersion.padStart(4, '0').substring(1, 4)))
                    } else {
                        deferred.complete("")
                    }
                }
                deferred.get()
            })
            return try {
                val version = future.get()
                service.shutdown()
                version!!
            } catch (e: InterruptedException) {
                service.shutdown()
                ""
            } catch (e: ExecutionException) {
                service.shutdown()
                ""
            }
        }

    val bluetoothVersion: String
        get() {
            val service = Executors.newSingleThreadExecutor()
            val future = service.submit(Callable {
                val parameters = ConnectPrinterParametersV4(createChannel())
                val deferred = CompletableFuture<String>()
                PrintFacadeV4.fetchFirmwareVersion(parameters) { version, result: V4PrintError ->
                    if (result == V4PrintError.NoError && version != null
                        && version.bluetoothVersion != ""
                    ) {
                        // Same query and formatting as firmVersion, applied to the Bluetooth
                        // module's version field.
                        deferred.complete(formatVersion(version.bluetoothVersion.padStart(4, '0').substring(1, 4)))
                    } else {
                        deferred.complete("")
                    }
                }
                deferred.get()
            })
            return try {
                val version = future.get()
                service.shutdown()
                version!!
            } catch (e: InterruptedException) {
                service.shutdown()
                ""
            } catch (e: ExecutionException) {
                service.shutdown()
                ""
            }
        }

    // 4桁になるよう先頭を0で埋める
    internal fun formatVersion(version: String): String {
        // "%4s" right-aligns the string in four columns, and the spaces become zeros: "7" becomes
        // "   7", then "0007". Strings of four or more characters are unchanged, but any space
        // inside them is also turned into a zero.
        return String.format("%4s", version).replace(" ", "0")
    }

    /**
     * Timer
     * @property mContext Context
     * @property mMode String
     * @constructor
     */
    class BluetoothTimer(val mContext: Context, val mMode: String) :
        TimerTask() {
        /**
         * Runs on the Timer's background thread 45 seconds after the last setTimer. Timeout errors
         * therefore reach listeners off the main thread.
         */
        override fun run() {
            // The mode given to setTimer decides whether the pairing listener or the search
            // listener is failed.
            if (mMode == STATUS_PARING) {
                if (mPrinterParingNotification != null)
                    mPrinterParingNotification?.notifyError()
            } else {
                if (mPrinterFoundNotification != null)
                    mPrinterFoundNotification?.notifyError()
            }
            // Then cancelDeviceSearch stops discovery, unregisters both receivers, drops this
            // timer and clears the listeners.
            cancelDeviceSearch(mContext)
            Log.i("Design&Print", "timeout")
        }
    }

}
