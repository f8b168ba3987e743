/*
 * Answers connectivity questions from ConnectivityManager's active network and finds the local IP
 * from the network interfaces. Each method returns false or null rather than throwing when the
 * service or data is missing.
 */
package com.allalix.fudao.util

import android.content.Context
import android.net.ConnectivityManager
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * State of the device's network.
 */
object NetworkUtils {

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
        // Only an active network that is connected counts; with no active network this gives
        // false.
        return manager.activeNetworkInfo?.isConnected == true
    }

    @Suppress("DEPRECATION")
    fun isWifi(context: Context): Boolean {
        val manager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
        val info = manager.activeNetworkInfo ?: return false
        // Being connected is not enough: a mobile data connection is connected, but its type is
        // not TYPE_WIFI, so this gives false.
        return info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
    }

    /**
     * The first address of this device that is not a loopback one, IPv4 or IPv6 as asked; null
     * when there is none.
     */
    fun getIPAddress(useIPv4: Boolean): String? {
        return try {
            // Scans interfaces that are up and not loopback, in enumeration order. An IPv6 result
            // loses its zone suffix and is upper-cased, so fe80::1%wlan0 becomes FE80::1.
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                    .filter { it.isUp && !it.isLoopback }
                    .flatMap { it.inetAddresses.toList() }
                    .filter { !it.isLoopbackAddress }
                    .firstOrNull { (it is Inet4Address) == useIPv4 }
                    ?.hostAddress
                    ?.let { if (useIPv4) it else it.substringBefore('%').toUpperCase() }
        } catch (e: Exception) {
            null
        }
    }
}
