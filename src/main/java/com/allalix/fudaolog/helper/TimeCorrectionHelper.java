/*
 * Estimates the offset between the device clock and a server clock with one UDP round trip.
 * startSync spawns a send thread that encodes the current time as 8 bytes, starts a receive thread
 * on the same socket, and sends the packet. The receive thread expects a 16-byte reply holding the
 * echoed client time and the server time, stores their difference in offset, and then closes the
 * socket. Both threads share the running flag and the socket field, and getOffset returns 0 until
 * a reply is handled.
 */
package com.allalix.fudaolog.helper;

import android.util.Log;


import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class TimeCorrectionHelper {

    private static final String TAG = "TimeCorrectionHelper";
    /**
     * Server time minus client time in milliseconds; a positive value means the server is ahead.
     * It is volatile so getOffset sees the receive thread's write.
     */
    private volatile long offset = 0L;
    private volatile boolean running = false;
    private DatagramSocket socket;

    /**
     * Optional: SendThread creates the socket itself when this was not called or failed.
     */
    public void createSocket() {
        try {
            socket = new DatagramSocket();
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    private class SendThread extends Thread {

        @Override
        public void run() {//发送请求
            super.run();
            // Set before the receive thread starts, so the loop condition holds on its first
            // check.
            running = true;
            byte[] requestData = buildRequest();
            try {
                InetAddress server = InetAddress.getByName(LogConfig.INSTANCE.isEnabled() ? LogConfig.TEST_NTP_HOST : LogConfig.NTP_HOST);
                DatagramPacket packet = new DatagramPacket(requestData, requestData.length, server, LogConfig.NTP_PORT);
                if (socket == null) {
                    socket = new DatagramSocket();
                }
                // A lost reply ends the receive after 5 s instead of blocking it for good.
                socket.setSoTimeout(5000);
                // The receive thread uses the same socket field, so the socket has to exist before
                // this thread starts.
                ReceiveThread receiveThread = new ReceiveThread();
                receiveThread.start();
                socket.send(packet);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    private class ReceiveThread extends Thread {

        @Override
        public void run() {//接受服务器的返回
            super.run();
            while (running) {
                Log.i(TAG, "receive thread is running");
                byte[] receiveData = new byte[16];
                DatagramPacket packet = new DatagramPacket(receiveData, receiveData.length);

                try {
                    if (socket != null) {
                        socket.receive(packet);
                    } else {
                        running = false;
                        break;
                    }
                    // A handled reply or a timeout ends the loop, while another IOException keeps
                    // it waiting.
                    handleResponse(receiveData);
                } catch (SocketTimeoutException e) {
                    // No reply in time: the loop ends and the socket is closed below.
                    running = false;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Closing and nulling the socket means the next startSync opens a fresh one.
            if (socket != null) {
                socket.close();
                socket = null;
            }
            Log.i(TAG, "receive thread is stopped");
        }
    }

    public void startSync() {
        SendThread sendThread = new SendThread();
        sendThread.start();
    }

    public long getOffset() {
        return offset;
    }

    private byte[] buildRequest() {
        long clientTime = System.currentTimeMillis();
        Log.i(TAG, "send data : clientTime = " + clientTime);
        return toBytes(clientTime);
    }

    private void handleResponse(byte[] data) {
        long clientTime = readClientTime(data);
        long serverTime = readServerTime(data);
        // Clearing running here ends the receive loop after this single reply.
        running = false;
        // Offsets between 0 and 500 ms are treated as no offset
        long testOffset = serverTime - clientTime;

        // For example, client 1000 and server 1300 give 300, which is stored as 0. Server 800
        // gives -200, which is stored as -200, since negative differences are always kept.
        if (testOffset >= 0 && testOffset <= 500) {
            offset = 0;
        } else {
            offset = testOffset;
        }

        Log.i(TAG, "receive data : time offset = " + testOffset + ",final offset == " + offset);
    }

    private long readClientTime(byte[] data) {
        // Bytes 0 to 7 hold the echoed client time and bytes 8 to 15 the server time, both
        // big-endian, as ByteBuffer uses by default.
        long clientTime = readLong(data, 0, 8);
        Log.i(TAG, "receive data : clientTime = " + clientTime);
        return clientTime;
    }

    private long readServerTime(byte[] data) {
        long serverTime = readLong(data, 8, 8);
        Log.i(TAG, "receive data : serverTime = " + serverTime);
        return serverTime;
    }

    private long readLong(byte[] data, int offset, int length) {
        // Copies length bytes into a fresh 8-byte buffer, then flips it so getLong reads from the
        // start.
        ByteBuffer bb = ByteBuffer.allocate(8);
        bb.put(data, offset, length);
        ((Buffer) bb).flip();
        return bb.getLong();
    }

    private byte[] toBytes(long value) {
        ByteBuffer bb = ByteBuffer.allocate(8);
        // The absolute put at index 0 leaves the position unchanged, and array() returns all 8
        // big-endian bytes.
        bb.putLong(0, value);
        return bb.array();
    }
}
