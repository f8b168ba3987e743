/*
 * Measures the skew between the device clock and a time server over UDP. startSync starts a
 * SendThread, which makes sure one ReceiveThread is running and then sends the current device time
 * as 8 big-endian bytes. The ReceiveThread waits on the shared socket for one 16-byte reply and
 * stores server time minus echoed client time in timeOffset. It then clears receiving, so a later
 * startSync starts a new receiver.
 */
package com.allalix.fudaolog.helper

import android.util.Log

import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException
import java.net.UnknownHostException
import java.nio.ByteBuffer

object CorrectTimeHelper {
    private const val TAG = "TimeCorrectionHelper"

    /**
     * Written by the receive thread and read by getTimeOffset from any thread; it stays 0 until a
     * reply has been handled.
     */
    @Volatile
    private var timeOffset: Long = 0
    /**
     * Set only while holding the object's lock in SendThread, so concurrent startSync calls never
     * start a second receiver.
     */
    @Volatile
    private var receiving = false
    /**
     * Shared by the send and receive threads; if it is null, sending is skipped and the receiver
     * stops at once.
     */
    private var socket: DatagramSocket? = null

    init {
        try {
            socket = DatagramSocket()
        } catch (e: SocketException) {
            e.printStackTrace()
        }
    }

    private class SendThread() : Thread() {
        override fun run() {
            super.run()
            synchronized(CorrectTimeHelper) {
                if (!receiving) {
                    receiving = true
                    ReceiveThread().start()
                }
            }
            val arr = buildRequest()
            var address: InetAddress
            try {
                // The test host is used when LogConfig is enabled, but the port is NTP_PORT for
                // both hosts.
                address = InetAddress.getByName(if (LogConfig.isEnabled()) LogConfig.TEST_NTP_HOST else LogConfig.NTP_HOST)
                val packet = DatagramPacket(arr, arr.size, address,  LogConfig.NTP_PORT)
                socket?.send(packet)
            } catch (e: UnknownHostException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    private class ReceiveThread : Thread() {
        override fun run() {
            super.run()
            // An IOException only loops back to wait again; the loop ends after one handled reply
            // or when the socket is null.
            while (receiving) {
                Log.i(TAG, "receive thread is running")
                // 16 bytes hold the two longs that handleResponse reads.
                val arr = ByteArray(16)
                val packet = DatagramPacket(arr, arr.size)
                try {
                    if (socket != null) {
                        socket?.receive(packet)
                        handleResponse(arr)
                        break
                    } else {
                        receiving = false
                        break
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            Log.i(TAG, "receive thread is stopped")
        }
    }

    fun startSync() {
        SendThread().start()
    }

    fun getTimeOffset(): Long {
        return timeOffset
    }

    private fun buildRequest(): ByteArray {
        val now = System.currentTimeMillis()
        Log.i(TAG, "send data : clientTime = " + now)
        return encodeTime(now)
    }

    // The response carries the echoed client time in bytes 0..7 and the server time in bytes 8..15.
    private fun handleResponse(data: ByteArray) {
        val clientTime = parseClientTime(data)
        val serverTime = parseServerTime(data)
        synchronized(this) { receiving = false }
        // For example, client 1000 and server 1300 give 300, which becomes 0, while server 900
        // gives -100, which is kept.
        val offset = serverTime - clientTime
        // Offsets between 0 and 500 ms are treated as no skew.
        timeOffset = if (0 <= offset && offset <= 500) 0 else offset
        Log.i(TAG, "receive data : time offset = $offset,final offset == $timeOffset")
    }

    private fun parseClientTime(data: ByteArray): Long {
        val clientTime = readLong(data, 0, 8)
        Log.i(TAG, "receive data : clientTime = " + clientTime)
        return clientTime
    }

    private fun parseServerTime(data: ByteArray): Long {
        val serverTime = readLong(data, 8, 8)
        Log.i(TAG, "receive data : serverTime = " + serverTime)
        return serverTime
    }

    private fun readLong(data: ByteArray, offset: Int, length: Int): Long {
        // Copies length bytes from data, starting at offset, into an 8-byte buffer; data needs
        // offset + length bytes or put throws.
        val buffer = ByteBuffer.allocate(8).put(data, offset, length)
        buffer.flip()
        // ByteBuffer defaults to big-endian, which matches the order encodeTime writes.
        return buffer.getLong()
    }

    private fun encodeTime(time: Long): ByteArray {
        val buffer = ByteBuffer.allocate(8)
        // The absolute putLong leaves the position unchanged, and array() returns the whole 8-byte
        // backing array.
        buffer.putLong(0, time)
        return buffer.array()
    }
}
