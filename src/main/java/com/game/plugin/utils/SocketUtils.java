/*
 * Sends name and integer value pairs over an abstract-namespace local socket whose address joins
 * the package name and process id. setApplication must be called first to build the address and a
 * 1024-byte little-endian buffer. send then connects lazily on a CachedThreadPool task and writes
 * one framed record per call.
 */
package com.game.plugin.utils;

import android.app.Application;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SocketUtils {
    LocalSocket localSocketSender;
    public static String SOCKET_ADDRESS = "";
    boolean connect;
    private static SocketUtils mIns = new SocketUtils();
    private Application mApplication;
    private ByteBuffer mBuffer;


    public static SocketUtils getIns() {
        return mIns;
    }

    public void setApplication(Application application) {
        this.mApplication = application;
        // For example, package com.example in process 1234 gives the address com.example:1234.
        SOCKET_ADDRESS = mApplication.getPackageName() + ":" + android.os.Process.myPid();
        mBuffer = ByteBuffer.allocate(1024);
        mBuffer.order(ByteOrder.LITTLE_ENDIAN);
    }


    public void startListener() {
        // Once connected, later sends reuse the socket; a failed attempt or a failed write leaves
        // connect false, so the next send closes that socket and retries with a new one.
        if (connect) {
            return;
        }
        try {
            if (localSocketSender != null) {
                localSocketSender.close();
            }
            localSocketSender = new LocalSocket(LocalSocket.SOCKET_STREAM);
            LoggerUtils.i("SOCKET_ADDRESS", SOCKET_ADDRESS);
            LocalSocketAddress localSocketAddress = new LocalSocketAddress(SOCKET_ADDRESS, LocalSocketAddress.Namespace.ABSTRACT);
            localSocketSender.connect(localSocketAddress);
            connect = true;
        } catch (IOException e) {
            e.printStackTrace();
            connect = false;
        }
    }

    public void send(String name, int value) {
        // The write runs off the caller's thread, and every task shares mBuffer and the socket.
        CachedThreadPool.getIns().executeSingle(new Runnable() {
            @Override
            public void run() {
                try {
                    startListener();
                    if (connect) {
                        LoggerUtils.i("TAG", "connect", connect, name);
                        OutputStream os = localSocketSender.getOutputStream();
                        // 长度前缀按字节数写入
                        byte[] nameBytes = name.getBytes();
                        // A record is a 4-byte little-endian length, the name's bytes in the
                        // default charset, then the 4-byte little-endian value. Name "hp" with
                        // value 7 gives 02 00 00 00, 'h', 'p', 07 00 00 00, ten bytes in all. A
                        // name over 1016 bytes overflows the buffer with a
                        // BufferOverflowException, which the IOException catch does not handle.
                        mBuffer.putInt(nameBytes.length);
                        mBuffer.put(nameBytes);
                        mBuffer.putInt(value);
                        // The current position equals the record length, so the array holds
                        // exactly one record.
                        byte[] bytes = new byte[mBuffer.position()];
                        ((Buffer) mBuffer).position(0);
                        // Position is rewound to 0 so get copies from the start; clear afterwards
                        // resets the buffer for the next record.
                        mBuffer.get(bytes);
                        os.write(bytes);
                        os.flush();
                        ((Buffer) mBuffer).clear();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    connect = false;
                }
            }
        });
    }
}
