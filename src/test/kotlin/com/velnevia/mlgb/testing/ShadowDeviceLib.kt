/*
 * Replaces DeviceLib's methods under Robolectric with calls into a LockLibrary. Each
 * @Implementation takes the same arguments as the DeviceLib method it stands for, passes them on
 * unchanged and returns lib's result. Commands, received bytes and the queries after them all
 * reach the same lib held by this shadow, so whatever lib keeps between a command and its answer
 * stays together.
 */
package com.velnevia.mlgb.testing

import com.bluetooth.le.device.DeviceLib
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import standin.lock.LockLibrary

/**
 * The JVM can't load the lock vendor's Android library, so under Robolectric DeviceLib's natives run the stand-in
 * library (stubs/bluetooth-lock). Use with @Config(shadows = [ShadowDeviceLib::class], instrumentedPackages = ["com.bluetooth.le.device"]).
 */
@Suppress("FunctionName", "unused")
@Implements(DeviceLib::class)
class ShadowDeviceLib {
    /**
     * Taken once, when Robolectric creates the shadow. Because these are instance methods,
     * Robolectric creates one shadow per DeviceLib object.
     */
    private val lib = LockLibrary.get()

    /**
     * Robolectric pairs a shadow method with the real one by name and parameter types. The names
     * therefore keep DeviceLib's spelling (Recieve, RequstBackTask, CmdHearBeat), and renaming
     * them would stop the pairing.
     */
    @Implementation fun DeviceInit() = lib.DeviceInit()
    /**
     * size is passed alongside the array rather than taken from it, so lib gets whatever count the
     * caller gives.
     */
    @Implementation fun SetSecretKey(p: ByteArray, size: Int) = lib.SetSecretKey(p, size)
    @Implementation fun CmdPinCode(data: ByteArray, num: Int, level: Byte) = lib.CmdPinCode(data, num, level)
    @Implementation fun CmdGetSession(level: Byte) = lib.CmdGetSession(level)
    @Implementation fun CmdDeviceMsg(level: Byte) = lib.CmdDeviceMsg(level)
    @Implementation fun CmdGetBatt(level: Byte) = lib.CmdGetBatt(level)
    @Implementation fun CmdHearBeat(level: Byte) = lib.CmdHearBeat(level)
    @Implementation fun CmdOpen(level: Byte) = lib.CmdOpen(level)
    @Implementation fun CmdProjectMsg(level: Byte) = lib.CmdProjectMsg(level)
    @Implementation fun CmdUpdate(level: Byte) = lib.CmdUpdate(level)
    @Implementation fun CmdOpenLog(unit: Byte, level: Byte) = lib.CmdOpenLog(unit, level)
    @Implementation fun CmdClearData(unit: Byte, level: Byte) = lib.CmdClearData(unit, level)
    @Implementation fun CmdSetOffline(unit: Byte, mode: Byte, level: Byte) = lib.CmdSetOffline(unit, mode, level)
    @Implementation fun CmdSetChipKey(data: ByteArray, num: Int, level: Byte) = lib.CmdSetChipKey(data, num, level)
    @Implementation fun CmdSetDeviceId(data: ByteArray, num: Int, level: Byte) = lib.CmdSetDeviceId(data, num, level)
    @Implementation fun CmdSetTime(data: ByteArray, num: Int, level: Byte) = lib.CmdSetTime(data, num, level)
    @Implementation fun CmdSetPwdBytes(data1: ByteArray, data2: ByteArray, level: Byte) = lib.CmdSetPwdBytes(data1, data2, level)
    /**
     * The only method with six arguments; they are passed on in the same order.
     */
    @Implementation fun CmdSetPwdBytesValid(data1: ByteArray, data2: ByteArray, mode: Byte, valid: Int, now: Int, level: Byte) =
        lib.CmdSetPwdBytesValid(data1, data2, mode, valid, now, level)
    /**
     * Hands received bytes to lib. The Byte and Int getters below return lib's results as they
     * are.
     */
    @Implementation fun Recieve(pchars: ByteArray, size: Int) = lib.Recieve(pchars, size)
    @Implementation fun RequstBackTask(pchars: ByteArray): Byte = lib.RequstBackTask(pchars)
    @Implementation fun ValueTask(): Byte = lib.ValueTask()
    @Implementation fun GetRequest(): Byte = lib.GetRequest()
    @Implementation fun GetSession(p: ByteArray): Int = lib.GetSession(p)
    @Implementation fun GetSecretKey(p: ByteArray): Int = lib.GetSecretKey(p)
    @Implementation fun GetDeviceID(p: ByteArray): Int = lib.GetDeviceID(p)
    @Implementation fun GetOpenLog(p: ByteArray): Int = lib.GetOpenLog(p)
    @Implementation fun GetProjectMsg(p: ByteArray): Int = lib.GetProjectMsg(p)
    @Implementation fun GetProjectId(): Int = lib.GetProjectId()
    @Implementation fun GetBattValue(): Int = lib.GetBattValue()
    @Implementation fun GetHardVersion(): Int = lib.GetHardVersion()
    @Implementation fun GetSoftVersion(): Int = lib.GetSoftVersion()
    @Implementation fun GetOfflineOpen(): Int = lib.GetOfflineOpen()
    @Implementation fun GetOfflineNo(): Int = lib.GetOfflineNo()
    @Implementation fun GetUserId(): Int = lib.GetUserId()
}
