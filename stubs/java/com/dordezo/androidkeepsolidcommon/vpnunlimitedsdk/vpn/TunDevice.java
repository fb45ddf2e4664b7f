// Stand-in for the TUN device that VpnService.Builder.establish() opens on a device. Off a device (Robolectric)
// establish() returns null; the stand-in then hands out a device of its own with a descriptor number of its own.
// Nothing reads or writes packets through it. The VPN permission is not checked here: the service asks for it
// (VpnService.prepare) before any engine starts.
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public final class TunDevice {

    private static final AtomicInteger nextFd = new AtomicInteger(100);

    private final ParcelFileDescriptor descriptor;
    private final int fd;
    private boolean closed;

    private TunDevice(ParcelFileDescriptor descriptor, int fd) {
        this.descriptor = descriptor;
        this.fd = fd;
    }

    /** @return the TUN interface built by the builder, or null when it can't be opened */
    public static TunDevice establish(VpnService.Builder builder) {
        ParcelFileDescriptor descriptor = builder.establish();
        if (descriptor != null) {
            return new TunDevice(descriptor, descriptor.getFd());
        }
        return new TunDevice(null, nextFd.getAndIncrement());
    }

    /** @return the device's file descriptor */
    public int getFd() {
        return fd;
    }

    public synchronized void close() throws IOException {
        if (!closed) {
            closed = true;
            if (descriptor != null) {
                descriptor.close();
            }
        }
    }
}
